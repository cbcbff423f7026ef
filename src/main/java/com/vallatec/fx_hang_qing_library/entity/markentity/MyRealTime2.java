/*
 * Holds one instrument's quote as plain get/set pairs with no logic between them, so every
 * conversion and check falls to the caller. The boxed Double prices and the text fields start as
 * null, and the int, short and float fields start as zero. The six-argument constructor fills only
 * open, max, min, new price, total and second. The Double prices can hold either the raw or the
 * divided form, and nothing in the object records which one, so a reader must know which step last
 * wrote them.
 */
package com.vallatec.fx_hang_qing_library.entity.markentity;

/**
 * One instrument's quote as the screens hold it. Prices of a fresh server quote are raw integers (the price times
 * the code type's priceunit) until a screen divides them; the previous close comes from the instrument list.
 */
public class MyRealTime2 {
    private String code;
    /**
     * This field is a short, so callers holding an int must cast it, and values above 32767 wrap.
     */
    private short m_codeType;
    private String name;
    /**
     * The unit is text, so it must be parsed to a number before a raw price can be divided by it.
     * For example, a raw 12345 over a priceunit of "1000" gives 12.345. Double.parseDouble throws
     * on a null or non-numeric unit.
     */
    private String priceunit;
    private String open_close_time;
    /**
     * These prices are boxed, so each one stays null until it is set. Unboxing a null one into a
     * double throws NullPointerException.
     */
    private Double m_lOpen;
    private Double m_lMaxPrice;
    private Double m_lMinPrice;
    private Double m_lNewPrice;
    /**
     * This field is set apart from the quote prices, so it may be null while they are filled, or
     * the reverse.
     */
    private Double m_lPreClose1;
    private Double m_lBuyPrice;
    private Double m_lSellPrice;
    /**
     * These two are kept as text exactly as given, so any arithmetic on them needs parsing first.
     */
    private String m_lTotal;
    private String m_nSecond;
    /**
     * A float holds about seven significant digits, so a larger average loses its last digits.
     */
    private float m_fAvgPrice;
    private int m_nHand;
    private int m_lChiCangLiang;
    private int m_lInside;
    private int m_lOutside;
    private int m_lBuyCount;
    private int m_lSellCount;
    /**
     * The level prices are ints, so they can hold only whole raw values up to 2147483647 and never
     * a divided price with a fraction.
     */
    private int m_lBuyPrice1;
    private int m_lBuyPrice2;
    private int m_lBuyPrice3;
    private int m_lBuyPrice4;
    private int m_lBuyPrice5;
    /**
     * Counts default to 0, so an unsent level cannot be told apart from a real zero count.
     */
    private int m_lBuyCount1;
    private int m_lBuyCount2;
    private int m_lBuyCount3;
    private int m_lBuyCount4;
    private int m_lBuyCount5;
    private int m_lSellPrice1;
    private int m_lSellPrice2;
    private int m_lSellPrice3;
    private int m_lSellPrice4;
    private int m_lSellPrice5;
    private int m_lSellCount1;
    private int m_lSellCount2;
    private int m_lSellCount3;
    private int m_lSellCount4;
    private int m_lSellCount5;
    /**
     * Like the level prices, this is an int holding a whole number. An unset value reads as 0.
     */
    private int m_lPreJieSuanPrice;

    /**
     * Leaves every field at its default, so the setters must fill whatever a screen reads.
     */
    public MyRealTime2() {
    }

