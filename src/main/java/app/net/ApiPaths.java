/*
 * Holds endpoint path strings for the app's HTTP requests and picks the terminal path by
 * distribution channel. Paths starting with "/" resolve against the host when passed to a
 * FilmApiService @Url, while those without one, such as "movie/playing", resolve relative to the
 * base URL's path. A few end in "?flag=", "?id=" or "?kv=" so a value can be appended directly;
 * appendLang in AiRetrofitHelper then adds "&lang=" because a "?" is already present.
 */
package app.net;

import common.AppConfig;

public class ApiPaths {

    /**
     * Used by requestGptAll as the JSON POST target for a chat message.
     */
    public static final String FILM_GPT = "/api/v2/film/gpt";  // 影迷电影 gpt

    public static final String BASE_URL = "";

    public static final String GPT_IMG = "/api/gpt/img";
    public static final String GPT_TEXT = "/api/gpt/text";
    public static final String USER_TEXT = "/api/user/text";
    /**
     * Used by requestPhoneLogin; its success response supplies the access_token stored under
     * "gpttoken".
     */
    public static final String USER_FILM_PHONE = "/api/user/filim_phone";
    /**
     * terminalPath chooses between this and TERMINAL_TVBOX.
     */
    public static final String TERMINAL_ITV = "/api/v3/terminal/itv";
    public static final String TERMINAL_TVBOX = "/api/v3/terminal/tvbox";

    public static final String CHECK_IP = "check-ip";

    /**
     * Text appended after the trailing slash becomes the last path segment, e.g.
     * "/api/v2/movie/detail/42".
     */
    public static final String MOVIE_DETAIL = "/api/v2/movie/detail/";
    @Deprecated
    public static final String TV_DETAIL = "/api/v2/tv/detail/";
    public static final String COLLECTION_SHOW = "/api/v2/collection/show/";
    public static final String COLLECTION = "/api/v2/collection/";

    public static final String TTS_URL = "https://ai.filmapp.example/api/v3/tts/ug";
    public static final String MOVIE_BASE = "/api/v3/movie/";


    public static final String MOVIE_PLAYING = "movie/playing";
    public static final String MOVIE_RANKING = "movie/ranking";

    public static final String TV_HOME = "/api/v3/tv/home";

    @Deprecated
    public static final String TV_BASE = "/api/v3/tv/";
    public static final String TV_PLAYING = "tv/playing";
    public static final String TV_RANKING = "tv/ranking";

    public static final String VIDEO_PLAYING = "/api/v4/video/playing";
    /**
     * Ends in "flag=", so the flag value is concatenated; e.g. MONTHLY_RANKING + "1" after
     * appendLang becomes "/api/v4/mobile/ranking-list/monthly?flag=1&lang=<language>".
     */
    public static final String MONTHLY_RANKING = "/api/v4/mobile/ranking-list/monthly?flag=";
    public static final String WEEKLY_RANKING = "/api/v4/mobile/ranking-list/weekly?flag=";
    public static final String MOVIE_HOME = "/api/v3/movie/home";
    /**
     * Same path as WEEKLY_RANKING without the flag query.
     */
    public static final String WEEKLY_RANKING_LIST = "/api/v4/mobile/ranking-list/weekly";
    public static final String FREE_HOME = "/api/v4/mobile/free/home";


    public static final String USER_LIKES = "/api/v3/user/likes";

    // --- 用户 相关
    public static final String USER_PROFILE = "user/profile";
    public static final String USER_LIKES_COUNT = "/api/v3/user/likes/count";
    public static final String USER_HISTORY = "/api/v4/user/history";

    public static final String FAVORITE_VIDEOS = "/api/v4/user/favorite/video";


    /**
     * Ends in "?id=", so the id is concatenated directly and appendLang adds "&lang=" after it.
     */
    public static final String USER_HISTORY_SHOW = "/api/v4/user/history/show?id=";
    public static final String TVBOX_APPS = "/api/v4/tvbox/apps";

    public static final String FAVORITE_VIDEO_STATE = "/api/v4/user/favorite/video/state";


