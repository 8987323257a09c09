package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkUtils {


    private static String prefixToMask(int prefixLength) {
        int mask = 0xffffffff << (32 - prefixLength);
        int partsNum = 4;
        int bitsOfPart = 8;
        int maskParts[] = new int[partsNum];
        int selector = 0x000000ff;

        for (int i = 0; i < maskParts.length; i++) {
            // Byte i, counted from the low end, is stored at index 3 - i, so index 0 holds the
            // most significant byte.
            int pos = maskParts.length - 1 - i;

            // The shift is arithmetic, but masking with 0xff keeps only the selected byte, so the
            // sign bits it copies in never reach the result.
            maskParts[pos] = (mask >> (i * bitsOfPart)) & selector;
        }

        String result = "";
        result = result + maskParts[0];
        for (int i = 1; i < maskParts.length; i++) {
            result = result + "." + maskParts[i];
        }
        return result;
    }

    /**
     * Filled on the first call to getConnectivityManager and then kept, so Context arguments
     * passed on later calls are not used.
     */
    private static ConnectivityManager connectivityManager = null;

    public static ConnectivityManager getConnectivityManager(Context context) {
        if (connectivityManager == null)
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return connectivityManager;
    }


    /**
     * Returns the host address of the gateway on the first default route of the active network.
     */
    public static String getGatewayAddress(Context context) {

        List<RouteInfo> routeInfoList = null;
        // Any exception in this block is caught and gives "". A list without a default route
        // that has a gateway also gives "".
        try {
            // Routes are read only on API 23 and above, where getActiveNetwork exists; on older
            // versions the list stays null and the method returns "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // With no active network, getLinkProperties can return null, and the getRoutes
                    // call then throws into the catch below.
                    routeInfoList = getConnectivityManager(context).getLinkProperties(getConnectivityManager(context).getActiveNetwork()).getRoutes();

                }

            if (routeInfoList != null && !routeInfoList.isEmpty()) {
                for (RouteInfo routeInfo : routeInfoList) {
                    // The first matching route in list order wins; default routes without a
                    // gateway are skipped.
                    if (routeInfo.isDefaultRoute() && routeInfo.getGateway() != null) {
                        return routeInfo.getGateway().getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Result codes of getNetworkType; NETWORK_NONE also covers an active network of any type other
     * than Wi-Fi, mobile or Ethernet.
     */
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_NONE = 0;

    /**
     * Get current network type
     *
     * @param context Context
     * @return int type
     */
    public static int getNetworkType(Context context) {

        // Looks the service up afresh rather than through the cached getConnectivityManager.
        ConnectivityManager connectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            } else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                    || mNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return NETWORK_MOBILE;
            }
        }
        return NETWORK_NONE;
    }


    /**
     * Uses the same API 23 gate as getGatewayAddress; below it, or when the active network has no
     * link properties, the list stays null.
     */
    public static String getDnsAddress(Context context) {
        List<InetAddress> dnsList = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LinkProperties linkProperties = getConnectivityManager(context).getLinkProperties(getConnectivityManager(context).getActiveNetwork());
                if (linkProperties != null)
                    dnsList = linkProperties.getDnsServers();

            }
        }
        // Returns only the first server, or "" when none is listed.
        if (dnsList != null && dnsList.size() >= 1) {
            return dnsList.get(0).getHostAddress();
        }
        return "";
    }


    public static String getEthernetIp() {
        try {

            for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements(); ) {
                NetworkInterface networkInterface = interfaces.nextElement();
                System.out.println("networkInterface.isUp   " + networkInterface.isUp());
                System.out.println("networkInterface.getDisplayName   " + networkInterface.getDisplayName());

                if (!"eth0".equals(networkInterface.getDisplayName()))
                    continue;
                for (InterfaceAddress interfaseAddress : networkInterface.getInterfaceAddresses()) {
                    Log.d("NetworkUtils", "getIpAddressMaskForInterfaces: interfaseAddress  " + interfaseAddress.getAddress());
                    if (interfaseAddress.getAddress() instanceof Inet4Address) {
                        Log.d("NetworkUtils", "getIpAddressMaskForInterfaces: Inet4Address");
                        return interfaseAddress.getAddress().toString().replace("/", "");

                    }
                }
            }

        } catch (SocketException ex) {
            ex.printStackTrace();
        }

        return "0.0.0.0";
    }

    /**
     * Prefers the Ethernet network known to ConnectivityManager. If none is found, it falls back
     * to the eth0 scan below API 21 and returns null from API 21 on. If one is found, it returns
     * that network's first non-link-local address, which may be IPv6, or "" when every address is
     * link-local.
     */
    public static String getIpAddress(Context context) {
        Network ethernetNetwork = getEthernetNetwork(context);
        if (ethernetNetwork == null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return NetworkUtils.getEthernetIp();
            }
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<LinkAddress> linkAddressList = getConnectivityManager(context).getLinkProperties(ethernetNetwork).getLinkAddresses();

            for (LinkAddress linkAdd : linkAddressList) {
                System.out.println("linkAdd   " + linkAdd.getAddress().isLinkLocalAddress());
                if (!linkAdd.getAddress().isLinkLocalAddress()) {
                    return linkAdd.getAddress().getHostAddress();
                } else {
                    linkAdd.getAddress().getHostAddress();
                }
            }
            return "";
        }
        return NetworkUtils.getEthernetIp();
    }


    /**
     * Returns the first network, in getAllNetworks order, whose NetworkInfo type is Ethernet. It
     * returns null below API 21, when nothing matches, or when a lookup throws.
     */
    private static Network getEthernetNetwork(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] allNetworks = getConnectivityManager(context).getAllNetworks();
                for (Network network : allNetworks) {
                    NetworkInfo networkInfo = getConnectivityManager(context).getNetworkInfo(network);
                    if (networkInfo != null) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                            return network;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    public static String getInterfaceNetmask(String interfaceName) {
        try {

            for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements(); ) {
                NetworkInterface networkInterface = interfaces.nextElement();
                System.out.println("networkInterface.isUp   " + networkInterface.isUp());
                System.out.println("networkInterface.getDisplayName   " + networkInterface.getDisplayName());

                if (!interfaceName.equals(networkInterface.getDisplayName()))
                    continue;
                for (InterfaceAddress interfaseAddress : networkInterface.getInterfaceAddresses()) {
                    Log.d("NetworkUtils", "getIpAddressMaskForInterfaces: interfaseAddress  " + interfaseAddress.getAddress());
                    if (interfaseAddress.getAddress() instanceof Inet4Address) {
                        Log.d("NetworkUtils", "getIpAddressMaskForInterfaces: Inet4Address");
                        // The short prefix length is widened to int when passed to prefixToMask.
                        short networkPrefixLength = interfaseAddress.getNetworkPrefixLength();
                        return prefixToMask(networkPrefixLength);
                    }
                }
            }

        } catch (SocketException ex) {
            ex.printStackTrace();
        }

        return "0.0.0.0";
    }


    /**
     * Reads the current Wi-Fi connection's address as an int and formats it with
     * WifiUtils.intToIp. Any exception, such as from a null WifiManager, leaves the result "".
     */
    public static String getWifiIpAddress(Context context) {
        String ip = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            System.out.println("wifiInfo------" + wifiInfo.toString());
            System.out.println("SSID------" + wifiInfo.getIpAddress());
            ip = WifiUtils.intToIp(wifiInfo.getIpAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * Android reports an SSID that decodes as UTF-8 wrapped in double quotes; every double quote
     * is removed, so the bare name is returned. Any exception gives "".
     */
    public static String getWifiSsid(Context context) {
        String ssid = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            System.out.println("wifiInfo------" + wifiInfo.toString());
            System.out.println("SSID------" + wifiInfo.getSSID());
            ssid = wifiInfo.getSSID().replace("\"", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssid;
    }



    public static boolean isIpv4Address(String str) {
        String regex = "(([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3})";
        // The pattern is recompiled on every call.
        Pattern p = Pattern.compile(regex);

        Matcher m = p.matcher(str);
        return m.matches();
    }
}