    /**
     * The prices are stored as passed, with no division applied. The previous close, the bid/ask
     * fields, the levels and the code all stay unset.
     */
    public MyRealTime2(Double m_lOpen, Double m_lMaxPrice, Double m_lMinPrice, Double m_lNewPrice, String m_lTotal, String m_nSecond) {
        this.m_lOpen = m_lOpen;
        this.m_lMaxPrice = m_lMaxPrice;
        this.m_lMinPrice = m_lMinPrice;
        this.m_lNewPrice = m_lNewPrice;
        this.m_lTotal = m_lTotal;
        this.m_nSecond = m_nSecond;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public short getM_codeType() {
        return m_codeType;
    }

    /**
     * Takes a short, so an int argument needs an explicit cast at the call site.
     */
    public void setM_codeType(short m_codeType) {
        this.m_codeType = m_codeType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPriceunit() {
        return priceunit;
    }

    /**
     * Stores the text without checking it. A bad unit shows up only when it is later parsed.
     */
    public void setPriceunit(String priceunit) {
        this.priceunit = priceunit;
    }

    public String getOpen_close_time() {
        return open_close_time;
    }

    public void setOpen_close_time(String open_close_time) {
        this.open_close_time = open_close_time;
    }

    public Double getM_lOpen() {
        return m_lOpen;
    }

    /**
     * Stores the reference as given. Setters never divide, so the value keeps whatever scale the
     * caller used.
     */
    public void setM_lOpen(Double m_lOpen) {
        this.m_lOpen = m_lOpen;
    }

    public Double getM_lMaxPrice() {
        return m_lMaxPrice;
    }

    public void setM_lMaxPrice(Double m_lMaxPrice) {
        this.m_lMaxPrice = m_lMaxPrice;
    }

    public Double getM_lMinPrice() {
        return m_lMinPrice;
    }

    public void setM_lMinPrice(Double m_lMinPrice) {
        this.m_lMinPrice = m_lMinPrice;
    }

    public Double getM_lNewPrice() {
        return m_lNewPrice;
    }

    /**
     * Overwriting the new price does not touch open, max or min. Keeping these fields consistent
     * is the caller's job.
     */
    public void setM_lNewPrice(Double m_lNewPrice) {
        this.m_lNewPrice = m_lNewPrice;
    }

    /**
     * Returns null until the value is set, so compare with null before unboxing.
     */
    public Double getM_lPreClose1() {
        return m_lPreClose1;
    }

    public void setM_lPreClose1(Double m_lPreClose1) {
        this.m_lPreClose1 = m_lPreClose1;
    }

    public Double getM_lBuyPrice() {
        return m_lBuyPrice;
    }

    public void setM_lBuyPrice(Double m_lBuyPrice) {
        this.m_lBuyPrice = m_lBuyPrice;
    }

    public Double getM_lSellPrice() {
        return m_lSellPrice;
    }

    public void setM_lSellPrice(Double m_lSellPrice) {
        this.m_lSellPrice = m_lSellPrice;
    }

    public String getM_lTotal() {
        return m_lTotal;
    }

    public void setM_lTotal(String m_lTotal) {
        this.m_lTotal = m_lTotal;
    }

    public String getM_nSecond() {
        return m_nSecond;
    }

    public void setM_nSecond(String m_nSecond) {
        this.m_nSecond = m_nSecond;
    }

    /**
     * Returns 0 when the average was never set.
     */
    public float getM_fAvgPrice() {
        return m_fAvgPrice;
    }

    public void setM_fAvgPrice(float m_fAvgPrice) {
        this.m_fAvgPrice = m_fAvgPrice;
    }

    /**
     * Returns 0 when unset, like every int getter here.
     */
    public int getM_nHand() {
        return m_nHand;
    }

    public void setM_nHand(int m_nHand) {
        this.m_nHand = m_nHand;
    }

    public int getM_lChiCangLiang() {
        return m_lChiCangLiang;
    }

    public void setM_lChiCangLiang(int m_lChiCangLiang) {
        this.m_lChiCangLiang = m_lChiCangLiang;
    }

    public int getM_lInside() {
        return m_lInside;
    }

    public void setM_lInside(int m_lInside) {
        this.m_lInside = m_lInside;
    }

    public int getM_lOutside() {
        return m_lOutside;
    }

    public void setM_lOutside(int m_lOutside) {
        this.m_lOutside = m_lOutside;
    }

    public int getM_lBuyCount() {
        return m_lBuyCount;
    }

    public void setM_lBuyCount(int m_lBuyCount) {
        this.m_lBuyCount = m_lBuyCount;
    }

    public int getM_lSellCount() {
        return m_lSellCount;
    }

    public void setM_lSellCount(int m_lSellCount) {
        this.m_lSellCount = m_lSellCount;
    }

    /**
     * Returns the raw int as stored. A caller dividing it by priceunit must convert to floating
     * point first, because int division would drop the fraction.
     */
    public int getM_lBuyPrice1() {
        return m_lBuyPrice1;
    }

    public void setM_lBuyPrice1(int m_lBuyPrice1) {
        this.m_lBuyPrice1 = m_lBuyPrice1;
    }

    public int getM_lBuyPrice2() {
        return m_lBuyPrice2;
    }

    public void setM_lBuyPrice2(int m_lBuyPrice2) {
        this.m_lBuyPrice2 = m_lBuyPrice2;
    }

    public int getM_lBuyPrice3() {
        return m_lBuyPrice3;
    }

    public void setM_lBuyPrice3(int m_lBuyPrice3) {
        this.m_lBuyPrice3 = m_lBuyPrice3;
    }

    public int getM_lBuyPrice4() {
        return m_lBuyPrice4;
    }

    public void setM_lBuyPrice4(int m_lBuyPrice4) {
        this.m_lBuyPrice4 = m_lBuyPrice4;
    }

    public int getM_lBuyPrice5() {
        return m_lBuyPrice5;
    }

    public void setM_lBuyPrice5(int m_lBuyPrice5) {
        this.m_lBuyPrice5 = m_lBuyPrice5;
    }

    /**
     * The count pairs with the price at the same level index. The two fields are separate, so
     * setting one does not update the other.
     */
    public int getM_lBuyCount1() {
        return m_lBuyCount1;
    }

    public void setM_lBuyCount1(int m_lBuyCount1) {
        this.m_lBuyCount1 = m_lBuyCount1;
    }

    public int getM_lBuyCount2() {
        return m_lBuyCount2;
    }

    public void setM_lBuyCount2(int m_lBuyCount2) {
        this.m_lBuyCount2 = m_lBuyCount2;
    }

    public int getM_lBuyCount3() {
        return m_lBuyCount3;
    }

    public void setM_lBuyCount3(int m_lBuyCount3) {
        this.m_lBuyCount3 = m_lBuyCount3;
    }

    public int getM_lBuyCount4() {
        return m_lBuyCount4;
    }

    public void setM_lBuyCount4(int m_lBuyCount4) {
        this.m_lBuyCount4 = m_lBuyCount4;
    }

    public int getM_lBuyCount5() {
        return m_lBuyCount5;
    }

    public void setM_lBuyCount5(int m_lBuyCount5) {
        this.m_lBuyCount5 = m_lBuyCount5;
    }

    /**
     * The ask side mirrors the bid side, field for field. Both are raw ints.
     */
    public int getM_lSellPrice1() {
        return m_lSellPrice1;
    }

    public void setM_lSellPrice1(int m_lSellPrice1) {
        this.m_lSellPrice1 = m_lSellPrice1;
    }

    public int getM_lSellPrice2() {
        return m_lSellPrice2;
    }

    public void setM_lSellPrice2(int m_lSellPrice2) {
        this.m_lSellPrice2 = m_lSellPrice2;
    }

    public int getM_lSellPrice3() {
        return m_lSellPrice3;
    }

    public void setM_lSellPrice3(int m_lSellPrice3) {
        this.m_lSellPrice3 = m_lSellPrice3;
    }

    public int getM_lSellPrice4() {
        return m_lSellPrice4;
    }

    public void setM_lSellPrice4(int m_lSellPrice4) {
        this.m_lSellPrice4 = m_lSellPrice4;
    }

    public int getM_lSellPrice5() {
        return m_lSellPrice5;
    }

    public void setM_lSellPrice5(int m_lSellPrice5) {
        this.m_lSellPrice5 = m_lSellPrice5;
    }

    /**
     * Returns 0 when no count was set for this level.
     */
    public int getM_lSellCount1() {
        return m_lSellCount1;
    }

    public void setM_lSellCount1(int m_lSellCount1) {
        this.m_lSellCount1 = m_lSellCount1;
    }

    public int getM_lSellCount2() {
        return m_lSellCount2;
    }

    public void setM_lSellCount2(int m_lSellCount2) {
        this.m_lSellCount2 = m_lSellCount2;
    }

    public int getM_lSellCount3() {
        return m_lSellCount3;
    }

    public void setM_lSellCount3(int m_lSellCount3) {
        this.m_lSellCount3 = m_lSellCount3;
    }

    public int getM_lSellCount4() {
        return m_lSellCount4;
    }

    public void setM_lSellCount4(int m_lSellCount4) {
        this.m_lSellCount4 = m_lSellCount4;
    }

    public int getM_lSellCount5() {
        return m_lSellCount5;
    }

    public void setM_lSellCount5(int m_lSellCount5) {
        this.m_lSellCount5 = m_lSellCount5;
    }

    /**
     * Returns 0 when the value was never set.
     */
    public int getM_lPreJieSuanPrice() {
        return m_lPreJieSuanPrice;
    }

    public void setM_lPreJieSuanPrice(int m_lPreJieSuanPrice) {
        this.m_lPreJieSuanPrice = m_lPreJieSuanPrice;
    }
}
