/*
 * Plain holder for one actor entry, with a getter and setter per field. Being Serializable, it can
 * travel as an Intent or Bundle extra.
 */
package cn.vellavio.film.tv.bean;

import java.io.Serializable;

/**
 * An actor as the actor lists return it.
 */
public class ActorBean implements Serializable {

    private int id;
    private String name;
    private String avatar;
    /**
     * Number of videos the list reports for this actor.
     */
    private int video_count;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getVideo_count() {
        return video_count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setVideo_count(int video_count) {
        this.video_count = video_count;
    }

    @Override
    public String toString() {
        // avatar is left out of the text.
        return "ActorBean{id=" + id + ", name='" + name + "', video_count=" + video_count + "}";
    }
}
