/*
 * Getter/setter holder for a response with a play flag, an int code, text, a phone string, a list
 * of image strings and a list of top-level VideoBean items.
 */
package cn.vellavio.film.tv.bean;

import java.util.List;

public class GptAllBean {

    private boolean is_play;
    private int code;
    private String text;
    private String phone;
    private List<String> images;
    private List<VideoBean> data;

    /**
     * Named isIs_play so the JavaBean boolean pattern maps it to the is_play field.
     */
    public boolean isIs_play() {
        return is_play;
    }

    public void setIs_play(boolean is_play) {
        this.is_play = is_play;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<VideoBean> getData() {
        return data;
    }

    public void setData(List<VideoBean> data) {
        this.data = data;
    }
}
