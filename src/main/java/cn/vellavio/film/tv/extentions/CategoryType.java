/*
 * Maps a numeric category index to its lowercase text key through a linear scan over the
 * constants, with one override for devices that are not TVs.
 */
package cn.vellavio.film.tv.extentions;

import common.AppConfig;

public enum CategoryType {
    me(0, "me"),
    best(1, "best"),
    vip(2, "vip"),
    tv(3, "tv"),
    movie(4, "movie"),
    variety(5, "variety"),
    free(6, "free"),
    channel(7, "channel"),
    app(8, "app"),
    vellavioAi(9, "vellavioAi");

    CategoryType(int index, String type) {
        this.type = type;
        this.index = index;
    }

    private String type;
    private int index;

    /**
     * Instance method that ignores its receiver and scans every constant. getType(4) returns
     * "movie"; an index with no match, such as 10, returns null.
     */
    public String getType(int index) {
        for (CategoryType mPlayerType : CategoryType.values()) {
            // This check sits inside the loop, so it fires on the first pass. getType(1) returns
            // "variety" when AppConfig.isDeviceTv() is false, and "best" only on a TV device.
            if (index == 1 && !AppConfig.isDeviceTv()) {
                return CategoryType.variety.type;
            }
            if (mPlayerType.index == index) {
                return mPlayerType.type;
            }
        }
        return null;
    }
}
