/*
 * Public-field record of one question with an integer weight and two timestamp strings.
 */
package cn.vellavio.film.tv.bean;

public class FaqBean {

    public int id;
    public String question;
    public int weight;
    public String created_at;
    public String updated_at;
}
