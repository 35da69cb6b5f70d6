/*
 * Collects device identifiers and network details through Android system services and java.net
 * interface enumeration, returning them as strings. The identifier getters wrap each lookup in
 * try/catch, log any failure, and fall back to an empty string. getIpAddr picks a source by active
 * network type: it scans interfaces for mobile networks, and for Wi-Fi it reads the Wi-Fi
 * manager's integer address, which intToIp formats. The two interface scanners return null when
 * nothing matches, so callers of getIpAddr can get either "" or null.
 */
package org.garlebex.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 设备信息获取
 *
 */
public class DeviceUtils {

    private static String TAG = "DeviceUtils";

    /**
     * 获取android id
     *
     * @param activity Activity
     * @return android id
     */
    public static String getAndroidId(Activity activity) {
        String androidId = "";
        try {
            // Any exception here, such as a null activity, leaves the empty-string default in
            // place.
            androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Log.e(TAG, "getAndroidId -> error: " + e.getMessage());
        }
        return androidId;
    }

    /**
     * 获取IMEI设备ID
     *
     * @param context 上下文
     * @return 返回设备的唯一ID, 注意需要权限 android.permission.READ_PHONE_STATE
     */
    public static String getImei(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission this call throws a SecurityException, which the
            // catch turns into the empty-string result.
            imei = tm.getDeviceId();
        } catch (Exception e) {
            Log.e(TAG, "getImei -> error: " + e.getMessage());
        }
        return imei;
    }

    /**
     * oaid
     *
     * @return oaid
     */
    public static String getOaid() {
        return "";
    }

    /**
     * 获取UA
     *
     * @param context 上下文
     * @return 返回WebView的UA
     */
    public static String getUaInfo(Context context) {
        // The WebView is created only to read its default user agent, so this must run on the UI
        // thread like any WebView construction.
        WebView webview = new WebView(context);
        WebSettings settings = webview.getSettings();
        return settings.getUserAgentString();
    }

    /**
     * 获取设备ip
     *
     * @param context 上下文
     * @return 设备ip
     */
    public static String getIpAddr(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the check below then
        // falls through to "".
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Logs true when there is no active network, at error level.
        Log.e(TAG, "getIpAddr -> networkInfo: " + (networkInfo == null));
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // The result is null when no non-loopback IPv4 address is found, so this branch
                // can return null, unlike the "" of the others.
                String localIpAddress = getLocalIpAddress();
                Log.e(TAG, "getIpAddr -> mobileNetworkInfo isConnected ：" + localIpAddress);
                return localIpAddress;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // getIpAddress packs the IPv4 address with its first octet in the lowest byte,
                // which is the order intToIp expects.
                String localIpAddress = intToIp(wifiInfo.getIpAddress());
                Log.e(TAG, "getIpAddr -> wifi NetworkInfo isConnected ：" + localIpAddress);
                return localIpAddress;
            }
        }
        // Reached when disconnected or on a network type other than mobile or Wi-Fi.
        return "";
    }


    /**
     * 获取本地ip
     *
     * @return 本地ip
     */
    private static String getLocalIpAddress() {
        // Returns the first non-loopback address, in interface enumeration order, whose text
        // passes isIPv4Address, so IPv6 addresses are skipped.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = networkInterface
                        .getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String hostAddress = inetAddress.getHostAddress();
                        boolean isIPv4 = isIPv4Address(hostAddress);
                        if (isIPv4) {
                            return hostAddress;
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e(TAG, "getLocalIpAddress -> error: " + ex.getMessage());
        }
        Log.w(TAG, "getLocalIpAddress -> Notfound local ipaddr");
        // null rather than "" when no address matches or enumeration fails.
        return null;
    }

    /**
     * String ip="192.168.0.0";
     *
     * @param i i
     * @return String
     */
    public static String intToIp(int i) {
        // Reads the lowest byte as the first octet, e.g. 0x0100A8C0 gives 192.168.0.1. Masking
        // each shifted value with 0xFF also drops the sign extension of >> for high bytes of 128
        // or more.
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }


    /**
     * 判断是否是ip v4
     *
     * @param input input
     * @return boolean
     */
    private static boolean isIPv4Address(String input) {
        // Strings with neither a dot nor a colon are rejected first.
        if (!input.contains(".") && !input.contains(":")) return false;
        // The trailing-dot test is needed because split drops trailing empty strings, so
        // "1.2.3.4." would otherwise give four parts.
        if (!input.contains(".") || input.endsWith(".")) return false;
        String[] ipAddrs = input.split("\\.");
        if (ipAddrs.length != 4) return false;

        for (int i = 0; i < 4; ++i) {
            // A leading dot or "..", which yields an empty part, is rejected here, as are parts
            // longer than three characters.
            if (ipAddrs[i].length() == 0 || ipAddrs[i].length() > 3) return false;
            for (int j = 0; j < ipAddrs[i].length(); ++j)
                if (ipAddrs[i].charAt(j) < '0' || ipAddrs[i].charAt(j) > '9') return false;
            if (Integer.valueOf(ipAddrs[i]) > 255 || (ipAddrs[i].length() >= 2 && ipAddrs[i].startsWith("0")))
                return false;
        }
        return true;
    }


    /**
     * 获取MAC地址
     *
     * @param context Context
     * @return MAC地址
     */
    public static String getMacAddr(Context context) {
        String macStr = "";
        try {
            WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInf = wifiMan == null ? null : wifiMan.getConnectionInfo();
            if (!wifiMan.isWifiEnabled()) {
                // Switches Wi-Fi on when it is off; the connection info was already read on the
                // line above.
                wifiMan.setWifiEnabled(true);
            }
            if (wifiInf != null)
                return wifiInf.getMacAddress();
        } catch (Exception e) {
            Log.e(TAG, "getMacAddr -> error: " + e.getMessage());
        }
        return macStr;
    }

    /**
     * 获取本地ip
     */
    public static String getlocalIpByIpv6() {
        // Returns the first address that is neither loopback nor link-local, of either family, so
        // an IPv4 address is returned if it is enumerated first; null when none matches or
        // enumeration fails.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (!inetAddress.isLinkLocalAddress()) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e(TAG, "getlocalIpByIpv6 -> error: " + ex.getMessage());
        }
        return null;
    }

}
