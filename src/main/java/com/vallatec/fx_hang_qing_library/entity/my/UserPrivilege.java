package com.vallatec.fx_hang_qing_library.entity.my;

import java.io.Serializable;

/** The user's privileges, as JsonUtil.getUserPrivilege reads them. */
public class UserPrivilege implements Serializable {
}
