/*
 * Plain mutable holder with no logic of its own. Each field has a getter and a setter that store
 * or return the value unchanged, with no parsing or checks. String fields stay exactly as given
 * and are null until set.
 */
package com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity;

/**
 * A row of the instrument table (LitePal), filled from the init list of its code type.
 */
public class AllData {
    private String stock_code;
    private String stock_name;
    /**
     * The previous close is kept as text and is never converted to a number here.
     */
    private String preclose;
    /**
     * A short, matching the 2-byte code type that the wire records and CodeEntity carry; it is 0
     * until set.
     */
    private short stock_codetype;
    private String priceunit;
    private String open_close_time;
    private String date;

    public String getStock_code() {
        return stock_code;
    }

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

    public String getStock_name() {
        return stock_name;
    }

    public void setStock_name(String stock_name) {
        this.stock_name = stock_name;
    }

    public String getPreclose() {
        return preclose;
    }

    public void setPreclose(String preclose) {
        this.preclose = preclose;
    }

    public short getStock_codetype() {
        return stock_codetype;
    }

    public void setStock_codetype(short stock_codetype) {
        this.stock_codetype = stock_codetype;
    }

    public String getPriceunit() {
        return priceunit;
    }

    public void setPriceunit(String priceunit) {
        this.priceunit = priceunit;
    }

    public String getOpen_close_time() {
        return open_close_time;
    }

    public void setOpen_close_time(String open_close_time) {
        this.open_close_time = open_close_time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
