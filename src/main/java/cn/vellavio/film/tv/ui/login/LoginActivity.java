/*
 * Shows the login screen built around a QR code from the WeChat OpenSDK diff-device OAuth flow.
 * initLoginHelper creates a WxLoginRequest whose callbacks switch the panel between the QR image,
 * the scanned hint and the error image, and show or hide the loading indicator. A cached image in
 * AppConfig.imageBytes is shown at start-up when present. On success the user is marked logged in,
 * event 1091 is posted with the user, BindPhoneActivity opens when no phone is stored, and the
 * screen sets its result and closes. onDestroy cancels the request and removes the network
 * observer added in onInitData.
 */
package cn.vellavio.film.tv.ui.login;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.binding.LoginBinding;
import app.net.AiRetrofitHelper;
import app.net.RequestCallback;

import auth.TokenStore;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.bean.UserInfo;
import cn.vellavio.film.tv.extentions.sharedpreference.SmartPreferences;
import cn.vellavio.film.tv.model.MessageEvent;
import cn.vellavio.film.tv.receiver.NetworkChangeReceiver;
import cn.vellavio.film.tv.ui.me.UserAccountActivity;
import cn.vellavio.film.tv.ui.me.UserAgreementActivity;
import cn.vellavio.film.tv.ui.vip.SuccessVipActivity;

import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;

import org.greenrobot.eventbus.EventBus;

import common.AppConfig;
import common.ImageLoader;
import common.Navigator;

import wechat.WxLoginRequest;

/**
 * 登录页面， model显示登录二维码
 */
public class LoginActivity extends BaseActivity<LoginBinding> {

    /**
     * Read from the isVipPage intent extra in onInitData; defaults to false.
     */
    private boolean   fromVipPage;
    /**
     * A mobile connection is forwarded to onWifiConnected, which is empty, so none of these
     * callbacks changes any state.
     */
    private NetworkChangeReceiver.NetworkObserver networkListener = new NetworkChangeReceiver.NetworkObserver() {
        @Override public void onWifiConnected() {}

        @Override
        public void onMobileConnected() {
            onWifiConnected();
        }

        @Override public void onDisconnected() {}

        @Override public void onNetworkChanging() {}
    };




    /**
     * Replaces the QR with the qr_err image and shows the failure icon and text.
     */
    private void showQrErrorState() {
        binding.loadingBar.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.failedIcon.setVisibility(View.VISIBLE);
        binding.failedText.setVisibility(View.VISIBLE);
        binding.qrCodeImage.setVisibility(View.VISIBLE);
        binding.qrCodeImage.setImageResource(R.mipmap.qr_err);
    }

    /**
     * 点击跳转到用户协议页面
     */
    private void onAgreementClicked(View v) {
        startActivityByClass(UserAgreementActivity.class);
    }
    private WxLoginRequest loginHelper;

