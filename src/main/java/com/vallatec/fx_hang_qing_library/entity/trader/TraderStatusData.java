/*
 * Maps an integer status to a label and color using its own code table, separate from
 * StatusData's. For example, 404 yields 监管失效 here instead of 已注销, and 套牌 sits at 405 rather than
 * 205. invoke must run before the getters, which return null and 0 until then.
 */
package com.vallatec.fx_hang_qing_library.entity.trader;

import java.io.Serializable;

public class TraderStatusData implements Serializable {


    private int status;
    private String stateStr;
    private int stateColor;

    public TraderStatusData(int status) {
        this.status = status;
    }

    public String getStateStr() {
        return stateStr;
    }

    public int getStateColor() {
        return stateColor;
    }

    public TraderStatusData invoke() {
        // Unlisted statuses keep an empty label and color 0; colors are ARGB ints
        stateStr = "";
        stateColor = 0;
        // Each test is an equality check, so the order does not change the result. 0, 400, 405,
        // 404 and 410 share -1084063, 409 and 407 share -6381150, and 500 alone gets -8407207.
        if (status == 0) {
            stateStr = "未知状态";
            stateColor = -1084063;
        } else if (status == 400) {
            stateStr = "无监管";
            stateColor = -1084063;
        } else if (status == 405) {
            stateStr = "套牌";
            stateColor = -1084063;
        } else if (status == 404) {
            stateStr = "监管失效";
            stateColor = -1084063;
        } else if (status == 410) {
            stateStr = "监管不明";
            stateColor = -1084063;
        } else if (status == 409) {
            stateStr = "监管存疑";
            stateColor = -6381150;
        } else if (status == 407) {
            stateStr = "超限经营";
            stateColor = -6381150;
        } else if (status == 500) {
            stateStr = "监管中";
            stateColor = -8407207;
        }

        return this;
    }


}
