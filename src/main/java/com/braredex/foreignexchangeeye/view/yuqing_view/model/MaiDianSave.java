/*
 * A plain bean with a getter and setter for each field, so a JSON library can write it and read it
 * back by field name. Every FieldsBean field is a String, including the count and the time, so
 * numbers are stored as text and any reader must parse them.
 */
package com.braredex.foreignexchangeeye.view.yuqing_view.model;

import java.util.List;

/**
 * The exposure and click records of the feed, kept in the cache as JSON.
 */
public class MaiDianSave {
    /**
     * Stays null until setFields is called or the JSON holds the key; nothing here creates the
     * list.
     */
    private List<FieldsBean> fields;

    public List<FieldsBean> getFields() {
        return fields;
    }

    public void setFields(List<FieldsBean> fields) {
        this.fields = fields;
    }

    /**
     * One record: bhv_type "expose" or "click", bhv_value the count, bhv_time in seconds.
     */
    public static class FieldsBean {
        /**
         * item_id, scene_id and trace_info have the same names as the fields of YuQingList's
         * YuQingsBean, so a record can take its ids from a feed item.
         */
        private String item_id;
        private String bhv_type;
        private String bhv_value;
        private String bhv_time;
        private String scene_id;
        private String trace_info;
        private String type;

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getBhv_type() {
            return bhv_type;
        }

        public void setBhv_type(String bhv_type) {
            this.bhv_type = bhv_type;
        }

        public String getBhv_value() {
            return bhv_value;
        }

        public void setBhv_value(String bhv_value) {
            // Takes text, so a count of 3 is stored as "3".
            this.bhv_value = bhv_value;
        }

        public String getBhv_time() {
            return bhv_time;
        }

        public void setBhv_time(String bhv_time) {
            this.bhv_time = bhv_time;
        }

        public String getScene_id() {
            return scene_id;
        }

        public void setScene_id(String scene_id) {
            this.scene_id = scene_id;
        }

        public String getTrace_info() {
            return trace_info;
        }

        public void setTrace_info(String trace_info) {
            this.trace_info = trace_info;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