    private void initLoginHelper() {
        loginHelper = new WxLoginRequest(new WxLoginRequest.Callback() {
            @Override
            public void onTimeout() {
                dismissLoading();
                // Timeout and error both hide loading and return to the tips panel without
                // changing the QR image.
                resetQrPanel(LoginActivity.this); }

            @Override
            public void onError(String errorMsg) {
                dismissLoading();
                resetQrPanel(LoginActivity.this);
            }

            @Override
            public void onSuccess(UserInfo.DataDTO data) {
                dismissLoading(); // ← 登录成功时隐藏加载
                // The logged-in flag and the EventBus event are set before anything else, so other
                // screens learn of the login even when BindPhoneActivity opens next.
                SmartPreferences.getInstance(BaseActivity.currentActivity).setLoggedIn(true);
                EventBus.getDefault().post(new MessageEvent<>(1091, data.getUser()));
                if (TokenStore.getStoredValue("phone").isEmpty()){
                    startActivityByClass(BindPhoneActivity.class);
                }
                // setResult must run before finish() so the caller receives REQUEST_LOGIN.
                setResult(UserAccountActivity.REQUEST_LOGIN);
                refreshQrCode(LoginActivity.this);
                // SuccessVipActivity opens only when the user is VIP and this screen was opened
                // with isVipPage set.
                if (isVip()&& isFromVipPage(LoginActivity.this)) {
                    startActivityByClass(SuccessVipActivity.class);
                }
                finish();
            }

            @Override
            public void onQrError(OAuthErrCode err) {
                // 登录失败
                dismissLoading();
                // showQrError shows the error image; resetQrPanel then restores the tips and hides
                // the scanned hint.
                showQrError(LoginActivity.this);
                resetQrPanel(LoginActivity.this);
            }

            @Override
            public void onQrcodeScanned() {
                // 扫码成功（手机端已扫码）
                binding.tipsLayout.setVisibility(View.GONE);
                binding.scannedText.setVisibility(View.VISIBLE);
                // The loading indicator stays up from the scan until the login succeeds, fails or
                // times out.
                showLoading(); // ← 扫码后到登录完成前显示加载
            }

            @Override
            public void onAuthGotQrcode(String imgPath, byte[] imgBuf) {
                // imgBuf 是二维码原始图片数据，显示到 ImageView
                displayQrImage(LoginActivity.this);
                Log.d(getLogTag(LoginActivity.this), "onAuthGotQrcode  " + imgPath + "   bytes   " + imgBuf);;
                resetQrPanel(LoginActivity.this);
                ImageLoader.loadBytes(binding.qrCodeImage, imgBuf);
            }

            @Override
            public void onAuthCreated(IDiffDevOAuth oAuth) {
            }
        });
    }

    /**
     * Hides the loading bar and the failure markers, and shows the QR image inside the content
     * layout.
     */
    private void showQrImageView() {
        binding.loadingBar.setVisibility(View.GONE);
        binding.qrCodeImage.setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.failedIcon.setVisibility(View.GONE);
        binding.failedText.setVisibility(View.GONE);
    }

    /**
     * 显示加载中状态
     */
    private void showLoadingState() {
        binding.loadingBar.setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.GONE);
        binding.qrCodeImage.setVisibility(View.GONE);
        binding.failedIcon.setVisibility(View.GONE);
        binding.failedText.setVisibility(View.GONE);
    }

    private void requestQrCode() {
        AiRetrofitHelper.getInstance().requestPhoneLogin(new RequestCallback() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onMessage(String message) {}
        });
    }

    /**
     * 显示二维码面板
     */
    private void showQrPanel() {
        binding.tipsLayout.setVisibility(View.VISIBLE);
        binding.scannedText.setVisibility(View.GONE);
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        if(getIntent()!=null){
            fromVipPage = getIntent().getBooleanExtra("isVipPage",false);
        }
        applyBlurFromCache();
        binding.titleText.setTypeface(Navigator.getTypeface());
        binding.userAgreementText.setOnClickListener(v -> onAgreementClicked(v));

        // A cached QR image is shown at once, before the helper reports a new one.
        if (AppConfig.imageBytes!=null && !"".equals(AppConfig.imageBytes)){
            showQrImageView();
            ImageLoader.loadBytes(binding.qrCodeImage, AppConfig.imageBytes);
        }
        initLoginHelper();
        showPageLoading();
        NetworkChangeReceiver.addObserver(networkListener);
    }

    @Override
    public LoginBinding createBinding() {
        return LoginBinding.inflate(getLayoutInflater());
    }

    /**
     * These static wrappers give the callback access to private members through the instance it
     * passes in.
     */
    public static void resetQrPanel(LoginActivity activity) {
        activity.showQrPanel();
    }

    public static void showQrError(LoginActivity activity) {
        activity.showQrErrorState();
    }

    public static void displayQrImage(LoginActivity activity) {
        activity.showQrImageView();
    }

    public static String getLogTag(LoginActivity activity) {
        return activity.logTag;
    }

    public static void refreshQrCode(LoginActivity activity) {
        activity.requestQrCode();
    }

    public static boolean isFromVipPage(LoginActivity activity){
        return activity.fromVipPage;
    }

    /**
     * The null check covers destruction before initLoginHelper has run.
     */
    @Override
    public void onDestroy() {
        Log.d(logTag, "onDestroy: ");
        super.onDestroy();
        if (loginHelper != null) {
            loginHelper.cancel();
        }
        NetworkChangeReceiver.removeObserver(networkListener);
    }

}
