/*
 * Lists the playback engines, each with an index and a display name, and resolves a constant from
 * its index.
 */
package cn.vellavio.film.tv.extentions;

public enum PlayerType {
    MediaExo(0, " 1"),
    MediaAliyun_hard(1, " 2"),
    MediaAliyun_soft(2, " 3");

    PlayerType(int index, String playName) {
        this.playName = playName;
        this.index = index;
    }

    private String playName;
    private int index;

    /**
     * Returns the enum constant name, such as "MediaExo". This is the form SmartPreferences stores
     * as its default player type.
     */
    public String getName() {
        return name();
    }

    public String getPlayerName() {
        return playName;
    }

    /**
     * Instance method that scans all constants. Indexes 0 to 2 return a constant; any other value
     * returns null.
     */
    public PlayerType getType(int index) {
        for (PlayerType mPlayerType : PlayerType.values()) {
            if (mPlayerType.index == index) {
                return mPlayerType;
            }
        }
        return null;
    }
}
