/*
 * Tests the network diagnosis from start to report: GNetworkMonitorWarpper.start first asks for
 * permissions, then sends a JSON report to GNetworkMonitor.UploadResultInfo that arrives later, so
 * the tests poll for it with Game.awaitReceived. Other tests run GPing and GTraceRoute against the
 * loopback address with the system's ping command. They also build a GNetworkInfo by hand to check
 * how toJson writes unset fields and trace hops. GNetworkInfo's domain and trace types are inner
 * classes, so each is created through an enclosing instance.
 */
package com.ixtefen.gnetworkmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.WeFire.Game;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

/** Network diagnosis, and the ping and traceroute that it rests on. */
@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {
    @Test
    public void startRequestsPermissionsThenSendsDiagnosis() throws Exception {
        Activity activity = Game.start();

        GNetworkMonitorWarpper.start();
        // Without the permissions granted, start only requests them, with ACCESS_WIFI_STATE first
        // in the request, and sends no report.
        assertEquals(Manifest.permission.ACCESS_WIFI_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(Game.received("GNetworkMonitor.UploadResultInfo"));

        // Granting all three permissions to the application lets the second start go on to the
        // diagnosis.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        GNetworkMonitorWarpper.start();

        JSONObject info = new JSONObject(Game.awaitReceived("GNetworkMonitor.UploadResultInfo"));
        assertEquals("aos", info.getString("device_type"));
        // The test environment's default active network is of mobile type, so getNetWorkType takes
        // its MOBILE branch here.
        assertEquals("MOBILE", info.getString("network_type"));
        assertEquals(2, info.getJSONArray("dns_server_address").length());
        JSONObject cdn = info.getJSONArray("domainInfo").getJSONObject(0);
        assertEquals("cdn.game.example", cdn.getString("domain"));
        // The first domain's report has no addresses, no ping times and no trace, and toJson
        // writes the absent trace as the text "NULL" rather than as an empty array.
        assertEquals(0, cdn.getJSONArray("dns_query").length());
        assertEquals(0, cdn.getJSONArray("ping").length());
        assertEquals("NULL", cdn.getString("traceroute"));
    }

    @Test
    public void twoStartsAtOnceEachSendAWholeDiagnosis() throws Exception {
        Activity activity = Game.start();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        GNetworkMonitorWarpper.start();
        // The two starts overlap, and awaitReceived waits up to 20 seconds for two texts, then
        // returns whatever has arrived.
        GNetworkMonitorWarpper.start();

        java.util.List<String> sent = Game.awaitReceived("GNetworkMonitor.UploadResultInfo", 2);
        assertEquals(2, sent.size());
        for (String text : sent) {
            // Each text must hold exactly the two domains in the same order, so one run's domain
            // entries never show up in, or vanish from, the other run's report.
            JSONArray domains = new JSONObject(text).getJSONArray("domainInfo");
            assertEquals(2, domains.length());
            assertEquals("cdn.game.example", domains.getJSONObject(0).getString("domain"));
            assertEquals("gameserver.game.example", domains.getJSONObject(1).getString("domain"));
        }
    }

    @Test
    public void wifiDiagnosisGivesTheWifiAddressAndGateway() throws Exception {
        Activity activity = Game.start();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a connected Wi-Fi network the active one, so getNetWorkType takes its WIFI branch
        // and the Wi-Fi address and gateway are reported.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf(wifi).setConnectionInfo(wifiInfo);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0101a8c0;
        shadowOf(wifi).setDhcpInfo(dhcp);

        GNetworkMonitorWarpper.start();
        JSONObject info = new JSONObject(Game.awaitReceived("GNetworkMonitor.UploadResultInfo"));
        assertEquals("WIFI", info.getString("network_type"));
        assertEquals("192.168.1.23", info.getString("client_sourceip"));
        assertEquals("192.168.1.1", info.getString("client_gatewayip"));
    }

    @Test
    public void pingAndTraceRouteGiveRealTimesAndTheHopOfLoopback() {
        // Runs the real system ping against the loopback address; if the command cannot start,
        // exec logs the IOException and returns an empty list, and this test fails.
        java.util.List<Float> times = new GPing().exec("127.0.0.1");
        assertFalse(times.isEmpty());
        assertTrue(times.get(0) >= 0);

        GNetworkInfo.GDomainInfo domain = new GNetworkInfo().new GDomainInfo();
        GNetworkInfo.GDomainInfo.GTraceRouteInfo trace = domain.new GTraceRouteInfo();
        new GTraceRoute().start("127.0.0.1", trace);
        assertEquals(0, trace.errcode);
        assertEquals(1, trace.traceItems.size());
        assertEquals("127.0.0.1", trace.traceItems.get(0).ip);
        // The hop's times come from a second ping of the hop's own address, which sends three
        // requests.
        assertFalse(trace.traceItems.get(0).rtt.isEmpty());
    }

    @Test
    public void toJsonWritesNullAsTheTextNullAndTracesItsHops() throws Exception {
        GNetworkInfo info = new GNetworkInfo();
        // The domain list is set here by hand so that the domains below can be added to it.
        info.domainInfo = new java.util.ArrayList<GNetworkInfo.GDomainInfo>();
        GNetworkInfo.GDomainInfo domain = info.new GDomainInfo();
        domain.traceRouteInfo = domain.new GTraceRouteInfo();
        new GTraceRoute().start("127.0.0.1", domain.traceRouteInfo);
        info.domainInfo.add(domain);
        // A second domain, left empty, checks how toJson writes a domain whose fields were never
        // set.
        info.domainInfo.add(info.new GDomainInfo());

        JSONObject json = new JSONObject(info.toJson());
        // Unset string fields come out as the text "NULL", while an unset DNS server list comes
        // out as an empty array.
        assertEquals("NULL", json.getString("device_uuid"));
        assertEquals("NULL", json.getString("client_gatewayip"));
        assertEquals(0, json.getJSONArray("dns_server_address").length());
        // A filled trace becomes an array of hop objects with ttl and ip; here that array holds
        // the single loopback hop from the trace above.
        JSONObject hop = json.getJSONArray("domainInfo").getJSONObject(0).getJSONArray("traceroute").getJSONObject(0);
        assertEquals(1, hop.getInt("ttl"));
        assertEquals("127.0.0.1", hop.getString("ip"));
        assertEquals("NULL", json.getJSONArray("domainInfo").getJSONObject(1).getString("domain"));
        assertEquals("NULL", json.getJSONArray("domainInfo").getJSONObject(1).getString("traceroute"));
    }
}
