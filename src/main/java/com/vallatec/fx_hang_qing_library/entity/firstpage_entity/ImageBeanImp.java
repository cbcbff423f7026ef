/*
 * Read-only contract that exposes a logo object whose only member is a URL string.
 */
package com.vallatec.fx_hang_qing_library.entity.firstpage_entity;

public interface ImageBeanImp {
    LOGOBeanImp getLOGO();

    interface LOGOBeanImp{
        String getUrl();
    }
}
