/*
 * Detail payload for one video. It holds a VideoDTO with metadata, actors, category and country
 * lists and episodes, plus a list of related videos of the top-level VideoBean type. Nested
 * classes add episode pricing (PartNumDTO), share data (ShareDTO with MiniprogramDTO) and a
 * second, lighter VideoBean with CategoriesDTO. Every class implements Serializable, so Java
 * serialization of a MovieDetail also needs each object inside its lists to be serializable. The
 * classes only store and return values.
 */
package cn.vellavio.film.tv.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the JVM derives one from each
 * class's shape. Adding, removing or retyping a field makes earlier serialized copies unreadable.
 */
public class MovieDetail implements Serializable {

    /**
     * Null until set, so callers reading title or episodes must check it first.
     */
    private VideoDTO video;
    /**
     * Fully qualified because the nested VideoBean declared below shadows the simple name inside
     * MovieDetail. Writing List<VideoBean> here would pick the nested class.
     */
    private List<cn.vellavio.film.tv.bean.VideoBean> related_videos;

    public List<cn.vellavio.film.tv.bean.VideoBean> getRelated_videos() {
        return related_videos;
    }

    public void setRelated_videos(List<cn.vellavio.film.tv.bean.VideoBean> related_videos) {
        this.related_videos = related_videos;
    }

    public VideoDTO getVideo() {
        return video;
    }

    public void setVideo(VideoDTO video) {
        this.video = video;
    }

    /**
     * Full metadata of one video. Numeric fields default to 0, and strings and lists to null, when
     * not set.
     */
    public static class VideoDTO implements Serializable {

        private int id;
        private String title;
        private int chapter;
        private String summary;
        private String status_description;
        private String cover;
        private String horizontal_cover;
        private String capture;
        /**
         * release_date is an int, not a date string, and is returned unchanged.
         */
        private int release_date;
        private int total_episode;
        private int episodes_count;
        /**
         * rating is a float, stored without rounding or range checks.
         */
        private float rating;
        private int play_count;
        private String pmd_url;
        private String share_url;
        /**
         * is_free is an int stored as given; no boolean conversion happens here.
         */
        private int is_free;
        private String video_type;
        /**
         * categories and countries share the CategoriesBean type.
         */
        private List<CategoriesBean> categories;
        private List<CategoriesBean> countries;
        private List<ActorBean> actors;
        /**
         * Declared as ArrayList, not List, so getEpisodes returns an ArrayList and setEpisodes
         * requires one. A List from elsewhere must be copied into an ArrayList first.
         */
        private ArrayList<PartNumDTO> episodes;

        public List<ActorBean> getActors() {
            return actors;
        }

