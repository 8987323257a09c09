/*
 * Typed access to the app's stored settings. Named getters and setters sit over the string and
 * boolean accessors of SmartPreferencesBase, and each getter supplies its own default for when
 * nothing is stored yet. Access goes through one lazily created shared instance. Writes use
 * putString2 or putBoolean2, and none of the setters calls notifyListeners.
 */
package cn.vellavio.film.tv.extentions.sharedpreference;

import android.content.Context;

import cn.vellavio.film.tv.extentions.DecodeType;
import cn.vellavio.film.tv.extentions.PlayerType;

import auth.TokenStore;

import common.AppConfig;

public class SmartPreferences extends SmartPreferencesBase {
    public static final String PLAYER_TYPE = "player_type";
    public static final String QUALITY = "quality";
    public static final String ISLOGIN = "islogin";
    public static final String FIRST_OPEN_TRAILER_GUIDE = "first_open_trailer_guide";
    public static final String FIRST_OPEN_VIDEO_GUIDE = "first_open_video_guide";
    public static final String DECODE_TYPE = "decode_type";
    public static final String AGREE_USER_POLICY = "agree_user_policy";
    public static final String FIRST_SHOW_TRANSFER_DIALOG = "firstshow_tranfuc_dialog";
    public static final String SPECIFIC_USER = "specific_user";


    /**
     * Created on the first getInstance call. The Context passed on later calls is ignored.
     */
    private static SmartPreferences instance;

    /**
     * Written with apply, so the value is visible to later reads in this process at once, while
     * the disk write happens in the background.
     */
    public void setLoggedIn(boolean isLoggedIn) {
        putBoolean2(ISLOGIN, isLoggedIn);
    }

    public void setLang(String lang) {
        putString2("lang", lang);
    }

    public void setPlayerType(String playerType) {
        putString2(PLAYER_TYPE, playerType);
    }

    public void setQuality(String quality) {
        putString2(QUALITY, quality);
    }

    public void setSpecificUser(boolean isUser) {
        putBoolean2(SPECIFIC_USER, isUser);
    }

    private SmartPreferences(Context context) {
        super(context);
    }

    /**
     * The first caller's Context builds the instance; the base keeps only its application context.
     */
    public static SmartPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new SmartPreferences(context);
        }
        return instance;
    }

    /**
     * Defaults to true, so a fresh install reports first open until the flag is stored as false.
     */
    public boolean isFirstOpenVideoGuide() {
        return getBoolean(FIRST_OPEN_VIDEO_GUIDE, true);
    }

    public boolean isFirstShowTransferDialog() {
        return getBoolean(FIRST_SHOW_TRANSFER_DIALOG, true);
    }

    public void setFirstOpenVideoGuide(boolean firstOpenVideoGuide) {
        this.putBoolean2(FIRST_OPEN_VIDEO_GUIDE, firstOpenVideoGuide);
    }

    public void setFirstOpenTrailerGuide(boolean isFirstOpen) {
        this.putBoolean2(FIRST_OPEN_TRAILER_GUIDE, isFirstOpen);
    }

    /**
     * True only when TokenStore holds a non-null, non-empty token. Nothing stored in these
     * preferences is consulted.
     */
    public boolean hasToken() {
        return TokenStore.getUserToken() != null && !"".equals(TokenStore.getUserToken());
    }

    public String getLang() {
        // Falls back to AppConfig.getLanguage() when no "lang" value has been saved.
        return getString("lang", AppConfig.getLanguage());
    }

    public String getPlayerType() {
        // The stored value is an enum constant name. Unset means "MediaExo", which
        // PlayerType.valueOf can turn back into a constant.
        return getString(PLAYER_TYPE, PlayerType.MediaExo.name());
    }

    public String getQuality() {
        // Defaults to "LD" when no quality has been chosen.
        return getString(QUALITY, "LD");
    }

    public boolean isAgreeUserPolicy() {
        return getBoolean(AGREE_USER_POLICY, false);
    }

    public boolean isSpecificUser() {
        return getBoolean(SPECIFIC_USER, false);
    }


    // 开关量,首次操作与否

    public boolean isKeyEnabled(String key) {
        // Any key never stored reads as true, so a first-time flag turns off only after false is
        // written under that key.
        return getBoolean(key, true);
    }


    public void setAgreeUserPolicy(boolean isAgree) {
        putBoolean2(AGREE_USER_POLICY, isAgree);
    }

    public void setDecodeType(String decodetype) {
        putString2(DECODE_TYPE, decodetype);
    }

    public void setFirstShowTransferDialog(boolean isFirst) {
        putBoolean2(FIRST_SHOW_TRANSFER_DIALOG, isFirst);
    }

    public String getDecodeType() {
        // Stores and returns a DecodeType constant name, defaulting to "decode_soft".
        return getString(DECODE_TYPE, DecodeType.decode_soft.name());
    }


}
