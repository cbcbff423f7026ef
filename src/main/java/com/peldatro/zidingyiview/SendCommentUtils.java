/*
 * Builds InputFilter arrays for comment and search EditTexts from three parts: a symbol filter
 * built on regexStr, an emoji filter, and a length cap. setInputFilter and setInputFilterSearch
 * each replace the field's entire filter array, so any earlier filter on the field, such as a
 * layout maxLength, is dropped. Android runs the array in order, and each filter sees the previous
 * one's output.
 */
package com.peldatro.zidingyiview;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SendCommentUtils {

    /**
     * Character class used with matches(), so it rejects an insertion only when the whole
     * insertion is one listed symbol. For example, typing "#" is dropped, but pasting "a#" passes
     * unchanged.
     */
    public static String regexStr="[`~#$^&*+/~#￥…+]";

    /**
     * With isMainContent true, only the symbol filter is set, with no emoji removal and no cap.
     * Otherwise the emoji filter, the symbol filter and a 150-character cap all apply.
     */
    public static void    setInputFilter(EditText edit, boolean isMainContent){
        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile(
                    "[\ud83c\udC00-\ud83c\udfff]|[\ud83d\udC00-\ud83d\udfff]|[\ud83e\udC00-\ud83e\udfff]|[\u2100-\u32ff]|[0-\u007f][\u20d0-\u20ff]|[\u0080-\u00ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
                // Copies the inserted range while skipping every char that
                // EmojiParse.isEmojiCharacter flags, together with the char after it. For example,
                // with four inserted chars and index 1 flagged, only indices 0 and 3 are kept.
                StringBuffer buffer = new StringBuffer();
                for (int i = start; i < end; i++) {
                    char codePoint = src.charAt(i);
                    if (!EmojiParse.isEmojiCharacter(codePoint)) {
                        buffer.append(codePoint);
                    }else {
                        i++;
                    }
                }

                // Spans are copied only when nothing was removed, because then the source offsets
                // still line up with the buffer; otherwise the plain buffer is returned.
                if (src instanceof Spanned && buffer.length() == end - start) {
                    SpannableString sp = new SpannableString(buffer);
                    TextUtils.copySpansFrom((Spanned) src, start, end, null, sp, 0);
                    return sp;
                } else {
                    return buffer;
                }

            }
        };
        InputFilter charFilter= new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                Pattern pattern = Pattern.compile(regexStr);

                Matcher matcher = pattern.matcher(source.toString());

                // Returning "" discards the insertion, and returning null keeps it unchanged.
                if (matcher.matches()) {
                    return "";
                }

                return null;
            }
        };
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(150);
        if (isMainContent) {
            edit.setFilters(new InputFilter[]{charFilter});
        }else {
            edit.setFilters(new InputFilter[]{emojiFilter,charFilter,lengthFilter});
        }
    }

    /**
     * Gives callers the same single-symbol filter so they can combine it with filters of their
     * own.
     */
    public static InputFilter getCharFilter(){
        InputFilter charFilter= new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                Pattern pattern = Pattern.compile(regexStr);

                Matcher matcher = pattern.matcher(source.toString());

                if (matcher.matches()) {
                    return "";
                }
                return null;
            }
        };
        return charFilter;
    }

    /**
     * The search variant rejects the entire insertion if its emoji pattern matches anywhere in it,
     * rather than removing characters one by one; the length cap is added only when isLength is
     * true and uses the caller's length.
     */
    public static void setInputFilterSearch(EditText edit,boolean isLength, int length){
        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile(
                    "[\\u20a0-\\u32ff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    return "";
                }
                return null;
            }

        };
        InputFilter charFilter= new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                Pattern pattern = Pattern.compile(regexStr);

                Matcher matcher = pattern.matcher(source.toString());

                if (matcher.matches()) {
                    return "";
                }
                return null;
            }
        };
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(length);
        if (isLength) {
            edit.setFilters(new InputFilter[]{emojiFilter,charFilter,lengthFilter});
        }else {
            edit.setFilters(new InputFilter[]{emojiFilter,charFilter});
        }
    }
}
