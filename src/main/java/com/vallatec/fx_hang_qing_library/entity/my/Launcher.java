package com.vallatec.fx_hang_qing_library.entity.my;

import java.io.Serializable;

/** The start page, as JsonUtil.getLauncher reads it. */
public class Launcher implements Serializable {
}
