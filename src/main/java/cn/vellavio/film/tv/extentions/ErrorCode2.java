/*
 * Gives two error kinds fixed integer codes that getValue exposes.
 */
package cn.vellavio.film.tv.extentions;

public enum ErrorCode2 {
    ErrDetail(1111),
    ErrPlayUrl(2222);
    private int mCode;

    ErrorCode2(int code) {
        mCode = code;
    }

    public int getValue() {
        return mCode;
    }
}
