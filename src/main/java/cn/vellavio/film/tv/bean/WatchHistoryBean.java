/*
 * Carries one watch-history record in public fields covering the video, its covers, episode
 * counts, playback timing and language. A record can be built empty, as a three-field entry
 * holding only cover_more, title and more_type, or from a full set of stored values. toString
 * prints a subset of the fields for logging.
 */
package cn.vellavio.film.tv.bean;

import java.util.List;

public class WatchHistoryBean {

    public boolean cover_more;
    public String title;
    public Long user_id;
    public Long id;
    public int video_id;
    public float rating;
    public String cover;
    public String horizontal_cover;
    public String categories_str;
    public int total_episode;
    public int episodes_count;
    public int part_num;
    public long duration;
    public int play_position;
    public long create_time;
    public String video_type;
    public String lang;
    public List<CategoriesBean> categories;
    public List<String> images;
    public int is_free;
    public int collection_id;
    public int video_episode_id;
    public String more_type;


    /**
     * Leaves every field at its Java default: null for the Long, String and List fields, 0 for
     * numbers and false for cover_more.
     */
    public WatchHistoryBean() {
    }

    @Override
    public String toString() {
        // Prints the categories list rather than categories_str and shows duration under the label
        // watch_length. It leaves out play_position, is_free, collection_id and video_episode_id.
        return "WatchHistoryBean{" +
                "user_id=" + user_id +
                ", id=" + id +
                ", video_id=" + video_id +
                ", title='" + title + '\'' +
                ", rating=" + rating +
                ", cover='" + cover + '\'' +
                ", horizontal_cover='" + horizontal_cover + '\'' +
                ", categories='" + categories + '\'' +
                ", total_episode=" + total_episode +
                ", episodes_count=" + episodes_count +
                ", part_numd=" + part_num +
                ", watch_length=" + duration +
                ", create_time=" + create_time +
                ", video_type='" + video_type + '\'' +
                ", more_type='" + more_type + '\'' +
                ", lang='" + lang + '\'' +
                ", cover_more=" + cover_more +
                ", images=" + images +
                '}';
    }

    /**
     * Returns the same constant for every instance, whatever the field values.
     */
    public int getContentCode() {
        return 103;
    }

    /**
     * Sets only these three fields, so ids, covers and counts stay null or 0.
     */
    public WatchHistoryBean(boolean cover_more,String mTitle,String more) {
        this.cover_more = cover_more;
        this.title = mTitle;
        this.more_type = more;
    }

    public WatchHistoryBean(Long user_id, Long id, int video_id, String title, float rating, String cover, String horizontal_cover, String categories, int total_episode, int episodes_count, int partNum, long watchLength, long playPosition, long createTime, String videoType, String lang) {
        this.user_id = user_id;
        this.id = id;
        this.video_id = video_id;
        this.title = title;
        this.rating = rating;
        this.cover = cover;
        this.horizontal_cover = horizontal_cover;
        // The categories string goes into categories_str, and the categories list stays null.
        this.categories_str = categories;
        this.total_episode = total_episode;
        this.episodes_count = episodes_count;
        this.part_num = partNum;
        this.duration = watchLength;
        // A narrowing cast: a position above Integer.MAX_VALUE wraps, so 2147483648 becomes
        // -2147483648.
        this.play_position = (int) playPosition;
        this.create_time = createTime;
        this.video_type = videoType;
        this.lang = lang;
    }
}
