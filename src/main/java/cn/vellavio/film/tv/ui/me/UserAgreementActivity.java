/*
 * Shows either the user agreement or the privacy policy in a WebView, switching between them as
 * focus moves between two text items. onInitData reads the "type" extra and requests focus on the
 * matching item, and that focus change starts the first load. The focus handlers, the
 * WebViewClient callbacks and the retry button share three flags: isPageLoaded, webViewLoading and
 * the last item that started a load. Between them these flags decide whether a focus change loads
 * a page, whether the loading state shows, and when the page or the error view is revealed.
 */
package cn.vellavio.film.tv.ui.me;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.vellavio.film.tv.base.BaseActivity;

import app.util.AppUtils2;

import app.binding.UserAgreementBinding;

import common.AppConfig;

import callback.FocusChangeListener;
import listener.RetryListener;

public class UserAgreementActivity extends BaseActivity<UserAgreementBinding> {

    /**
     * Values of the "type" intent extra; onInitData treats any value other than
     * TYPE_USER_AGREEMENT as the privacy policy.
     */
    public static final int TYPE_USER_AGREEMENT = 0;
    public static final int TYPE_PRIVACY_POLICY = 1;
    /**
     * Set when a page is revealed or its main frame fails, and cleared when either text item loses
     * focus; while true, gaining focus starts no new load.
     */
    private boolean isPageLoaded = false;
    /**
     * The text item whose URL was last requested, so focusing the same item again does not reload
     * it.
     */
    private View lastTvUserAgreement;
    /**
     * Stays true until onPageStarted runs while isPageLoaded is already true; after that, page
     * starts no longer bring up the loading state.
     */
    private boolean webViewLoading = true;


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        //设置webview的背景为透明
        binding.webView.setBackgroundColor(Color.TRANSPARENT);
        //启用垂直滚动条
        binding.webView.setVerticalScrollBarEnabled(true);
        //是否支持淡入淡出滚动条
        binding.webView.setScrollbarFadingEnabled(false);
        //设置滚动条样式
        binding.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        //启用支持js执行，可能会有安全隐患，请慎重使用。
        binding.webView.getSettings().setJavaScriptEnabled(true);
        //启用支持网页缩放
        binding.webView.getSettings().setSupportZoom(true);

