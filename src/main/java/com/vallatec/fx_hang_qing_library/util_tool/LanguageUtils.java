/*
 * Translates between language display names, integer codes stored in preferences, and Locale
 * objects. Langugetype turns a name picked from a language list into a code. getLanguageLocale
 * reads the stored code under "save_language" and returns the matching Locale. The codes in the
 * two methods must agree for a choice to take effect.
 */
package com.vallatec.fx_hang_qing_library.util_tool;

import android.content.Context;

import com.braredex.foreignexchangeeye.controller.language.CommSharedUtil;
import com.vallatec.fx_hang_qing_library.controller.language.MultiLanguageUtil;

import java.util.Locale;

public class LanguageUtils {

    /**
     * 多语言名称对应语言类型码
     * @param language_name
     * @return
     */
    public static int Langugetype(String language_name){
        // Any name that is not listed falls through to 0, the same code as following the system; a
        // null name throws on equals. Codes do not follow list order: "English" is 1, while "简体中文"
        // is 2.
        int language = 0;
        if (language_name.equals("跟随系统")) {
            language = 0;
        } else if (language_name.equals("简体中文")) {
            language = 2;
        } else if (language_name.equals("English")) {
            language = 1;
        } else if (language_name.equals("\uD55C\uAD6D\uC5B4")) {
            language = 4;
        } else if (language_name.equals("繁體中文")) {
            language = 3;
        } else if (language_name.equals("Deutsch")) {
            language = 6;
        } else if (language_name.equals("Русский")) {
            language = 13;
        } else if (language_name.equals("日本語")) {
            language = 11;
        } else if (language_name.equals("Français")) {
            language = 8;
        } else if (language_name.equals("हिंदी")) {
            language = 9;
        } else if (language_name.equals("Indonesia")) {
            language = 10;
        } else if (language_name.equals("ไทย")) {
            language = 14;
        } else if (language_name.equals("Tiếng việt")) {
            language = 15;
        } else if (language_name.equals("Bahasa Melayu")) {
            language = 16;
        } else if (language_name.equals("Español")) {
            language = 7;
        } else if (language_name.equals("Português")) {
            language = 12;
        } else if (language_name.equals("Filipino")) {
            language = 17;
        } else if (language_name.equals("Italiano")) {
            language = 18;
        } else if (language_name.equals("لغة عربية")) {
            language = 19;
        }
        return language;
    }


    /**
     * 获取Locale类型语言
     * @param ctx
     * @return
     */
    public static Locale getLanguageLocale(Context ctx) {
        CommSharedUtil mComm = CommSharedUtil.getInstance(ctx);
        // Defaults to 0 when nothing has been saved, which gives the system locale.
        int language = mComm.getInt("save_language", 0);
        Locale choiceLocal = null;

        if(language == 0) {
            choiceLocal = MultiLanguageUtil.getSysLocale();
        } else if(language == 1) {
            choiceLocal = Locale.ENGLISH;
        } else if(language == 2) {
            choiceLocal = Locale.SIMPLIFIED_CHINESE;
        } else if (language == 3 || language == 5){
            choiceLocal = new Locale("zh", "HK");
        } else if (language == 4){
            choiceLocal = Locale.KOREA;
        } else if (language == 6){
            choiceLocal = new Locale("de", "DE");
        } else if (language == 8){
            choiceLocal = new Locale("fr", "FR");
        } else if (language == 13){
            choiceLocal = new Locale("ru", "RU");
        } else if (language == 11){
            choiceLocal = Locale.JAPAN;
        } else if (language == 9) {
            choiceLocal = new Locale("hi", "IN");
        } else if (language == 10) {
            choiceLocal = new Locale("in", "ID");
        } else if (language == 14) {
            choiceLocal = new Locale("th", "TH");
        } else if (language == 15) {
            choiceLocal = new Locale("vi", "VN");
        } else if (language == 16) {
            choiceLocal = new Locale("ms", "MY");
        } else if (language == 7) {
            choiceLocal = new Locale("es","ES");
        } else if (language == 12) {
            choiceLocal = new Locale("pt","PT");
        } else if (language == 17) {
            choiceLocal = new Locale("fil","PH");
        }  else if (language == 18) {
            choiceLocal = new Locale("it", "IT");
        }  else if (language == 19) {
            choiceLocal = new Locale("ar", "AE");
        } else {
            choiceLocal = MultiLanguageUtil.getSysLocale();
        }

        return choiceLocal;

    }


}
