/*
 * Defines numeric item-kind constants and a type getter and setter for entries in one list.
 */
package com.vallatec.fx_hang_qing_library.entity.bazaar_entity;

public interface FirstListBean {

    int TYPE_NEWS = 0;

    int TYPE_Bazaar = 1;

    int TYPE_TRADER = 2;

    /**
     * Interface fields are implicitly static final, so this is the constant 0 and not state that
     * belongs to each item.
     */
    int type = 0;

    int getType();

    void setType(int type);


}
