/*
 * Runs a TV membership purchase screen: it fetches the user's profile and, for non-members, loads
 * price plans into a focusable list where the focused plan drives a payment QR code. Focusing a
 * plan fetches or reuses that plan's pay info (URL, expiry and ticket), which is cached on the
 * plan item and drawn as the QR. A PayHandler runs two loops: one refreshes the pay info when it
 * expires, and one polls payment status every 2 seconds using the current plan's ticket. The first
 * pay info response starts the polling. A confirmed payment, a five-minute timeout or stopping the
 * screen closes the page and clears all pending handler work.
 */
package cn.vellavio.film.tv.ui.vip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.gc.tvlibrary.adapter.TVBaseQuickAdapter;
import cn.gc.tvlibrary.adapter.VBBaseViewHolder;
import cn.gc.tvlibrary.rv.TVLinearLayoutManager;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.bean.UserInfo;
import cn.vellavio.film.tv.bean.VipPayInfoBean;
import cn.vellavio.film.tv.bean.VipPriceBean;
import cn.vellavio.film.tv.model.IconTxtModel;
import cn.vellavio.film.tv.model.MessageEvent;
import cn.vellavio.film.tv.ui.login.LoginActivity;
import cn.vellavio.film.tv.ui.me.UserAgreementActivity;

import common.AppConfig;
import common.ImageLoader;

import app.binding.ItemGirdVipPurchaseBinding;
import app.binding.PurchaseVipBinding;
import app.binding.VipMembershipItemBinding;

import app.ui.dialog.ConfirmDialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.net.RequestCallback;
import app.net.RetrofitHelper;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import auth.TokenStore;

import app.util.JsonUtils;
import app.util.QrCodeUtils;
import app.util.ToastUtils;

/*
 * 会员购买页
 * */
public class PurchaseVipActivity extends BaseActivity<PurchaseVipBinding> {

    /**
     * Position of the plan that last gained focus. Pay info responses, refreshes and status checks
     * all act on this index, so moving focus redirects them to another plan.
     */
    private int currentIndex = 0;
    /**
     * Adapter for the plan list. It is built before any data exists and is filled later through
     * setNewInstance in loadPayTypes.
     */
    private TVBaseQuickAdapter<VipPriceBean.DataDTO, ItemGirdVipPurchaseBinding> priceAdapter;
    /**
     * Plans from the pay-types response. It stays null until loadPayTypes succeeds, and each item
     * also caches its pay info via setDataDTO.
     */
    private List<VipPriceBean.DataDTO> priceList;
    /**
     * Milliseconds until the current pay info expires. It is used as the delay for the MSG_FLUSH
     * refresh.
     */
    private long flushTime = 0;


    /**
     * Created in onInitData. Every timer on this page (refresh, status poll, timeout) is queued on
     * it.
     */
    private PayHandler payHandler;
    /**
     * Message that refreshes the pay info and QR when the current pay info expires.
     */
    private final int MSG_FLUSH = 111;
    /**
     * Message that runs one payment status check. Every check path re-queues it so polling
     * repeats.
     */
    private final int MSG_CHECK_PAY = 222;
    /**
     * True until the first successful pay info response, which starts the poll loop. It is cleared
     * so later refreshes do not start a second loop. retryPayInfo sets it again.
     */
    private boolean firstLoad = true;
    /**
     * Optional extras from the launching intent. A nonzero videoId adds both values to the QR
     * payload in showPayQr.
     */
    private int videoId = 0, episodeId = 0;
    /**
     * Shown when a ticket reports status 2. It is created on first need and reused afterward.
     */
    private ConfirmDialog confirmDialog;

