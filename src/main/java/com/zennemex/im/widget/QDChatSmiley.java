package com.zennemex.im.widget;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * The smileys of the chat input. They are emoji characters, so a message carries them as plain
 * text and every screen shows them without conversion.
 */
public class QDChatSmiley {
    private static QDChatSmiley instance;

    private final List<String> smileyList = Arrays.asList(
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE18",
            "\uD83D\uDE1C", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDE34",
            "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83C\uDF39", "\u2764\uFE0F", "\uD83C\uDF89",
            "\u2615", "\uD83C\uDF93");

    public static QDChatSmiley getInstance(Context context) {
        if (instance == null) {
            instance = new QDChatSmiley();
        }
        return instance;
    }

    public List<String> getSmileyList() {
        return smileyList;
    }

    public CharSequence getSmileyByIndex(int index) {
        return smileyList.get(index);
    }

    /** Text as a chat bubble shows it. */
    public CharSequence strToSmiley(String text) {
        return text;
    }

    /** Text as a conversation row shows it. */
    public String strToSmileyInfo(String text) {
        return text;
    }
}
