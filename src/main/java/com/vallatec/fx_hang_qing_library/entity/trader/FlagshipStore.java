package com.vallatec.fx_hang_qing_library.entity.trader;

import java.io.Serializable;

/**
 * A trader's flagship store: its official photo album and honours, each picture with a description.
 */
public class FlagshipStore {

    public static class ContentBean {

        public static class ResultBean {

            public static class AlbumsBean implements Serializable {
                private String image;
                private String description;

                public String getImage() {
                    return image;
                }

                public String getDescription() {
                    return description;
                }
            }

            public static class GloriesBean extends AlbumsBean {
            }
        }
    }
}
