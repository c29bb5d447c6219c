/*
 * Runs a one-shot network diagnosis from a shared singleton. start checks three permissions and
 * requests any that are missing. Only when all three were already granted does it start a worker
 * thread. The worker fills a GNetworkInfo with the device ID, network type and addresses, two DNS
 * servers, and a DNS lookup, ping and traceroute for two fixed domains. It then passes the JSON to
 * the delegate on that same thread. Granting permissions later does not resume anything; start has
 * to be called again.
 */
package com.ixtefen.gnetworkmonitor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Map;

public class GNetworkMonitor {
    private int REQUEST_READ_PHONE_STATE = 3001;
    private int REQUEST_ACCESS_NETWORK_STATE = 3002;
    private int REQUEST_ACCESS_WIFI_STATE = 3003;
    private GNetworkInfo networkInfo;
    private Context _context;
    private static GNetworkMonitor instance = null;
    private GNetworkInfoDelegate delegate;
    private TelephonyManager _telManager;
    private static String CDN_DOMAIN = "cdn.game.example";
    private static String GAMESERVER_DOMAIN = "gameserver.game.example";
    /**
     * Created lazily on first call. Every later start reuses it and overwrites its context and
     * delegate.
     */
    public static GNetworkMonitor Instance() {
        if(instance == null)
            instance = new GNetworkMonitor();
        return instance;
    }

    /**
     * A null context is stored and start returns. If any permission is missing, context must be an
     * Activity, because of the cast to Activity.
     */
    public void start(final Context context, GNetworkInfoDelegate delegate_) {
        _context = context;
        delegate = delegate_;
        if(_context == null)
            return;

        int phoneStatResult = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        if(phoneStatResult != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity)context, new String[] { Manifest.permission.READ_PHONE_STATE }, REQUEST_READ_PHONE_STATE);
        }

        int accessNetworkStat = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
        if(accessNetworkStat != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity)context, new String[] { Manifest.permission.ACCESS_NETWORK_STATE }, REQUEST_ACCESS_NETWORK_STATE);
        }

        int accessWiFiStat = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE);
        if(accessWiFiStat != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity)context, new String[] { Manifest.permission.ACCESS_WIFI_STATE }, REQUEST_ACCESS_WIFI_STATE);
        }

        // diagnosis only runs once every permission is already granted
        if(phoneStatResult + accessNetworkStat + accessWiFiStat == PackageManager.PERMISSION_GRANTED) {
            _telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without a telephony service no thread starts and the delegate is never called.
            if(_telManager == null)
                return;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    doWork();
                }
            }).start();
        }
    }

    /**
     * Nothing reaches the delegate when there is no connection. getNetWorkType must not return
     * null here. Runs of several start calls take turns, since they share networkInfo.
     */
    private synchronized void doWork() {
        // Each run builds a fresh report into the shared field, replacing the one from any earlier
        // run.
        networkInfo = new GNetworkInfo();
        networkInfo.device_type = "aos";
        networkInfo.device_uuid = _telManager.getDeviceId();
        if(GUtility.isNetworkConnected(_context)) {
            networkInfo.network_type = GUtility.getNetWorkType(_context);
            // Only Wi-Fi fills the gateway address. On other networks client_gatewayip stays null
            // and appears as "NULL" in the JSON.
            if (networkInfo.network_type.equals("WIFI")) {
                networkInfo.client_sourceip = GUtility.getLocalIpByWifi(_context);
                networkInfo.client_gatewayip = GUtility.getGateWayInWifi(_context);
            } else {
                networkInfo.client_sourceip = GUtility.getLocalIpByWWAN();
            }
            networkInfo.dns_server_address = new ArrayList<String>();

            networkInfo.dns_server_address.add(GUtility.getLocalDns("dns1"));
            networkInfo.dns_server_address.add(GUtility.getLocalDns("dns2"));
            networkInfo.domainInfo = new ArrayList<GNetworkInfo.GDomainInfo>();
            GNetworkInfo.GDomainInfo cdnDomainInfo = networkInfo.new GDomainInfo();
            diagnoseDomain(CDN_DOMAIN, cdnDomainInfo);
            networkInfo.domainInfo.add(cdnDomainInfo);
            GNetworkInfo.GDomainInfo gameServerDomainInfo = networkInfo.new GDomainInfo();
            diagnoseDomain(GAMESERVER_DOMAIN, gameServerDomainInfo);
            networkInfo.domainInfo.add(gameServerDomainInfo);
            // The delegate runs on the worker thread, not on the thread that called start.
            delegate.processInfo(networkInfo.toJson());
        }
    }

    /**
     * Fills domainInfo in place and returns whether DNS gave any address; doWork ignores the
     * result. The list and the traceroute holder are created before the lookup. On failure,
     * dns_query stays empty, while ping and traceItems stay null and become "NULL" in the JSON.
     */
    private boolean diagnoseDomain(String domain, GNetworkInfo.GDomainInfo domainInfo) {
        domainInfo.dns_query = new ArrayList<String>();
        domainInfo.domain = domain;
        domainInfo.traceRouteInfo = domainInfo.new GTraceRouteInfo();
        Map<String,Object> dns_query = GUtility.getDomainIp(domain);
        // The lookup result is read from the map under the key "remoteInet" and cast to an
        // InetAddress array.
        InetAddress[] _remoteInet = (InetAddress[]) dns_query.get("remoteInet");

        if (_remoteInet != null) {

            int len = _remoteInet.length;

            for(int i = 0; i < len; i++){
                domainInfo.dns_query.add(_remoteInet[i].getHostAddress());
            }

            GPing ping = new GPing();

            // Only the first resolved address is pinged and traced. An empty, non-null array would
            // make get(0) throw IndexOutOfBoundsException.
            domainInfo.ping = ping.exec(domainInfo.dns_query.get(0));
            GTraceRoute traceRoute = new GTraceRoute();
            traceRoute.start(domainInfo.dns_query.get(0), domainInfo.traceRouteInfo);
            return true;
        } else {
            GUtility.logi("域名dns解析失败");
            return false;
        }
    }
}
