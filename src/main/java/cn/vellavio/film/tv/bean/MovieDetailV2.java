/*
 * Holds a film's detail page data: one VideoDTO with metadata, episode list, categories, countries
 * and actors, plus a list of related VideoBean entries. Every type here is a plain holder whose
 * getters return the stored reference and whose setters store the argument as given, with no
 * checks, copies or derived values. Every class implements Serializable. Java serialization of a
 * MovieDetailV2 therefore walks into the nested lists, and it succeeds only if their element types
 * are serializable too. ShareDTO and RelatedVideosDTO add share and related-video shapes alongside
 * VideoDTO.
 */
package cn.vellavio.film.tv.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Both fields start null and nothing in this class fills them, so a reader must check them before
 * use.
 */
public class MovieDetailV2 implements Serializable {

    /**
     * Typed as VideoBean rather than the nested RelatedVideosDTO, so whatever sets it must supply
     * VideoBean instances.
     */
    private List<VideoBean> related_videos;
    private VideoDTO video;

    /**
     * Returns the stored list itself, so adding or removing elements through it changes this
     * object's state.
     */
    public List<VideoBean> getRelated_videos() {
        return related_videos;
    }

    public VideoDTO getVideo() {
        return video;
    }

    public void setRelated_videos(List<VideoBean> related_videos) {
        this.related_videos = related_videos;
    }

    public void setVideo(VideoDTO video) {
        this.video = video;
    }

    /**
     * Numeric fields read 0 and object fields read null when never set, so a 0 here can mean
     * either an absent value or a real zero.
     */
    public static class VideoDTO implements Serializable {
        private int id;
        private String title;
        private int chapter;
        private String summary;
        private String status_description;
        private String cover;
        private String horizontal_cover;
        private String share_url;
        private String pmd_url;
        private String capture;
        private int release_date;
        private String video_type;
        private int total_episode;
        private int episodes_count;
        /**
         * An unset rating reads as 0.0, the same as a real zero rating.
         */
        private float rating;
        private int play_count;
        /**
         * Kept as an int, not a boolean; this class puts no limit on which values it holds.
         */
        private int is_free;
        /**
         * categories and countries share the CategoriesBean element type, so one class describes
         * both kinds of tag.
         */
        private List<CategoriesBean> categories;
        private List<CategoriesBean> countries;
        private List<ActorBean> actors;
        /**
         * Declared as ArrayList rather than List, so setEpisodes only accepts an ArrayList and a
         * caller holding another List type must copy it first.
         */
        private ArrayList<PartNumDTO> episodes;

        public List<ActorBean> getActors() {
            return actors;
        }

        public String getCapture() {
            return capture;
        }

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public int getChapter() {
            return chapter;
        }

        public List<CategoriesBean> getCountries() {
            return countries;
        }

        public String getCover() {
            return cover;
        }

        public ArrayList<PartNumDTO> getEpisodes() {
            return episodes;
        }

        public int getEpisodes_count() {
            return episodes_count;
        }

        public String getHorizontal_cover() {
            return horizontal_cover;
        }

        public int getId() {
            return id;
        }

        public int getIs_free() {
            return is_free;
        }

        public int getPlay_count() {
            return play_count;
        }

        public String getPmd_url() {
            return pmd_url;
        }

        public float getRating() {
            return rating;
        }

        public int getRelease_date() {
            return release_date;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getStatus_description() {
            return status_description;
        }

        public String getSummary() {
            return summary;
        }

        public String getTitle() {
            return title;
        }

        public int getTotal_episode() {
            return total_episode;
        }

        public String getVideo_type() {
            return video_type;
        }

        public void setActors(List<ActorBean> actors) {
            this.actors = actors;
        }

        public void setCapture(String capture) {
            this.capture = capture;
        }

        public void setCategories(List<CategoriesBean> categories) {
            this.categories = categories;
        }

        public void setChapter(int chapter) {
            this.chapter = chapter;
        }

        public void setCountries(List<CategoriesBean> countries) {
            this.countries = countries;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setEpisodes(ArrayList<PartNumDTO> episodes) {
            this.episodes = episodes;
        }

        public void setEpisodes_count(int episodes_count) {
            this.episodes_count = episodes_count;
        }

        public void setHorizontal_cover(String horizontal_cover) {
            this.horizontal_cover = horizontal_cover;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_free(int is_free) {
            this.is_free = is_free;
        }

        public void setPlay_count(int play_count) {
            this.play_count = play_count;
        }

        public void setPmd_url(String pmd_url) {
            this.pmd_url = pmd_url;
        }

        public void setRating(float rating) {
            this.rating = rating;
        }

        public void setRelease_date(int release_date) {
            this.release_date = release_date;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public void setStatus_description(String status_description) {
            this.status_description = status_description;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal_episode(int total_episode) {
            this.total_episode = total_episode;
        }

        public void setVideo_type(String video_type) {
            this.video_type = video_type;
        }

        @Override
        public String toString() {
            // Builds a debug string from most fields but leaves out video_type, is_free and
            // actors. The episodes list is printed under the label part_num. PartNumDTO does not
            // override toString, so each episode shows only as a class name and hash.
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
         * One entry of VideoDTO.episodes. Prices are kept as strings, so any arithmetic on them
         * needs parsing first.
         */
        public static class PartNumDTO implements Serializable {
            private int id;
            /**
             * Nothing here sorts episodes by part_num, so the list order is exactly the order
             * passed to setEpisodes.
             */
            private int part_num;
            private String price;
            private int type;
            private int video_id;
            private String vip_price;

            public int getId() {
                return id;
            }

            public int getPart_num() {
                return part_num;
            }

            public String getPrice() {
                return price;
            }

            public int getType() {
                return type;
            }

            public int getVideo_id() {
                return video_id;
            }

            public String getVip_price() {
                return vip_price;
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

            public void setVideo_id(int video_id) {
                this.video_id = video_id;
            }

            public void setVip_price(String vip_price) {
                this.vip_price = vip_price;
            }

        }

        /**
         * Wraps a single MiniprogramDTO whose appid and url are plain strings stored without
         * validation.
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
     * A slimmer related-video shape: id, title, rating, definition, cover, episode counts, free
     * flag and categories. Its categories use the nested CategoriesDTO instead of CategoriesBean.
     */
    public static class RelatedVideosDTO implements Serializable {
        private int id;
        private String title;
        private float rating;
        private String definition;
        private String cover;
        private int total_episode;
        private int episodes_count;
        private int is_free;
        /**
         * Null until set, and the getter hands back this same list rather than a copy.
         */
        private List<CategoriesDTO> categories;

        public List<CategoriesDTO> getCategories() {
            return categories;
        }

        public String getCover() {
            return cover;
        }

        public String getDefinition() {
            return definition;
        }

        public int getEpisodes_count() {
            return episodes_count;
        }

        public int getId() {
            return id;
        }

        public int getIs_free() {
            return is_free;
        }

        public float getRating() {
            return rating;
        }

        public String getTitle() {
            return title;
        }

        public int getTotal_episode() {
            return total_episode;
        }

        public void setCategories(List<CategoriesDTO> categories) {
            this.categories = categories;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDefinition(String definition) {
            this.definition = definition;
        }

        public void setEpisodes_count(int episodes_count) {
            this.episodes_count = episodes_count;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_free(int is_free) {
            this.is_free = is_free;
        }

        public void setRating(float rating) {
            this.rating = rating;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal_episode(int total_episode) {
            this.total_episode = total_episode;
        }

        /**
         * A minimal id and name pair. It is a different type from CategoriesBean, so values from
         * one must be copied field by field into the other.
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
