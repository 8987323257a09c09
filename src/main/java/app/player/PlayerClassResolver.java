/*
 * Maps a player type name to its implementation class: "MediaExo" gives ExoMediaPlayer, and any
 * other value gives AliyunPlayer.
 */
package app.player;

public class PlayerClassResolver {

    public static Class getPlayerClass(String type) {
        switch (type) {
            case "MediaExo":
                return ExoMediaPlayer.class;
        }
        return AliyunPlayer.class;
    }
}
