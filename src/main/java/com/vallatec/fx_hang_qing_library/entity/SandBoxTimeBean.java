/*
 * Serializable holder for one sandbox time string, which is stored and returned exactly as given,
 * with no parsing.
 */
package com.vallatec.fx_hang_qing_library.entity;

import java.io.Serializable;

public class SandBoxTimeBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps older serialized instances readable; changing this number
     * makes them fail to deserialize.
     */
    private static final long serialVersionUID = 2415906559850787023L;

    private String sandboxTime;

    public String getSandboxTime() {
        return sandboxTime;
    }

    public void setSandboxTime(String sandboxTime) {
        this.sandboxTime = sandboxTime;
    }
}
