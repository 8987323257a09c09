/*
 * Response envelope of a code, a message and a DataDTO holding the slider list. Each SlidersDTO
 * holds an id, an image string, video and episode ids, an int link type and three deprecated
 * fields. All classes only store and return values.
 */
package cn.vellavio.film.tv.bean;

import java.util.List;

public class HomeSlider {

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
     * The no-arg constructor leaves sliders null. The other constructor stores the given list
     * reference without copying it.
     */
    public static class DataDTO {
        private List<SlidersDTO> sliders;

        public DataDTO() {
        }

        public List<SlidersDTO> getSliders() {
            return sliders;
        }

        public void setSliders(List<SlidersDTO> sliders) {
            this.sliders = sliders;
        }

        public DataDTO(List<SlidersDTO> sliders) {
            this.sliders = sliders;
        }

        public static class SlidersDTO {

            private int id;
            private String image;
            /**
             * video_id and episode_id are separate ints that default to 0 when never set.
             */
            private int video_id;
            private int episode_id;
            private int link_type;
            @Deprecated
            private int link_id;
            @Deprecated
            private String link_url;
            @Deprecated
            private String type;

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public int getVideo_id() {
                return video_id;
            }

            public int getEpisode_id() {
                return episode_id;
            }

            public int getLink_type() {
                return link_type;
            }

            public int getLink_id() {
                return link_id;
            }

            public String getLink_url() {
                return link_url;
            }

            public String getType() {
                return type;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setVideo_id(int video_id) {
                this.video_id = video_id;
            }

            public void setEpisode_id(int episode_id) {
                this.episode_id = episode_id;
            }

            public void setLink_type(int link_type) {
                this.link_type = link_type;
            }

            public void setLink_id(int link_id) {
                this.link_id = link_id;
            }

            public void setLink_url(String link_url) {
                this.link_url = link_url;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
