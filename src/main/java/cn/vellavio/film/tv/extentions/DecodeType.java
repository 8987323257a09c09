/*
 * Pairs the two decode modes with a numeric index and a display label, and looks the label up by
 * index.
 */
package cn.vellavio.film.tv.extentions;

public enum DecodeType {
    deocde_hard(0, "\u0644\u0649\u0646\u0649\u064a\u06d5 1"),
    decode_soft(1, "\u0644\u0649\u0646\u0649\u064a\u06d5 2");

    DecodeType(int index, String type) {
        this.type = type;
        this.index = index;
    }

    private String type;
    private int index;

    /**
     * Linear scan over both constants: index 0 or 1 returns that constant's label, and any other
     * index returns null.
     */
    public String getType(int index) {
        for (DecodeType mPlayerType : DecodeType.values()) {
            if (mPlayerType.index == index) {
                return mPlayerType.type;
            }
        }
        return null;
    }
}
