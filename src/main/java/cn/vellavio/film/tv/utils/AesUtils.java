/*
 * Builds a hex SHA-256 digest of the first six-byte hardware address found among the network
 * interfaces, with that address first written as colon-separated lowercase hex.
 */
package cn.vellavio.film.tv.utils;

import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;

/**
 * The "ma" request header of the TV-box channel: a digest of the box's MAC address.
 */
public final class AesUtils {

    private AesUtils() {
    }

    public static String buildMacToken() throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest(macAddress().getBytes(StandardCharsets.UTF_8));
        StringBuilder builder = new StringBuilder();
        for (byte b : hash) {
            // %02x on a byte prints its unsigned two-digit value, so -1 becomes "ff" and the token
            // always has 64 characters.
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    private static String macAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = networkInterface.getHardwareAddress();
                // The first interface in enumeration order with a six-byte address wins;
                // interfaces without one are skipped.
                if (mac != null && mac.length == 6) {
                    StringBuilder builder = new StringBuilder();
                    for (byte b : mac) {
                        builder.append(builder.length() == 0 ? "" : ":").append(String.format("%02x", b));
                    }
                    return builder.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Used when no such interface exists or the lookup throws, so every such box sends the
        // same token.
        return "02:00:00:00:00:00";
    }
}
