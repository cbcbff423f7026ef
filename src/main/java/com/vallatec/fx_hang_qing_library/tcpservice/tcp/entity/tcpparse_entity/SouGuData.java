/*
 * Write-only holder: values go in through setters and nothing here reads them back. Each setter
 * stores its argument as given, with no checks.
 */
package com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity;

/**
 * A row of the search table (LitePal): an instrument with its name's pinyin initials and full pinyin.
 */
public class SouGuData {
    private String stock_code;
    private String stock_name;
    private String preclose;
    /**
     * Code type as a short, 0 until set.
     */
    private short stock_codetype;
    /**
     * Pinyin initials and full pinyin of stock_name are stored as passed. Nothing here derives
     * them from the name or keeps them in step with it.
     */
    private String stock_name_pinyin_shouzimu;
    private String stock_namne_pinyin;

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

    public void setStock_name(String stock_name) {
        this.stock_name = stock_name;
    }

    public void setPreclose(String preclose) {
        this.preclose = preclose;
    }

    public void setStock_codetype(short stock_codetype) {
        this.stock_codetype = stock_codetype;
    }

    public void setStock_name_pinyin_shouzimu(String stock_name_pinyin_shouzimu) {
        this.stock_name_pinyin_shouzimu = stock_name_pinyin_shouzimu;
    }

    public void setStock_namne_pinyin(String stock_namne_pinyin) {
        this.stock_namne_pinyin = stock_namne_pinyin;
    }
}
