/*
 * A selectable entry in a search filter list. It carries visible text, a prefix, a selected flag
 * and a Status kind, and its view type is HEADER or ITEM.
 */
package cn.vellavio.film.tv.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchFilterItemEntity implements MultiItemEntity {
    public static final int HEADER = 0;
    public static final int ITEM = 1;
    public String content;
    public String prefix;
    public boolean isSelect;
    /**
     * Classifies the entry independently of the view type held in type.
     */
    public Status status;
    private int type;//view type

    /**
     * Updates the public isSelect field, which callers can also write directly.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public SearchFilterItemEntity(int type, String content, String prefix, boolean isSelect, Status status) {
        this.type = type;
        this.content = content;
        this.prefix = prefix;
        this.isSelect = isSelect;
        this.status = status;
    }

    /**
     * Omits the flag, so isSelect starts as false.
     */
    public SearchFilterItemEntity(int type, String content, String prefix, Status status) {
        this.type = type;
        this.content = content;
        this.prefix = prefix;
        this.status = status;
    }

    public enum Status {
        PREFIX,
        ITEM,
        RECOMMECED,
        TV,
        MOVIE,
        VARIETY,
        HEADER,
        OTHER
    }

    @Override
    public int getItemType() {
        return type;
    }
}
