/*
 * Wraps a list of Content.DataBean.WidgetsBean entries behind one getter and one setter; the list
 * starts null.
 */
package cn.vellavio.film.tv.bean;

import java.util.List;

public class TypeBanner {
    private List<Content.DataBean.WidgetsBean> widgetsBeanList;

    public List<Content.DataBean.WidgetsBean> getWidgetsBeanList() {
        return widgetsBeanList;
    }

    public void setWidgetsBeanList(List<Content.DataBean.WidgetsBean> widgetsBeanList) {
        this.widgetsBeanList = widgetsBeanList;
    }
}
