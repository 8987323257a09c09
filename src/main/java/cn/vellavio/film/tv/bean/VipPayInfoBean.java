package cn.vellavio.film.tv.bean;

/**
 * The payment of one VIP plan: the text of the QR code to scan, when it expires (epoch seconds),
 * the ticket to poll the payment status with, and the plan it pays for.
 */
public class VipPayInfoBean {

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

    public static class DataDTO {

        private String url;
        private long expires_at;
        private String ticket;
        private int pay_type;

        public String getUrl() {
            return url;
        }

        public long getExpires_at() {
            return expires_at;
        }

        public String getTicket() {
            return ticket;
        }

        public int getPay_type() {
            return pay_type;
        }
    }
}
