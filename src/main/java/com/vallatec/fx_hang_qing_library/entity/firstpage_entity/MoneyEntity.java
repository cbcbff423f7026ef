package com.vallatec.fx_hang_qing_library.entity.firstpage_entity;

import java.io.Serializable;

/** A currency's rise or fall, as JsonUtil.getMoneyList reads it. */
public class MoneyEntity implements Serializable {
}
