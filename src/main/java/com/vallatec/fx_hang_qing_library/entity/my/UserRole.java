package com.vallatec.fx_hang_qing_library.entity.my;

import java.io.Serializable;

/** A role of the user's, as JsonUtil.getUserRoleList reads it. */
public class UserRole implements Serializable {
}
