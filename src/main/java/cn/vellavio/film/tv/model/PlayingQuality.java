package cn.vellavio.film.tv.model;

/**
 * One entry of the player's quality menu, built from a play-list entry: its id (e.g. "FD"), URL,
 * shown name, and whether the quality is for VIP members.
 */
public class PlayingQuality {
    private final String id;
    private final String url;
    private final String name;
    private final boolean vip;

    public PlayingQuality(String id, String url, String name, boolean vip) {
        this.id = id;
        this.url = url;
        this.name = name;
        this.vip = vip;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public boolean isVip() {
        return vip;
    }
}
