/*
 * Shows a QR-code login panel over the video detail player and runs one login request at a time
 * through WxLoginRequest. The constructor inflates the layout, shows QR bytes cached in AppConfig
 * by an earlier request, and calls ensureLogin. ensureLogin starts a request only when no token is
 * stored and no auth handle is held; attaching to a window calls it again, and detaching calls
 * cancelWxAuth. Request callbacks switch between the error, loading, QR, tips and operation views.
 * On success the callback hides the login layout, marks the user logged in, posts a MessageEvent,
 * notifies the LoginListener and opens BindPhoneActivity when no phone is stored.
 * setTrialDuration, setTips and setMaskVisible drive the trial text and the dimming mask, and
 * refreshVisibility hides the whole view when a stored vip value is "1".
 */
package cn.vellavio.film.tv.widget.player.tipsview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.UserInfo;
import cn.vellavio.film.tv.extentions.sharedpreference.SmartPreferences;
import cn.vellavio.film.tv.model.MessageEvent;
import cn.vellavio.film.tv.ui.login.BindPhoneActivity;

import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;

import org.greenrobot.eventbus.EventBus;

import app.binding.LoginViewBinding;

import auth.TokenStore;

import common.AppConfig;
import common.ImageLoader;

import wechat.WxLoginRequest;

public class VideoDetailLoginView extends RelativeLayout {

    public static final String TAG = "VideoDetailLoginView";
    private LoginViewBinding binding;
    /**
     * Auth handle delivered by onAuthCreated. On success or in cancelWxAuth it is stopped,
     * detached, stripped of listeners and set to null, and ensureLogin starts nothing while it is
     * non-null.
     */
    private IDiffDevOAuth oAuth;
    /**
     * Pending request; while it is non-null, requestWxLogin returns at once, and only cancelWxAuth
     * sets it back to null.
     */
    private WxLoginRequest wxRequest;
    /**
     * Trial length in seconds as passed to setTrialDuration; a value above 0 makes the trial text
     * visible, and the default branch of setTips resets it to 0.
     */
    private int trialDuration = 0;
    /**
     * Placeholder until setTrialDuration runs. Field initializers run after the super constructor
     * returns, so getContext() already has the context here.
     */
    private String trialDurationText = "5 " + getContext().getString(R.string.minute);
    public LoginListener loginListener;


    public VideoDetailLoginView(Context context) {
        this(context, null);
    }

