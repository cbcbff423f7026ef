package com.braredex.foreignexchangeeye.view.yuqing_view.model;

import java.util.List;

/**
 * The reply of gettab: the feed tabs, each a type ("0" recommend, "100", "101", …) and its name.
 */
public class YuQingTab {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private String type;
            private String name;

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }
        }
    }
}
