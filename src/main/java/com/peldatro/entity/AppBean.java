package com.peldatro.entity;

/**
 * An entry of SimpleAppsGridView: its icon (drawable id) and name.
 */
public class AppBean {
    private final int icon;
    private final String funcName;

    public AppBean(int icon, String funcName) {
        this.icon = icon;
        this.funcName = funcName;
    }

    public int getIcon() {
        return icon;
    }

    public String getFuncName() {
        return funcName;
    }
}
