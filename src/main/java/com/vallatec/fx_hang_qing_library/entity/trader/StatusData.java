/*
 * Maps an integer status to a display label and color. The constructor stores the status and a
 * TraderRegulatorResponse.ContentBean.ResultBean. invoke fills stateStr and stateColor from a
 * table of nine codes and returns the same object for chaining. The getters return null and 0
 * until invoke has run.
 */
package com.vallatec.fx_hang_qing_library.entity.trader;

import java.io.Serializable;

public class StatusData implements Serializable {

    private TraderRegulatorResponse.ContentBean.ResultBean resultBean;
    private int status;
    private String stateStr;
    private int stateColor;

    public StatusData(TraderRegulatorResponse.ContentBean.ResultBean resultBean, int status) {
        this.resultBean = resultBean;
        this.status = status;
    }

    public String getStateStr() {
        return stateStr;
    }

    public int getStateColor() {
        return stateColor;
    }

    /**
     * Recomputes from status on every call, and status has no setter, so repeated calls give the
     * same result.
     */
    public StatusData invoke() {
        // Unlisted statuses keep an empty label and color 0; colors are ARGB ints
        stateStr = "";
        stateColor = 0;
        // For example, status 205 yields 套牌 with -1084063, the only status here with that color,
        // and 600 yields 监管中 with -8407207; the other seven listed codes share -372966.
        switch (status) {
            case 0:
                stateStr = "未知状态";
                stateColor = -372966;
                break;

            case 205:
                stateStr = "套牌";
                stateColor = -1084063;
                break;

            case 209:
                stateStr = "监管存疑";
                stateColor = -372966;
                break;

            case 401:
                stateStr = "未授权";
                stateColor = -372966;
                break;

            case 403:
                stateStr = "已撤销";
                stateColor = -372966;
                break;

            case 404:
                stateStr = "已注销";
                stateColor = -372966;
                break;

            case 408:
                stateStr = "已过期";
                stateColor = -372966;
                break;

            case 517:
                stateStr = "超限经营";
                stateColor = -372966;
                break;

            case 600:
                stateStr = "监管中";
                stateColor = -8407207;
                break;
        }

        return this;
    }
}
