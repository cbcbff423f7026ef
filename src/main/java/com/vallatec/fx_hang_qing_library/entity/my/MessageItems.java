package com.vallatec.fx_hang_qing_library.entity.my;

import java.io.Serializable;

/** A message of the user's list, as JsonUtil.getMessageItemList reads it. */
public class MessageItems implements Serializable {
}
