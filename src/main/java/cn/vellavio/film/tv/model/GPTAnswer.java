/*
 * Holds the outcome of one answer: a status code, a title and the videos to show. Which fields are
 * set depends on the constructor used.
 */
package cn.vellavio.film.tv.model;

import cn.vellavio.film.tv.bean.VideoBean;

import java.util.List;

public class GPTAnswer {
    private int status;
    private String title;
    private List<VideoBean> videoBeans;

    /**
     * The status keeps its default of 0.
     */
    public GPTAnswer(List<VideoBean> videoBeans, String title) {
        this.videoBeans = videoBeans;
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public List<VideoBean> getVideoBeans() {
        return videoBeans;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoBeans(List<VideoBean> videoBeans) {
        this.videoBeans = videoBeans;
    }

    /**
     * Leaves videoBeans null and status 0.
     */
    public GPTAnswer(String title) {
        this.title = title;
    }

    /**
     * Sets only the status; title and videoBeans stay null.
     */
    public GPTAnswer(int status) {
        this.status = status;
    }
}
