/*
 * Tests the device lookups in DeviceUtils against Robolectric's shadows of the system services:
 * each test sets the service state, then checks what DeviceUtils reads back. A missing network or
 * a missing permission is expected to give an empty string, not null.
 */
package org.garlebex.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.InetAddress;

import org.garlebex.AppTest;
import org.garlebex.player.PlayerMainActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;

public class DeviceUtilsTest extends AppTest {

    @Test
    public void intToIpPutsTheLowByteFirst() {
        // 0xFF00007F has low byte 0x7F (127), then 0x00, 0x00 and high byte 0xFF (255), so reading
        // the low byte first gives 127.0.0.255.
        assertEquals("127.0.0.255", DeviceUtils.intToIp(0xFF00007F));
    }

    @Test
    public void ipAddressComesFromTheActiveWifi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // With no active network the address is expected to be empty.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("", DeviceUtils.getIpAddr(app));

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 2}));
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        assertEquals("127.0.0.2", DeviceUtils.getIpAddr(app));
    }

    @Test
    public void imeiNeedsPhoneStatePermission() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        phone.setDeviceId("860000000000001");
        // Without the phone-state permission the id is expected to come back empty, even though
        // the device has one set.
        phone.setReadPhoneStatePermission(false);
        assertEquals("", DeviceUtils.getImei(app));
        phone.setReadPhoneStatePermission(true);
        assertEquals("860000000000001", DeviceUtils.getImei(app));
    }

    @Test
    public void androidIdComesFromTheSecureSettings() {
        PlayerMainActivity activity = launch();
        // The id is written to the secure settings through the activity's content resolver, and
        // getAndroidId is expected to return it unchanged.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", DeviceUtils.getAndroidId(activity));
    }
}
