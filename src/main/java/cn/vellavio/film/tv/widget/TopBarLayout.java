/*
 * A header bar inflated from IncludeCommonHeaderBinding that shows either a login entry or the
 * user's details, along with network status, remote-control battery and shortcuts to search,
 * settings, AI, login and account screens. The constructor registers with NetworkChangeReceiver,
 * reads XML attributes, inflates and fills the layout, and then wires the click handlers; on
 * TV-box channels it also subscribes to BluetoothMonitorReceiver. Listener callbacks update both
 * static state shared by all instances and this bar's views. onDetachedFromWindow removes the
 * subscriptions made during construction.
 */
package cn.vellavio.film.tv.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import cn.vellavio.film.tv.MainActivity;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.bean.UserInfo;
import cn.vellavio.film.tv.extentions.BlueToothAcc;
import cn.vellavio.film.tv.extentions.NetworkType;
import cn.vellavio.film.tv.extentions.sharedpreference.SmartPreferences;
import cn.vellavio.film.tv.receiver.BluetoothMonitorReceiver;
import cn.vellavio.film.tv.receiver.NetworkChangeReceiver;
import cn.vellavio.film.tv.ui.LockScreenActivity;
import cn.vellavio.film.tv.ui.home.SearchActivityNew;
import cn.vellavio.film.tv.ui.vellavioAI.VellavioAIActivity;
import cn.vellavio.film.tv.ui.login.LoginActivity;
import cn.vellavio.film.tv.ui.me.UserAccountActivity;

import androidx.annotation.Nullable;

import app.util.AppUtils2;
import app.util.LocaleUtils;

import app.binding.IncludeCommonHeaderBinding;

import app.ui.dialog.ConfirmDialog;

import common.AppConfig;
import common.ImageLoader;
import common.Navigator;

import auth.TokenStore;

public class TopBarLayout extends LinearLayout {
    public IncludeCommonHeaderBinding binding;
    /**
     * Kept as given; the Bluetooth callbacks cast it to Activity to post work onto the UI thread,
     * so the bar must be created with an Activity context or those casts throw.
     */
    private final Context context;
    private boolean visibleFlag = true;
    private View tabView;
    /**
     * Created on the first low reading and reused afterwards. lastLowBatteryTime stays 0 until the
     * dialog's callback runs, so the first low reading always passes the hourly gate.
     */
    private ConfirmDialog lowBatteryDialog;
    private long lastLowBatteryTime;
    /**
     * Static, so the last network state outlives any single bar, and initLayout starts a new bar
     * from it.
     */
    public static NetworkType networkType = NetworkType.NONE;
    public static boolean networkAvailable;
    private boolean showIcon;
    /**
     * Set when a primary-button press arrives as a generic motion event, so the click that follows
     * is swallowed instead of opening settings a second time.
     */
    public boolean ignoreNextClick = false;
    private static String TAG = "TopBarLayout";
    /**
     * Static connection flag shared by all bars; initBluetooth reads it to choose the initial
     * remote indicator.
     */
    private static boolean bluetoothConnected = false;
    public BlueToothAcc.BatteryListener bluetoothListener = new BlueToothAcc.BatteryListener() {
        @Override
        public void onDisconnected() {
        }

        @Override
        public void onConnected() {
            Log.d(TAG, "blueToothConnect: ");
            // The static flag is set at once, while view changes are posted through runOnUiThread
            // because views may only be touched on the UI thread.
            setBluetoothConnected(true);
            ((Activity) context).runOnUiThread(() -> {
                onBluetoothConnectedUi();
            });
        }

        @Override
        public void onBatteryLevel(int i) {
            ((Activity) context).runOnUiThread(() -> {
                onBatteryChanged(i);
            });
        }

        private void onBatteryChanged(int i) {
            Log.d(TAG, "battery:  " + i);
            setBattery(i);
        }

        @Override
        public void onError() {
            Log.d(TAG, "blueToothUnConnect: ");
            setBluetoothConnected(false);
            ((Activity) context).runOnUiThread(() -> {
                onBluetoothDisconnectedUi();
            });
        }

        private void onBluetoothDisconnectedUi() {
            setRemoteDeviceDisconnectedState();
        }

        private void onBluetoothConnectedUi() {
            setRemoteDeviceConnectedState();
        }
    };

