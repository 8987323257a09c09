/*
 * Home-screen fragment that lists installable apps in a four-column TV grid and tracks their
 * download and install state. loadData shows a one-time translate hint and requests the app list.
 * The response is filtered, given to the adapter and handed to AppUtils, whose download callbacks
 * update each bean's state and progress and redraw its row. Clicking a row launches its app and
 * starts the floating window service; a long press offers to clear its data. Visibility changes
 * and onResume keep FloatingWindowService's translate flag in step with whether this fragment is
 * shown.
 */
package cn.vellavio.film.tv.ui.home;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;

import cn.gc.tvlibrary.adapter.TVBaseQuickAdapter;
import cn.gc.tvlibrary.adapter.VBBaseViewHolder;
import cn.vellavio.film.tv.MainActivity;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.base.LazyLoadFragment;
import cn.vellavio.film.tv.bean.AppsBean;
import cn.vellavio.film.tv.dialog.AlertUsingTranslateFucDialog;
import cn.vellavio.film.tv.extentions.sharedpreference.SmartPreferences;
import cn.vellavio.film.tv.model.MessageEvent;
import cn.vellavio.film.tv.service.FloatingWindowService;
import cn.vellavio.film.tv.utils.CacheUtil;
import cn.vellavio.film.tv.utils.AppUtils;

import app.net.RequestCallback;

import app.binding.AppsFragmentBinding;
import app.binding.AppsItemBinding;

import app.ui.dialog.ConfirmDialog;

import common.ImageLoader;

import app.net.RetrofitHelper;
import app.util.JsonUtils;
import me.jessyan.autosize.AutoSizeCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用列表
 */
public class AppsFragment extends LazyLoadFragment<AppsFragmentBinding> {
    /**
     * Set in initView; row clicks use it to flag that an app was launched.
     */
    private MainActivity mainActivity;
    /**
     * Created in initRecyclerView; refreshItem and the load callback use it, so the list must be
     * set up before data arrives.
     */
    private TVBaseQuickAdapter<AppsBean, AppsItemBinding> adapter;
    private AlertUsingTranslateFucDialog translateDialog;
    /**
     * Created on the first getInstance call and then reused until destroyed, so every caller shares one fragment.
     */
    private static AppsFragment instance;

    public static AppsFragment getInstance() {
        if (instance == null) {
            instance = new AppsFragment();
        }
        return instance;
    }

    /**
     * Maps download and install events to the state codes that bindViewHolder reads: 1 while
     * downloading, 2 from download complete through install start, 0 once installed, and 3 on any
     * failure. Each callback changes the bean in place and redraws the row at the given position.
     */
    private AppUtils.DownloadListener downloadListener = new AppUtils.DownloadListener() {
        @Override
        public void onProgress(AppsBean app, int position, int progress) {
            app.setState(1);
            app.setProgress(progress);
            refreshItem(position);
        }

        @Override
        public void onDownloadError(AppsBean app, int position, String msg) {
            app.setState(3);
            refreshItem(position);
        }

        @Override
        public void onDownloadComplete(AppsBean app, int position) {
            app.setState(2);
            // Set to 99, not 100; state 2 keeps the progress layout visible until onInstalled sets
            // state 0.
            app.setProgress(99);
            refreshItem(position);
        }

        @Override
        public void onInstallFailed(AppsBean app, int position) {
            app.setState(3);
            refreshItem(position);
        }

        @Override
        public void onInstallStart(AppsBean app, int position) {
            app.setState(2);
            refreshItem(position);
        }

        @Override
        public void onInstalled(AppsBean app, int position) {
            app.setState(0);
            refreshItem(position);
            checkPackage(app.getPackage_name());
        }
    };

    @Override
    public void initView() {
        // The cast throws ClassCastException unless getActivity() returns a MainActivity.
        mainActivity = (MainActivity) getActivity();
        binding.appsList.setTabView(mainActivity.getTabView());

        initRecyclerView();
    }

    @Override
    public void loadData() {
        showTranslateDialog();
        loadApps();
    }

    private void resetScroll() {
        if (binding != null) {
            binding.appsList.scrollToPosition(0);
        }
    }

