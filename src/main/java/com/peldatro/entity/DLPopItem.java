package com.peldatro.entity;

/**
 * A row of MyEaPopDataDialog: an icon (drawable id) and its text.
 */
public class DLPopItem {
    private int icon;
    private String text;

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
