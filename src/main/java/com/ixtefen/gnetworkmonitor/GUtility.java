package com.ixtefen.gnetworkmonitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's network state for the diagnosis: connection, addresses, DNS servers and
 * domain resolution.
 */
public class GUtility {
    private static final String TAG = "GNetworkMonitor";

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /** "WIFI", "MOBILE", "OTHER", or "NONE" without an active network. */
    public static String getNetWorkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null)
            return "NONE";
        if (info.getType() == ConnectivityManager.TYPE_WIFI)
            return "WIFI";
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "MOBILE" : "OTHER";
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static String getLocalIpByWifi(Context context) {
        return intToIp(getWifiManager(context).getConnectionInfo().getIpAddress());
    }

    /** Null when the Wi-Fi has no DHCP information. */
    public static String getGateWayInWifi(Context context) {
        DhcpInfo dhcpInfo = getWifiManager(context).getDhcpInfo();
        return dhcpInfo == null ? null : intToIp(dhcpInfo.gateway);
    }

    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** WifiManager's addresses are ints with the first octet in the lowest byte. */
    private static String intToIp(int ip) {
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    /** The first IPv4 address of a network interface that is not the loopback, or null. */
    public static String getLocalIpByWWAN() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address)
                        return address.getHostAddress();
                }
            }
        } catch (SocketException e) {
            logi("getLocalIpByWWAN: " + e);
        }
        return null;
    }

    /** The system property net.&lt;name&gt; (dns1, dns2) as getprop prints it, or null. */
    public static String getLocalDns(String name) {
        try {
            List<String> lines = GPing.run("getprop", "net." + name);
            return lines.isEmpty() || lines.get(0).trim().isEmpty() ? null : lines.get(0).trim();
        } catch (IOException e) {
            logi("getLocalDns: " + e);
            return null;
        }
    }

    /** The domain's addresses under "remoteInet", null when it does not resolve. */
    public static Map<String, Object> getDomainIp(String domain) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            result.put("remoteInet", InetAddress.getAllByName(domain));
        } catch (UnknownHostException e) {
            result.put("remoteInet", null);
        }
        return result;
    }

    public static void logi(String text) {
        Log.i(TAG, text);
    }
}
