/*
 * Spreads Wi-Fi broadcasts to any number of listeners through one shared receiver instance.
 * register puts the scan-result, network-state and supplicant-state actions into a filter and
 * registers the holder's instance, and unregister undoes that only while the static flag says it
 * is registered. onReceive turns each action into listener calls. addListener and removeListener
 * edit the instance's list, so listeners can be added before or after registration.
 */
package cn.vellavio.film.tv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the Wi-Fi broadcasts (scan results, connection progress, supplicant state and its
 * authentication error) to the registered listeners.
 */
public class WifiNetWorkChangeReceiver extends BroadcastReceiver {

    /**
     * Belongs to the single holder instance and holds each listener at most once, since
     * addListener checks contains first.
     */
    private List<WifiStateListener> listeners = new ArrayList<>();

    /**
     * Lets unregister skip unregisterReceiver when register was never called, because the platform
     * throws for a receiver it does not know; the try/catch covers any other failure.
     */
    private static boolean registered;

    public static void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        context.registerReceiver(InstanceHolder.getInstance(), intentFilter);
        registered = true;
    }

    public static void unregister(Context context) {
        try {
            if (registered) {
                context.unregisterReceiver(InstanceHolder.getInstance());
                registered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            // Loops over a copy, so a listener that removes itself or adds another during its
            // callback does not change the list being walked.
            for (WifiStateListener listener : new ArrayList<>(listeners)) {
                listener.onScanResultsAvailable();
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // A broadcast without network info is dropped.
            if (info == null) {
                return;
            }
            for (WifiStateListener listener : new ArrayList<>(listeners)) {
                // A connected network gives onConnected only, and one that is still connecting
                // gives onConnecting with its detailed state; a disconnected one gives no call.
                if (info.isConnected()) {
                    listener.onConnected();
                } else if (info.isConnectedOrConnecting()) {
                    listener.onConnecting(info.getDetailedState());
                }
            }
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
            SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            // The error extra defaults to -1 when absent, so onConnectFailed is reported only for
            // a broadcast carrying ERROR_AUTHENTICATING, and then after the state change.
            boolean authFailed = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1) == WifiManager.ERROR_AUTHENTICATING;
            for (WifiStateListener listener : new ArrayList<>(listeners)) {
                listener.onSupplicantStateChanged(state);
                if (authFailed) {
                    listener.onConnectFailed();
                }
            }
        }
    }

    public static void addListener(WifiStateListener listener) {
        if (listener == null) {
            return;
        }
        if (!InstanceHolder.getInstance().listeners.contains(listener)) {
            InstanceHolder.getInstance().listeners.add(listener);
        }
    }

    public static void removeListener(WifiStateListener listener) {
        if (listener == null) {
            return;
        }
        InstanceHolder.getInstance().listeners.remove(listener);
    }

    public static class InstanceHolder {
        private static final WifiNetWorkChangeReceiver INSTANCE = new WifiNetWorkChangeReceiver();

        private InstanceHolder() {
        }

        public static WifiNetWorkChangeReceiver getInstance() {
            return INSTANCE;
        }
    }

    public interface WifiStateListener {
        void onConnecting(NetworkInfo.DetailedState state);

        void onSupplicantStateChanged(SupplicantState state);

        void onScanResultsAvailable();

        void onConnected();

        void onConnectFailed();
    }
}
