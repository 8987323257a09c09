package app.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Saved Wi-Fi networks: look-up by SSID, joining, forgetting, and adding a WPA network with its
 * password.
 */
public class WifiUtils {

    /**
     * The SSID of a saved configuration comes in double quotes; a bare name stays as it is.
     */
    public static String removeQuotes(String ssid) {
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * The addresses of DhcpInfo and WifiInfo hold the first octet in the lowest byte.
     */
    public static String intToIp(int ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }

    public static WifiConfiguration getWifiConfiguration(WifiManager wifiManager, String ssid) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null || ssid == null) {
            return null;
        }
        for (WifiConfiguration config : configs) {
            if (ssid.equals(removeQuotes(config.SSID))) {
                return config;
            }
        }
        return null;
    }

    /**
     * Returns -1 when no saved configuration has this SSID.
     */
    public static int findNetworkId(WifiManager wifiManager, String ssid) {
        WifiConfiguration config = getWifiConfiguration(wifiManager, ssid);
        return config == null ? -1 : config.networkId;
    }

    public static boolean enableNetwork(WifiManager wifiManager, int networkId) {
        return networkId != -1 && wifiManager.enableNetwork(networkId, true);
    }

    public static boolean removeNetwork(WifiManager wifiManager, int networkId) {
        return wifiManager.removeNetwork(networkId);
    }

    /**
     * Saves the network with its WPA password, replacing an earlier configuration of the same SSID,
     * and joins it. The callback hears whether the attempt went ahead.
     */
    public static void connectWifi(Context context, WifiManager wifiManager, String ssid, String password, ConnectCallback callback) {
        boolean started = false;
        try {
            int oldId = findNetworkId(wifiManager, ssid);
            if (oldId != -1) {
                wifiManager.removeNetwork(oldId);
            }
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = "\"" + ssid + "\"";
            // 64 hex digits are the key itself, anything shorter is a passphrase.
            config.preSharedKey = password.matches("[0-9A-Fa-f]{64}") ? password : "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            int networkId = wifiManager.addNetwork(config);
            started = enableNetwork(wifiManager, networkId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onResult(started);
        }
    }

    public interface ConnectCallback {
        void onResult(boolean isCurrent);
    }
}
