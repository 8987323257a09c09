package cn.vellavio.film.tv.model;

/**
 * An icon with its label, such as one benefit of the VIP membership.
 */
public class IconTxtModel {

    private final int drawableId;
    private final String name;

    public IconTxtModel(int drawableId, String name) {
        this.drawableId = drawableId;
        this.name = name;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getName() {
        return name;
    }
}