        // Only logs, so focus entering the WebView changes no state.
        binding.webView.setOnFocusChangeListener(this::onWebViewFocusChanged);
        binding.privacyPolicyText.setOnFocusChangeListener((FocusChangeListener) this::onPrivacyPolicyFocusChanged);
        binding.userAgreementText.setOnFocusChangeListener((FocusChangeListener) this::onUserAgreementFocusChanged);
    }

    private void loadUrlInWebView(String url) {
        // With no network the state layout is hidden and nothing loads; the caller has already
        // recorded this item, so focusing it again will not retry until the other item has loaded.
        if (!AppUtils2.isNetworkAvailable()) {
            hideStateLayout();
            return;
        }
        binding.webView.loadUrl(url);
        //设置网页内部免跳转到第三方浏览器
        binding.webView.setWebViewClient(new WebViewClient() {
            /**设置WebView加载网页时，不跳转到系统自带的浏览器界面
             * @param view
             * @param url
             * @return true*/
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //重新载入
                view.loadUrl(url);
                // Returning true after loading the URL here tells the WebView the navigation is
                // handled, so followed links stay inside this view.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Cleared on every start so that a failure from an earlier page cannot block
                // revealing this one.
                mainFrameFailed = false;
                Log.d(logTag, "onPageStarted() called with: view = [" + view + "], url = [" + url + "], favicon = [" + favicon + "]      loaded  " + isPageLoaded);
                if (webViewLoading) {
                    binding.emptyLayout.showLoadingState();
                    if (isPageLoaded) {
                        webViewLoading = false;
                    }
                }
            }

            // Set only by a main-frame error; the delayed reveal in onPageFinished checks it and
            // does nothing while it is true.
            private boolean mainFrameFailed;

            private void showWebContent() {
                isPageLoaded = true;
                binding.emptyLayout.showLoaded();
                binding.webView.setVisibility(View.VISIBLE);
                binding.errorView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(logTag, "onPageFinished() called with: view = [" + view + "], url = [" + url + "]");
                //设置 body 和 span 标签的文字样式
                String p = "function getSub(){document.getElementsByTagName('body')[0].style.cssText='color:#FFFFFF';var msn=document.getElementsByTagName('span');for (var i=0;i<msn.length;i++){msn[i].style.cssText='color:#FFFFFF;direction:rtl;'}};getSub();";
                // Runs a script in the loaded page that makes the body text white and gives every
                // span white text with right-to-left direction.
                binding.webView.loadUrl("javascript:" + p);

                // Waits 300 ms after injecting the style before revealing the page; if a
                // main-frame error arrives in that time, the content is not shown.
                binding.webView.postDelayed(() -> {
                    if (!mainFrameFailed) {
                        showWebContent();
                    }
                }, 300);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.d(logTag, "onReceivedError() called with: view = [" + view + "], request = [" + request + "], error = [" + error + "]");
                // Errors for sub-resources such as images or scripts are ignored, so only a failed
                // page itself brings up the error view.
                if (!request.isForMainFrame()) {
                    return;
                }
                mainFrameFailed = true;
                binding.emptyLayout.showLoaded();
                // Marking the page as loaded stops the focus handlers from starting another load
                // while focus stays on the current item.
                isPageLoaded = true;
                binding.errorView.setVisibility(View.VISIBLE);
                // The retry button only returns the screen to the loading state and hides both the
                // WebView and the error view; it does not request the URL again.
                binding.errorView.setOnRetryClickListener(new RetryListener() {
                    @Override
                    public void onRetry() {
                        binding.emptyLayout.showLoadingState();
                        binding.webView.setVisibility(View.GONE);
                        binding.errorView.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    private void onWebViewFocusChanged(View v, boolean hasFocus) {
        Log.d(logTag, "initView: wv   " + hasFocus);
    }

    private void onPrivacyPolicyFocusChanged(View v, boolean hasFocus) {
        Log.d(logTag, "initView() called tvPrivacyPolicy loaded   " + isPageLoaded);
        if (hasFocus) {
            // A load starts only when both checks pass: the item differs from the last one
            // requested and no page is loaded. For example, moving focus from the agreement to the
            // privacy item clears isPageLoaded on blur, then loads the privacy URL.
            if (lastTvUserAgreement != v) {
                if (!isPageLoaded) {
                    lastTvUserAgreement = v;
                    loadUrlInWebView(AppConfig.privacyPolicyUrl);
                    binding.webView.scrollTo(0, 0);
                }
            }
        } else {
            // Losing focus clears the flag, so the next item to gain focus may load its own page.
            isPageLoaded = false;
        }
    }

    private void onUserAgreementFocusChanged(View v, boolean hasFocus) {
        Log.d(logTag, "initView() called tvUserAgreement loaded   " + isPageLoaded);
        if (hasFocus) {
            // As with the privacy item, the last-focused view is recorded only when a load actually
            // starts.
            if (lastTvUserAgreement != v) {
                if (!isPageLoaded) {
                    lastTvUserAgreement = v;
                    loadUrlInWebView(AppConfig.userAgreementUrl);
                    binding.webView.scrollTo(0, 0);
                }
            }
        } else {
            isPageLoaded = false;
        }
    }

    @SuppressLint({"ResourceAsColor", "UseCompatLoadingForDrawables"})
    @Override
    public void onInitData(Bundle bundle) {
        showPageLoading();
        // A missing extra defaults to the user agreement.
        int type = getIntent().getIntExtra("type", TYPE_USER_AGREEMENT);
        initWebView();
        System.out.println("bundle  " + type);
        // Requesting focus fires the focus listener installed by initWebView, which performs the
        // first load; initWebView must therefore run before this.
        if (type == TYPE_USER_AGREEMENT) { //用户协议
            binding.userAgreementText.requestFocus();
        } else { //隐私政策
            binding.privacyPolicyText.requestFocus();
        }
    }

    @Override
    public UserAgreementBinding createBinding() {
        return UserAgreementBinding.inflate(getLayoutInflater());
    }

}
