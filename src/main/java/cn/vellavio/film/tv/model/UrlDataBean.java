/*
 * Pairs a URL with a JSON text, an identifier and a creation time, all in public mutable fields.
 */
package cn.vellavio.film.tv.model;

public class UrlDataBean {

    public long id;

    public String url;
    public long createTime;
    public String jsonData;

    // 构造函数
    public UrlDataBean(long id, String url, long createTime, String jsonData) {
        this.id = id;
        this.url = url;
        this.createTime = createTime;
        this.jsonData = jsonData;
    }

    /**
     * Prints every field, with url and jsonData in single quotes. jsonData appears in full,
     * however long it is.
     */
    @Override
    public String toString() {
        return "UrlDataBean{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", createTime=" + createTime +
                ", jsonData='" + jsonData + '\'' +
                '}';
    }

}
