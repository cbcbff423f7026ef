package com.peldatro.zidingyiview;

public class EmojiParse {

    /**
     * True for half of a surrogate pair: the emoji (and other characters beyond U+FFFF) that an
     * input filter drops, a pair at a time.
     */
    public static boolean isEmojiCharacter(char codePoint) {
        return Character.isSurrogate(codePoint);
    }
}
