/*
 * Filter option holding an id, name, type and selection flag, plus isDrawing and index.
 * CategoryList arranges options as rows, each row a list of options.
 */
package cn.vellavio.film.tv.bean;

import java.util.List;

public class FilterBean {

    public String id;
    public String name;
    public boolean isSelect;
    public String type;

    public FilterBean(String id, String name, String type, boolean isSelect) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.isSelect = isSelect;
    }
    public FilterBean() {
    }

    public boolean isDrawing = false;
    public int index;

    public static class CategoryList {
        public List<List<FilterBean>> categoryList;
    }
}