    @Override
    public PurchaseVipBinding createBinding() {
        return PurchaseVipBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        // Both ids default to 0 when the extras are absent, and 0 means no video context.
        Intent intent = getIntent();
        if (intent != null) {
            videoId = intent.getIntExtra("video_id", 0);
            episodeId = intent.getIntExtra("episode_id", 0);
        }
        ImageLoader.loadUrlSimple(binding.ivVipTitle, AppConfig.getXetImageUrl());
        Log.d(logTag, "init: video_id  " + videoId + "  episode_id  " + episodeId);
        showEmptyState();
        loadUserInfo();
        initMembershipList();
        initPriceList();
        bindClickListeners();
        // The handler is created after loadUserInfo is started. Everything that posts to
        // payHandler runs from callbacks or focus changes.
        payHandler = new PayHandler(this);
        binding.topBar.refreshUserInfo();
        // 超时未支付则关闭页面
        payHandler.postDelayed(this::onCheckTimeout, 300000L);
    }

    /**
     * Dispatches the refresh and poll messages back to the activity. It holds the activity through
     * a WeakReference, but it reaches the handler through the outer payHandler field.
     */
    public class PayHandler extends Handler {
        public WeakReference<PurchaseVipActivity> activityRef;

        public PayHandler(PurchaseVipActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            PurchaseVipActivity activity = activityRef.get();
            // Any incoming message first drops queued status checks, so a refresh and a pending
            // poll never both stay queued.
            payHandler.removeMessages(MSG_CHECK_PAY);
            switch (msg.what) {
                case MSG_FLUSH:
                    payHandler.removeMessages(MSG_FLUSH);
                    // Re-requests pay info for the focused plan, using the pay_type stored in its
                    // cached pay info. A success reschedules both MSG_FLUSH and the QR.
                    activity.requestPayInfo(activity.priceList.get(activity.currentIndex).getDataDTO().getPay_type());
                    break;
                case MSG_CHECK_PAY:
                    // Performs one status check. checkPayStatus itself queues the next one.
                    activity.checkPayStatus();
                    break;
            }
        }
    }

