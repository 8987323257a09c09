/*
 * Shows nearby Wi-Fi networks in a TV-focusable list and lets the user connect to them, either
 * through a password screen or by re-enabling a saved network. Each refresh merges the latest scan
 * results with the configured networks and puts the connected network first. A broadcast-receiver
 * listener drives the list: each scan-results callback redraws the rows and schedules another scan
 * 5 seconds later, giving a repeating scan loop. The isAddingNetwork flag pauses both scanning and
 * redrawing while a connection attempt is in progress, so the rows marked by hand during that
 * attempt are not overwritten. pendingResult and connectedResult point at the rows being connected
 * and currently connected, and the click handler, receiver callbacks and activity results all
 * change them.
 */
package cn.vellavio.film.tv.ui.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.gc.tvlibrary.adapter.TVBaseQuickAdapter;
import cn.gc.tvlibrary.adapter.VBBaseViewHolder;
import cn.gc.tvlibrary.rv.TVLinearLayoutManager;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.base.BaseSimpleActivity;
import cn.vellavio.film.tv.model.WifiScanResult;
import cn.vellavio.film.tv.receiver.WifiNetWorkChangeReceiver;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.NetworkUtils;
import app.util.WifiUtils;

import app.binding.NetworkSettingsItemBinding;
import app.binding.WifiSettingBinding;

import common.ImageLoader;
import common.Navigator;

/**
 * Row status values are WifiConfiguration.Status CURRENT (0), DISABLED (1) and ENABLED (2), plus
 * the local codes 3 (connecting) and 4 (saved); these codes do not collide with the platform
 * constants.
 */
public class WifiSettingActivity extends BaseSimpleActivity<WifiSettingBinding> {

    /**
     * Stays true until a list row has actually received focus, so later refreshes do not move the
     * user's focus.
     */
    private boolean needsFocus = true;
    /**
     * Row the user last chose to connect to; the receiver callbacks and activity results update
     * it.
     */
    private WifiScanResult pendingResult;
    /**
     * Row last drawn as connected; it is set during binding and demoted to saved (4) when another
     * network is chosen.
     */
    private WifiScanResult connectedResult;
    /**
     * Initial backing list for the adapter; each refresh replaces the adapter data with a newly
     * built list.
     */
    private List<WifiScanResult> scanResults = new ArrayList<>();
    private TVBaseQuickAdapter<WifiScanResult, NetworkSettingsItemBinding> adapter;
    private WifiManager wifiManager;
    private String debugMessage;
    /**
     * While true, startScan and updateScanResults do nothing and the list keeps its hand-set
     * statuses; only the connection callbacks and activity results clear it.
     */
    private boolean isAddingNetwork = false;

