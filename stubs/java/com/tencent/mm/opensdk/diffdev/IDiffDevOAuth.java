// Stand-in for the WeChat open SDK's QR sign-in (a sign-in service, not rebuilt; see DiffDevOAuthFactory): only the members the app uses.
package com.tencent.mm.opensdk.diffdev;

/** One QR sign-in session on another device: show a code, wait for a phone to scan and confirm it. */
public interface IDiffDevOAuth {

    /** Starts the session in the background; false when one is already running. */
    boolean auth(String appId, String scope, String nonceStr, String timeStamp, String signature, OAuthListener listener);

    /** Ends a running session; its listener hears WechatAuth_Err_Cancel. */
    boolean stopAuth();

    void removeAllListeners();

    /** Releases the session; nothing is reported afterwards. */
    void detach();
}
