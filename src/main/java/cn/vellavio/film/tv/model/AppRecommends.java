package cn.vellavio.film.tv.model;

/**
 * One app of the recommended-apps list: its name, icon URL and the download URL shown as a QR code.
 */
public class AppRecommends {

    public static class DataDTO {

        private String name;
        private String icon;
        private String download_url;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
