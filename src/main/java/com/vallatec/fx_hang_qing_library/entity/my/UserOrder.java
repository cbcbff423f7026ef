package com.vallatec.fx_hang_qing_library.entity.my;

import java.io.Serializable;

/** An order of the user's, as JsonUtil.getUserOrder reads it. */
public class UserOrder implements Serializable {
}
