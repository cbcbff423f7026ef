/*
 * Holds the decoded date-list reply: a success flag, plus data whose result is the list of date
 * strings. The list is returned as stored, or null if the reply has none.
 */
package com.jalvafen.entity;

import java.util.List;

/**
 * The dates that snapshots can be filtered on.
 */
public class ShiguanDataEntity {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> result;

        public List<String> getResult() {
            return result;
        }
    }
}
