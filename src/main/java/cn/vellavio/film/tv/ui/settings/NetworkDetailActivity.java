/*
 * Shows the IP address, netmask, gateway and DNS of the current Wi-Fi or wired connection, chosen
 * by the "isWifi" extra, which defaults to Wi-Fi. Wi-Fi values come from the WifiManager DHCP info
 * and the wlan0 netmask; wired values come from NetworkUtils and the eth0 netmask. The four fields
 * stay unfocusable until the state entry switches editable on. After that, saveNetwork checks each
 * value as IPv4 and passes them to NetworkConfigUtils. For Wi-Fi, the ignore button removes the
 * saved configuration for the ssid and returns RESULT_NETWORK_FORGOTTEN.
 */
package cn.vellavio.film.tv.ui.settings;

import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.base.BaseSimpleActivity;
import cn.vellavio.film.tv.utils.NetworkConfigUtils;

import app.util.KeyboardUtils;
import app.util.ToastUtils;
import app.util.WifiUtils;
import app.util.NetworkUtils;

import app.binding.ActivityNetworkDetailBinding;

import callback.FocusChangeListener;

public class NetworkDetailActivity extends BaseSimpleActivity<ActivityNetworkDetailBinding> {

    /**
     * Result code set when the saved Wi-Fi configuration was removed.
     */
    public static final int RESULT_NETWORK_FORGOTTEN = 10012;

    /**
     * Set only for Wi-Fi. The ignore button that uses it is hidden for wired connections.
     */
    private WifiManager wifiManager;
    /**
     * Network name from the "ssid" extra. It is used for the title and to look up the saved
     * configuration.
     */
    private String ssid;
    /**
     * Chooses the data source at start and the saver used by saveNetwork.
     */
    private boolean isWifi;
    /**
     * Indicates whether IP/DNS editing is enabled; toggled by clicking the state entry.
     */
    private boolean editable = false;

    @Override
    public void onInitData(Bundle savedInstanceState) {
        loadImage(binding.background);
        Intent intent = getIntent();
        if (intent != null) {
            isWifi = intent.getBooleanExtra("isWifi", true);
            ssid = intent.getStringExtra("ssid");
            if (isWifi) {
                binding.title.setText(getString(R.string.wireless_network));
                binding.wifiName.setText(String.format(getString(R.string.wifi_name), ssid));
                wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                // A null DHCP info leaves the fields at their layout defaults.
                DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                if (dhcpInfo != null) {
                    showNetworkInfo(WifiUtils.intToIp(dhcpInfo.ipAddress), NetworkUtils.getInterfaceNetmask("wlan0"), WifiUtils.intToIp(dhcpInfo.gateway), WifiUtils.intToIp(dhcpInfo.dns1));
                }
            } else {
                binding.title.setText(getString(R.string.wired_network));
                // For wired connections, ignore, save and the edit toggle are hidden, so the
                // fields stay read-only. The detail panel is then set to a fixed height of 404
                // pixels.
                binding.ignore.setVisibility(View.GONE);
                binding.save.setVisibility(View.GONE);
                binding.stateLayout.setVisibility(View.GONE);
                ViewGroup.LayoutParams lp = binding.detail.getLayoutParams();
                lp.height = 404;
                binding.detail.setLayoutParams(lp);
                showNetworkInfo(NetworkUtils.getIpAddress(this), NetworkUtils.getInterfaceNetmask("eth0"), NetworkUtils.getGatewayAddress(this), NetworkUtils.getDnsAddress(this));
            }
        }
        // Applies the starting read-only state, because editable starts false.
        setFieldsFocusable(editable);
        bindListeners();
    }

    @Override
    public ActivityNetworkDetailBinding createBinding() {
        return ActivityNetworkDetailBinding.inflate(getLayoutInflater());
    }

    private void showNetworkInfo(String ip, String netmask, String gateway, String dns) {
        binding.ipAddress.setText(ip);
        binding.subnetMask.setText(netmask);
        binding.defaultGateway.setText(gateway);
        binding.dns.setText(dns);
    }

