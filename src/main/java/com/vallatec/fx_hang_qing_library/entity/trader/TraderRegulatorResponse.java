package com.vallatec.fx_hang_qing_library.entity.trader;

import java.io.Serializable;

/**
 * The reply with a trader's regulators; StatusData keeps one of them.
 */
public class TraderRegulatorResponse implements Serializable {

    public static class ContentBean implements Serializable {

        public static class ResultBean implements Serializable {
        }
    }
}
