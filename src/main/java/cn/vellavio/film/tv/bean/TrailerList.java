/*
 * Holds a paged list of trailer items: a code and message beside a DataDTO with total, limit, page
 * and the items. Each ItemsDTO carries display metadata, categories, countries and a list of
 * PathsDTO media entries with url and size. The classes store values as given and do no paging
 * arithmetic, so a caller wanting a page count must compute it from total and limit.
 */
package cn.vellavio.film.tv.bean;

import java.util.List;

public class TrailerList {

    private int code;
    private String message;
    /**
     * data stays null when never set; in that case code and message are all a reader has to
     * inspect.
     */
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
     * total, limit and page are kept as received. For example, total 45 with limit 20 gives three
     * pages, computed by the caller as (45 + 20 - 1) / 20. A limit of 0 must be caught before such
     * a division.
     */
    public static class DataDTO {

        private int total;
        private int limit;
        private int page;
        private List<ItemsDTO> items;

        public int getTotal() {
            return total;
        }

        public int getLimit() {
            return limit;
        }

        public int getPage() {
            return page;
        }

        public List<ItemsDTO> getItems() {
            return items;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setItems(List<ItemsDTO> items) {
            this.items = items;
        }

        /**
         * An item carries both a float rating and a double score; nothing here links the two.
         */
        public static class ItemsDTO {

            private int id;
            private String title;
            private String summary;
            private String cover;
            private String horizontal_cover;
            private String video_type;
            private int release_date;
            private int total_episode;
            private int episodes_count;
            private float rating;
            private double score;
            private List<CategoriesBean> categories;
            private List<CategoriesBean> countries;
            /**
             * Null until set, and its order is that of the list given to setPaths.
             */
            private List<PathsDTO> paths;

            public List<CategoriesBean> getCategories() {
                return categories;
            }

            public List<CategoriesBean> getCountries() {
                return countries;
            }

            public String getCover() {
                return cover;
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

            public List<PathsDTO> getPaths() {
                return paths;
            }

            public float getRating() {
                return rating;
            }

            public int getRelease_date() {
                return release_date;
            }

            public double getScore() {
                return score;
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

            public void setCategories(List<CategoriesBean> categories) {
                this.categories = categories;
            }

            public void setCountries(List<CategoriesBean> countries) {
                this.countries = countries;
            }

            public void setCover(String cover) {
                this.cover = cover;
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

            public void setPaths(List<PathsDTO> paths) {
                this.paths = paths;
            }

            public void setRating(float rating) {
                this.rating = rating;
            }

            public void setRelease_date(int release_date) {
                this.release_date = release_date;
            }

            public void setScore(double score) {
                this.score = score;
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

            /**
             * One media path whose width and height are stored as floats, though their setters
             * take ints.
             */
            public static class PathsDTO {

                private String id;
                private String url;
                private float width;
                private float height;

                public float getHeight() {
                    return height;
                }

                public String getId() {
                    return id;
                }

                public String getUrl() {
                    return url;
                }

                public float getWidth() {
                    return width;
                }

                /**
                 * Accepts an int and widens it to the float field, so a value set here is always
                 * whole; for example, setHeight(1080) stores 1080.0f.
                 */
                public void setHeight(int height) {
                    this.height = height;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                /**
                 * Same widening as setHeight. A ratio read back through the float getters divides
                 * as floats, so 1920 by 1080 gives about 1.777, and a zero height yields Infinity
                 * or NaN instead of an exception.
                 */
                public void setWidth(int width) {
                    this.width = width;
                }
            }
        }
    }
}
