/*
 * A row for a multi-type home list. fieldType picks the layout from constants 0 to 10, and each
 * constructor fills only the payload that layout needs: a video, a video list, actors, a category,
 * a sub tab, a slider list or a title. Fields the chosen constructor does not set stay null,
 * except videoBean, whose getter replaces null with an empty VideoBean.
 */
package cn.vellavio.film.tv.model;

import cn.vellavio.film.tv.bean.ActorBean;
import cn.vellavio.film.tv.bean.CategoriesBean;
import cn.vellavio.film.tv.bean.HomeSlider;
import cn.vellavio.film.tv.bean.SubTab;
import cn.vellavio.film.tv.bean.VideoBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeItemEntity implements MultiItemEntity {
    /**
     * Layout codes returned by getItemType. 5 and 9 are the two values that UiTypeChecked accepts.
     */
    public static final int HEADER = 0;
    public static final int ITEM_TITLE = 1;
    public static final int HORIZONTAl_2 = 2;
    public static final int HORIZONTAl_3 = 3;
    public static final int HORIZONTAl_4 = 4;
    public static final int SCROLL_HORIZONTAL = 5;
    public static final int VERTICAL_6 = 6;
    public static final int CATEGORY = 7;
    public static final int SUBBAR = 8;
    public static final int SLIDER = 9;
    public static final int ACTOR = 10;

    private List<HomeSlider.DataDTO.SlidersDTO> slider;
    private ActorBean actorBean;
    private String title;
    private VideoBean videoBean;
    private List<VideoBean> videoBeans;
    private List<ActorBean> actorBeans;
    private CategoriesBean category;
    private SubTab subbar;
    private int fieldType;

    /**
     * Puts the bean before the type, unlike most of the other constructors.
     */
    public HomeItemEntity(ActorBean actorBean, int fieldType) {
        this.actorBean = actorBean;
        this.fieldType = fieldType;
    }

    @Override
    public int getItemType() {
        return fieldType;
    }

    public String getTitle() {
        return title;
    }

    public VideoBean getVideoBean() {
        // Never returns null: a row without a video yields a fresh empty VideoBean, and each such
        // call creates a new object.
        return videoBean == null ? new VideoBean() : videoBean;
    }

    public void setVideoBean(VideoBean videoBean) {
        this.videoBean = videoBean;
    }

    public List<HomeSlider.DataDTO.SlidersDTO> getSlider() {
        return slider;
    }

    public CategoriesBean getCategory() {
        return category;
    }

    public void setCategory(CategoriesBean category) {
        this.category = category;
    }

    /**
     * Returns the list from the (int, List<VideoBean>) constructor or the setter, or null
     * otherwise.
     */
    public List<VideoBean> getScrollHorizontalVideoBean() {
        return videoBeans;
    }

    public void setScrollHorizontalVideoBean(List<VideoBean> videoBeans) {
        this.videoBeans = videoBeans;
    }

    public List<ActorBean> getActorBeans() {
        return actorBeans;
    }

    public SubTab getSubbar() {
        return subbar;
    }

    public void setSlider(List<HomeSlider.DataDTO.SlidersDTO> slider) {
        this.slider = slider;
    }

    public void setSubbar(SubTab subBar) {
        this.subbar = subBar;
    }

    /**
     * The list comes first on purpose. (int, List<ActorBean>) would erase to the same signature as
     * (int, List<VideoBean>) and not compile.
     */
    public HomeItemEntity(List<ActorBean> actorBeans, int fieldType) {
        this.actorBeans = actorBeans;
        this.fieldType = fieldType;
    }

    /**
     * With true, the row is typed HEADER (0) and carries no payload.
     */
    public HomeItemEntity(boolean isHeader) {
        if (isHeader) {
            this.fieldType = HEADER;
        }
    }

    /**
     * Holds one video; getVideoBean returns it unless it is null.
     */
    public HomeItemEntity(int fieldType, VideoBean videoBean) {
        this.fieldType = fieldType;
        this.videoBean = videoBean;
    }

    public HomeItemEntity(int fieldType, String itemTitle) {
        this.fieldType = fieldType;
        this.title = itemTitle;
    }

    public HomeItemEntity(int fieldType, CategoriesBean category) {
        this.fieldType = fieldType;
        this.category = category;
    }

    public HomeItemEntity(int fieldType, SubTab subbar) {
        this.fieldType = fieldType;
        this.subbar = subbar;
    }

    /**
     * Used for rows showing several videos, read back through getScrollHorizontalVideoBean.
     */
    public HomeItemEntity(int fieldType, List<VideoBean> videoBeans) {
        this.fieldType = fieldType;
        this.videoBeans = videoBeans;
    }

    /**
     * True only for 5 and 9, the same values as SCROLL_HORIZONTAL and SLIDER here; every other
     * code gives false.
     */
    public static boolean UiTypeChecked(int uiType) {
        return uiType == 9 || uiType == 5;
    }
}
