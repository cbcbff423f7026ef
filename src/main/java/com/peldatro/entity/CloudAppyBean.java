/*
 * Holds the texts for one cloud application form: caption strings such as the top title and the
 * explanation title and content, and value strings such as engineName and enginePassword. It is a
 * plain Serializable holder with no logic, so whatever one screen sets is exactly what another
 * reads back.
 */
package com.peldatro.entity;

import java.io.Serializable;

/**
 * Every field is a String with no initializer, so any value not yet set reads back as null.
 */
public class CloudAppyBean implements Serializable {
    private String cluTitle;//顶部标题

    public String getCluTitle() {
        return cluTitle;
    }

    public void setCluTitle(String cluTitle) {
        this.cluTitle = cluTitle;
    }
    /**
     * cloudTxtOne and cloudTxtTwo are separate from cloudTxt below; each has its own getter and
     * setter.
     */
    private String cloudTxtOne;
    private String cloudTxtTwo;

    public String getCloudTxtOne() {
        return cloudTxtOne;
    }

    public void setCloudTxtOne(String cloudTxtOne) {
        this.cloudTxtOne = cloudTxtOne;
    }

    public String getCloudTxtTwo() {
        return cloudTxtTwo;
    }

    public void setCloudTxtTwo(String cloudTxtTwo) {
        this.cloudTxtTwo = cloudTxtTwo;
    }
    /**
     * The three Title fields match by name the siteInfo, engineName and enginePassword values
     * declared at the end of the class. Nothing ties each pair together, so both halves must be
     * set separately.
     */
    private String siteInfoTitle;//盈量助手区
    private String engineNamesiteTitle;//引擎名称
    private String enginePasswordTitle;//绘制密码
    private String zhubeizhong;//主备证书

    public String getZhubeizhong() {
        return zhubeizhong;
    }

    public void setZhubeizhong(String zhubeizhong) {
        this.zhubeizhong = zhubeizhong;
    }

    public String getSiteInfoTitle() {
        return siteInfoTitle;
    }

    public void setSiteInfoTitle(String siteInfoTitle) {
        this.siteInfoTitle = siteInfoTitle;
    }

    public String getEngineNamesiteTitle() {
        return engineNamesiteTitle;
    }

    public void setEngineNamesiteTitle(String engineNamesiteTitle) {
        this.engineNamesiteTitle = engineNamesiteTitle;
    }

    public String getEnginePasswordTitle() {
        return enginePasswordTitle;
    }

    public void setEnginePasswordTitle(String enginePasswordTitle) {
        this.enginePasswordTitle = enginePasswordTitle;
    }

    /**
     * circleTitle, circleBtn and cloudTxt, and the later cloudCon, shifenz and circleRate, are
     * independent strings. Fields are declared between the accessors, so search the whole class
     * before adding one with a similar name.
     */
    private String circleTitle;//首选区间圈标题
    private String circleBtn;//自定义圈按钮
    private String cloudTxt;//云说明标题

    public String getCircleTitle() {
        return circleTitle;
    }

    public void setCircleTitle(String circleTitle) {
        this.circleTitle = circleTitle;
    }

    public String getCircleBtn() {
        return circleBtn;
    }

    public void setCircleBtn(String circleBtn) {
        this.circleBtn = circleBtn;
    }

    public String getCloudTxt() {
        return cloudTxt;
    }

    public void setCloudTxt(String cloudTxt) {
        this.cloudTxt = cloudTxt;
    }

    public String getCloudCon() {
        return cloudCon;
    }

    public void setCloudCon(String cloudCon) {
        this.cloudCon = cloudCon;
    }

    private String cloudCon;//云说明内容


    private String shifenz;//实分组

    public String getShifenz() {
        return shifenz;
    }

    public void setShifenz(String shifenz) {
        this.shifenz = shifenz;
    }

    public String getCircleRate() {
        return circleRate;
    }

    public void setCircleRate(String circleRate) {
        this.circleRate = circleRate;
    }

    private String circleRate;//多圈   云控制器名称，

    public String getSiteInfo() {
        return siteInfo;
    }

    public void setSiteInfo(String siteInfo) {
        this.siteInfo = siteInfo;
    }

    public String getEngineName() {
        return engineName;
    }

    public void setEngineName(String engineName) {
        this.engineName = engineName;
    }

    public String getEnginePassword() {
        return enginePassword;
    }

    public void setEnginePassword(String enginePassword) {
        this.enginePassword = enginePassword;
    }

    private String siteInfo;//窗口提示  （战略执行引擎名称，验证密码，授权码）
    private String engineName;//战略执行引擎名称
    private String enginePassword;// 验证密码
}
