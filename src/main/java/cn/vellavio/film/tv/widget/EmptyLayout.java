/*
 * Wraps a screen's content view and switches it among content, loading, network error and
 * no-content states. Each public show method sets the loading and errorShown flags, then shows one
 * state's view and hides the others. The error and no-content views are inflated on first use,
 * added as children and reused. Loading is delegated to a ThreadMine started in init. A network
 * observer and the retry button both reach the caller through the TryAgainListener.
 */
package cn.vellavio.film.tv.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.ThreadMine;
import cn.vellavio.film.tv.receiver.NetworkChangeReceiver;
import cn.vellavio.film.tv.ui.me.QRActivity;

import common.AppConfig;
import common.Navigator;

public class EmptyLayout extends RelativeLayout {
    private static String TAG = "EmptyLayout";
    /**
     * Set by a primary-button press on the setting view, which opens settings itself, so the next
     * click there only clears the flag instead of opening settings again.
     */
    public boolean suppressClick = false;
    private Context context;
    /**
     * Read from the first EmptyLayout styleable attribute, and only by the three-argument
     * constructor; it stays false otherwise.
     */
    private boolean flagFromAttrs = false;
    private boolean loading = false;
    /**
     * True from showErrorView until showLoaded, showLoadingState or showNoContent; the network
     * observer reads it through isErrorShown.
     */
    private boolean errorShown;
    private View loadingView;
    private ThreadMine loadingThread;
    private View contentView;
    private View errorView;
    private TextView retryView;
    private TextView serviceView;
    private TextView settingView;
    private TextView msgView;
    private View noContentView;
    private LinearLayout.LayoutParams layoutParams;
    private LayoutInflater inflater;
    private TryAgainListener tryAgainListener;
    /**
     * Set by init and onAttachedToWindow and cleared by onDetachedFromWindow; onAttachedToWindow
     * registers only while it is false.
     */
    private boolean networkRegistered;

    /**
     * Only a network change is acted on: while the error view is up it calls the caller's
     * onTryAgain directly, without switching to the loading state first.
     */
    private NetworkChangeReceiver.NetworkObserver networkListener = new NetworkChangeReceiver.NetworkObserver() {

        @Override
        public void onNetworkChanging() {
            // 网络发生变化
            if (isErrorShown(EmptyLayout.this)) {
                EmptyLayout.triggerTryAgain(EmptyLayout.this);
            }
        }

        @Override
        public void onWifiConnected() {

        }

        @Override
        public void onMobileConnected() {

        }

        @Override
        public void onDisconnected() {

        }
    };

