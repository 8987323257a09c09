package common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.vellavio.film.tv.R;

/**
 * One key of the on-screen keyboards: its label, the text it types, its size in pixels and its
 * type. Types: 0 types value, 1/2/3 switch to the Uyghur, letter and number keyboards, 4 confirms,
 * 5 deletes. textColorRes is 0 for keys in the keyboard's own colour.
 */
public class KeyItem {
    private final String label;
    private final String value;
    private final int type;
    private final int width;
    private final int height;
    private final int textColorRes;

    public KeyItem(String label, String value, int type, int width, int height, int textColorRes) {
        this.label = label;
        this.value = value;
        this.type = type;
        this.width = width;
        this.height = height;
        this.textColorRes = textColorRes;
    }

    /**
     * The 32 letters of the Uyghur alphabet in order, six a row. A vowel types its initial form
     * with hamza (ئا), which the search screen trims inside a word.
     */
    public static List<KeyItem> createUyghurKeys(Context context) {
        String[] letters = {"ئا", "ئە", "ب", "پ", "ت", "ج", "چ", "خ", "د", "ر", "ز", "ژ", "س", "ش", "غ", "ف",
                "ق", "ك", "گ", "ڭ", "ل", "م", "ن", "ھ", "ئو", "ئۇ", "ئۆ", "ئۈ", "ۋ", "ئې", "ئى", "ي"};
        return charKeys(context, letters, 46, 40);
    }

    /**
     * A to Z, then the digits 1 to 0, six a row.
     */
    public static List<KeyItem> createLetterKeys(Context context) {
        String[] keys = new String[36];
        for (int i = 0; i < 26; i++) {
            keys[i] = String.valueOf((char) ('A' + i));
        }
        for (int i = 0; i < 10; i++) {
            keys[26 + i] = String.valueOf((i + 1) % 10);
        }
        return charKeys(context, keys, 46, 40);
    }

    /**
     * The digits 1 to 0 and two keys back to the Uyghur and letter keyboards.
     */
    public static List<KeyItem> createNumberKeysWithSwitch(Context context) {
        List<KeyItem> keys = charKeys(context, new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"}, 94, 40);
        keys.add(new KeyItem("ئائەب", "ئائەب", 1, px(context, 94), px(context, 40), R.color.text_orange));
        keys.add(new KeyItem("ABC", "ABC", 2, px(context, 94), px(context, 40), R.color.text_orange));
        return keys;
    }

    /**
     * A phone pad: 1 to 9, then delete, 0 and confirm.
     */
    public static List<KeyItem> createNumberKeys(Context context) {
        List<KeyItem> keys = charKeys(context, new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"}, 94, 44);
        keys.add(new KeyItem("", "", 5, px(context, 94), px(context, 44), 0));
        keys.addAll(charKeys(context, new String[]{"0"}, 94, 44));
        keys.add(new KeyItem(context.getString(R.string.confirm), "", 4, px(context, 94), px(context, 44), R.color.text_orange));
        return keys;
    }

    private static List<KeyItem> charKeys(Context context, String[] values, int widthDp, int heightDp) {
        List<KeyItem> keys = new ArrayList<>();
        for (String value : values) {
            keys.add(new KeyItem(value, value, 0, px(context, widthDp), px(context, heightDp), 0));
        }
        return keys;
    }

    private static int px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTextColorRes() {
        return textColorRes;
    }
}
