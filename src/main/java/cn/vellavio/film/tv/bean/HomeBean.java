/*
 * Response envelope of an int code, a message and a DataDTO. Its collections list groups videos:
 * each CollectionsDTO carries a title, a cover, display settings, a count and its own list of
 * VideoBean items. The classes only store and return values. Nothing here checks code or fills in
 * defaults, so absent fields stay 0, false or null.
 */
package cn.vellavio.film.tv.bean;

import java.util.List;

public class HomeBean {

    private int code;
    private String message;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataDTO getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Holds only the collection list, which is null until set.
     */
    public static class DataDTO {
        private List<CollectionsDTO> collections;

        public List<CollectionsDTO> getCollections() {
            return collections;
        }

        public void setCollections(List<CollectionsDTO> collections) {
            this.collections = collections;
        }

        /**
         * One collection of videos, with its own cover and display settings.
         */
        public static class CollectionsDTO {

            private int id;
            private String title;
            /**
             * cover_show_type and show_title are stored as given. Nothing in this class picks a
             * layout from them.
             */
            private int cover_show_type;
            private boolean show_title;
            private String cover;
            /**
             * total_video is a separate count and is not derived from videos.size(), so the two
             * can differ.
             */
            private int total_video;
            private int contentCode;
            private List<VideoBean> videos;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getCover_show_type() {
                return cover_show_type;
            }

            public boolean isShow_title() {
                return show_title;
            }

            public String getCover() {
                return cover;
            }

            public int getTotal_video() {
                return total_video;
            }

            public int getContentCode() {
                return contentCode;
            }

            public List<VideoBean> getVideos() {
                return videos;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setCover_show_type(int cover_show_type) {
                this.cover_show_type = cover_show_type;
            }

            public void setShow_title(boolean show_title) {
                this.show_title = show_title;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setTotal_video(int total_video) {
                this.total_video = total_video;
            }

            public void setContentCode(int contentCode) {
                this.contentCode = contentCode;
            }

            public void setVideos(List<VideoBean> videos) {
                this.videos = videos;
            }

            /**
             * Prints cover_show_type after total_video, out of field order. The whole videos list
             * prints through List.toString, which calls each VideoBean's toString, so the output
             * grows with the list; a null list prints as null.
             */
            @Override
            public String toString() {
                return "CollectionsDTO{" +
                        "id=" + id +
                        ", title='" + title + '\'' +
                        ", show_title=" + show_title +
                        ", cover='" + cover + '\'' +
                        ", total_video=" + total_video +
                        ", cover_show_type="+cover_show_type+
                        ", contentCode=" + contentCode +
                        ", videos=" + videos +
                        '}';
            }


        }
    }
}