    private void showContent() {
        loading = false;
        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
        }
    }

    /**
     * Exceptions from the loading thread are printed and swallowed, and the loading flag stays
     * set.
     */
    private void showLoading() {
        loading = true;
        try {
            if (loadingThread != null) {
                loadingThread.showLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates network_error once and wires its four text views; later calls only make it visible
     * again. The setting view is forced visible only on that first inflation, and the service view
     * is hidden on the tvbox channel.
     */
    private void showErrorView() {
        errorShown = true;
        if (errorView == null) {
            errorView = inflater.inflate(R.layout.network_error, null);
            errorView.setLayoutParams(layoutParams);
            addView(errorView);
            retryView = (TextView) errorView.findViewById(R.id.tv_retry);
            serviceView = (TextView) errorView.findViewById(R.id.tv_service);
            settingView = (TextView) errorView.findViewById(R.id.tv_setting);
            msgView = (TextView) errorView.findViewById(R.id.tv_msg);
            settingView.setVisibility(View.VISIBLE);
            if (AppConfig.isTvboxChannel()) {
                serviceView.setVisibility(View.GONE);
            }
            retryView.setOnClickListener((view) ->
                    onRetryClick(view));

            settingView.setOnGenericMotionListener((view, motionEvent) -> onSettingGenericMotion(view, motionEvent));
            settingView.setOnClickListener((view) ->
                    onSettingClick(view));
            serviceView.setOnClickListener((view) ->
                    onServiceClick(view));

        }
        errorView.setVisibility(View.VISIBLE);
    }

    private void showNoContentView() {
        if (noContentView == null) {
            noContentView = inflater.inflate(R.layout.no_content, null);
            noContentView.setLayoutParams(layoutParams);
            addView(noContentView);
        }
        noContentView.setVisibility(VISIBLE);
    }

    public static boolean isErrorShown(EmptyLayout emptyLayout) {
        return emptyLayout.errorShown;
    }

    public static void triggerTryAgain(EmptyLayout emptyLayout) {
        emptyLayout.notifyTryAgain();
    }

    public static interface TryAgainListener {
        public void onTryAgain();
    }

    /**
     * 隐藏内容view
     */
    private void hideContentView() {
        Log.d(TAG, "goneContentView: contentView  " + contentView);
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
    }

    /**
     * 停止加载
     */
    private void stopLoadingThread() {
        loading = false;
        try {
            if (loadingThread != null) {
                loadingThread.hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏加载错误
     */
    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    /**
     * 隐藏无内容
     */
    private void hideNoContentView() {
        if (noContentView != null) {
            noContentView.setVisibility(GONE);
        }
    }

    public EmptyLayout(Context context) {
        super(context);
        init(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Only this constructor reads styled attributes; the other two call init directly, so XML
     * inflation through the two-argument form leaves flagFromAttrs false.
     */
    public EmptyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmptyLayout);
        try {
            flagFromAttrs = a.getBoolean(0, false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }
        init(context);
    }

    /**
     * Registers the network receiver and observer. onDetachedFromWindow undoes both and
     * onAttachedToWindow registers them again.
     */
    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // -1 is MATCH_PARENT, so the error and no-content views fill the layout in both
        // directions.
        layoutParams = new LinearLayout.LayoutParams(-1, -1);
        NetworkChangeReceiver.register(context);
        NetworkChangeReceiver.addObserver(networkListener);
        networkRegistered = true;
        if (loadingThread == null) {
            loadingThread = new ThreadMine(context);
            loadingThread.start();
        }
    }

    private void requestRetryFocus() {
        retryView.requestFocus();
    }

    /**
     * Switches to loading before notifying, so the error view is hidden and errorShown is false
     * while the listener works.
     */
    private void onRetryClick(View view) {
        showLoadingState();
        notifyTryAgain();
    }

    /**
     * getActionButton needs API 23, so older versions always return false. A primary-button press
     * opens settings with false, sets suppressClick and consumes the event; any other motion falls
     * through.
     */
    private boolean onSettingGenericMotion(View view, MotionEvent motionEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (motionEvent.getActionButton() == MotionEvent.BUTTON_PRIMARY) { // 必须是左键按下事件
                final int action = motionEvent.getActionMasked();
                if (action == MotionEvent.ACTION_BUTTON_PRESS) {
                    suppressClick = true;
                    Navigator.openSettings(context, false);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Exceptions while opening settings are printed and ignored.
     */
    private void onSettingClick(View view) {
        try {
            if (suppressClick) {
                suppressClick = false;
            } else {
                Navigator.openSettings(context, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onServiceClick(View view) {
        context.startActivity(new Intent(context, QRActivity.class));

    }

    private void notifyTryAgain() {
        if (tryAgainListener != null) {
            tryAgainListener.onTryAgain();
        }
    }

    public void clearErrorBackground() {
        if (errorView != null) {
            errorView.setBackground(null);
        }
    }

    public void pauseLoadingThread() {
        if (loadingThread != null) {
            loadingThread.applyBackground();
        }
    }

    public void resumeLoadingThread() {
        if (loadingThread != null) {
            loadingThread.clearBackground();
        }
    }

    /**
     * resetState may leave the setting view visible; this hides it. When the service view is also
     * gone, the setting view's left focus target becomes the retry view.
     */
    public void showError(String msg) {
        Log.d(EmptyLayout.TAG, "error: msg  " + msg);
        loading = false;
        resetState();

        settingView.setVisibility(View.GONE);
        if (serviceView.getVisibility() == View.GONE) {
            settingView.setNextFocusLeftId(R.id.tv_retry);
        }

        if (msgView != null) {
            msgView.setText(msg);
        }
    }

    /**
     * showErrorView must run first because it creates retryView, which the delayed focus request
     * uses. Focus moves to retry 200 ms later.
     */
    public void resetState() {
        loading = false;
        showErrorView();
        stopLoadingThread();
        hideContentView();
        hideNoContentView();

        retryView.postDelayed(() ->
                requestRetryFocus()
                , 200);
    }

    /**
     * Same error path as showError, but the setting view is made visible and no focus link
     * changes.
     */
    public void showErrorWithoutSetting(String msg) {
        Log.d(EmptyLayout.TAG, "error: msg  " + msg);
        loading = false;
        resetState();
        settingView.setVisibility(View.VISIBLE);
        if (msgView != null) {
            msgView.setText(msg);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first attach after construction skips this because init already registered; only a
        // detach followed by a new attach registers again.
        if (!networkRegistered) {
            try {
                NetworkChangeReceiver.register(context);
                NetworkChangeReceiver.addObserver(networkListener);
                networkRegistered = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (loadingThread != null) {
            loadingThread.hideLoading();
        }

        try {
            // If either call throws, the exception is printed and networkRegistered stays true, so
            // the next attach does not register again.
            NetworkChangeReceiver.removeObserver(networkListener);
            NetworkChangeReceiver.unregister(context);
            networkRegistered = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinishInflate() {
        // At least one XML child is required. A single child becomes the content view, and a third
        // child, when present, replaces it. With exactly two children contentView stays null, so
        // content show and hide calls do nothing.
        if (getChildCount() == 0) {
            throw new NullPointerException("content view is null " + " or " + " content view have to have one item");
        }
        try {
            if (getChildCount() == 1)
                contentView = getChildAt(0);
            if (getChildAt(2) != null) {
                contentView = getChildAt(2);
            }

            Log.d(TAG, "onFinishInflate: contentView  " + contentView);
            Log.d(TAG, "onFinishInflate: isloading  " + loading);
            // The content starts hidden only if loading was already set before inflation finished.
            if (contentView != null && loading == true) {
                contentView.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onFinishInflate();
    }

    /**
     * Like clearErrorBackground and setDefaultErrorBackground, this does nothing until the first
     * error has inflated the view.
     */
    public void setErrorBg(int resId) {
        if (errorView != null) {
            errorView.setBackgroundResource(resId);
        }
    }

    public void setTryAgainInterface(TryAgainListener tryAgainInterface) {
        this.tryAgainListener = tryAgainInterface;
    }

    /**
     * Clearing errorShown here stops the network observer from retrying once content shows.
     */
    public void showLoaded() {
        loading = false;
        errorShown = false;
        Log.d(TAG, "loaded: ");
        stopLoadingThread();
        showContent();
        hideErrorView();
        hideNoContentView();
    }

    /**
     * The loading indicator is left as the only visible state.
     */
    public void showLoadingState() {
        Log.d(TAG, "loading: ");
        loading = true;
        errorShown = false;
        showLoading();
        hideErrorView();
        hideNoContentView();
        hideContentView();
    }

    /**
     * errorShown is cleared, so network changes no longer trigger retries on the empty page.
     */
    public void showNoContent() {
        loading = false;
        errorShown = false;
        showNoContentView();
        hideErrorView();
        stopLoadingThread();
        hideContentView();
    }

    /**
     * If the layout lacks tv_noContent, the exception is printed and the default text stays.
     */
    public void showNoContentWithText(String text) {
        loading = false;
        showNoContent();
        try {
            TextView errorText = (TextView) noContentView.findViewById(R.id.tv_noContent);
            errorText.setTypeface(Navigator.getTypeface());
            errorText.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDefaultErrorBackground() {
        if (errorView != null) {
            errorView.setBackgroundResource(R.drawable.bg_page);
        }
    }

}
