/*
 * Abstract base screen that wraps each subclass layout in a shared root layout. onCreate inflates
 * that root, asks the subclass for its binding through createBinding, places the binding in the
 * root's content frame and then calls onInitData. Static fields (currentActivity, currentFragment,
 * voiceSearchDialog) follow the foreground screen, so speech results, voice keys and request
 * tracking reach whichever screen is active. Key presses restart an idle countdown that opens the
 * lock screen. EventBus messages swap or blur the shared background image through a BlurImageTask
 * posted on the activity's handler, and helper methods drive the root's state layout and top bar.
 */
package cn.vellavio.film.tv.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import cn.gc.tvlibrary.widget.TVSmartRefreshLayout;
import cn.vellavio.film.tv.MainActivity;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.HomeSlider;
import cn.vellavio.film.tv.bean.UserInfo;
import cn.vellavio.film.tv.cast.CastActivity;
import cn.vellavio.film.tv.dialog.LoadingTransDialog;
import cn.vellavio.film.tv.dialog.VoiceSearchDialog;
import cn.vellavio.film.tv.extentions.BlurImageTask;
import cn.vellavio.film.tv.model.MessageEvent;
import cn.vellavio.film.tv.service.FloatingWindowService;
import cn.vellavio.film.tv.ui.LockScreenActivity;
import cn.vellavio.film.tv.ui.vellavioAI.VellavioAIActivity;
import cn.vellavio.film.tv.ui.login.LoginActivity;
import cn.vellavio.film.tv.ui.trailer.TrailerActivity;
import cn.vellavio.film.tv.ui.videodetail.VideoDetailActivityV2;
import cn.vellavio.film.tv.ui.vip.PurchaseVipActivity;
import cn.vellavio.film.tv.widget.TopBarLayout;

import app.binding.BaseLayoutBinding;

import app.net.AiRetrofitHelper;
import app.net.RequestCallManager;
import app.net.RequestCallback;

import app.remote.HttpServer;

import speech.SpeechCallback;

import app.util.JsonUtils;
import app.util.LocaleUtils;
import app.util.PermissionUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;
import app.util.WebViewHook;

import common.AppConfig;
import common.ImageLoader;

import auth.TokenStore;

import java.lang.ref.WeakReference;
import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;

