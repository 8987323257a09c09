/*
 * Public-field record with an id, two cover strings, and a target type and id.
 */
package cn.vellavio.film.tv.bean;

public class Bar {

    public int id;
    public String cover;
    public String big_cover;
    public String target_type;
    public int target_id;
}
