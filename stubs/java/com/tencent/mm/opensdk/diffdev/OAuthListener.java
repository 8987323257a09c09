// Stand-in for the WeChat open SDK's QR sign-in (a sign-in service, not rebuilt; see DiffDevOAuthFactory): only the members the app uses.
package com.tencent.mm.opensdk.diffdev;

/** Receives the steps of a QR sign-in session on the main thread. */
public interface OAuthListener {

    /** The QR code to show: the path of its PNG file and the same PNG's bytes. */
    void onAuthGotQrcode(String qrcodeImgPath, byte[] imgBuf);

    void onQrcodeScanned();

    /** authCode is set only for WechatAuth_Err_OK. */
    void onAuthFinish(OAuthErrCode errCode, String authCode);
}
