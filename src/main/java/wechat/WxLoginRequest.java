/*
 * The steps run as a chain: ticket request, SDK auth, then the login post. Each step starts from
 * the callback of the one before. Every failure passes through fail, which stays silent once
 * cancel has set the cancelled flag. The oAuth field holds the current SDK session so that cancel
 * can stop it, and a timeout goes back through start to fetch a fresh ticket and create a new
 * session.
 */
package wechat;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.net.ApiPaths;
import app.net.RequestCallback;
import app.net.RetrofitHelper;
import app.util.JsonUtils;

import auth.TokenStore;

import cn.vellavio.film.tv.bean.UserInfo;

import common.AppConfig;

import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

/**
 * WeChat QR login, started by the constructor: the server signs a QR session, the WeChat SDK shows
 * its code and waits for the scan, and the auth code it returns is exchanged on the server for the
 * user and token, which are stored in TokenStore. The last QR image is kept in AppConfig.imageBytes
 * for the next login screen; an expired code is replaced by a new session.
 */
public class WxLoginRequest {

    /**
     * Events for the login screen. onRequestStart and onTimeout have empty defaults, so an
     * implementer may leave them out.
     */
    public interface Callback {
        void onAuthCreated(IDiffDevOAuth oAuth);

        default void onRequestStart() {
        }

        void onAuthGotQrcode(String path, byte[] img);

        void onQrcodeScanned();

        void onSuccess(UserInfo.DataDTO data);

        void onQrError(OAuthErrCode errCode);

        void onError(String msg);

        default void onTimeout() {
        }
    }

    private final Callback callback;
    private IDiffDevOAuth oAuth;
    /**
     * Set only by cancel and checked by each network and SDK callback before it reports anything.
     */
    private boolean cancelled;

    public WxLoginRequest(Callback callback) {
        this.callback = callback;
        // start calls onRequestStart synchronously, so the callback gets that event before the
        // constructor returns.
        start();
    }

    private void start() {
        callback.onRequestStart();
        RetrofitHelper.getInstance().getSecured(ApiPaths.WECHAT_QRCODE_TICKET, new RequestCallback() {
            @Override
            public void onMessage(String msg) {
                fail(msg);
            }

            @Override
            public void onError(Throwable e) {
                fail(e.getMessage());
            }

            @Override
            public void onSuccess(String json) {
                // The cast assumes the "data" value is a JSON object. A missing signing field
                // becomes "" through optString rather than failing here.
                JSONObject ticket = (JSONObject) JsonUtils.parseJsonValue(json, "data");
                // A missing ticket reports the whole response text as the error. A cancel that
                // came during the request is silenced by fail.
                if (cancelled || ticket == null) {
                    fail(json);
                    return;
                }
                oAuth = DiffDevOAuthFactory.getDiffDevOAuth();
                // The screen receives the SDK object before auth starts.
                callback.onAuthCreated(oAuth);
                oAuth.auth(ticket.optString("appid"), ticket.optString("scope"), ticket.optString("noncestr"),
                        ticket.optString("timestamp"), ticket.optString("signature"), authListener);
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor's start call passes it to auth.
     */
    private final OAuthListener authListener = new OAuthListener() {
        @Override
        public void onAuthGotQrcode(String path, byte[] img) {
            // Saved before the screen is told, so a later login screen can show this image.
            AppConfig.imageBytes = img;
            callback.onAuthGotQrcode(path, img);
        }

        @Override
        public void onQrcodeScanned() {
            callback.onQrcodeScanned();
        }

        @Override
        public void onAuthFinish(OAuthErrCode errCode, String authCode) {
            if (cancelled) {
                return;
            }
            // Only these branches continue the flow. Any other error code reaches onQrError and
            // ends it with no retry.
            if (errCode == OAuthErrCode.WechatAuth_Err_OK) {
                login(authCode);
            } else if (errCode == OAuthErrCode.WechatAuth_Err_Timeout) {
                callback.onTimeout();
                // A timeout fires onTimeout, then starts again from the ticket request, which
                // fires onRequestStart once more.
                start();
            } else {
                callback.onQrError(errCode);
            }
        }
    };

    private void login(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        RetrofitHelper.getInstance().postJson(ApiPaths.WECHAT_APP_LOGIN, params, new RequestCallback() {
            @Override
            public void onMessage(String msg) {
                fail(msg);
            }

            @Override
            public void onError(Throwable e) {
                fail(e.getMessage());
            }

            @Override
            public void onSuccess(String json) {
                JSONObject data = (JSONObject) JsonUtils.parseJsonValue(json, "data");
                // The user is parsed from the data object serialized back to text. A missing data
                // object leaves user null.
                UserInfo.DataDTO user = data == null ? null : JsonUtils.parseJsonObject(data.toString(), UserInfo.DataDTO.class);
                // A reply without a user object counts as a failure and passes the raw response on
                // as the message.
                if (cancelled || user == null || user.getUser() == null) {
                    fail(json);
                    return;
                }
                // The login data is stored before onSuccess, so the callback can already read the
                // saved token.
                TokenStore.saveLoginInfo(data);
                callback.onSuccess(user);
            }
        });
    }

    private void fail(String msg) {
        if (!cancelled) {
            callback.onError(msg);
        }
    }

    /** Ends the QR session; no callback runs afterwards. */
    public void cancel() {
        // Set first, so a callback that arrives while the SDK shuts down is dropped. Clearing
        // oAuth makes a second cancel only set the flag.
        cancelled = true;
        if (oAuth != null) {
            oAuth.stopAuth();
            oAuth.removeAllListeners();
            oAuth.detach();
            oAuth = null;
        }
    }
}
