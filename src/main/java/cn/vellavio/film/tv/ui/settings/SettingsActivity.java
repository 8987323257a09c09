/*
 * Main settings screen with entries for Wi-Fi settings, wired network details and a title that
 * opens an external app. While the screen exists, it registers NetworkChangeReceiver and adds
 * networkListener. Connection changes then go to showConnected or updateIpState, which set the
 * status texts and which entries can be focused. The receiver and observer are removed again in
 * onDestroy.
 */
package cn.vellavio.film.tv.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.base.BaseSimpleActivity;
import cn.vellavio.film.tv.receiver.NetworkChangeReceiver;

import app.util.NetworkUtils;

import app.binding.SettingActivityBinding;

public class SettingsActivity extends BaseSimpleActivity<SettingActivityBinding> {

    /**
     * The callbacks redraw the entries: mobile connection through showConnected, Wi-Fi and
     * disconnect through updateIpState. onNetworkChanging does nothing.
     */
    public NetworkChangeReceiver.NetworkObserver networkListener = new NetworkChangeReceiver.NetworkObserver() {
        @Override
        public void onMobileConnected() {
            showConnected();
        }

        @Override
        public void onWifiConnected() {
            updateIpState(true);
        }

        @Override
        public void onNetworkChanging() {

        }

        @Override
        public void onDisconnected() {
            updateIpState(false);
        }
    };

    @Override
    public void onInitData(Bundle savedInstanceState) {
        loadImage(binding.background);

        bindClickListeners();
        // The receiver is registered before the observer is added, so later changes reach
        // networkListener. The current state is then read once directly.
        NetworkChangeReceiver.register(this);
        NetworkChangeReceiver.addObserver(networkListener);

        int networkType = NetworkUtils.getNetworkType(this);
        // type 2 shows the connected state, 0 means no network
        if (networkType == 2) {
            showConnected();
        } else {
            // Any type other than 2 goes here. For example, type 1 shows the Wi-Fi SSID, and type
            // 0 clears it.
            updateIpState(networkType != 0);
        }
    }

    @Override
    public SettingActivityBinding createBinding() {
        return SettingActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An exception from unregistering is caught and printed so destruction still completes.
        try {
            NetworkChangeReceiver.unregister(this);
            NetworkChangeReceiver.removeObserver(networkListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables both the ethernet and Wi-Fi entries, marks ethernet as connected and clears the
     * Wi-Fi text.
     */
    private void showConnected() {
        binding.ethernetStateText.setText(getString(R.string.connected));
        setWifiEntryEnabled(true);
        setEthernetEntryEnabled(true);
        binding.wifiStateText.setText("");
    }

    private void openWifiSettings(View v) {
        startActivity(new Intent(this, WifiSettingActivity.class));
    }

    private void openEthernetDetail(View v) {
        Intent intent = new Intent(this, NetworkDetailActivity.class);
        intent.putExtra("isWifi", false);
        startActivity(intent);
    }

    private void openVsotaApp(View v) {
        Intent intent = new Intent();
        // Launches an activity by its flattened component name. If it is not installed, the
        // ActivityNotFoundException is caught and printed, and the screen stays.
        intent.setComponent(ComponentName.unflattenFromString("com.droidlogic.vsota/com.droidlogic.vsota.MainActivity"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables the ethernet entry and enables the Wi-Fi entry. It shows the SSID only when
     * hasNetwork is true, then moves focus to the Wi-Fi entry so a focus target remains.
     */
    private void updateIpState(boolean hasNetwork) {
        setWifiEntryEnabled(false);
        setEthernetEntryEnabled(true);
        binding.ethernetStateText.setText("");
        if (hasNetwork) {
            binding.wifiStateText.setText(NetworkUtils.getWifiSsid(this));
        } else {
            binding.wifiStateText.setText("");
        }
        binding.wifiLayout.requestFocus();
    }

    /**
     * Sets focusable, touch-mode focusable and enabled on ethernetLayout.
     */
    private void setWifiEntryEnabled(boolean enabled) {
        binding.ethernetLayout.setFocusable(enabled);
        binding.ethernetLayout.setFocusableInTouchMode(enabled);
        binding.ethernetLayout.setEnabled(enabled);
    }

    /**
     * Sets enabled, focusable and touch-mode focusable on wifiLayout.
     */
    private void setEthernetEntryEnabled(boolean enabled) {
        binding.wifiLayout.setEnabled(enabled);
        binding.wifiLayout.setFocusable(enabled);
        binding.wifiLayout.setFocusableInTouchMode(enabled);
    }

    private void bindClickListeners() {
        binding.wifiLayout.setOnClickListener(this::openWifiSettings);
        binding.ethernetLayout.setOnClickListener(this::openEthernetDetail);
        binding.checkNetworkLayout.setOnClickListener(SettingsActivity::onEmptyClick);
        binding.titleText.setOnClickListener(this::openVsotaApp);
    }

    private static void onEmptyClick(View view) {

    }
}
