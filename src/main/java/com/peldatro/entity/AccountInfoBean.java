/*
 * Holds a name and content text pair with an optional dealer logo string, and is Serializable so
 * an instance can be written out whole.
 */
package com.peldatro.entity;

import java.io.Serializable;

public class AccountInfoBean implements Serializable {

    private String dealerLogo;
    /**
     * Leaves dealerLogo null; use the three-argument constructor or setDealerLogo when a logo is
     * needed.
     */
    public AccountInfoBean(String name, String content) {
        this.name = name;
        this.content = content;
    }

   public AccountInfoBean(String name, String content, String dealerLogo) {
        this.name = name;
        this.content = content;
        this.dealerLogo = dealerLogo;
    }

    public AccountInfoBean() {
    }

    public String getDealerLogo() {
        return dealerLogo;
    }

    public void setDealerLogo(String dealerLogo) {
        this.dealerLogo = dealerLogo;
    }
    private String name;
    private String content;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