    /**
     * Reacts to connection events from WifiNetWorkChangeReceiver; it is registered in onInitData
     * and removed in onDestroy.
     */
    private WifiNetWorkChangeReceiver.WifiStateListener wifiStateListener =new WifiNetWorkChangeReceiver.WifiStateListener() {
        @Override
        public void onConnecting(NetworkInfo.DetailedState state) {
            Log.i(logTag, "connecting: detailState   " + state);
            Log.i(logTag, "connecting: reconnectWifi   " + pendingResult);
            try {
                // Demotes the previous connected row so it no longer draws as connected while
                // another network is being joined.
                if (connectedResult != null) {
                    connectedResult.netWorkSelectionStatus = WifiConfiguration.Status.ENABLED;
                }
                // Moves the pending row to the top and marks it connecting (3) with the reported
                // detailed state, which bindViewHolder turns into a connecting or authenticating
                // label.
                if (pendingResult != null) {
                    pendingResult.netWorkSelectionStatus = 3;
                    pendingResult.state = state;
                    adapter.removeAt(adapter.getItemPosition(pendingResult));
                    adapter.addData(0, pendingResult);
                }
                adapter.notifyDataSetChanged();
                binding.rvPlaylist.scrollToPositionWithFocus(0, true, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSupplicantStateChanged(SupplicantState state) {
            Log.d(logTag, "stateChange: stateChange   " + state);
            // Cancels the queued rescan so a scan does not start while the supplicant is changing
            // state.
            handler.removeCallbacks(scanRunnable);
        }

        @Override
        public void onScanResultsAvailable() {
            Log.d(logTag, "scanResult: ");
            // Completes the scan loop: startScan triggers this callback, which redraws the list
            // and queues the next scan through scheduleRescan.
            binding.container.showLoaded();
            updateScanResults();
            scheduleRescan();
        }

        @Override
        public void onConnected() {
            try {
                if (pendingResult != null) {
                    // The pending row becomes ENABLED, and binding draws it as connected when its
                    // SSID matches the current Wi-Fi SSID. It is moved to the top only when it is
                    // not already there.
                    pendingResult.netWorkSelectionStatus = WifiConfiguration.Status.ENABLED;
                    if (adapter.getItemPosition(pendingResult) != 0) {
                        adapter.removeAt(adapter.getItemPosition(pendingResult));
                        adapter.addData(0, pendingResult);
                        adapter.notifyDataSetChanged();
                        binding.rvPlaylist.scrollToPositionWithFocus(0, true, true);
                    }
                }

                // Ends the connection attempt, so refreshes resume; the next scan runs after the
                // usual 5-second delay.
                isAddingNetwork = false;
                scheduleRescan();
            } catch (Exception e) {
                // On an error, clears the flag and scans right away instead of waiting for the
                // scheduled rescan.
                isAddingNetwork = false;
                startScan();
                e.printStackTrace();
            }
        }

        @Override
        public void onConnectFailed() {
            handler.removeCallbacks(scanRunnable);
            try {
                // Drops the saved configuration that failed and then reopens the password screen
                // with isFailed set to true.
                WifiUtils.removeNetwork(wifiManager, WifiUtils.findNetworkId(wifiManager, pendingResult.SSID));
                if (pendingResult != null) {
                    openAddNetwork(pendingResult, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Has no message handling of its own; it is used only to post and cancel the delayed
     * scanRunnable.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * The delayed task that scheduleRescan posts; it starts the next scan.
     */
    private Runnable scanRunnable = () -> rescan();


    /**
     * Sets up a vertical TV list with dividers and an adapter that draws each row from its status
     * and handles clicks.
     */
    private void setupRecyclerView() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_item_decoration));
        binding.rvPlaylist.addItemDecoration(dividerItemDecoration);
        binding.rvPlaylist.setLayoutManager(new TVLinearLayoutManager(binding.rvPlaylist,
                LinearLayoutManager.VERTICAL));

        (adapter = new TVBaseQuickAdapter<WifiScanResult, NetworkSettingsItemBinding>(scanResults) {

            @Override
            public NetworkSettingsItemBinding getBindingView(LayoutInflater inflater, ViewGroup parent) {
                return NetworkSettingsItemBinding.inflate(inflater, parent, false);
            }

            @Override
            public void bindViewHolder(NetworkSettingsItemBinding binding, WifiScanResult item, int position,
                                       VBBaseViewHolder<NetworkSettingsItemBinding> holder) {
                binding.titleText.setText("" + item.SSID);
                // The lock icon appears for any capabilities string containing "WPA"; binding
                // hides it again for a connected row.
                if (item.capabilities.contains("WPA")) {
                    binding.lockIcon.setVisibility(View.VISIBLE);
                } else {
                    binding.lockIcon.setVisibility(View.GONE);
                }
                Log.d(TAG, "bindViewHolder: item  " + item + "item_ssid  " + item.SSID + "    state   " + item.netWorkSelectionStatus);
                // The signal icon is picked from the row's level.
                ImageLoader.loadResourceDrawable(binding.wifiIcon, Navigator.getWifiLevelIcon(item.getLevel()));

                // Besides the WifiConfiguration.Status values, 3 means connecting and 4 means saved
                switch (item.netWorkSelectionStatus) {
                    // ENABLED alone does not mean connected here. The row draws as connected only
                    // when its SSID equals the SSID the device currently reports, and it is then
                    // recorded as connectedResult; otherwise it draws as saved.
                    case WifiConfiguration.Status.ENABLED:
                        try {
                            Log.d(TAG, "bindViewHolder: item.SSID  " + item.SSID + "    getitemSSid  " + NetworkUtils.getWifiSsid(getContext()));
                            if (item.SSID.equals(NetworkUtils.getWifiSsid(getContext()))) {
                                connectedResult = item;
                                binding.stateText.setVisibility(View.VISIBLE);
                                binding.stateText.setText(getString(R.string.connected));
                                binding.savedText.setText("");
                                binding.directLeftIcon.setVisibility(View.VISIBLE);
                                binding.lockIcon.setVisibility(View.GONE);
                            } else {
                                binding.stateText.setText("");
                                binding.savedText.setVisibility(View.VISIBLE);
                                binding.savedText.setText(getString(R.string.saved));
                                binding.directLeftIcon.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        binding.savedText.setVisibility(View.GONE);
                        binding.stateText.setVisibility(View.GONE);
                        binding.directLeftIcon.setVisibility(View.GONE);
                        break;
                    case 4:
                        binding.stateText.setText("");
                        binding.savedText.setVisibility(View.VISIBLE);
                        binding.savedText.setText(getString(R.string.saved));
                        binding.directLeftIcon.setVisibility(View.GONE);
                        break;
                    // Connecting rows show a label for the CONNECTING and AUTHENTICATING states;
                    // other detailed states leave the label text unchanged.
                    case 3:
                        binding.stateText.setText("");
                        binding.savedText.setVisibility(View.VISIBLE);
                        binding.directLeftIcon.setVisibility(View.GONE);
                        switch (item.state) {
                            case CONNECTING:
                                binding.savedText.setText(getString(R.string.connecting));
                                break;
                            case AUTHENTICATING:
                                binding.savedText.setText(getString(R.string.authenticating));
                                break;
                            default:
                                break;
                        }

                        break;
                    case WifiConfiguration.Status.CURRENT:
                        connectedResult = item;
                        binding.stateText.setVisibility(View.VISIBLE);
                        binding.stateText.setText(getString(R.string.connected));
                        binding.savedText.setText("");
                        binding.directLeftIcon.setVisibility(View.VISIBLE);
                        binding.lockIcon.setVisibility(View.GONE);
                        break;
                }
                binding.getRoot().setOnClickListener((view1) -> {
                            Log.d(TAG, "bindViewHolder: reconnectWifi   " + item);
                            // Clicks on rows with status 3 or 4 do nothing, because no case
                            // matches them.
                            switch (item.netWorkSelectionStatus) {
                                // A connected row opens the network detail screen for that SSID.
                                case WifiConfiguration.Status.CURRENT:
                                    Intent intentDS = new Intent(WifiSettingActivity.this, NetworkDetailActivity.class);
                                    intentDS.putExtra("isWifi", true);
                                    intentDS.putExtra("ssid", item.SSID);
                                    startActivityForResult(intentDS, NetworkDetailActivity.RESULT_NETWORK_FORGOTTEN);
                                    break;
                                // A network with no usable saved entry needs a password. The old
                                // connected row becomes saved (4), this row is marked connecting,
                                // and the password screen opens; openAddNetwork also pauses
                                // scanning.
                                case WifiConfiguration.Status.DISABLED:
                                    if (connectedResult != null) {
                                        Log.d(TAG, "bindViewHolder: connectedWifi   " + connectedResult.SSID);
                                        connectedResult.netWorkSelectionStatus = 4;
                                    }
                                    pendingResult = item;
                                    pendingResult.netWorkSelectionStatus = 3;
                                    pendingResult.state = NetworkInfo.DetailedState.CONNECTING;
                                    openAddNetwork(item, false);
                                    adapter.notifyDataSetChanged();
                                    break;
                                // A saved network that is not the current one is joined by
                                // enabling its stored configuration without asking for a password.
                                // The flag blocks refreshes until onConnected or the other
                                // callbacks clear it.
                                case WifiConfiguration.Status.ENABLED:
                                    if (item.SSID.equals(NetworkUtils.getWifiSsid(getContext()))) {
                                        Intent intent = new Intent(WifiSettingActivity.this, NetworkDetailActivity.class);
                                        intent.putExtra("isWifi", true);
                                        intent.putExtra("ssid", item.SSID);
                                        startActivityForResult(intent, NetworkDetailActivity.RESULT_NETWORK_FORGOTTEN);
                                    } else {
                                        if (connectedResult != null) {
                                            connectedResult.netWorkSelectionStatus = 4;
                                            Log.d(TAG, "bindViewHolder: connectedWifi   " + connectedResult.SSID);

                                        }
                                        isAddingNetwork = true;
                                        pendingResult = item;
                                        pendingResult.netWorkSelectionStatus = 3;
                                        pendingResult.state = NetworkInfo.DetailedState.CONNECTING;
                                        adapter.notifyDataSetChanged();
                                        WifiUtils.enableNetwork(wifiManager, WifiUtils.findNetworkId(wifiManager, item.SSID));

                                        // The top row is demoted from CURRENT so that two rows do
                                        // not both draw as connected.
                                        if (adapter.getItem(0).netWorkSelectionStatus == WifiConfiguration.Status.CURRENT) {
                                            adapter.getItem(0).netWorkSelectionStatus = WifiConfiguration.Status.ENABLED;
                                        }
                                        scheduleRescan();
                                        item.netWorkSelectionStatus = 3;
                                        adapter.notifyDataSetChanged();
                                    }
                                    break;
                            }
                        }
                );
            }
        }).setHasStableIds(true);
        binding.rvPlaylist.setAdapter(adapter);
    }

    /**
     * Runs when scanRunnable fires; it only delegates to startScan, so the isAddingNetwork check
     * still applies.
     */
    private void rescan() {
        startScan();
    }

    /**
     * If the first child view does not exist yet, needsFocus stays true and the next refresh tries
     * again.
     */
    private void focusFirstItem() {
        try {
            if (binding.rvPlaylist.getChildAt(0) != null) {
                binding.rvPlaylist.getChildAt(0).requestFocus();
                needsFocus = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback from WifiUtils.connectWifi. If the connection request succeeds, the row is marked
     * connecting and the flag stays set until the receiver reports the outcome. If it fails, the
     * row returns to DISABLED and scanning resumes at once.
     */
    private void onPasswordResult(String password, WifiScanResult wifiInfo, boolean isCurrent) {
        debugMessage = "ssid   " + wifiInfo.SSID + "   connectResult   " + isCurrent + " \n";
        if (isCurrent) {
            wifiInfo.netWorkSelectionStatus = 3;
        } else {
            wifiInfo.netWorkSelectionStatus = WifiConfiguration.Status.DISABLED;
            isAddingNetwork = false;
            startScan();
        }
        debugMessage += "   state   " + wifiInfo.netWorkSelectionStatus;
        Log.i(logTag, "onActivityResult: tag  " + debugMessage);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the list on demand. An empty result keeps the loading view and leaves the adapter's
     * old rows in place.
     */
    private void updateScanResults() {
        if (isAddingNetwork) {
            return;
        }
        if (buildScanResultList().size() == 0) {
            binding.container.showLoadingState();
            return;
        } else {
            adapter.setNewInstance(buildScanResultList());
        }
        if (needsFocus) {
            // The 200 ms delay gives the list time to lay out the new rows before the first one is
            // asked to take focus.
            binding.rvPlaylist.postDelayed(() -> focusFirstItem(), 200);
        }
    }

    /**
     * Removing first keeps at most one scan queued; 5 * 1000 gives a 5000 ms delay.
     */
    private void scheduleRescan() {
        handler.removeCallbacks(scanRunnable);
        handler.postDelayed(scanRunnable, 5 * 1000);
    }

    private void startScan() {
        if (isAddingNetwork) {
            return;
        }
        // This is also where wifiManager is first set, so startScan has to run before anything
        // that reads it, such as buildScanResultList or the click handler.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.startScan();
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        loadImage(binding.ivBg);
        binding.container.showLoadingState();
        setupRecyclerView();
        WifiNetWorkChangeReceiver.register(this);
        WifiNetWorkChangeReceiver.addListener(wifiStateListener);
        startScan();
        updateScanResults();
    }

    /**
     * Removes duplicate SSIDs from the scan, keeping the first entry seen, and copies status and
     * network id from configured networks whose unquoted SSID was scanned; saved networks that are
     * out of range are left out. A null list of configured networks is treated as empty.
     */
    private List<WifiScanResult> buildScanResultList() {
        Map<String, WifiScanResult> remembered = new HashMap();
        List<ScanResult> scans = wifiManager.getScanResults();
        for (ScanResult scan : scans) {
            if (!remembered.containsKey(scan.SSID)) {
                remembered.put(scan.SSID, new WifiScanResult(scan.SSID, scan.capabilities, scan.level));
            }
        }

        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        for (WifiConfiguration config : configs != null ? configs : new ArrayList<WifiConfiguration>()) {
            String ssid = WifiUtils.removeQuotes(config.SSID);
            if (remembered.get(ssid) != null) {
                remembered.get(ssid).netWorkSelectionStatus =
                        config.status;
                if (config.status == WifiConfiguration.Status.CURRENT)
                    remembered.get(ssid).state = NetworkInfo.DetailedState.CONNECTED;
                remembered.get(ssid).networkId = config.networkId;
            }
        }

        List<WifiScanResult> available = new ArrayList<>();
        // The order follows HashMap iteration. For values A(ENABLED), B(CURRENT), C(ENABLED) the
        // list becomes [A], then [B, A], then [B, C, A]. An ENABLED row goes to index 1 only when
        // index 0 is already CURRENT; otherwise it is appended.
        for (WifiScanResult result : remembered.values()) {
            if (result.netWorkSelectionStatus == WifiConfiguration.Status.CURRENT) {
                available.add(0, result);
            } else if (result.netWorkSelectionStatus == WifiConfiguration.Status.ENABLED) {
                if (available.size() > 0) {
                    if (available.get(0).netWorkSelectionStatus == WifiConfiguration.Status.CURRENT) {
                        available.add(1, result);
                    } else {
                        available.add(result);
                    }
                } else {
                    available.add(result);
                }
            } else {
                available.add(result);
            }
        }
        return available;
    }

    /**
     * Pauses scanning, then opens the password screen with the row and the failure flag. A failed
     * attempt passes true, and the result comes back through onActivityResult.
     */
    private void openAddNetwork(WifiScanResult item, boolean isFailed) {
        isAddingNetwork = true;
        handler.removeCallbacks(scanRunnable);
        Intent intent = new Intent(WifiSettingActivity.this, AddWifiNetworkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("wifiInfo", item);
        intent.putExtras(bundle);
        intent.putExtra("isFailed", isFailed);
        startActivityForResult(intent, 10011);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(logTag, "onActivityResult: resultCode  " + resultCode + "    requestCode    " + requestCode);
        // Branches on the result code returned by the password screen. 10011 carries a password to
        // connect with; 10012 and 0 (cancelled) undo the pending row's connecting mark and restart
        // scanning.
        switch (resultCode) {
            case 10011:
                if (data != null) {
                    String letterpass = data.getStringExtra("password");
                    WifiScanResult item = ((WifiScanResult) data.getSerializableExtra("wifiInfo"));
                    // Updates the pendingResult row when one exists, otherwise the object returned
                    // in the extras. The SSID always comes from the returned object.
                    WifiScanResult row = pendingResult != null ? pendingResult : item;
                    WifiUtils.connectWifi(WifiSettingActivity.this, wifiManager,
                            item.SSID, letterpass, (isCurrent) -> onPasswordResult(letterpass, row, isCurrent));
                }
                break;
            case 10012:
                Log.d(logTag, "onActivityResult: reconnectWifi  " + pendingResult);
                if (pendingResult != null) {
                    pendingResult.netWorkSelectionStatus = WifiConfiguration.Status.DISABLED;
                    adapter.notifyDataSetChanged();
                }
                isAddingNetwork = false;
                startScan();
                break;
            case 0:
                if (pendingResult != null) {
                    pendingResult.netWorkSelectionStatus = WifiConfiguration.Status.DISABLED;
                    adapter.notifyDataSetChanged();
                }
                isAddingNetwork = false;
                startScan();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WifiNetWorkChangeReceiver.removeListener(wifiStateListener);
        WifiNetWorkChangeReceiver.unregister(this);
        handler.removeCallbacks(scanRunnable);
    }

    @Override
    public WifiSettingBinding createBinding() {
        return WifiSettingBinding.inflate(getLayoutInflater());
    }
}
