/*
 * Base fragment that holds back a page's first setup and data load until its view exists and the
 * pager has marked it visible. onViewCreated and setUserVisibleHint both post the same runnable on
 * a private Handler. When that runnable fires, lazyLoad checks isViewInitiated, isVisibleToUser
 * and hasLoadedOnce, and only a call that passes all three runs initView and loadData.
 * onDestroyView and onDetach clear these flags, so the next view created loads again. Subclasses
 * supply the binding and can drive an optional EmptyLayout through the show* methods.
 */
package cn.vellavio.film.tv.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.vellavio.film.tv.MainActivity;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.EmptyLayout;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ScreenUtils;

import common.AppConfig;

import auth.TokenStore;

import callback.HomeCallback;

/**
 * Defers initView and loadData until the view exists and the page is visible, 700 ms after the
 * last trigger, and runs them once per created view.
 */
public abstract class LazyLoadFragment<VB extends ViewBinding> extends Fragment {

    /**
     * Holds the runtime subclass's simple name, so log lines name the concrete page rather than
     * this base class.
     */
    public String tag = getClass().getSimpleName();
    /**
     * Set only when the host is MainActivity, and null for any other host.
     */
    public HomeCallback activityCallback;
    public BaseActivity activity;
    /**
     * Holds the last setUserVisibleHint value. It starts false, so no load happens until a visible
     * hint arrives.
     */
    public boolean isVisibleToUser;
    /**
     * Becomes true after the first initView and loadData for the current view. onDestroyView and
     * onDetach reset it.
     */
    public boolean hasLoadedOnce;
    public VB binding;
    public boolean hasLoadedOnceAlbum;
    /**
     * True from onViewCreated until onDestroyView or onDetach. lazyLoad returns early while it is
     * false.
     */
    public boolean isViewInitiated;
    public long createdTime = 0;
    /**
     * One shared instance, so removeCallbacks in scheduleLazyLoad and cancelLazyLoad can find and
     * drop the pending post. A fresh lambda per call would not match it.
     */
    private Runnable lazyLoadRunnable = this::runLazyLoad;
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };
    private EmptyLayout emptyLayout;


    /**
     * This is the target of lazyLoadRunnable. It goes through the public lazyLoad, so a subclass
     * override still runs when the delay ends.
     */
    private void runLazyLoad() {
        lazyLoad();
    }

    /**
     * Wired to EmptyLayout's try-again action. It calls loadData directly, skipping the visibility
     * checks, initView and the hasLoadedOnce flag.
     */
    private void retryLoad() {
        loadData();
    }

    /**
     * Any pending run is removed before each new 700 ms post, so triggers at t=0 and t=300 ms give
     * one lazyLoad at t=1000 ms.
     */
    private void scheduleLazyLoad() {
        handler.removeCallbacks(lazyLoadRunnable);
        handler.postDelayed(lazyLoadRunnable, 700);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        Log.d(tag, "setUserVisibleHint: isVisibleToUser--   " + isVisibleToUser);
        // lazyLoad checks isVisibleToUser again when it runs.
        if (isAdded() && isVisibleToUser) {
            scheduleLazyLoad();
            // Called right away, before the delayed lazyLoad runs.
            onShowToUser();
        } else {
            // Reached when the page is hidden or not yet added. Dropping the pending run stops a
            // page that was only swiped past from loading.
            cancelLazyLoad();
            onHideToUser();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Captures the current screen into the shared AppConfig.placeholderBitmap before
        // launching, replacing any earlier capture. startActivityForResult does the same.
        AppConfig.placeholderBitmap = ScreenUtils.captureBitmap(this.getContext());
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        AppConfig.placeholderBitmap = ScreenUtils.captureBitmap(this.getContext());
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onAttach(@NonNull @org.jetbrains.annotations.NotNull Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            // The cast relies on MainActivity implementing HomeCallback.
            activityCallback = (HomeCallback) context;
        }
        // A host that is not a BaseActivity throws ClassCastException here. The exception is
        // swallowed, so activity stays null.
        try {
            activity = (BaseActivity) context;
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        createdTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
    }

    /**
     * Every show* method does nothing when onViewCreated found neither R.id.emptyLayout nor
     * R.id.content.
     */
    public void showLoading() {
        if (emptyLayout != null) {
            emptyLayout.resetState();
            emptyLayout.clearErrorBackground();
        }
    }

    public void showError(String msg) {
        if (emptyLayout != null) {
            emptyLayout.showErrorWithoutSetting(msg);
            emptyLayout.clearErrorBackground();
        }
    }

    /**
     * createBinding runs for each new view. The binding lives until onDestroyView sets it to null,
     * so subclasses must not use it after that.
     */
    @Override
    @Nullable
    @org.jetbrains.annotations.Nullable
    public View onCreateView(@NonNull @org.jetbrains.annotations.NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container,
                             @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // 实例化view
        binding = createBinding();
        // 返回view
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping pending lazy loads keeps one from running against a destroyed view.
        // hasLoadedOnce is reset, so a recreated view loads again.
        binding = null;
        // With this flag cleared, any lazyLoad that still runs returns at the first check.
        isViewInitiated = false;
        hasLoadedOnce = false;
        // A null token removes every pending callback and message on this handler, not only
        // lazyLoadRunnable.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * True only for a non-null, non-empty token. "".equals(null) is false, so a null token passes
     * the first test and is rejected by the second.
     */
    public boolean hasToken() {
        return !"".equals(TokenStore.getUserToken()) && TokenStore.getUserToken() != null;
    }

    @Override
    public void onDetach() {
        // Unlike onDestroyView, this also clears hasLoadedOnceAlbum.
        super.onDetach();
        isViewInitiated = false;
        hasLoadedOnceAlbum = false;
        hasLoadedOnce = false;
    }

    /**
     * The checks run in order: view created and visible, then not yet loaded. The EmptyLayout goes
     * into its loading state before initView and loadData run. hasLoadedOnce is set only after
     * loadData returns, so an exception in either method leaves the page eligible for another
     * attempt.
     */
    public void lazyLoad() {
        Log.d(tag, "lazyLoad: lazyLoad: ---------------------------" + AppConfig.sortOrder);
        Log.d(tag, "lazyLoad: lazyLoad: isViewInitiated  " + isViewInitiated);
        Log.d(tag, "lazyLoad: lazyLoad: isVisibleToUser  " + isVisibleToUser);
        Log.d(tag, "lazyLoad: lazyLoad: mHasLoadedOnce  " + hasLoadedOnce);
        Log.d(tag, "lazyLoad: lazyLoad: mHasLoadedOnceAlbum  " + hasLoadedOnceAlbum);
        if (!isViewInitiated || !isVisibleToUser) {
            return;
        }
        if (hasLoadedOnce) {
            return;
        }
        if (!hasLoadedOnce) {
            showContent();
        }
        initView();
        loadData();
        hasLoadedOnce = true;
    }

    public void showEmpty() {
        if (emptyLayout != null) {
            emptyLayout.showLoaded();
            emptyLayout.clearErrorBackground();
        }
    }

    /**
     * Resumes the EmptyLayout loading thread and shows its loading state. lazyLoad calls this
     * before the first load.
     */
    public void showContent() {
        if (emptyLayout != null) {
            emptyLayout.resumeLoadingThread();
            emptyLayout.showLoadingState();
        }
    }

    public void showNetworkError() {
        if (emptyLayout != null) {
            emptyLayout.showNoContent();
            emptyLayout.clearErrorBackground();
        }
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    public void cancelLazyLoad() {
        handler.removeCallbacks(lazyLoadRunnable);
    }

    /**
     * Hook called whenever setUserVisibleHint does not schedule a load.
     */
    public void onHideToUser() {

    }

    /**
     * When the host is MainActivity, records this fragment in the static
     * BaseActivity.currentFragment, so the most recently resumed fragment wins.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(tag, "onResume: activity   " + activity);
        try {
            if (activity instanceof MainActivity) {
                BaseActivity.currentFragment = this;
                Log.d(tag, "onResume: actvit.fragment   " + BaseActivity.currentFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull @org.jetbrains.annotations.NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before scheduling, so the delayed lazyLoad sees the view as ready.
        isViewInitiated = true;
        if ( (emptyLayout = view.findViewById(R.id.emptyLayout))==null) // 这里 防止空指针 如果未找到 emptyLayout 则尝试获取content
            emptyLayout = view.findViewById(R.id.content);

        Log.d(tag, "---------------------------------------------------onViewCreated:       createdTime  " + (createdTime - System.currentTimeMillis()));
        // Retry is wired only when a layout was found.
        if (emptyLayout != null) {
            emptyLayout.setTryAgainInterface(this::retryLoad);
        }


        // Example: a visible hint that arrives before the view exists schedules a run that returns
        // early on isViewInitiated. This second post then performs the load.
        scheduleLazyLoad();
    }

    /**
     * Called by lazyLoad for the first load of each view, and again by every EmptyLayout retry.
     */
    public abstract void loadData();

    /**
     * Runs once per created view, just before the first loadData.
     */
    public abstract void initView();

    /**
     * Must return a fresh binding, whose root becomes this fragment's view.
     */
    public abstract VB createBinding();

    public void onFirstVisible() {
    }

    public void onPreLoad() {
    }

    /**
     * Called when the page becomes visible while attached.
     */
    public void onShowToUser() {

    }
}