    private void bindListeners() {
        // Each click flips editable and relabels the state entry. For example, from false, the
        // label becomes open and all fields become focusable.
        binding.stateLayout.setOnClickListener(v -> {
            if (editable) {
                binding.state.setText(getString(R.string.close));
                editable = false;
            } else {
                binding.state.setText(getString(R.string.open));
                editable = true;
            }
            setFieldsFocusable(editable);
        });

        binding.ignore.setOnClickListener(v -> {
            // Looks up the saved configuration by ssid. A network can only be removed once its
            // networkId is found.
            WifiConfiguration config = WifiUtils.getWifiConfiguration(wifiManager, ssid);
            if (config != null) {
                if (WifiUtils.removeNetwork(wifiManager, config.networkId)) {
                    setResult(RESULT_NETWORK_FORGOTTEN);
                    finish();
                } else {
                    ToastUtils.showShortToast(this, getString(R.string.operation_err));
                }
            } else {
                ToastUtils.showShortToast(this, "获取WiFi信息失败");
            }
        });
        // Clicking a row moves focus into its field and opens the keyboard. This only has an
        // effect once setFieldsFocusable(true) has made the rows focusable.
        binding.ipAddressLayout.setOnClickListener(v -> {
            binding.ipAddress.requestFocus();
            KeyboardUtils.showKeyboard(this, binding.ipAddress);
        });
        binding.subnetMaskLayout.setOnClickListener(v -> {
            binding.subnetMask.requestFocus();
            KeyboardUtils.showKeyboard(this, binding.subnetMask);
        });
        binding.defaultGatewayLayout.setOnClickListener(v -> {
            binding.defaultGateway.requestFocus();
            KeyboardUtils.showKeyboard(this, binding.defaultGateway);
        });
        binding.dnsLayout.setOnClickListener(v -> {
            binding.dns.requestFocus();
            KeyboardUtils.showKeyboard(this, binding.dns);
        });

        binding.save.setOnClickListener(v -> saveNetwork());
        // The listener ignores hasFocus, so the keyboard is hidden whenever the save button gains
        // or loses focus.
        binding.save.setOnFocusChangeListener((FocusChangeListener) (v, hasFocus) -> hideKeyboard());

        binding.ipAddress.initInput();
        binding.subnetMask.initInput();
        binding.defaultGateway.initInput();
        binding.dns.initInput();
    }

    /**
     * Switches the four rows, their fields and the save button together, so save can only be
     * reached while editing is on.
     */
    private void setFieldsFocusable(boolean focusable) {
        binding.subnetMaskLayout.setFocusAble(focusable);
        binding.dnsLayout.setFocusAble(focusable);
        binding.defaultGatewayLayout.setFocusAble(focusable);
        binding.ipAddressLayout.setFocusAble(focusable);

        binding.save.setFocusAble(focusable);

        binding.ipAddress.setFocusAble(focusable);
        binding.subnetMask.setFocusAble(focusable);
        binding.defaultGateway.setFocusAble(focusable);
        binding.dns.setFocusAble(focusable);
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * Checks the fields in order: ip, netmask, gateway, dns. The first invalid value shows its own
     * warning and stops. For example, an empty ip shows the ip warning, and the other fields are
     * not checked. The activity closes only when the chosen saver returns true.
     */
    public void saveNetwork() {

        String ip = binding.ipAddress.getText().toString();
        String netmask = binding.subnetMask.getText().toString();
        String gateway = binding.defaultGateway.getText().toString();
        String dns = binding.dns.getText().toString();
        if (!isValidInput(ip)) {
            ToastUtils.showLongToastBottom(getString(R.string.warning_input_ip));
            return;
        }
        if (!isValidInput(netmask)) {
            ToastUtils.showLongToastBottom(getString(R.string.warning_input_mask));
            return;
        }
        if (!isValidInput(gateway)) {
            ToastUtils.showLongToastBottom(getString(R.string.warning_input_gateway));
            return;
        }
        if (!isValidInput(dns)) {
            ToastUtils.showLongToastBottom(getString(R.string.warning_input_dns));
            return;
        }
        if (isWifi) {
            if (NetworkConfigUtils.saveWifiConfig(this, ip, netmask, gateway, dns)) {
                finish();
            } else {
                ToastUtils.showLongToastBottom("saved failed");
            }
        } else {
            if (NetworkConfigUtils.saveEthernetConfig(this, ip, netmask, gateway, dns)) {
                finish();
            } else {
                ToastUtils.showLongToastBottom("saved failed");
            }
        }
    }

    private boolean isValidInput(String ipAddress) {
        // The empty check handles null and blank text before the IPv4 format check.
        return !TextUtils.isEmpty(ipAddress) && NetworkUtils.isIpv4Address(ipAddress);
    }
}
