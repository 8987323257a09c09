/*
 * Has getters only, so its fields can be filled only reflectively, such as by a JSON parser.
 * Related videos and actors reuse VideoBean and ActorBean, the same shapes as the list screens.
 */
package cn.vellavio.film.tv.bean;

import java.util.List;

/**
 * An actor's detail page as the actor detail request returns it, at the top level of the body.
 * description is HTML.
 */
public class ActorDetailBean {

    private String avatar;
    private String name;
    /**
     * name_en and name_zh are kept beside name; which one to show is left to the caller.
     */
    private String name_en;
    private String name_zh;
    private String gender;
    private String birthday;
    private String nationality;
    private String description;
    /**
     * Null unless the response fills it, like every field here.
     */
    private List<VideoBean> relate_videos;
    /**
     * Null unless the response fills it.
     */
    private List<ActorBean> related_actors;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getName_en() {
        return name_en;
    }

    public String getName_zh() {
        return name_zh;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getNationality() {
        return nationality;
    }

    public String getDescription() {
        return description;
    }

    public List<VideoBean> getRelate_videos() {
        return relate_videos;
    }

    public List<ActorBean> getRelated_actors() {
        return related_actors;
    }
}
