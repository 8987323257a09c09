/*
 * Describes one tab entry: a type, ids, texts, a url, and int ids for icon, background and colour.
 * Four constructors each fill a different subset of fields and leave the rest at 0 or null.
 * Setters can fill any field afterwards.
 */
package cn.vellavio.film.tv.bean;

public class SubTab {


    private int type;
    private int id;
    private String video_type;
    private String url;
    private int iconID;
    private String title;
    private String name;
    private String desc;
    private int defaultBgID;
    private int transColorID;

    /**
     * Leaves every field at its default: ints 0, strings null.
     */
    public SubTab() {
    }

    public int getDefaultBgID() {
        return defaultBgID;
    }

    public String getDesc() {
        return desc;
    }

    public int getIconID() {
        return iconID;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getTransColorID() {
        return transColorID;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setDefaultBgID(int defaultBgID) {
        this.defaultBgID = defaultBgID;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIconID(int iconID) {
        this.iconID = iconID;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTransColorID(int transColorID) {
        this.transColorID = transColorID;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public SubTab(int type) {
        this.type = type;
    }

    public SubTab(int type, String title, String url) {
        this.type = type;
        this.title = title;
        this.url = url;
    }

    /**
     * The assignment order has no effect. Unlike the other constructors, this one sets id and
     * video_type and leaves title null.
     */
    public SubTab(int type, int id, String video_type, String url) {
        this.id = id;
        this.type = type;
        this.video_type = video_type;
        this.url = url;
    }

    /**
     * The only constructor that sets iconID, name, desc, defaultBgID and transColorID; it leaves
     * id and video_type unset.
     */
    public SubTab(int type, int iconID, String title, String name, String desc, String url, int defaultBgID, int transColorID) {
        this.type = type;
        this.iconID = iconID;
        this.title = title;
        this.name = name;
        this.desc = desc;
        this.url = url;
        this.defaultBgID = defaultBgID;
        this.transColorID = transColorID;
    }
}
