/*
 * A row in search results: a header, an actor group or a video item, chosen by its type. The
 * payload is held as a plain Object.
 */
package cn.vellavio.film.tv.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchResultItemEntity implements MultiItemEntity {
    public static final int HEADER = 0;
    public static final int ACTORS = 1;
    public static final int ITEM_VIDEO = 2;
    public String content;//内容
    public String prifix;//前缀
    /**
     * Untyped payload, so a reader must cast it to whatever class goes with the row's type.
     */
    public Object data;

    public SearchResultItemEntity(int type, String content, String prifix, Object data) {
        this.type = type;
        this.content = content;
        this.prifix = prifix;
        this.data = data;
    }

    /**
     * Set only through the constructor; getItemType returns it as the view type.
     */
    private int type;

    @Override
    public int getItemType() {
        return type;
    }
}
