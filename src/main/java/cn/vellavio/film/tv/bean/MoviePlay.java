/*
 * Holds the playback data for one episode: a VideoDTO with ids, duration, preview and VIP fields,
 * prices, and a list of playable streams as PlayListDTO. These are plain holders with no logic.
 * Unlike MovieDetailV2, none of these classes implements Serializable, so Java serialization of
 * them fails.
 */
package cn.vellavio.film.tv.bean;

import java.util.List;

public class MoviePlay {

    /**
     * Starts null until setVideo is called.
     */
    private VideoDTO video;

    public VideoDTO getVideo() {
        return video;
    }

    public void setVideo(VideoDTO video) {
        this.video = video;
    }

    /**
     * Every numeric field is an int that reads 0 when never set, so a caller cannot tell an absent
     * preview or expiry value from a real zero.
     */
    public static class VideoDTO {
        private int id;
        private int video_id;
        private int part_num;
        private int duration;
        private int type;
        private int is_liked;
        private int test_duration;
        private int app_down_tip;
        /**
         * canSee and previewTime use camelCase while the fields around them use snake_case. If
         * this class is filled by matching field names, each spelling must match exactly.
         */
        private int canSee;
        private int preview_start_at;
        private int previewTime;
        private int expire_time;
        private int tv_id;
        private int user_vip;
        private int present_vip;
        /**
         * Prices are strings, so comparing or summing them needs parsing by the caller.
         */
        private String price;
        private String vip_price;
        /**
         * Null until set. A caller picking a stream must handle both null and an empty list before
         * reading the first element.
         */
        private List<PlayListDTO> playList;

        public int getApp_down_tip() {
            return app_down_tip;
        }

        public int getCanSee() {
            return canSee;
        }

        public int getDuration() {
            return duration;
        }

        public int getExpire_time() {
            return expire_time;
        }

        public int getId() {
            return id;
        }

        public int getIs_liked() {
            return is_liked;
        }

        public int getPart_num() {
            return part_num;
        }

        public List<PlayListDTO> getPlayList() {
            return playList;
        }

        public int getPresent_vip() {
            return present_vip;
        }

        public int getPreviewTime() {
            return previewTime;
        }

        public int getPreview_start_at() {
            return preview_start_at;
        }

        public String getPrice() {
            return price;
        }

        public int getTest_duration() {
            return test_duration;
        }

        public int getTv_id() {
            return tv_id;
        }

        public int getType() {
            return type;
        }

        public int getUser_vip() {
            return user_vip;
        }

        public int getVideo_id() {
            return video_id;
        }

        public String getVip_price() {
            return vip_price;
        }

        public void setApp_down_tip(int app_down_tip) {
            this.app_down_tip = app_down_tip;
        }

        public void setCanSee(int canSee) {
            this.canSee = canSee;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setExpire_time(int expire_time) {
            this.expire_time = expire_time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_liked(int is_liked) {
            this.is_liked = is_liked;
        }

        public void setPart_num(int part_num) {
            this.part_num = part_num;
        }

        public void setPlayList(List<PlayListDTO> playList) {
            this.playList = playList;
        }

        public void setPresent_vip(int present_vip) {
            this.present_vip = present_vip;
        }

        public void setPreviewTime(int previewTime) {
            this.previewTime = previewTime;
        }

        public void setPreview_start_at(int preview_start_at) {
            this.preview_start_at = preview_start_at;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTest_duration(int test_duration) {
            this.test_duration = test_duration;
        }

        public void setTv_id(int tv_id) {
            this.tv_id = tv_id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUser_vip(int user_vip) {
            this.user_vip = user_vip;
        }

        public void setVideo_id(int video_id) {
            this.video_id = video_id;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        /**
         * One playable stream. width and height are ints that read 0 when absent, and integer
         * division by a zero height throws ArithmeticException if they are used as a ratio.
         */
        public static class PlayListDTO {
            private String id;
            private String url;
            private int width;
            private int height;

            public int getHeight() {
                return height;
            }

            public String getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }

            public int getWidth() {
                return width;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            @Override
            public String toString() {
                // Prints all four fields with id and url in quotes; a null url prints as the text
                // null.
                return "PlayListDTO{" +
                        "id='" + id + '\'' +
                        ", url='" + url + '\'' +
                        ", width=" + width +
                        ", height=" + height +
                        '}';
            }
        }
    }
}
