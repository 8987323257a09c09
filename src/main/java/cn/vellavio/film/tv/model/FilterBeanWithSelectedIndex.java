/*
 * Holds a list of filter beans together with the position of the chosen entry. The index is not
 * checked against the list's size.
 */
package cn.vellavio.film.tv.model;

import cn.vellavio.film.tv.bean.FilterBean;

import java.util.List;

public class FilterBeanWithSelectedIndex {
    private List<FilterBean> filterBeans;
    private int selectedIndex;

    public List<FilterBean> getFilterBeans() {
        return filterBeans;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setFilterBeans(List<FilterBean> filterBeans) {
        this.filterBeans = filterBeans;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
