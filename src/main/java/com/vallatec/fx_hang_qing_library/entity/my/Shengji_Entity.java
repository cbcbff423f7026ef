package com.vallatec.fx_hang_qing_library.entity.my;

import java.io.Serializable;

/**
 * An app-version reply; UpdateVersionDialog shows the new version's notes (content).
 */
public class Shengji_Entity implements Serializable {

    public static class ContentBean implements Serializable {

        public static class ResultBean implements Serializable {
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
