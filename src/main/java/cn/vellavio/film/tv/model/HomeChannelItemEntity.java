/*
 * A row in a channel list. A header holds a ChannelBean; any other row holds a view type with an
 * optional title or list of videos.
 */
package cn.vellavio.film.tv.model;

import cn.vellavio.film.tv.bean.CategoriesBean;
import cn.vellavio.film.tv.bean.ChannelBean;
import cn.vellavio.film.tv.bean.VideoBean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public class HomeChannelItemEntity implements SectionEntity {
    /**
     * Type codes 0 to 7 for non-header rows. A header row reports -99 instead of any of these.
     */
    public static final int HEADER = 0;
    public static final int ITEM_TITLE = 1;
    public static final int HORIZONTAl_2 = 2;
    public static final int HORIZONTAl_3 = 3;
    public static final int SCROLL_HORIZONTAL = 4;
    public static final int SCROLL_HORIZONTAL_WITH_TIME = 5;
    public static final int HORIZONTAL_6 = 6;
    public static final int ADV_IMAGE = 7;

    private String title;
    private List<VideoBean> videoBeans;
    private ChannelBean channelBean;
    private int fieldType;
    private boolean isHeader;

    /**
     * fieldType stays 0 here, but a true isHeader makes getItemType return -99 regardless.
     */
    public HomeChannelItemEntity(boolean isHeader, ChannelBean channelBean) {
        this.isHeader = isHeader;
        this.channelBean = channelBean;
    }

    //是首的部分
    @Override
    public int getItemType() {
        // The header check comes first, so fieldType is never consulted for a header row.
        if (isHeader()) {
            return -99;
        }
        return fieldType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the list from the list constructor, or null for rows built any other way.
     */
    public List<VideoBean> getVideBean() {
        return videoBeans;
    }


    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public HomeChannelItemEntity(int fieldType, VideoBean videoBean) {
        this.fieldType = fieldType;
    }

    /**
     * Sets only the type and title; isHeader stays false.
     */
    public HomeChannelItemEntity(int fieldType, String itemTitle) {
        this.fieldType = fieldType;
        this.title = itemTitle;
    }

    public HomeChannelItemEntity(int fieldType, CategoriesBean categoriesBean) {
        this.fieldType = fieldType;
    }

    public HomeChannelItemEntity(int fieldType, List<VideoBean> videoBeans) {
        this.fieldType = fieldType;
        this.videoBeans = videoBeans;
    }
}
