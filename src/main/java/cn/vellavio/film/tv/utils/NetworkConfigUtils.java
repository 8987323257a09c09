/*
 * Both save methods build the same IP configuration object and apply it. The Wi-Fi one sets it on
 * the saved configuration of the current network, then updates and re-enables that network. The
 * Ethernet one hands it to the "ethernet" system service for eth0. Any exception along the way is
 * printed and ends in false.
 */
package cn.vellavio.film.tv.utils;

import android.content.Context;
import android.net.LinkAddress;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.util.List;

/**
 * Saves a static IPv4 setting (address, netmask, gateway, DNS) for the connected Wi-Fi network or
 * for eth0. The IP configuration classes are hidden platform API, reached by reflection; they work
 * for a system app, otherwise the save fails and false is returned.
 */
public class NetworkConfigUtils {

    public static boolean saveWifiConfig(Context context, String ip, String netmask, String gateway, String dns) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // With no connected network, this id matches no saved configuration and the loop ends
            // in false.
            int networkId = wifiManager.getConnectionInfo().getNetworkId();
            List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
            for (WifiConfiguration config : configs) {
                if (config.networkId == networkId) {
                    Object ipConfiguration = buildIpConfiguration(ip, netmask, gateway, dns);
                    // getMethod needs the exact runtime class of the built object as its parameter
                    // type.
                    WifiConfiguration.class.getMethod("setIpConfiguration", ipConfiguration.getClass()).invoke(config, ipConfiguration);
                    if (wifiManager.updateNetwork(config) == -1) {
                        return false;
                    }
                    // Rejoining the network brings the new addresses into use.
                    return wifiManager.enableNetwork(networkId, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean saveEthernetConfig(Context context, String ip, String netmask, String gateway, String dns) {
        try {
            Object ethernetManager = context.getApplicationContext().getSystemService("ethernet");
            if (ethernetManager == null) {
                return false;
            }
            Object ipConfiguration = buildIpConfiguration(ip, netmask, gateway, dns);
            ethernetManager.getClass().getMethod("setConfiguration", String.class, ipConfiguration.getClass())
                    .invoke(ethernetManager, "eth0", ipConfiguration);
            // True only means that the call did not throw.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object buildIpConfiguration(String ip, String netmask, String gateway, String dns) throws Exception {
        Class<?> staticClass = Class.forName("android.net.StaticIpConfiguration");
        Object staticConfig = staticClass.newInstance();
        // The address and the prefix length taken from the netmask form one LinkAddress.
        staticClass.getField("ipAddress").set(staticConfig, LinkAddress.class.getConstructor(InetAddress.class, int.class)
                .newInstance(InetAddress.getByName(ip), maskToPrefixLength(netmask)));
        // Sets the gateway; the next statement adds the single DNS server to the configuration's
        // existing dnsServers list.
        staticClass.getField("gateway").set(staticConfig, InetAddress.getByName(gateway));
        ((List<InetAddress>) staticClass.getField("dnsServers").get(staticConfig)).add(InetAddress.getByName(dns));

        Class<?> ipClass = Class.forName("android.net.IpConfiguration");
        Class assignmentClass = Class.forName("android.net.IpConfiguration$IpAssignment");
        Object ipConfig = ipClass.newInstance();
        // The STATIC assignment makes the platform use the static settings instead of DHCP.
        ipClass.getMethod("setIpAssignment", assignmentClass).invoke(ipConfig, Enum.valueOf(assignmentClass, "STATIC"));
        ipClass.getMethod("setStaticIpConfiguration", staticClass).invoke(ipConfig, staticConfig);
        return ipConfig;
    }

    /**
     * 255.255.255.0 gives 24: the count of leading one bits.
     */
    private static int maskToPrefixLength(String netmask) throws Exception {
        byte[] bytes = InetAddress.getByName(netmask).getAddress();
        int bits = ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
        return Integer.bitCount(bits);
    }
}