        public void setActors(List<ActorBean> actors) {
            this.actors = actors;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getChapter() {
            return chapter;
        }

        public String getSummary() {
            return summary;
        }

        public String getStatus_description() {
            return status_description;
        }

        public String getCover() {
            return cover;
        }

        public String getHorizontal_cover() {
            return horizontal_cover;
        }

        public String getCapture() {
            return capture;
        }

        public int getRelease_date() {
            return release_date;
        }

        public int getTotal_episode() {
            return total_episode;
        }

        public int getEpisodes_count() {
            return episodes_count;
        }

        public float getRating() {
            return rating;
        }

        public int getPlay_count() {
            return play_count;
        }

        public String getPmd_url() {
            return pmd_url;
        }

        public String getShare_url() {
            return share_url;
        }

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public List<CategoriesBean> getCountries() {
            return countries;
        }

        public ArrayList<PartNumDTO> getEpisodes() {
            return episodes;
        }

        public int getIs_free() {
            return is_free;
        }

        public void setIs_free(int is_free) {
            this.is_free = is_free;
        }

        public String getVideo_type() {
            return video_type;
        }

        public void setVideo_type(String video_type) {
            this.video_type = video_type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setChapter(int chapter) {
            this.chapter = chapter;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setStatus_description(String status_description) {
            this.status_description = status_description;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setHorizontal_cover(String horizontal_cover) {
            this.horizontal_cover = horizontal_cover;
        }

        public void setCapture(String capture) {
            this.capture = capture;
        }

        public void setRelease_date(int release_date) {
            this.release_date = release_date;
        }

        public void setTotal_episode(int total_episode) {
            this.total_episode = total_episode;
        }

        public void setEpisodes_count(int episodes_count) {
            this.episodes_count = episodes_count;
        }

        public void setRating(float rating) {
            this.rating = rating;
        }

        public void setPlay_count(int play_count) {
            this.play_count = play_count;
        }

        public void setPmd_url(String pmd_url) {
            this.pmd_url = pmd_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public void setCategories(List<CategoriesBean> categories) {
            this.categories = categories;
        }

        public void setCountries(List<CategoriesBean> countries) {
            this.countries = countries;
        }

        public void setEpisodes(ArrayList<PartNumDTO> episodes) {
            this.episodes = episodes;
        }

        /**
         * Prints episodes under the label part_num and leaves out actors, is_free and video_type.
         * The lists print through their elements' toString.
         */
        @Override
        public String toString() {
            return "VideoDTO{" +
                    "id=" + id +
                    ", title='" + title + '\'' +
                    ", chapter=" + chapter +
                    ", summary='" + summary + '\'' +
                    ", status_description=" + status_description +
                    ", cover='" + cover + '\'' +
                    ", horizontal_cover='" + horizontal_cover + '\'' +
                    ", capture='" + capture + '\'' +
                    ", release_date=" + release_date +
                    ", total_episode=" + total_episode +
                    ", episodes_count=" + episodes_count +
                    ", rating=" + rating +
                    ", play_count=" + play_count +
                    ", pmd_url='" + pmd_url + '\'' +
                    ", share_url='" + share_url + '\'' +
                    ", categories=" + categories +
                    ", countries=" + countries +
                    ", part_num=" + episodes +
                    '}';
        }




        /**
         * One episode entry: ids, a part number, an int type and two prices kept as strings, with
         * no numeric parsing here.
         */
        public static class PartNumDTO implements Serializable {

            private int id;
            private int part_num;
            private String price;
            private String vip_price;
            private int type;
            /**
             * Nothing here checks that video_id matches the id of the enclosing VideoDTO.
             */
            private int video_id;

            public int getId() {
                return id;
            }

            public int getPart_num() {
                return part_num;
            }

            public String getPrice() {
                return price;
            }

            public void setVip_price(String vip_price) {
                this.vip_price = vip_price;
            }

            public void setVideo_id(int video_id) {
                this.video_id = video_id;
            }

            public int getVideo_id() {
                return video_id;
            }

            public String getVip_price() {
                return vip_price;
            }

            public int getType() {
                return type;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPart_num(int part_num) {
                this.part_num = part_num;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * Wraps a single MiniprogramDTO, which holds an appid string and a url string.
         */
        public static class ShareDTO implements Serializable {

            private MiniprogramDTO miniprogram;

            public MiniprogramDTO getMiniprogram() {
                return miniprogram;
            }

            public void setMiniprogram(MiniprogramDTO miniprogram) {
                this.miniprogram = miniprogram;
            }

            public static class MiniprogramDTO implements Serializable {

                private String appid;
                private String url;

                public String getAppid() {
                    return appid;
                }

                public String getUrl() {
                    return url;
                }

                public void setAppid(String appid) {
                    this.appid = appid;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }

    /**
     * Distinct from the top-level cn.vellavio.film.tv.bean.VideoBean. Its categories use
     * CategoriesDTO, not CategoriesBean.
     */
    public static class VideoBean implements Serializable {

        /**
         * Lighter card form: id, title, cover, episode counts, rating, a free flag and a
         * definition string. It has no episode, actor or country lists.
         */
        private int id;
        private String title;
        private String cover;
        /**
         * total_episode and episodes_count are independent ints; neither is computed from the
         * other.
         */
        private int total_episode;
        private int episodes_count;
        private float rating;
        private int is_free;
        /**
         * definition is a string field that VideoDTO does not have.
         */
        private String definition;
        private List<CategoriesDTO> categories;

        public String getDefinition() {
            return definition;
        }

        public void setDefinition(String definition) {
            this.definition = definition;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public int getTotal_episode() {
            return total_episode;
        }

        public int getEpisodes_count() {
            return episodes_count;
        }

        public float getRating() {
            return rating;
        }

        public int getIs_free() {
            return is_free;
        }

        public List<CategoriesDTO> getCategories() {
            return categories;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setTotal_episode(int total_episode) {
            this.total_episode = total_episode;
        }

        public void setEpisodes_count(int episodes_count) {
            this.episodes_count = episodes_count;
        }

        public void setRating(float rating) {
            this.rating = rating;
        }

        public void setIs_free(int is_free) {
            this.is_free = is_free;
        }

        public void setCategories(List<CategoriesDTO> categories) {
            this.categories = categories;
        }

        /**
         * Plain id and name pair; the getters return the stored values with no lookup.
         */
        public static class CategoriesDTO implements Serializable {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