    public static final String VIDEO_URL = "/api/v4/video/url";
    public static final String VIDEO_DETAIL = "/api/v4/video/detail";

    @Deprecated
    public static final String MOVIE_LIKE = "user/movie-like/";
    @Deprecated
    public static final String TV_LIKE = "user/tv-like/";

    public static final String PAY_TV_TYPES = "/api/v3/pay/tv/pay-types"; //付款方式列表
    public static final String PAY_TV_INFO = "/api/v3/pay/tv/pay-info/";
    @Deprecated
    public static final String PAY_TV_CHECK = "/api/v3/pay/tv/check/";
    public static final String PAY_TV_CHECK_STATUS = "/api/v3/pay/tv/check-payment-status/";

    public static final String WECHAT_APP_LOGIN = "login/wechat/app"; //App 登录接口

    public static final String ITV_BEST_HOME = "/api/v4/itv/best/home";
    public static final String ITV_MOVIE_HOME = "/api/v4/itv/movie/home";
    public static final String ITV_TV_HOME = "/api/v4/itv/tv/home";
    public static final String APP_RECOMMENDS = "/api/v3/app/recommends";

    public static final String ITV_TRAILER = "/api/v3/itv/trailer";
    public static final String FULLSCREEN_TRAILER = "/api/v3/fullscreen-trailer/";

    public static final String ITV_VARIETY_HOME = "/api/v4/itv/variety/home";

    public static final String ITV_VIP_HOME = "/api/v4/itv/vip/home";
    public static final String WECHAT_QRCODE_TICKET = "/api/v3/login/wechat/itv/qrcode-ticket"; //登录码请求接口(微信)


    @Deprecated
    public static final String ITV_BEST_SLIDERS = "/api/v3/itv/best/home/sliders";
    public static final String ACTOR_FILTER = "/api/v4/video/actor/filter";
    @Deprecated
    public static final String ITV_MOVIE_SLIDERS = "/api/v3/itv/movie/home/sliders";
    public static final String ACTOR_DETAIL = "/api/v4/video/actor/detail?id=";
    @Deprecated
    public static final String ITV_TV_SLIDERS = "/api/v3/itv/tv/home/sliders";
    public static final String ACTOR_FILTER_OPTIONS = "/api/v4/video/actor/filter-options";
    @Deprecated
    public static final String ITV_VARIETY_SLIDERS = "/api/v3/itv/variety/home/sliders";
    public static final String RECOMMEND_PERSONALIZED = "/api/v4/recommend/personalized";

    public static final String SUB_BAR_VIP = "/api/v3/itv/sub-bar/vip";
    public static final String SUB_BAR_MOVIE = "/api/v3/itv/sub-bar/movie";
    public static final String SUB_BAR_TV = "/api/v3/itv/sub-bar/tv";
    public static final String SUB_BAR_VARIETY = "/api/v3/itv/sub-bar/variety";
    public static final String SUB_BAR_HOME = "/api/v3/itv/sub-bar/home";


    // --- pub-parameters
    public static final String PUB_PARAMETERS = "pub-parameters";


    // --- 搜索
    public static final String SEARCH = "/api/v4/search";
    public static final String SEARCH_PREFIX = "/api/v3/search/prefix";
    public static final String SEARCH_FILTER = "/api/v4/search/filter";
    public static final String SEARCH_VOICE = "/api/v4/search/voice";
    public static final String SEARCH_FILTER_OPTIONS = "/api/v4/search/filter-options";

    // --- FAQ
    public static final String FAQ_SECONDARY = "faq";
    public static final String FAQ = "faq";
    /**
     * Ends in "?kv=", so the value is appended as the query parameter.
     */
    public static final String TVBOX_HEALTH = "/api/v4/tvbox/health?kv=";


    /**
     * Returns the TV box terminal path when AppConfig reports the tvbox channel, otherwise the ITV
     * one.
     */
    public static final String terminalPath() {
        if (AppConfig.isTvboxChannel()) {
            return TERMINAL_TVBOX;
        }
        return TERMINAL_ITV;
    }

}
