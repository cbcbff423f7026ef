package com.braredex.foreignexchangeeye.entity.collect;

/**
 * The reply to an uploaded picture: {data:{result:{url}}}, the URL the picture is kept under.
 */
public class UploadPhotos {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }
    }

    public static class ResultBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
