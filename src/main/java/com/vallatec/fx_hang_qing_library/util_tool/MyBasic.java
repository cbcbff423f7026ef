package com.vallatec.fx_hang_qing_library.util_tool;

import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.AllData;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;

public class MyBasic {

    public static boolean isFastDoubleClick() {
        return DUtils.isDoubleClick(500);
    }

    /** A file name for a new camera picture, from the time now: IMG_yyyyMMdd_HHmmss.jpg. */
    public static String getPhotoFileName() {
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss'.jpg'").format(new Date());
    }

    /** The pinyin of a name, without tones: "欧元美元" gives "ouyuanmeiyuan"; other characters stay as they are. */
    public static String getPinyin(String name) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        try {
            return PinyinHelper.toHanYuPinyinString(name, format, "", true);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return name;
        }
    }

    /** The instrument-table rows of a code and name, whose preclose the init list last gave. */
    public static List<AllData> getZuoshou_gengxin(String code, String name) {
        return LitePal.where("stock_code = ? and stock_name = ?", code, name).find(AllData.class);
    }
}
