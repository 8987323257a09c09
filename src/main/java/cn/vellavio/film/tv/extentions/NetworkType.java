package cn.vellavio.film.tv.extentions;

/**
 * These constants carry no extra data; only name and ordinal tell them apart.
 */
public enum NetworkType {
    //自动， wifi， 有线，无
    AUTO, WIFI, TYPE_ETHERNET, NONE
}
