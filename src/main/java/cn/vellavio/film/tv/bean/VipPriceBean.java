/*
 * Holds a price-list response parsed from JSON: a code, a message and a list of plan entries, each
 * with a price, title, description, flags and a nested VipPayInfoBean.DataDTO. Gson fills the
 * fields by name, and the nested DataDTO maps the JSON key "default", a reserved word in Java,
 * onto default_selected.
 */
package cn.vellavio.film.tv.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VipPriceBean {

    private int code;
    private String message;
    /**
     * Stays null when the response has no data key, so check it before iterating.
     */
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {

        private int id;
        /**
         * Read as a float, so a JSON price such as 19.9 is held as the nearest float value rather
         * than as an exact decimal.
         */
        private float price;
        private String title;
        private String desc;
        /**
         * Has no SerializedName, so Gson matches it to a JSON key named dataDTO.
         */
        private VipPayInfoBean.DataDTO dataDTO;
        private int recommended;
        private int subscription;
        /**
         * Without this annotation Gson would look for a key named default_selected; with it, the
         * value under "default" fills this field.
         */
        @SerializedName("default")
        private int default_selected;

        public int getId() {
            return id;
        }

        public float getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public VipPayInfoBean.DataDTO getDataDTO() {
            return dataDTO;
        }

        public int getRecommended() {
            return recommended;
        }

        public int getSubscription() {
            return subscription;
        }

        public int getDefault_selected() {
            return default_selected;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDataDTO(VipPayInfoBean.DataDTO dataDTO) {
            this.dataDTO = dataDTO;
        }

        public void setRecommended(int recommended) {
            this.recommended = recommended;
        }

        public void setSubscription(int subscription) {
            this.subscription = subscription;
        }

        public void setDefault_selected(int default_selected) {
            this.default_selected = default_selected;
        }
    }
}
