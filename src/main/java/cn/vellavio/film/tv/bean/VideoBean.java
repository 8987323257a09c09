/*
 * Describes one video entry for lists, with public fields read and written directly and no
 * accessors. It implements MultiItemEntity from the BaseRecyclerViewAdapterHelper library, but
 * getItemType always returns 0, so every instance reports the same view type. Several fields start
 * with non-zero or non-null values that neither constructor changes.
 */
package cn.vellavio.film.tv.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoBean implements Serializable, MultiItemEntity {

    public int id;
    public int video_id;
    public String title;
    public String album_title;
    public float rating;
    public float score;
    public String cover;
    public int part_num = 0;

    public List<CategoriesBean> countries;
    public List<CategoriesBean> categories;
    public String categoriesStr;
    public String summary;
    public String video_type;
    public String type;
    public int total_episode;
    public int episodes_count;
    public String definition;
    public int duration;
    public int collection_id;
    public String collection_name;

    public int is_free;
    //启始播放位置
    public int play_position;
    public int expired_at;

    public long publish_time;

    public int total_video = 0;

    /**
     * Starts at -1 rather than 0, so an unset value stays distinct from a real 0.
     */
    public int cover_show_type = -1;
    /**
     * Starts as an empty string, so reading it gives null only if something assigns null.
     */
    public String horizontal_cover = "";
    public int chapter;

    public String more_type;
    public boolean cover_more;
    public List<String> images;
    /**
     * Elements are MovieDetail.VideoDTO.PartNumDTO, a different class from
     * MovieDetailV2.VideoDTO.PartNumDTO, so a V2 episode list cannot be assigned here without
     * copying.
     */
    public ArrayList<MovieDetail.VideoDTO.PartNumDTO> partNumDTOS;

    /**
     * Sets only cover_more, title and more_type; every other field keeps its initial value.
     */
    public VideoBean(boolean cover_more, String title, String more_type) {
        this.cover_more = cover_more;
        this.title = title;
        this.more_type = more_type;
    }

    @Override
    public String toString() {
        // Leaves out is_free, play_position, duration, definition, the collection fields and a few
        // others. partNumDTOS prints using each element's own toString.
        return "VideoBean{" +
                "id=" + id +
                ", video_id=" + video_id +
                ", title='" + title + '\'' +
                ", album_title='" + album_title + '\'' +
                ", rating=" + rating +
                ", score=" + score +
                ", cover='" + cover + '\'' +
                ", countries=" + countries +
                ", categories=" + categories +
                ", categoriesStr='" + categoriesStr + '\'' +
                ", summary='" + summary + '\'' +
                ", video_type='" + video_type + '\'' +
                ", type='" + type + '\'' +
                ", total_episode=" + total_episode +
                ", episodes_count=" + episodes_count +
                ", expired_at=" + expired_at +
                ", part_num=" + part_num +
                ", publish_time=" + publish_time +
                ", total_video=" + total_video +
                ", cover_show_type=" + cover_show_type +
                ", horizontal_cover='" + horizontal_cover + '\'' +
                ", chapter=" + chapter +
                ", more_type='" + more_type + '\'' +
                ", cover_more=" + cover_more +
                ", images=" + images +
                ", partNumDTOS=" + partNumDTOS +
                '}';
    }

    public VideoBean() {
    }

    @Override
    public int getItemType() {
        // Always 0, so a multi-type adapter treats every VideoBean as the same view type.
        return 0;
    }
}
