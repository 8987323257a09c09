/*
 * A row for a sectioned video list that is either a header holding a title or an item holding a
 * VideoBean. The isHeader flag, fixed at construction, picks the view type.
 */
package cn.vellavio.film.tv.model;

import cn.vellavio.film.tv.bean.VideoBean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class VideoItemEntity implements SectionEntity {
    private VideoBean videoBean;
    private String title;
    private boolean isHeader;

    /**
     * Leaves isHeader false, so the row is a video item with no title.
     */
    public VideoItemEntity(VideoBean videoBean) {
        this.videoBean = videoBean;
    }

    public void setVideoBean(VideoBean videoBean) {
        this.videoBean = videoBean;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Header rows report -99 and all others -100; the title and video play no part in this.
     */
    @Override
    public int getItemType() {
        if (isHeader()) {
            return -99;
        }
        return -100;

    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public String getTitle() {
        return title;
    }

    public VideoBean getVideoBean() {
        return videoBean;
    }

    public VideoItemEntity(boolean isHeader, VideoBean videoBean) {
        this.isHeader = isHeader;
        this.videoBean = videoBean;
    }

    /**
     * Intended for header rows; videoBean stays null unless set later.
     */
    public VideoItemEntity(boolean isHeader, String title) {
        this.isHeader = isHeader;
        this.title = title;
    }
}
