package cn.vellavio.film.tv.bean;

/**
 * An app of the TV-box apps page, as tvbox/apps lists it. status 1 shows it in the grid. state and
 * progress are local: 0 normal, 1 downloading, 2 installing, 3 failed, with progress in percent.
 */
public class AppsBean {

    private String name;
    private int status;
    private String icon;
    private String download_url;
    private String package_name;
    private int state;
    private int progress;

    public AppsBean(String name, int status, String icon, String download_url, String package_name) {
        this.name = name;
        this.status = status;
        this.icon = icon;
        this.download_url = download_url;
        this.package_name = package_name;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getIcon() {
        return icon;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getPackage_name() {
        return package_name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