    private long lastLoadTime = 0;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(tag, "AppsFragment setUserVisibleHint: isVisibleToUser----  " + isVisibleToUser);
        // Every visibility change, whether shown or hidden, returns the list to its first row.
        resetScroll();
        // The flag is mirrored into the service on every visibility change. Hiding stops the
        // service only while a context is set.
        FloatingWindowService.translateEnabled = isVisibleToUser;
        if (isVisibleToUser) {
            if (getContext() != null) {
                System.currentTimeMillis();
            }
            // Posted on the default EventBus with code 3013, only when the fragment becomes
            // visible.
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(3013));
        } else {
            if (getContext() != null) {
                FloatingWindowService.requestStop(getContext());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only if the singleton still points here, so destroying an older fragment does
        // not drop a newer shared one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(tag, "AppsFragment  onResume: isVisibleToUser  " + isVisibleToUser + "   activity  " + getContext());
        resetScroll();
        if (getContext() != null) {
            // Every time this screen resumes, any running floating window is asked to stop,
            // AutoSize density is reapplied to the context's resources, and the translate flag is
            // reset to the current visibility.
            FloatingWindowService.requestStop(getContext());
            AutoSizeCompat.autoConvertDensityOfGlobal(getContext().getResources());
            FloatingWindowService.translateEnabled = isVisibleToUser;
        }
    }


    /**
     * Returns only the apps with status 1, and only these are displayed. All other apps are passed
     * to prepareApps on a new background thread and never reach the adapter. For statuses 1, 0, 1
     * the grid shows two apps and one is prepared off the main thread.
     */
    private List<AppsBean> splitApps(List<AppsBean> all) {
        List<AppsBean> downloadedApps = new ArrayList<>();
        List<AppsBean> downloadingApps = new ArrayList<>();
        for (AppsBean app : all) {
            if (app.getStatus() == 1) {
                downloadedApps.add(app);
            } else {
                downloadingApps.add(app);
            }
        }
        //其余应用在子线程处理
        new Thread(() -> {
            prepareApps(downloadingApps);
        }).start();
        return downloadedApps;
    }

    private void initRecyclerView() {
        binding.appsList.setGridLayoutManager(4);

        (adapter = new TVBaseQuickAdapter<AppsBean, AppsItemBinding>() {
            @Override
            public AppsItemBinding getBindingView(LayoutInflater inflater, ViewGroup root) {
                // attachToParent is false because RecyclerView adds each item view to itself.
                return AppsItemBinding.inflate(inflater, root, false);
            }

            @Override
            @SuppressLint("StringFormatInvalid")
            public void bindViewHolder(AppsItemBinding binding, AppsBean bean, int position, VBBaseViewHolder<AppsItemBinding> holder) {
                binding.titleText.setText(bean.getName());
                ImageLoader.loadUrlImage(binding.appLogo, bean.getIcon());
                // States 0 and 3 look the same: title shown, logo alpha 255. States 1 and 2 hide
                // the title, set the logo alpha to 10 and show the progress bar with the bean's
                // progress. Any other state leaves the recycled views as the previous item left
                // them.
                switch (bean.getState()) {
                    case 0:
                        binding.installingLayout.setVisibility(View.GONE);
                        binding.titleText.setVisibility(View.VISIBLE);
                        binding.appLogo.setAlpha(255);
                        break;
                    case 1:
                    case 2:
                        binding.progressBar.setProgress(bean.getProgress());
                        binding.installingLayout.setVisibility(View.VISIBLE);
                        binding.titleText.setVisibility(View.GONE);
                        binding.appLogo.setAlpha(10);
                        break;
                    case 3:
                        binding.installingLayout.setVisibility(View.GONE);
                        binding.titleText.setVisibility(View.VISIBLE);
                        binding.appLogo.setAlpha(255);
                        break;
                }
                // Both listeners are replaced on every bind, so a recycled view always acts on its
                // current bean.
                binding.getRoot().setOnClickListener(view -> {
                    startFloatingWindow(bean, view);
                });
                binding.getRoot().setOnLongClickListener(view -> showClearDataDialog(bean, view));
            }

            private boolean showClearDataDialog(AppsBean bean, View view) {

                CacheUtil.logAppCacheSize(AppsFragment.this.getContext(), bean.getPackage_name());
                // clearAppData runs from the dialog's callback, not right away; the app's cache
                // size is logged before the dialog opens.
                new ConfirmDialog(AppsFragment.this.getContext(), AppsFragment.this.getString(R.string.clear_all_data), AppsFragment.this.getString(R.string.tips_clear_all_data), AppsFragment.this.getString(R.string.confirm), () -> {
                    clearAppData(bean);
                }).show();
                // Returning true consumes the long press, so releasing the key does not also
                // deliver a click that launches the app.
                return true;
            }

            private static void clearAppData(AppsBean bean) {

                CacheUtil.clearPackageData(bean.getPackage_name());
            }

            private void startFloatingWindow(AppsBean bean, View view) {
                // The launched flag is set and the floating window service is started only if
                // launchApp reports success.
                if (app.util.AppUtils.launchApp(AppsFragment.this.getContext(), bean.getPackage_name())) {
                    mainActivity.setAppLaunched(true);
                    FloatingWindowService.launchService(AppsFragment.this.getActivity());
                }
            }
        }).setHasStableIds(true);
        // setHasStableIds is called before setAdapter because RecyclerView throws
        // IllegalStateException when stable ids change while the adapter has registered observers,
        // which it gains once attached.
        binding.appsList.setAdapter(adapter);
    }

    private void prepareApps(List<AppsBean> apps) {
        for (AppsBean app : apps) {
            // Apps are prepared only on API 21 and above; on older devices the loop does nothing.
            if (Build.VERSION.SDK_INT >= 21) {
                AppUtils.prepareApp(getContext(), app.getPackage_name());

                AppUtils.preparePackage(app.getPackage_name());

            }
        }
    }

    /**
     * 刷新某个位置的app item
     *
     * @param position index
     */
    private void refreshItem(int position) {
        if (binding != null && binding.appsList != null) {
            // Calling notifyItemChanged while the RecyclerView is computing layout throws
            // IllegalStateException. An update that arrives then, or after the binding or list is
            // gone, is dropped rather than retried, and the row shows the new state at its next
            // bind.
            if (!binding.appsList.isComputingLayout()) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * 获取app列表
     */
    private void loadApps() {
        lastLoadTime = System.currentTimeMillis();
        List<AppsBean> apps0 = new ArrayList<>();
        apps0.add(new AppsBean("audioTest", 0, "", "", "com.iotwell.audioone"));
        apps0.add(new AppsBean("shuaji", 1, "", "", "com.droidlogic.vsota"));

        apps0.add(new AppsBean("Sinzar", 1, "https://pp.myapp.com/ma_icon/0/icon_54190621_1663922732/96", "https://sinzar.eotor.net/api/index/downloadTvApk", "com.elipbe.sinzartv"));
        // Relative path, resolved by RetrofitHelper.
        String TVBOX_APPS_URL = "/api/v4/tvbox/apps";
        RetrofitHelper.getInstance().getPublic(TVBOX_APPS_URL,  new RequestCallback() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSuccess(String jsonData) {
                Log.d(tag, "onSuccess: jsonData  " + jsonData);

                List<AppsBean> apps = JsonUtils.parseJsonList(jsonData, AppsBean.class);

                // For users flagged in SmartPreferences, two extra entries are appended to a
                // non-null server list. Both have status 1, so they pass through splitApps and are
                // displayed.
                if (apps != null && SmartPreferences.getInstance(requireContext()).isSpecificUser()) {
                    apps.add(new AppsBean("SinzarTV", 1, "https://pp.myapp.com/ma_icon/0/icon_54190621_1663922732/96", "https://sinzar.eotor.net/api/index/downloadTvApk", "com.elipbe.sinzartv"));
                    apps.add(new AppsBean("KoznakTV", 1, "http://pic.y8l.com/up/2022-4/202247145245367.jpg", "https://koznakcs.koznak.top/apk/OTT/tv/3.2/KOZNAKTV_3.2.0_GWXZ.apk", "com.kys.kznktv"));
                }
                // A null or empty response shows the empty-state layout and leaves the adapter
                // untouched.
                if (apps == null || apps.size() == 0) {
                    binding.emptyLayout.showNoContent();
                }else {

                    // From here on, the adapter and AppUtils both work on this shorter status-1
                    // list, in the same order.
                    apps = splitApps(apps);
                    adapter.setNewInstance(apps);
                    AppUtils.setDownloadListener(downloadListener);
                    AppUtils.bindApps(requireContext(), apps);
                }
            }

            @Override
            public void onMessage(String msg) {

            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void checkPackage(String packageName) {
        try {
            if(TextUtils.isEmpty(packageName)) {
                return;
            }
        } catch (Exception e) {
            Log.e(tag, "Exception" + e);
        }
    }

    private void showTranslateDialog() {
        // Shown only while the first-show preference is set. The dialog is built once and reused,
        // and is not shown again while it is already open.
        if (SmartPreferences.getInstance(requireContext()).isFirstShowTransferDialog()) {
            if (translateDialog == null) {
                translateDialog = new AlertUsingTranslateFucDialog(getContext());
            }
            if (!translateDialog.isShowing()) {
                translateDialog.show();
            }
        }
    }

    @Override
    public AppsFragmentBinding createBinding() {
        return AppsFragmentBinding.inflate(getLayoutInflater());
    }
}