    public VideoDetailLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDetailLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        // Inflates with this view as parent and attaches the result, so the binding's root sits
        // inside this RelativeLayout.
        binding = LoginViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // Bytes stored by an earlier onAuthGotQrcode let the QR appear at once, before this view's
        // own request returns new ones.
        if (AppConfig.imageBytes != null) {
            binding.errorLayout.setVisibility(GONE);
            binding.loadingQr.setVisibility(GONE);
            binding.qrcodeImage.setVisibility(VISIBLE);
            ImageLoader.loadBytes(binding.qrcodeImage, AppConfig.imageBytes);
        }
        ensureLogin();
    }

    private void requestWxLogin() {
        Log.d(TAG, "login: wxRequest  " + wxRequest);
        // Only one request is open at a time. Later calls return here until cancelWxAuth.
        if (wxRequest != null) return;
        Log.d(TAG, "login: ");
        wxRequest = new WxLoginRequest(new WxLoginRequest.Callback() {
            @Override
            public void onAuthCreated(IDiffDevOAuth oAuth) {
                Log.d(TAG, "auto: " + VideoDetailLoginView.this.oAuth);
                VideoDetailLoginView.this.oAuth = oAuth;
            }

            @Override
            public void onRequestStart() {
            }


            @Override
            public void onSuccess(UserInfo.DataDTO data) {
                Log.d(TAG, "onsuccess: data  " + data);
                binding.loginLayout.setVisibility(GONE);
                SmartPreferences.getInstance(getContext()).setLoggedIn(true);
                EventBus.getDefault().post(new MessageEvent<>(1091, data.getUser()));
                Log.d(TAG, "onsuccess: ------- " + loginListener);
                if (loginListener != null) {
                    loginListener.onLoginSuccess();
                }
                // An empty stored phone value sends the user on to BindPhoneActivity right after
                // login.
                if (TokenStore.getStoredValue("phone").isEmpty()) {
                    getContext().startActivity(new Intent(getContext(), BindPhoneActivity.class));
                }
                // Releases the auth handle in the same order as cancelWxAuth, but wxRequest keeps
                // its value here.
                if (oAuth != null) {
                    oAuth.stopAuth();
                    oAuth.detach();
                    oAuth.removeAllListeners();
                    oAuth = null;
                }
            }


            @Override
            public void onQrError(OAuthErrCode oAuthErrCode) {
                Log.d(TAG, "onErrorQR: " + oAuthErrCode);
                // A cancelled auth shows the spinner and the QR, while any other code shows the
                // error layout and hides both.
                if (oAuthErrCode == OAuthErrCode.WechatAuth_Err_Cancel) {
                    binding.errorLayout.setVisibility(GONE);
                    binding.loadingQr.setVisibility(VISIBLE);
                    binding.qrcodeImage.setVisibility(VISIBLE);
                } else {
                    binding.errorLayout.setVisibility(VISIBLE);
                    binding.loadingQr.setVisibility(GONE);
                    binding.qrcodeImage.setVisibility(GONE);
                }
                binding.tipsLayout.setVisibility(VISIBLE);
                binding.operationText.setVisibility(GONE);
            }

            @Override
            public void onError(String msg) {
                Log.d(TAG, "onError: msg  " + msg);
                binding.errorLayout.setVisibility(VISIBLE);
                binding.loadingQr.setVisibility(GONE);
                binding.qrcodeImage.setVisibility(GONE);
                binding.tipsLayout.setVisibility(VISIBLE);
                binding.operationText.setVisibility(GONE);
            }

            @Override
            public void onAuthGotQrcode(String s, byte[] bytes) {
                Log.d(TAG, "onAuthGotQrcode: " + bytes);
                binding.errorLayout.setVisibility(GONE);
                binding.loadingQr.setVisibility(GONE);
                binding.operationText.setVisibility(GONE);
                binding.tipsLayout.setVisibility(VISIBLE);
                binding.qrcodeImage.setVisibility(VISIBLE);

                ImageLoader.loadBytes(binding.qrcodeImage, bytes);

                // Kept in a static field so the next view built can show this QR in initView.
                AppConfig.imageBytes = bytes;
            }


            @Override
            public void onQrcodeScanned() {
                Log.d(TAG, "onQrcodeScanned: ");
                binding.errorLayout.setVisibility(GONE);
                binding.loadingQr.setVisibility(VISIBLE);
                binding.qrcodeImage.setVisibility(GONE);
                binding.tipsLayout.setVisibility(GONE);
                binding.operationText.setVisibility(VISIBLE);
            }
        });
    }

    public void setMaskVisible(boolean visible) {
        if (visible) {
            binding.getRoot().setBackgroundResource(R.color.black_00);
            // Alpha is 255 × 0.63 = 160.65, cast down to 160. mutate() keeps the change from
            // reaching other users of the same drawable.
            binding.getRoot().getBackground().mutate().setAlpha((int) (255 * 0.63));
            binding.arrowIcon.setVisibility(VISIBLE);
            binding.completeSeeText.setVisibility(VISIBLE);
            binding.trySeeText.setVisibility(GONE);
        } else {
            binding.getRoot().setBackground(null);
            binding.arrowIcon.setVisibility(GONE);
            binding.completeSeeText.setVisibility(GONE);
            // Without the mask, the trial text comes back only when a positive trial duration is
            // set.
            if (trialDuration > 0) {
                binding.trySeeText.setVisibility(VISIBLE);
            } else {
                binding.trySeeText.setVisibility(GONE);
            }
        }
    }

    /**
     * Both fields are null-checked and cleared, so a second call does nothing.
     */
    public void cancelWxAuth() {
        if (oAuth != null) {
            oAuth.stopAuth();
            oAuth.detach();
            oAuth.removeAllListeners();
            oAuth = null;
        }
        if (wxRequest != null) {
            wxRequest.cancel();
            wxRequest = null;
        }
    }

    public void ensureLogin() {
        if (!SmartPreferences.getInstance(getContext()).hasToken()) {
            if (oAuth == null) {
                requestWxLogin();
            }
        }
    }

    /**
     * Without a token, or with any vip value other than "1", success hides the view and failure
     * shows it.
     */
    public void refreshVisibility(boolean success) {
        //VIP就隐藏
        if (SmartPreferences.getInstance(getContext()).hasToken()) {
            String storedValue = TokenStore.getStoredValue("vip");
            if ("1".equals(storedValue)) {
                setVisibility(GONE);
                return;
            }
        }
        setVisibility(success ? GONE : VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureLogin();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        System.out.println("onDetachedFromWindow");
        cancelWxAuth();
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * Type 1 shows the login layout with the login trial text, type 2 hides it and uses the
     * join-member text, and any other type clears trialDuration and hides both. Each call first
     * removes the mask elements and makes the background fully transparent.
     */
    public void setTips(int type) {
        Log.d(TAG, "setTips: type  " + type + "  duration   " + trialDuration);
        binding.completeSeeText.setVisibility(GONE);
        binding.arrowIcon.setVisibility(GONE);
        if(binding.getRoot().getBackground()!=null) {
            binding.getRoot().getBackground().mutate().setAlpha(0);
        }
        switch (type) {
            case 1:
                if (trialDuration > 0) {
                    binding.trySeeText.setVisibility(VISIBLE);
                    binding.trySeeText.invalidate();
                    // trialDurationText fills the format slot of the string resource.
                    binding.trySeeText.setText(String.format(getContext().getString(R.string.trySee_login), trialDurationText));
                } else {
                    binding.trySeeText.setVisibility(GONE);
                }
                binding.loginLayout.setVisibility(VISIBLE);
                break;
            case 2:
                if (trialDuration > 0) {
                    binding.trySeeText.setVisibility(VISIBLE);
                    binding.trySeeText.invalidate();
                        binding.trySeeText.setText(String.format(getContext().getString(R.string.trySee_joinMember), trialDurationText));
                } else {
                    binding.trySeeText.setVisibility(GONE);
                }
                binding.loginLayout.setVisibility(GONE);

                break;
            default:
                trialDuration = 0;
                binding.trySeeText.setVisibility(GONE);
                binding.loginLayout.setVisibility(GONE);
                break;
        }
    }

    /**
     * Example: 150 gives "2" plus the minute string, because integer division drops the 30
     * seconds; 45 gives "45" plus the second string. The visible text changes only at the next
     * setTips call.
     */
    public void setTrialDuration(int duration) {
        Log.d(TAG, "setTrialDuration: duration   "+duration);
        this.trialDuration = duration;

        if (duration >= 60) {
            trialDurationText = (duration / 60) + " " + getContext().getString(R.string.minute);
        } else {
            trialDurationText = duration + " " + getContext().getString(R.string.second);
        }
    }

    public interface LoginListener {
        void onLoginSuccess();
    }
}
