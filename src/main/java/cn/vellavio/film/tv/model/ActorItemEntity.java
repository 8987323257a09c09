/*
 * A row for a sectioned list that is either a header holding a title or an item holding an
 * ActorBean. The isHeader flag picks the view type.
 */
package cn.vellavio.film.tv.model;

import cn.vellavio.film.tv.bean.ActorBean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ActorItemEntity implements SectionEntity {
    private ActorBean actorBean;
    private String title;
    private boolean isHeader;

    /**
     * Leaves isHeader false and title null, so the row is a plain actor item.
     */
    public ActorItemEntity(ActorBean actorBean) {
        this.actorBean = actorBean;
    }

    public ActorBean getActorBean() {
        return actorBean;
    }

    /**
     * Header rows report -99 and all other rows -100, so only the flag matters.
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

    public ActorItemEntity(boolean isHeader, ActorBean actorBean) {
        this.isHeader = isHeader;
        this.actorBean = actorBean;
    }

    public ActorItemEntity(boolean isHeader) {
        this.isHeader = isHeader;
    }

    /**
     * Intended for header rows; actorBean stays null.
     */
    public ActorItemEntity(boolean isHeader, String title) {
        this.isHeader = isHeader;
        this.title = title;
    }
}
