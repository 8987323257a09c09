// Stand-in for the WeChat open SDK's QR sign-in (a sign-in service, not rebuilt; see DiffDevOAuthFactory): only the members the app uses.
package com.tencent.mm.opensdk.diffdev;

/** How a QR sign-in session ended. */
public enum OAuthErrCode {
    WechatAuth_Err_OK,
    /** The sign-in service refused the request or answered something unreadable. */
    WechatAuth_Err_NormalErr,
    WechatAuth_Err_NetworkErr,
    /** The QR code expired before it was scanned. */
    WechatAuth_Err_Timeout,
    /** stopAuth() ended the session. */
    WechatAuth_Err_Cancel
}