public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity implements ViewTreeObserver.OnGlobalFocusChangeListener {
    /**
     * Runtime simple class name, so log lines name the concrete subclass rather than this base
     * class.
     */
    public String logTag = getClass().getSimpleName();
    /**
     * Shared by every screen; a voice key or a speech result creates it with the current screen as
     * owner, and only that owner releases it in onDestroy.
     */
    public static VoiceSearchDialog voiceSearchDialog;
    public VB binding;
    public BaseLayoutBinding rootBinding;
    /**
     * Set in onCreate, onStart and onResume; static helpers and the speech callback read it to
     * decide where dialogs open and which context calls are registered under.
     */
    public static BaseActivity currentActivity;
    /**
     * Read only in cancelCall, and only when the current screen is MainActivity.
     */
    public static Fragment currentFragment;
    private TopBarLayout topBar;
    private ActivityHandler handler;
    private BlurImageTask blurTask;
    /**
     * Idle countdown created by startAdTimer; it is cancelled on key down, in onPause and in
     * onDestroy.
     */
    public CountDownTimer adTimer;

    /**
     * Idle time before the lock screen opens: 2 × 60 × 1000 = 120000 ms.
     */
    private long adTimeout = 2 * 60 * 1000;
    private boolean unusedFlag = false;
    /**
     * Set by setSkipFinish; while true, onPause skips moving the task to the front, and onPause
     * clears it each time, so it covers a single pause.
     */
    private boolean keepTaskFlag = false;
    /**
     * Read through isResumed by the idle timer; setSkipFinish clears it and onResume sets it
     * again.
     */
    private boolean resumable = true;
    /**
     * Code of the last background event among 301, 3011, 3012 and 3013; case 301 checks it to
     * decide whether to show bg_page first.
     */
    private int lastEventCode;

    /**
     * Reset in every onCreate; log lines subtract the current time from it, so elapsed
     * milliseconds appear as negative numbers.
     */
    public static long launchTime;

    private LoadingTransDialog loadingDialog;

    /**
     * Starts at 0, so the first back press on the main screen always falls outside the 2000 ms
     * window and only shows the toast.
     */
    private long lastBackTime = 0;

    /**
     * Holds the activity through a WeakReference so pending messages don't hold a strong reference
     * to it; handleMessage does nothing, so the handler is only used to post Runnables such as the
     * blur task.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
        }
    }

    public void showToast(String msg) {
        ToastUtils.showShortToast(this, msg);
    }

    /**
     * Creates the countdown once and reuses it; calling start on the existing timer restarts the
     * full 120000 ms count. The first three checks test this screen and the next three test
     * currentActivity, so a lock, purchase or video detail screen never starts the timer.
     */
    public void startAdTimer() {
        if (this instanceof LockScreenActivity) return;
        if (this instanceof PurchaseVipActivity) return;
        if (this instanceof VideoDetailActivityV2) return;
        if (currentActivity instanceof VellavioAIActivity) return;
        if (currentActivity instanceof TrailerActivity) return;
        if (currentActivity instanceof CastActivity) return;
        if (adTimer == null) {
            adTimer = new CountDownTimer(adTimeout, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {

                    List<HomeSlider.DataDTO.SlidersDTO> sliders = AppConfig.sliders;
                    if (sliders == null || sliders.size() == 0) {
                        return;
                    }
                    if (isResumed(BaseActivity.this)) {
                        if (currentActivity instanceof LockScreenActivity) return;
                        if (currentActivity instanceof PurchaseVipActivity) return;
                        if (currentActivity instanceof VideoDetailActivityV2) return;
                        if (currentActivity instanceof VellavioAIActivity) return;
                        if(currentActivity instanceof TrailerActivity) return;
                        if(currentActivity instanceof CastActivity ) return;
                        startActivity(new Intent(BaseActivity.this, LockScreenActivity.class));
                        Log.d(logTag, "startAD: 广告开始");
                    }
                }
            }.start();
        } else adTimer.start();
    }


    public void startActivityByClass(Class<?> cla) {
        startActivity(new Intent(this, cla));
    }

    /**
     * Every key stops the idle countdown on ACTION_DOWN and restarts it from the full timeout on
     * ACTION_UP, so the lock screen opens only after 120 s without key input; the event then
     * continues through normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                if (adTimer != null) adTimer.cancel();
                break;
            case KeyEvent.ACTION_UP:
                startAdTimer();
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Feeds the screenshot taken in startActivity to the blur task and posts it at once; nothing
     * happens while blurTask is still null or no screenshot exists, and exceptions are only
     * logged.
     */
    public void applyBlurFromCache() {
        try {
            if (AppConfig.placeholderBitmap != null) {
                if (blurTask != null) {
                    blurTask.setBitmap(AppConfig.placeholderBitmap);
                    handler.post(blurTask);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Cancels the requests registered for this context once the activity is finishing;
     * onBackPressed does the same before calling super.
     */
    @Override
    public void finish() {
        super.finish();
        Log.d(logTag, "-------------0000---------------------------------finish:   ");
        RequestCallManager.cancelContextCalls(this);
    }

    /**
     * AutoSize global density conversion is applied each time resources are read; if it throws,
     * the resources are returned unchanged.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        try {
            AutoSizeCompat.autoConvertDensityOfGlobal(res);  /*//如果没有自定义需求用这个方法*/
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public void onBackPressed() {
        RequestCallManager.cancelContextCalls(this);
        super.onBackPressed();
    }

    /**
     * Order matters here: the root layout must be set before initView2 adds the subclass binding
     * into its content frame, and initView2 must create handler, blurTask and the loading dialog
     * before onInitData lets the subclass use them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        launchTime = System.currentTimeMillis();
        Log.d(logTag, "onCreate: -------------------------------" + (launchTime - System.currentTimeMillis()));
        // Saved fragment state is removed before super.onCreate, so old fragments are not restored
        // from it and the subclass builds its fragments again in onInitData.
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }

        super.onCreate(savedInstanceState);
        // Added to the shared stack that finishOtherActivities walks.
        AppConfig.activityStack.add(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setTheme(R.style.AppTheme);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        rootBinding = BaseLayoutBinding.inflate(getLayoutInflater());
        setContentView(rootBinding.getRoot());
        currentActivity = this;
        // Each new screen replaces the speech callback. Results are handled on the UI thread
        // against currentActivity, which is not necessarily the screen that installed the
        // callback.
        HttpServer.callback = new SpeechCallback() {
            @Override
            public void onSpeechStart() {

            }

            @Override
            public void onResult(String result) {
                Log.d(logTag, "speech: result  " + result);
                runOnUiThread(() -> {
                    if (FloatingWindowService.speechEnabled) {
                        if (voiceSearchDialog == null) {
                            voiceSearchDialog = new VoiceSearchDialog(currentActivity);
                            voiceSearchDialog.setOwnerActivity(currentActivity);
                        }
                        if (!voiceSearchDialog.isShowing()) {
                            voiceSearchDialog.show();
                        }

                        // Non-empty text cancels the current screen's pending requests, then is
                        // shown and submitted as the query; an empty result shows the recognition
                        // error with code -1.
                        if (!result.isEmpty()) {
                            RequestCallManager.getInstance().cancelContextCalls(currentActivity);
                            voiceSearchDialog.showListeningState();
                            voiceSearchDialog.showRecognizedText(result);
                            voiceSearchDialog.submitQuery(result);
                        } else {
                            voiceSearchDialog.showRecognitionError(-1);
                        }
                    }
                });

            }
        };
        Log.d(logTag, "onCreate: initinitContentView-------------------------------" + (launchTime - System.currentTimeMillis()));
        initView2();
        Log.d(logTag, "onCreate: init-------------------------------" + (launchTime - System.currentTimeMillis()));
        onInitData(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Queued blur posts and messages are removed and EventBus is unregistered before
        // super.onDestroy, so no queued callback or event runs against this screen's views once it
        // is gone.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (adTimer != null) adTimer.cancel();
        // The shared dialog is dropped with the screen it is bound to; the next use creates a new
        // one.
        if (voiceSearchDialog != null && voiceSearchDialog.getOwnerActivity() == this) {
            VoiceSearchDialog.speaking = false;
            if (voiceSearchDialog.isShowing())
                voiceSearchDialog.dismiss();
            voiceSearchDialog.releaseResources();
            voiceSearchDialog = null;
        }
        super.onDestroy();
        Log.d(logTag, "-------------0000---------------------------------onDestroy: ");
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        System.out.println("onGlobalFocusChanged newFocus: " + newFocus);
        System.out.println("onGlobalFocusChanged oldFocus: " + oldFocus);
    }

    /**
     * Back always cancels this context's requests and hides the voice dialog. Only on the main
     * screen is back consumed: silently on the tvbox channel, otherwise through the double-press
     * exit in handleBackExit. Other screens fall through to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(logTag, "onKeyDown: base  activity   action key  " + keyCode+"   event   "+event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RequestCallManager.getInstance().cancelContextCalls(this);
            if (voiceSearchDialog != null) {
                VoiceSearchDialog.speaking = false;
                if (voiceSearchDialog.isShowing())
                    voiceSearchDialog.dismiss();
            }
            Log.d(logTag, "onKeyDown: activity  " + currentActivity);
            if (currentActivity instanceof MainActivity) {
                if (AppConfig.isTvboxChannel()) {
                    return true;
                }
                if (!handleBackExit()) {
                    return false;
                }
                return true;
            }
        } else if (keyCode == 135 || keyCode == 140) {
            // remote keys that open voice search

            if (AppConfig.isTvboxChannel()) {
                // On the tvbox channel voice search needs a user token (a missing one opens the
                // login screen) and a GPT token; without the GPT token a login request is sent and
                // the key is passed on without opening the dialog.
                boolean doLogin = currentActivity.checkLoginOrRedirect(true);
                if (!doLogin) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    boolean gptLogin = currentActivity.hasToken();
                    if (!gptLogin) {
                        performLogin("");
                        return super.onKeyDown(keyCode, event);
                    }
                }
            }

            // The dialog is created on first use with this screen as owner. Speech starts only
            // when none is running and audio permission is granted; speaking is static, so a
            // second key press while listening doesn't restart recognition.
            if (FloatingWindowService.speechEnabled) {
                if (voiceSearchDialog == null) {
                    voiceSearchDialog = new VoiceSearchDialog(this);
                    voiceSearchDialog.setOwnerActivity(this);
                }
                if (!voiceSearchDialog.isShowing()) {
                    voiceSearchDialog.show();
                }

                if (!VoiceSearchDialog.speaking && PermissionUtils.verifyAudioPermissions(this)) {
                    VoiceSearchDialog.speaking = true;
                    RequestCallManager.getInstance().cancelContextCalls(this);
                    voiceSearchDialog.startSpeech();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A press more than 2000 ms after the last one (or the first press) shows a confirmation
     * toast, stores the time and returns true. A press within 2000 ms, for example 1500 ms later,
     * finishes the screen and ends the process, returning false.
     */
    private boolean handleBackExit() {
        Log.d(logTag, "finishApp: ");
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastBackTime;
        if (diff > 2000) {
            showToast(getString(R.string.confirm_back));
            lastBackTime = currentTime;
            return true;
        } else {
            finish();
            System.exit(0);
            return false;
        }
    }

    /**
     * Builds what the rest of the class relies on: the subclass view inside contentFrame, the
     * handler, the blur task bound to the background image, the focus listener, the loading dialog
     * and the retry hook. EventBus registration is guarded because registering a subscriber that
     * is already registered throws.
     */
    private void initView2() {
        if (AppConfig.isTvboxChannel())
            WebViewHook.hookWebView();
        binding = createBinding();
        rootBinding.contentFrame.addView(binding.getRoot(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        topBar = findViewById(R.id.topBar);
        // currentActivity was set to this in onCreate just before, so the handler refers to this
        // screen.
        handler = new ActivityHandler(currentActivity);
        // The blur task starts with the last url stored in AppConfig.searchKeyword, so a new
        // screen can reuse the previous background source.
        blurTask = new BlurImageTask(this, rootBinding.backgroundImg, AppConfig.searchKeyword);
        getWindow()
                .getDecorView()
                .getViewTreeObserver()
                .addOnGlobalFocusChangeListener(this);
        loadingDialog = new LoadingTransDialog(this);
        // Retry on the empty layout calls onLoadData, which subclasses override to reload their
        // content.
        rootBinding.emptyLayout.setTryAgainInterface(this::onTryAgain);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Empty by default; it runs only when retry is pressed on the empty layout.
     */
    public void onLoadData() {
    }

    private void onTryAgain() {
        onLoadData();
    }

    private void resetBackgroundAlpha() {
        rootBinding.backgroundImg.setAlpha(1.0f);
    }

    private void resetBackgroundAlphaDelayed() {
        rootBinding.backgroundImg.setAlpha(1.0f);
    }

    /**
     * Removes any pending post and also marks the task cancelled; handler and blurTask are created
     * in initView2, so this must not run before that.
     */
    private void cancelBlurTask() {
        handler.removeCallbacks(blurTask);
        blurTask.setCancelled(true);
    }

    /**
     * Called last in onCreate, after the binding, handler, blur task and loading dialog exist.
     */
    public abstract void onInitData(Bundle savedInstanceState);

    /**
     * Called once from initView2; the root of the returned binding fills the content frame.
     */
    public abstract VB createBinding();

    /**
     * Results are only shown as bottom toasts; nothing from the response is stored here.
     */
    private void performLogin(String code) {
        AiRetrofitHelper.getInstance().requestPhoneLogin(new RequestCallback() {
            @Override
            public void onMessage(String message) {
                ToastUtils.showShortToastBottom(message);
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showShortToastBottom(t.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                ToastUtils.showShortToastBottom(getString(R.string.login_success));

            }
        });
    }

    /**
     * Reads the resumable flag rather than the lifecycle state: it stays true from onResume until
     * setSkipFinish clears it, because onPause doesn't reset it.
     */
    public static boolean isResumed(BaseActivity currentActivity) {
        return currentActivity.resumable;
    }


    /**
     * Registers the call with the current screen, so cancelContextCalls on back, finish or speech
     * can cancel it; on the main screen it is also tracked under currentFragment.
     */
    public static void cancelCall(Call<ResponseBody> call) {
        RequestCallManager.getInstance().addContextCall(currentActivity, call);
        if (currentActivity instanceof MainActivity) {
            RequestCallManager.getInstance().addFragmentCall(currentFragment, call);
        }
    }

    /**
     * Shows the empty layout's no-content state with the given text and focuses it so the remote
     * lands on it.
     */
    public void setSearchKeyword(String string) {
        rootBinding.emptyLayout.showNoContentWithText(string);
        rootBinding.emptyLayout.requestFocus();
    }

    /**
     * An empty or null GPT token counts as absent.
     */
    public boolean hasToken() {
        if ("".equals(TokenStore.getGptToken())
                || TokenStore.getGptToken() == null) {
            return false;
        }
        return true;
    }

    /**
     * A missing user token returns false and, when doRedirect is set, opens the login screen for a
     * result with request code 1091 unless the login screen is already current.
     */
    public boolean checkLoginOrRedirect(boolean doRedirect) {
        if ("".equals(TokenStore.getUserToken())
                || TokenStore.getUserToken() == null) {
            if (doRedirect) {
                if (!(currentActivity instanceof LoginActivity)) {
                    startActivityForResult(new Intent(this, LoginActivity.class), 1091);
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Matches by substring of the class name over at most 100 running services, so a short name
     * can match more than one service.
     */
    public boolean isServiceRunning(Context context, String ServiceName) {

        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> services = mActivityManager.getRunningServices(100);// 获取运行的服务,参数表示最多返回的数量

        if (services.size() < 0) {
            return false;
        }

        for (int i = 0; i < services.size(); i++) {
            ComponentName serviceCMP = services.get(i).service;

            Log.d(logTag, "isServiceON: serviece  " + serviceCMP);
            if (serviceCMP.getClassName().contains(ServiceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the stored string "1" counts as VIP; any other value, or none, gives false.
     */
    public boolean isVip() {
        if ("1".equals(TokenStore.getStoredValue("vip"))) {
            return true;
        }
        return false;
    }

    /**
     * Skips the move to the front on the next pause and keeps the idle timer from opening the lock
     * screen over this screen until onResume sets resumable again.
     */
    public void setSkipFinish(boolean part) {
        this.keepTaskFlag = part;
        this.resumable = false;
    }

    /**
     * Two response shapes are handled. Without a links object, paging ends when currentPage equals
     * lastPage, for example 3 of 3; with one, it ends when links.next is null, "null" or empty.
     * Otherwise the layout is told more data may follow. If parsing throws, the page number is
     * compared with the list size instead, so page 4 with 3 items ends paging.
     */
    public <T> void checkLoadMoreEnd(TVSmartRefreshLayout v, String responseString, int page, List<T> tList) {
        try {
            JSONObject linksJO = (JSONObject) JsonUtils.parseJsonValue(responseString, "links");
            if (linksJO == null) {
                int lastPage = (int) JsonUtils.parseJsonValue(responseString, "lastPage");
                int currentPage = (int) JsonUtils.parseJsonValue(responseString, "currentPage");
                if (currentPage == lastPage) {
                    v.finishLoadMoreWithNoMoreData();
                    v.setNoMoreData(true);
                    return;
                }
            } else {
                String next = linksJO.getString("next");
                if (next == null || "null".equals(next) || "".equals(next)) {
                    v.finishLoadMoreWithNoMoreData();
                    return;
                }
            }

            v.noMoreDataFlag = false;
            v.finishLoadMore();
        } catch (Exception e) {
            Log.d(logTag, "loadMoreAllLoaded: e  " + e.getMessage());
            v.noMoreDataFlag = false;
            if (tList != null && page > tList.size()) {
                v.finishLoadMoreWithNoMoreData();
                return;
            }
            v.finishLoadMore();
            e.printStackTrace();
        }
    }

    /**
     * Calls the empty layout's showLoaded, the same call as hideStateLayout.
     */
    public void showPageLoading() {
        rootBinding.emptyLayout.showLoaded();
    }

    /**
     * Switches the empty layout to its loading state.
     */
    public void showEmptyState() {
        rootBinding.emptyLayout.showLoadingState();
    }

    public void showErrorState() {
        rootBinding.emptyLayout.resetState();
    }


    /**
     * Drops a pending blur post but, unlike cancelBlurTask, doesn't mark the task cancelled; the
     * background returns to full opacity.
     */
    public void removeBlur() {
        if (handler != null) handler.removeCallbacks(blurTask);
        Log.d(logTag, "removeBlur: ");
        rootBinding.backgroundImg.setAlpha(1.0f);
    }

    /**
     * Shows the cached default bitmap dimmed to 20% opacity; nothing changes when no bitmap is
     * cached.
     */
    public void applyCachedBackground() {
        if (AppConfig.defaultBitmap != null) {
            rootBinding.backgroundImg.setImageBitmap(AppConfig.defaultBitmap);
            rootBinding.backgroundImg.setAlpha(0.2f);
        }
    }

    /**
     * Cancels any pending blur, then loads R.drawable.bg_page at full opacity.
     */
    public void setDefaultBackground(int drawable) {
        cancelBlurTask();
        Log.d(logTag, "setDefaultBackground: ");
        rootBinding.backgroundImg.setAlpha(1.0f);
        ImageLoader.loadResourceDrawable(rootBinding.backgroundImg, R.drawable.bg_page);
    }

    /**
     * Shows the default bitmap, or bg_page when none is cached, at once, then schedules the blur
     * of the url 200 ms later. The url is also kept in AppConfig.searchKeyword, which initView2
     * hands to the next screen's blur task.
     */
    public void loadBlurBackground(String url) {
        if (AppConfig.defaultBitmap == null)
            ImageLoader.loadResourceDrawable(rootBinding.backgroundImg, R.drawable.bg_page);
        else ImageLoader.loadBitmap(rootBinding.backgroundImg, AppConfig.defaultBitmap);

        try {
            blurTask.setUrl(url);
            AppConfig.searchKeyword = url;
            handler.postDelayed(blurTask, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateUserInfo(UserInfo.DataDTO.UserDTO userDTO) {
        if (topBar != null) {
            topBar.setInfo(userDTO);
        }
    }

    public void refreshTopBar() {
        if (topBar != null) {
            topBar.showLoginEntry();
        }
    }

    public void refreshVipState() {
        if (topBar != null) {
            if (isVip()) {
                topBar.setVip(1);
            } else {
                topBar.setVip(0);
            }
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.wrapContext(newBase));
    }

    /**
     * onStart has already made this currentActivity, so the checks in startAdTimer see this
     * screen; resumable and speech handling are then enabled again.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(logTag, "resume: ----------------------------------------------------" + (launchTime - System.currentTimeMillis()));
        startAdTimer();
        currentActivity = this;
        resumable = true;
        FloatingWindowService.speechEnabled = true;
    }

    @Override
    public void onStart() {
        Log.d(logTag, "onStart: ----------------------------------------------------" + (launchTime - System.currentTimeMillis()));
        super.onStart();
        currentActivity = this;
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(logTag, "onStop: ----------------------------------------------------" + (launchTime - System.currentTimeMillis()));
    }

    @Override
    public void registerActivityLifecycleCallbacks(@NonNull Application.ActivityLifecycleCallbacks callback) {
        super.registerActivityLifecycleCallbacks(callback);
    }

    /**
     * A screenshot of this screen is taken before every launch, so applyBlurFromCache in the next
     * screen can blur it; a capture failure is logged and the launch still proceeds.
     */
    @Override
    public void startActivity(Intent intent) {
        try {
            AppConfig.placeholderBitmap = ScreenUtils.captureBitmap(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.startActivity(intent);
    }

    /**
     * On the tvbox channel, a paused main screen moves its task back to the front unless
     * setSkipFinish asked to skip this once. The flag is then cleared and the idle countdown
     * stopped.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onPause() {
        super.onPause();
        if (AppConfig.isTvboxChannel()) {
            if (!keepTaskFlag) {
                if (currentActivity instanceof MainActivity) {
                    ActivityManager activityManager =
                            (ActivityManager) getApplicationContext()
                                    .getSystemService(Context.ACTIVITY_SERVICE);
                    activityManager.moveTaskToFront(getTaskId(), 0);
                }
            }
        }
        keepTaskFlag = false;
        if (adTimer != null) adTimer.cancel();
    }

    /**
     * Delivered on the main thread. Codes 301, 3011, 3012 and 3013 control the shared background
     * image and record themselves in lastEventCode, except 301 on API 22 and lower, which returns
     * early; 1091, 1110 and 10905 update the top bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Log.d(logTag, "onMessageEvent: evetcode  " + event.getCode() + "   event  " + event.getData());
        switch (event.getCode()) {
            case 1091:
                UserInfo.DataDTO.UserDTO userDTO = (UserInfo.DataDTO.UserDTO) event.getData();
                Log.d(logTag, "onMessageEvent: topBarLayout   " + topBar);
                if (topBar != null) {
                    topBar.setInfo(userDTO);
                }
                break;
            case 1110:
                refreshVipState();
                break;
            case 10905:
                Log.d(logTag, "onMessageEvent: topBarLayout   " + topBar);
                if (topBar != null) {
                    topBar.showLoginEntry();
                }
                break;
            case 301:
                Log.d(logTag, "onMessageEvent: eve  " + event.getCode());
                cancelBlurTask();
                rootBinding.backgroundImg.setAlpha(0.2f);
                // On API 22 and lower the blur goes through loadBlurBackground, which first shows
                // the default image.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    loadBlurBackground((String) event.getData());
                    return;
                } else {
                    // After a 3011 or 3012 background, bg_page is shown first when no default
                    // bitmap is cached; the blur of the event's url then runs 200 ms later.
                    if (lastEventCode == 3011 || lastEventCode == 3012) {
                        if (AppConfig.defaultBitmap == null) {
                            ImageLoader.loadResourceDrawable(rootBinding.backgroundImg, R.drawable.bg_page);
                        }
                    }

                    if (event.getData() != null) {
                        try {
                            blurTask.setUrl(String.valueOf(event.getData()));
                            AppConfig.searchKeyword = (String) event.getData();
                            handler.postDelayed(blurTask, 200);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                lastEventCode = event.getCode();
                break;
            case 3011:
                Log.d(logTag, "onMessageEvent: event   " + event.getCode());
                cancelBlurTask();
                if (currentActivity instanceof MainActivity) {
                    if (event.getData() != null) ImageLoader.loadUrlSimple(rootBinding.backgroundImg, (String) event.getData());
                    else ImageLoader.loadResourceDrawable(rootBinding.backgroundImg, R.drawable.bg_page);
                }
                // Opacity is set on every screen, while the image itself changes only on the main
                // screen.
                rootBinding.backgroundImg.setAlpha(0.7f);
                lastEventCode = event.getCode();
                break;
            case 3013:
                cancelBlurTask();
                Log.d(logTag, "onMessageEvent: CODE_BG_APPS_PAGE");
                setDefaultBackground(R.drawable.bg_page);
                // setDefaultBackground already set full opacity; it is set again 50 ms later,
                // after the image load has started.
                rootBinding.backgroundImg.postDelayed(this::resetBackgroundAlphaDelayed, 50);
                lastEventCode = event.getCode();
                break;
            case 3012:
                cancelBlurTask();
                if (currentActivity instanceof MainActivity) {
                    if (event.getData() != null) {
                        // Here the data is a drawable resource id, while 3011 carries a url.
                        ImageLoader.loadResourceDrawable(rootBinding.backgroundImg, (Integer) event.getData());
                    } else {
                        ImageLoader.loadResourceDrawable(rootBinding.backgroundImg, R.drawable.bg_page);
                    }

                    rootBinding.backgroundImg.postDelayed(this::resetBackgroundAlpha, 50);
                }
                Log.d(logTag, "onMessageEvent: CODE_VIP_BG_PURCHASE");
                lastEventCode = event.getCode();
                break;
        }
    }

    /**
     * Finishes this screen when a launcher MAIN intent started it into a task that already has a
     * root, so a second launcher start doesn't stack another copy.
     */
    public void finishIfLauncherDuplicate() {
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                }
            }
        }
    }

    /**
     * Runs only on the tvbox channel and walks the stack from the top, so removing an entry
     * doesn't shift the indices still to be visited; every screen except MainActivity is finished
     * and removed.
     */
    public void finishOtherActivities() {
        if (AppConfig.isTvboxChannel()) {
            for (int i = AppConfig.activityStack.size() - 1; i >= 0; i--) {
                if (!(AppConfig.activityStack.get(i) instanceof MainActivity)) {
                    AppConfig.activityStack.get(i).finish();
                    AppConfig.removeActivity(AppConfig.activityStack.get(i));
                }
            }
        }
    }


    /**
     * The dialog exists only after initView2; both the dismiss and show paths check for null
     * first.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoading() {
        try {
            // Showing is wrapped because showing a dialog can throw once the window is no longer
            // valid.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the message in the empty layout and focuses it so the remote can reach the retry
     * action.
     */
    public void showErrorMessage(String msg) {
        rootBinding.emptyLayout.showError(msg);
        rootBinding.emptyLayout.requestFocus();
    }

    public void hideStateLayout() {
        rootBinding.emptyLayout.showLoaded();
    }
}