    private NetworkChangeReceiver.NetworkObserver networkListener = new NetworkChangeReceiver.NetworkObserver() {
        @Override
        public void onMobileConnected() {
            Log.d(TAG, "onMobileConnect: ");
            networkType = NetworkType.TYPE_ETHERNET;
            updateNetworkState(true, networkType);
        }

        @Override
        public void onWifiConnected() {
            Log.d(TAG, "onWifiConnect: ");
            networkType = NetworkType.WIFI;
            updateNetworkState(true, networkType);
        }

        @Override
        public void onDisconnected() {
            Log.d(TAG, "onDisconnect: ");
            // Disconnection clears both static fields before the views switch to the no-network
            // state.
            networkType = NetworkType.NONE;
            networkAvailable = false;
            updateNetworkState(false, networkType);
        }

        @Override
        public void onNetworkChanging() {
            // Only this callback and onDisconnected change networkAvailable; the connect callbacks
            // pass true to updateNetworkState directly.
            networkAvailable = true;
        }
    };

    public static boolean setBluetoothConnected(boolean bluetoothConnected) {
        TopBarLayout.bluetoothConnected = bluetoothConnected;
        return bluetoothConnected;
    }

    public TopBarLayout(Context context) {
        this(context, null);
    }

    public TopBarLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Registration happens before inflation; the matching removeObserver and unregister calls
        // run in onDetachedFromWindow.
        NetworkChangeReceiver.register(context);
        NetworkChangeReceiver.addObserver(networkListener);
        // Attributes must be read before initLayout, because updateSettingsVisibility reads
        // showIcon there.
        readHeaderAttributes(attrs);
        initLayout();

