package com.vallatec.fx_hang_qing_library.util_tool;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyBasic {

    public static boolean isFastDoubleClick() {
        return DUtils.isDoubleClick(500);
    }

    /** A file name for a new camera picture, from the time now: IMG_yyyyMMdd_HHmmss.jpg. */
    public static String getPhotoFileName() {
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss'.jpg'").format(new Date());
    }
}
