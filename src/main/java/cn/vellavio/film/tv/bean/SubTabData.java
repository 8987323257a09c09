/*
 * Four public fields hold an id, categories, cover and title, with no accessors.
 */
package cn.vellavio.film.tv.bean;

import java.util.List;

public class SubTabData {

    public int id;
    public List<CategoriesBean> categories;
    public String cover;
    public String title;
}