        // Click wiring comes last because it dereferences binding, which exists only after
        // initLayout.
        bindClickListeners();
    }

    private void openAi(View view) {
        Intent intent = new Intent(context, VellavioAIActivity.class);
        context.startActivity(intent);
    }

    /**
     * Connected state: the remote icon is unselected, the badge is hidden and the connected
     * drawable is used as the background.
     */
    private void setRemoteDeviceConnectedState() {
        Log.d(TAG, "setRemoteDeviceConnectedState: ");
        binding.imageThird.setVisibility(View.VISIBLE);
        binding.dividerSecond.setVisibility(View.VISIBLE);
        binding.dividerSecond.setBackgroundResource(R.drawable.remote_controller_connected);
        binding.ivBadge.setVisibility(View.GONE);
        binding.imageThird.setSelected(false);
    }

    private void setRemoteDeviceDisconnectedState() {
        binding.dividerSecond.setBackgroundResource(R.drawable.remote_controller_unconnected);
        binding.ivBadge.setVisibility(View.VISIBLE);
        binding.imageThird.setSelected(true);
        // The disconnected state marks the icon selected, shows the badge and also clears the text
        // of tvTitleSecond.
        binding.tvTitleSecond.setText("");
    }

    private void showLowBattery(int battery) {
        Log.d(TAG, "showLowBattery: " + (System.currentTimeMillis() - lastLowBatteryTime));
        // The dialog appears only on MainActivity or LockScreenActivity; elsewhere a low level
        // only recolours the indicator in setBattery.
        if (!(context instanceof MainActivity || context instanceof LockScreenActivity)) {
            return;
        }
        // show the low battery dialog at most once an hour
        if (System.currentTimeMillis() - lastLowBatteryTime < (60 * 60 * 1000)) {
            // For example, if the callback recorded the time 30 minutes ago, the check is
            // 1,800,000 < 3,600,000 and nothing shows; after 61 minutes the dialog can show again.
            return;
        }
        Log.d(TAG, "showLowBattery: ========");
        if (lowBatteryDialog == null) {
            lowBatteryDialog = new ConfirmDialog(context, context.getString(R.string.tips), "", context.getString(R.string.ok), this::recordLowBatteryTime);
        }
        // A level of exactly 0 gets the not-charged message, and levels 1 to 19 get the low
        // message.
        if (battery == 0) {
            lowBatteryDialog.setMessage(context.getResources().getString(R.string.please_charge_non));
        } else {
            lowBatteryDialog.setMessage(context.getResources().getString(R.string.please_charge_low));
        }
        // Further low readings while the dialog is open only change its message and do not show it
        // again.
        if (!lowBatteryDialog.isShowing()) {
            lowBatteryDialog.show();
        }
    }

    private void bindClickListeners() {
        binding.tvTitleFirst.setOnClickListener(this::toggleLanguage);
        binding.imageFifth.setOnClickListener(v -> Navigator.openSettings(context, true));
        binding.tvTitleFourth.setOnGenericMotionListener(this::handleRemoteMotion);
        binding.tvTitleFourth.setOnClickListener(this::handleRemoteClick);
        binding.tvSubtitleFirst.setOnClickListener(this::openLogin);
        binding.tvTitleThird.setOnClickListener(this::openSearch);
        binding.circleImage.setOnClickListener(this::openUserAccount);
        binding.imageFirst.setOnClickListener(this::openAi);
    }

    private void readHeaderAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeaderView);
        if (typedArray == null) {
            return;
        }
        // Index 1 sets showIcon (default false) and index 0 sets visibleFlag (default true); the
        // finally block recycles the array even if reading throws.
        try {
            showIcon = typedArray.getBoolean(1, false);
            visibleFlag = typedArray.getBoolean(0, true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }
    }

    private void initBluetooth() {
        binding.dividerSecond.setVisibility(View.VISIBLE);
        binding.imageThird.setVisibility(View.VISIBLE);
        // The initial indicator comes from the static flag, because no Bluetooth callback may have
        // reached this bar yet.
        if (bluetoothConnected) {
            setRemoteDeviceConnectedState();
        } else {
            setRemoteDeviceDisconnectedState();
        }
        binding.imageThird.setSelected(!bluetoothConnected);
        // The listener is registered after the initial state is drawn, so later callbacks
        // overwrite it.
        BluetoothMonitorReceiver.init(context);
        BluetoothMonitorReceiver.addListener(bluetoothListener);
    }

    private void recordLowBatteryTime() {
        lastLowBatteryTime = System.currentTimeMillis();
        Log.d(TAG, "showLowBattery: lastShowTime   " + lastLowBatteryTime);
    }

    private void setBattery(int battery) {
        // Width is 0.21 px per level, truncated: 100 gives 21, 50 gives 10 (from 10.5), and 19
        // gives 3 (from 3.99).
        double batteryD = (double) battery;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.dividerFirst.getLayoutParams();
        layoutParams.width = (int) (batteryD * 0.21);
        binding.dividerFirst.setLayoutParams(layoutParams);
        // Below 20 the bar takes the unconnected colour, the remote icon switches to the
        // unconnected drawable and the low-battery dialog may show; from 20 up it reverts to white
        // and the connected drawable.
        if (battery < 20) {
            showLowBattery(battery);
            binding.dividerFirst.setBackgroundColor(getResources().getColor(R.color.unconnected_remote));
            binding.dividerSecond.setBackgroundResource(R.drawable.remote_controller_unconnected);
        } else {
            binding.dividerSecond.setBackgroundResource(R.drawable.remote_controller_connected);
            binding.dividerFirst.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    private void toggleLanguage(View view) {
        // Flips between ug and zh, and any other stored language switches to ug; the choice is
        // written to both AppConfig and SmartPreferences.
        if ("ug".equals(AppConfig.getLanguage())) {
            AppConfig.setLanguage("zh");
            SmartPreferences.getInstance(context).setLang("zh");
        } else {
            AppConfig.setLanguage("ug");
            SmartPreferences.getInstance(context).setLang("ug");

        }
        // The locale is applied before BaseActivity.currentActivity is recreated, so the rebuilt
        // screen picks up the new language; that activity is not necessarily this bar's context.
        LocaleUtils.applyLocale(context);
        ActivityCompat.recreate(BaseActivity.currentActivity);
    }

    private void factoryReset(View v) {
        Intent intent = new Intent("android.intent.action.FACTORY_RESET");
        intent.setPackage("android");
        context.sendBroadcast(intent);
    }

    private boolean handleRemoteMotion(View view, MotionEvent motionEvent) {
        // getActionButton needs API 23; only a primary-button press is handled and consumed, and
        // every other event falls through to normal handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && motionEvent.getActionButton() == MotionEvent.BUTTON_PRIMARY
                && motionEvent.getActionMasked() == MotionEvent.ACTION_BUTTON_PRESS) {
            ignoreNextClick = true;
            Navigator.openSettings(context, false);
            return true;
        }
        return false;
    }

    private void handleRemoteClick(View view) {
        try {
            // The flag swallows exactly one click and is then cleared.
            if (ignoreNextClick) {
                ignoreNextClick = false;
            } else {
                Navigator.openSettings(context, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void openLogin(View view) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    private void openSearch(View view) {
        Intent intent = new Intent(context, SearchActivityNew.class);
        context.startActivity(intent);
    }

    private void openUserAccount(View view) {
        Intent intent = new Intent(context, UserAccountActivity.class);
        context.startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    public void refreshUserInfo() {
        // A null or empty token shows the login entry; otherwise the avatar, the formatted id and
        // name, and the VIP badge come from TokenStore.
        if ("".equals(TokenStore.getUserToken()) || TokenStore.getUserToken() == null) {
            showLoginEntry();
        } else {
            binding.tvSubtitleFirst.setVisibility(GONE);
            binding.rlRight.setVisibility(VISIBLE);
            ImageLoader.loadUrlImageWithPlaceholder(binding.circleImage, TokenStore.getStoredValue("avatar"), R.mipmap.login_logo);
            binding.tvSubtitleSecond.setText(Navigator.formatUserName(TokenStore.getStoredValue("id"), TokenStore.getStoredValue("name")));
            // Only the stored string 1 shows the VIP badge; any other value, including null, hides
            // it.
            if ("1".equals(TokenStore.getStoredValue("vip"))) {
                binding.imageFourth.setVisibility(VISIBLE);
            } else {
                binding.imageFourth.setVisibility(GONE);
            }
        }
    }

    public void updateNetworkState(boolean isAvailable, NetworkType netType) {
        System.out.println("isAvailable = " + isAvailable + ", netType = " + netType);
        // When available, WIFI picks the Wi-Fi icon and every other type picks the wired icon.
        // When unavailable, the no-network icon shows and focus moves to tvTitleFourth.
        if (isAvailable) {
            if (netType == NetworkType.WIFI)
                binding.imageFifth.setImageResource(R.drawable.ic_wifi);
            else
                binding.imageFifth.setImageResource(R.drawable.ic_enternet);
            binding.tvTitleFourth.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_setting_selector), null, null, null);
        } else {
            binding.imageFifth.setImageResource(R.drawable.no_network);
            binding.tvTitleFourth.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_wifi), null, null, null);
            binding.tvTitleFourth.requestFocus();
        }

    }

    /**
     * Removes focus and clicks from the login entry, avatar and network icon; nothing in this
     * class turns them back on.
     */
    public void disableUserFocus() {
        binding.tvSubtitleFirst.setFocusable(false);
        binding.circleImage.setFocusable(false);
        binding.imageFifth.setFocusable(false);
        binding.tvSubtitleFirst.setClickable(false);
        binding.circleImage.setClickable(false);
        binding.imageFifth.setClickable(false);
    }

    public void showLanguageButton() {
        binding.tvTitleFirst.setVisibility(VISIBLE);
    }

    public void updateSettingsVisibility() {
        // tvTitleThird opens search and is shown only when the showIcon attribute is set and the
        // device is a TV.
        if (showIcon && AppConfig.isDeviceTv()) {
            binding.tvTitleThird.setVisibility(VISIBLE);
        } else {
            binding.tvTitleThird.setVisibility(GONE);
        }
    }

    public void showLoginEntry() {
        binding.tvSubtitleFirst.setVisibility(VISIBLE);
        binding.rlRight.setVisibility(GONE);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // D-pad down, when a tab view is set, jumps straight to that view and consumes the event;
        // otherwise normal focus search runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)) {

            if (tabView != null) {
                tabView.requestFocus();
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistration errors are printed rather than thrown, so detaching always finishes; the
        // Bluetooth cleanup matches the TV-box-only registration made in initLayout.
        try {
            NetworkChangeReceiver.removeObserver(networkListener);
            NetworkChangeReceiver.unregister(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (AppConfig.isTvboxChannel()) {
            BluetoothMonitorReceiver.removeListener(bluetoothListener);
            BluetoothMonitorReceiver.unregister(context);
        }
    }

    public void initLayout(){
        // Inflated with attachToRoot true, so the header views become children of this
        // LinearLayout.
        binding = IncludeCommonHeaderBinding.inflate(LayoutInflater.from(getContext()), this, true);
        updateSettingsVisibility();
        if (AppConfig.isTvboxChannel()) {
            // Bluetooth setup failures are swallowed so the rest of the header still builds, and
            // the remote icon is loaded either way.
            try {
                initBluetooth();
            } catch (Exception ignored) {
            }
            ImageLoader.loadResourceDrawable(binding.imageThird, R.drawable.ic_remote_selector);
        }
        // Outside TV-box channels, the language button points its right-focus target at
        // tv_language when isOtherLanguage is true, and its left-focus target otherwise.
        if (!AppConfig.isTvboxChannel()) {
            if (AppConfig.isOtherLanguage()) {
                binding.tvTitleFirst.setNextFocusRightId(R.id.tv_language);
            } else {
                binding.tvTitleFirst.setNextFocusLeftId(R.id.tv_language);
            }
        }
        // updateNetworkState can replace this icon a few lines later, because it works from the
        // static fields.
        if (!AppUtils2.isNetworkAvailable()) {
            binding.imageFifth.setImageResource(R.drawable.no_network);
        }
        refreshUserInfo();
        // Static state from earlier callbacks is replayed so that a new bar matches the current
        // network.
        updateNetworkState(networkAvailable, networkType);
    }

    @SuppressLint("SetTextI18n")
    public void setInfo(UserInfo.DataDTO.UserDTO userDTO) {
        // Mirrors the logged-in branch of refreshUserInfo but takes its data from a UserDTO; an
        // exception partway through leaves the earlier view updates in place.
        binding.tvSubtitleFirst.setVisibility(GONE);
        binding.rlRight.setVisibility(VISIBLE);
        try {
            ImageLoader.loadUrlImageWithPlaceholder(binding.circleImage, userDTO.getAvatar(), R.mipmap.login_logo);
            binding.tvSubtitleSecond.setText(Navigator.formatUserName(userDTO.getId() + "", userDTO.getNick_name()));
            setVip(userDTO.getVip());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTabView(View view) {
        this.tabView = view;
    }

    public void setVip(int vip) {
        // Only 1 shows the VIP badge; every other value hides it.
        if (vip == 1) {
            binding.imageFourth.setVisibility(VISIBLE);
        } else {
            binding.imageFourth.setVisibility(GONE);
        }
    }

}
