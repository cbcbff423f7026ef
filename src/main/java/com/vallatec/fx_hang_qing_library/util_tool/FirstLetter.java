package com.vallatec.fx_hang_qing_library.util_tool;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * The pinyin initials of a name, for the search table: "欧元美元" gives "oymy"; other characters stay as they are.
 */
public class FirstLetter {

    public static String getSpells(String name) {
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
            sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : c);
        }
        return sb.toString();
    }
}