    /**
     * Entry point for the purchase flow, also used by onLoadData. Members are sent to the success
     * page and the rest go on to plan loading.
     */
    private void loadUserInfo() {
        showEmptyState();
        RetrofitHelper.getInstance().fetchUserInfo(new RequestCallback() {
            @Override
            public void onMessage(String message) {
                Log.d(logTag, "onNotFound: reqUserInfo   " + message);
                hideStateLayout();
            }

            @Override
            public void onError(Throwable e) {
                // The HTTP status is read from the "code" field of the error message text. The
                // cast assumes that field parses to an int.
                int httpError = (int) JsonUtils.parseJsonValue(e.getMessage(), "code");
                Log.d(logTag, "onError: reqUserInfo  " + e.getMessage() + "   code  " + httpError);
                if (httpError == 401) {
                    // A 401 means the user must sign in. LoginActivity is started with request
                    // code 1110, and onActivityResult resumes the flow from there.
                    Intent intent = new Intent(PurchaseVipActivity.this, LoginActivity.class);
                    intent.putExtra("isVipPage", true);
                    startActivityForResult(intent, 1110);
                } else {
                    // Any other failure shows the load error text in the state layout.
                    setSearchKeyword(getString(R.string.load_err));
                }

            }

            @Override
            public void onSuccess(String jsonData) {
                UserInfo bean = new Gson().fromJson(jsonData, UserInfo.class);
                try {
                    // The expiry is persisted before the membership check. A malformed response
                    // only skips these two steps and is logged.
                    TokenStore.putStoredValue("vip_expired_at", String.valueOf(bean.getData().getUser().getVip_expired_at()));
                    binding.topBar.setInfo(bean.getData().getUser());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An existing member has nothing to buy, so the page hands off to
                // SuccessVipActivity and closes, cancelling timers.
                if (isVip()) {
                    Intent intent = new Intent(PurchaseVipActivity.this, SuccessVipActivity.class);
                    startActivity(intent);
                    finishPurchase();
                } else {
                    loadPayTypes();
                }
                showPageLoading();
            }
        });
    }

    private void loadPayTypes() {
        // Fetches the purchasable plans. The first selected position triggers the focus listener,
        // which requests that plan's pay info.
        RetrofitHelper.getInstance().getSecured("/api/v3/pay/tv/pay-types", new RequestCallback() {
            @Override
            public void onMessage(String message) {
                Log.d(logTag, "onNotFound: data   " + message);
                hideStateLayout();
            }

            @Override
            public void onError(Throwable e) {
                Log.d(logTag, "onError: e   " + e.getMessage());
                setSearchKeyword(getString(R.string.load_err));
            }

            @Override
            public void onSuccess(String jsonData) {
                VipPriceBean bean = new Gson().fromJson(jsonData, VipPriceBean.class);
                showPageLoading();
                Log.d(logTag, "onSuccess: jsonData   " + jsonData);
                try {
                    priceList = bean.getData();
                    // The adapter receives the same list instance that later caches pay info per
                    // item, so the focus listener sees cached data through priceList.
                    priceAdapter.setNewInstance(priceList);
                    // Selects the first plan flagged default_selected == 1 and stops there. For
                    // example, flags [0, 1, 1] select position 1. If no plan is flagged, the loop
                    // ends and position 0 is selected.
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i).getDefault_selected() == 1) {
                            binding.rvPlaylist.setSelectedPosition(i);
                            return;
                        }
                    }
                    binding.rvPlaylist.setSelectedPosition(0);
                } catch (Exception e) {
                    Log.d(logTag, "onSuccess: e  " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    private void initPriceList() {
        binding.rvPlaylist.setLayoutManager(new TVLinearLayoutManager(binding.rvPlaylist, TVLinearLayoutManager.VERTICAL));
        // Passes priceList while it is still null. Rows appear only after loadPayTypes replaces
        // the data.
        priceAdapter = new TVBaseQuickAdapter<VipPriceBean.DataDTO, ItemGirdVipPurchaseBinding>(priceList) {
            @Override
            public ItemGirdVipPurchaseBinding getBindingView(LayoutInflater inflater, ViewGroup parent) {
                return ItemGirdVipPurchaseBinding.inflate(inflater, parent, false);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void bindViewHolder(ItemGirdVipPurchaseBinding binding, VipPriceBean.DataDTO dataDTO, int position, VBBaseViewHolder<ItemGirdVipPurchaseBinding> holder) {
                binding.fourthTextView.setText(dataDTO.getTitle());
                binding.firstTextView.setText(dataDTO.getDesc());
                // The "##.##" pattern drops trailing zeros and keeps at most two decimals. For
                // example, 30.0 shows as "30" and 19.9 shows as "19.9".
                DecimalFormat df = new DecimalFormat("##.##");
                binding.secondTextView.setText("" + df.format(dataDTO.getPrice()));
                // The recommended badge shows only when the flag is exactly 1.
                if (dataDTO.getRecommended() == 1) {
                    binding.thirdTextView.setVisibility(View.VISIBLE);
                } else {
                    binding.thirdTextView.setVisibility(View.GONE);
                }
                // Focus, not a click, drives payment: moving onto a row makes it current and shows
                // its QR.
                binding.relativeLayout.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        currentIndex = position;
                        long now = System.currentTimeMillis();
                        // No cached pay info yet, so the spinner is shown and this plan's pay info
                        // is requested by its id.
                        if (priceList.get(position).getDataDTO() == null) {
                            PurchaseVipActivity.this.binding.loading.setVisibility(View.VISIBLE);
                            requestPayInfo(dataDTO.getId());
                        } else if (now - dataDTO.getDataDTO().getExpires_at() * 1000L >= 0) {
                            PurchaseVipActivity.this.binding.loading.setVisibility(View.VISIBLE);
                            requestPayInfo(dataDTO.getId());
                        } else {
                            // Cached pay info that is still valid is redrawn without a network
                            // call. The "scanned" notice is reset to the scan prompt.
                            showPayQr(dataDTO.getDataDTO().getUrl(), dataDTO.getPrice());
                            PurchaseVipActivity.this.binding.tvScanned.setVisibility(View.GONE);
                            PurchaseVipActivity.this.binding.llScanWechat.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        };
        binding.rvPlaylist.setAdapter(priceAdapter);
    }

    private void initMembershipList() {
        // Disabled so D-pad focus stays in the price list. The benefits list is for display only.
        binding.rvMembership.setFocusable(false);
        List<IconTxtModel> list = new ArrayList<>();
        String[] nameArr = getResources().getStringArray(R.array.membeship_name);
        Integer[] iconArr = {R.drawable.ic_no_adver, R.drawable.ic_early_7,
                R.drawable.ic_sole_play, R.drawable.ic_news_play,
                R.drawable.ic_start_fedfbc, R.drawable.ic_hd};
        // Icons and names are paired by index. The string array therefore must not have more
        // entries than the six icons, or the lookup throws.
        for (int i = 0; i < nameArr.length; i++) {
            list.add(new IconTxtModel(iconArr[i], nameArr[i]));
        }

        binding.rvMembership.setLayoutManager(new TVLinearLayoutManager(binding.rvMembership));
        binding.rvMembership.setAdapter(new TVBaseQuickAdapter<IconTxtModel, VipMembershipItemBinding>(list) {
            @Override
            public VipMembershipItemBinding getBindingView(LayoutInflater inflater, ViewGroup parent) {
                return VipMembershipItemBinding.inflate(inflater, parent, false);
            }

            @Override
            public void bindViewHolder(VipMembershipItemBinding binding, IconTxtModel model, int position, VBBaseViewHolder<VipMembershipItemBinding> holder) {
                binding.icon.setImageResource(model.getDrawableId());
                binding.nameText.setText(model.getName());
            }
        });
    }

    /**
     * Fetches a fresh payment URL, expiry and ticket for the given id, and resets the panel to the
     * scan prompt first.
     */
    private void requestPayInfo(int id) {
        binding.tvScanned.setVisibility(View.GONE);
        binding.llScanWechat.setVisibility(View.VISIBLE);
        RetrofitHelper.getInstance().getSecured("/api/v3/pay/tv/pay-info/" + id, new RequestCallback() {
            @Override
            public void onMessage(String message) {
                Log.d(logTag, "onNotFound: reqVipInfo " + message);
            }

            @Override
            public void onError(Throwable e) {
                Log.d(logTag, "onError: reqVipInfo   " + e.getMessage());
            }

            @Override
            public void onSuccess(String jsonData) {
                VipPayInfoBean bean = new Gson().fromJson(jsonData, VipPayInfoBean.class);
                // The result is stored on the plan focused when the response arrives, which may
                // differ from the plan that was requested if focus moved in between.
                priceList.get(currentIndex).setDataDTO(bean.getData());
                try {
                    showPayQr(bean.getData().getUrl(), priceList.get(currentIndex).getPrice());
                    // Converts the expiry from seconds to a delay in ms. For example, an expiry
                    // 120 s from now gives about 120000, and MSG_FLUSH then fires at expiry to
                    // refresh the QR.
                    flushTime = bean.getData().getExpires_at() * 1000L - System.currentTimeMillis();
                    Log.d(logTag, "onSuccess:  currentTime   " + System.currentTimeMillis() + "     expiresAt   " + bean.getData().getExpires_at() + "    flushTime  " + flushTime);
                    // Removing first keeps at most one refresh queued when responses overlap.
                    payHandler.removeMessages(MSG_FLUSH);
                    payHandler.sendEmptyMessageDelayed(MSG_FLUSH, flushTime);
                    // Only the first response starts polling, because checkPayStatus re-queues
                    // itself after that.
                    if (firstLoad) {
                        checkPayStatus();
                        firstLoad = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Last ticket status read from the poll response. 1 means paid, 2 shows the balance dialog, 3
     * means scanned, and any other value keeps waiting.
     */
    private int payState = 0;

    /**
     * Runs one poll for the current plan's ticket. Every path that keeps the page open ends by
     * queuing MSG_CHECK_PAY again in 2 seconds.
     */
    private void checkPayStatus() {
        try {
            Log.d(logTag, "reqPayCheck: vipPriceBean" + priceList.size() + "  currentIndex   " + currentIndex);
            payHandler.removeMessages(MSG_CHECK_PAY);
            // Pay info may not have arrived yet, so the check is retried in 2 seconds instead of
            // querying without a ticket.
            if (priceList.get(currentIndex).getDataDTO() == null) {
                payHandler.sendEmptyMessageDelayed(MSG_CHECK_PAY, 2000);
                return;
            }
            String path = "/api/v3/pay/tv/check-payment-status/" + priceList.get(currentIndex).getDataDTO().getTicket();
            Log.d(logTag, "reqPayCheck: param   " + path);
            RetrofitHelper.getInstance().getSecured(path, new RequestCallback() {
                @Override
                public void onMessage(String message) {
                    Log.d(logTag, "onNotFound: reqPayCheck   " + message);
                    ToastUtils.showShortToastBottom(getString(R.string.state_no_net));
                    // The no-network toast is shown and the page closes.
                    finishPurchase();
                }

                @Override
                public void onError(Throwable e) {
                    Log.d(logTag, "onError: reqPayCheck    " + e.getMessage());
                    payHandler.removeMessages(MSG_CHECK_PAY);
                    // Transient failures keep the loop alive with a 2-second retry.
                    payHandler.sendEmptyMessageDelayed(MSG_CHECK_PAY, 2000);
                }

                @Override
                public void onSuccess(String jsonData) {
                    JSONObject rootObject = (JSONObject) JsonUtils.parseJsonValue(jsonData, "data");
                    if (rootObject != null) {
                        int isVip = (int) JsonUtils.parseJsonValue(rootObject.toString(), "vip");
                        // An account already marked vip counts as paid, regardless of the ticket.
                        // The flag is stored, event 1110 is broadcast, result 9119 is set and the
                        // page moves to the success screen.
                        if (1 == isVip) {
                            TokenStore.putStoredValue("vip", "1");
                            EventBus.getDefault().post(new MessageEvent<>(1110));
                            setResult(9119);
                            ToastUtils.showShortToastBottom(getString(R.string.vip_paid_success));
                            PurchaseVipActivity.this.startActivityByClass(SuccessVipActivity.class);
                            finishPurchase();
                        } else {
                            JSONObject jsonObject = (JSONObject) JsonUtils.parseJsonValue(rootObject.toString(), "tickets");
                            payHandler.removeMessages(MSG_CHECK_PAY);
                            if (jsonObject != null) {
                                if (priceList.get(currentIndex).getDataDTO() == null) {
                                    payHandler.sendEmptyMessageDelayed(MSG_CHECK_PAY, 2000);
                                    return;
                                }
                                // The tickets object is keyed by ticket string, and its value is
                                // that ticket's status code.
                                payState = (int) JsonUtils.parseJsonValue(jsonObject.toString(), priceList.get(currentIndex).getDataDTO().getTicket());
                                switch (payState) {
                                    case 1:
                                        TokenStore.putStoredValue("vip", String.valueOf(1));
                                        EventBus.getDefault().post(new MessageEvent<>(1110));
                                        setResult(9119);
                                        ToastUtils.showShortToastBottom(getString(R.string.vip_paid_success));
                                        PurchaseVipActivity.this.startActivityByClass(SuccessVipActivity.class);
                                        finishPurchase();
                                        break;
                                    case 2:
                                        payHandler.removeMessages(MSG_CHECK_PAY);
                                        // The dialog is built once. Its button calls retryPayInfo,
                                        // which fetches new pay info and restarts polling from
                                        // that response.
                                        if (confirmDialog == null) {
                                            confirmDialog = new ConfirmDialog(currentActivity, getString(R.string.tips), getString(R.string.lack_of_balance),
                                                    getString(R.string.get_it), () -> retryPayInfo());
                                            confirmDialog.setCanceledOnTouchOutside(false);
                                        }
                                        confirmDialog.show();
                                        // Polling continues while the dialog is open, so a later
                                        // payment is still detected.
                                        payHandler.sendEmptyMessageDelayed(MSG_CHECK_PAY, 2000);
                                        break;
                                    case 3:
                                        // Status 3 replaces the QR with the scanned notice and a
                                        // spinner until a final status arrives.
                                        binding.tvScanned.setVisibility(View.VISIBLE);
                                        binding.llScanWechat.setVisibility(View.GONE);
                                        binding.loading.setVisibility(View.VISIBLE);
                                        binding.ivQrcode.setVisibility(View.GONE);
                                        payHandler.removeMessages(MSG_CHECK_PAY);
                                        payHandler.sendEmptyMessageDelayed(MSG_CHECK_PAY, 2000);
                                        break;
                                    default:
                                        payHandler.removeMessages(MSG_CHECK_PAY);
                                        payHandler.sendEmptyMessageDelayed(MSG_CHECK_PAY, 2000);
                                        break;
                                }
                            }
                        }
                    } else {
                        // A response without data is treated like a failure and retried in 2
                        // seconds.
                        payHandler.removeMessages(MSG_CHECK_PAY);
                        payHandler.sendEmptyMessageDelayed(MSG_CHECK_PAY, 2000);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Failures before the request (for example, priceList still null) also schedule a
            // retry, so the loop does not end silently.
            payHandler.removeMessages(MSG_CHECK_PAY);
            payHandler.sendEmptyMessageDelayed(MSG_CHECK_PAY, 2000);
        }
    }

    private void retryPayInfo() {
        // Setting firstLoad lets the next pay info success call checkPayStatus directly.
        firstLoad = true;
        // Retries with the cached pay_type of the focused plan, the same value MSG_FLUSH uses.
        requestPayInfo(priceList.get(currentIndex).getDataDTO().getPay_type());
    }

    private void onCheckTimeout() {
        ToastUtils.showShortToastBottom(getString(R.string.timeount_vip_check));
        finishPurchase();
    }

    @SuppressLint("SetTextI18n")
    private void showPayQr(String data, float price) {
        // The QR is drawn as a square whose side is the dp_107 dimension, in pixels.
        int width = (int) getResources().getDimension(R.dimen.dp_107);
        int height = width;
        // The payload string is appended to directly, so the QR carries the video and episode ids
        // only when the page was opened with a video.
        if (videoId != 0) {
            data = data + "&video_id=" + videoId + "&episode_id=" + episodeId;
        }
        Bitmap qrCode = QrCodeUtils.createQrCode(data, width, height);
        ImageLoader.loadBitmap(binding.ivQrcode, qrCode);
        binding.ivQrcode.setVisibility(View.VISIBLE);
        binding.loading.setVisibility(View.GONE);
        DecimalFormat df = new DecimalFormat("##.##");
        // The price uses the same "##.##" pattern as the list, followed by the currency unit
        // string.
        binding.tvPrice.setText(" " + df.format(price) + " " + getString(R.string.yuan) + " ");
    }

    @Override
    public void onLoadData() {
        // A reload runs the whole chain again: profile, then plans, then pay info through focus.
        loadUserInfo();
    }


    private void openUserAgreement(View v) {
        startActivityByClass(UserAgreementActivity.class);
    }

    private void finishPurchase() {
        // Pending work is cleared before finishing so no queued poll or refresh acts on a finished
        // page.
        cancelTimers();
        finish();
    }

    /**
     * removeCallbacksAndMessages(null) also drops the five-minute timeout runnable.
     */
    private void cancelTimers() {
        // The guard covers calls made before onInitData has created the handler.
        if (payHandler != null) {
            payHandler.removeMessages(MSG_FLUSH);
            payHandler.removeMessages(MSG_CHECK_PAY);
            payHandler.removeCallbacksAndMessages(null);
        }
    }

    private void bindClickListeners() {
        binding.tvUserAgreement.setOnClickListener(this::openUserAgreement);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        Log.d(logTag, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        super.onActivityResult(requestCode, resultCode, data);

        // A result code of 0 (Activity.RESULT_CANCELED) closes this page. The request-code check
        // below still runs afterward.
        if (resultCode == 0) {
            finishPurchase();
        }
        // Request code 1110 is the login flow started on a 401. After sign-in, a member sets
        // result 1091 and closes, and a non-member proceeds to plan loading.
        if (requestCode == 1110) {
            if (isVip()) {
                setResult(1091);
                finishPurchase();
            } else {
                loadPayTypes();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimers();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the screen ends the poll, refresh and timeout. None of them is restarted by
        // this class when the screen is shown again.
        cancelTimers();
    }
}
