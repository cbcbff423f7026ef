package com.vallatec.fx_hang_qing_library.optional.model;

import java.util.List;

/**
 * A trader's environment data of one kind (GetTraderSubData: trading experience, spreads, quotes or overnight
 * costs): {content:{result:{figureData, xAxis, details}}}. figureData holds the chart groups, each a list of
 * series {name, color "#rrggbb", data:[{value, type}]}; xAxis holds each group's x values, in step with its data;
 * details holds the rows listed under the charts. The result is null when there is no such data.
 */
public class TradeExperienceBeanWrapper {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {
            private List<List<FigureDataBean>> figureData;
            private List<List<Integer>> xAxis;
            private List<DetailsBean> details;

            public List<List<FigureDataBean>> getFigureData() {
                return figureData;
            }

            public List<List<Integer>> getXAxis() {
                return xAxis;
            }

            public List<DetailsBean> getDetails() {
                return details;
            }

            public static class FigureDataBean {
                private String name;
                private String color;
                private List<DataBean> data;

                public String getName() {
                    return name;
                }

                public String getColor() {
                    return color;
                }

                public List<DataBean> getData() {
                    return data;
                }

                public static class DataBean {
                    private String value;
                    private int type;

                    public String getValue() {
                        return value;
                    }

                    public int getType() {
                        return type;
                    }
                }
            }

            /** A row of the details: what is measured and its value. */
            public static class DetailsBean {
                private String name;
                private String value;

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
