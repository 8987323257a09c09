package cn.vellavio.film.tv.bean;

import java.io.Serializable;

/**
 * A category or a country of a video: an id and a display name.
 */
public class CategoriesBean implements Serializable {

    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "CategoriesBean{id=" + id + ", name='" + name + "'}";
    }
}
