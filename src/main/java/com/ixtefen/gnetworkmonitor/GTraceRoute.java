package com.ixtefen.gnetworkmonitor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Traces the route to an address with ping's TTL, as Android apps do without a traceroute binary:
 * each hop answers the ping whose TTL runs out there, and is then pinged for its round-trip times.
 */
public class GTraceRoute {
    private static final int ERR_NONE = 0;
    private static final int ERR_NOT_REACHED = 1;
    private static final int ERR_PING_FAILED = 2;
    private static final int MAX_HOPS = 30;
    private static final Pattern FROM = Pattern.compile("[Ff]rom ([0-9a-fA-F.:]*[0-9a-fA-F])");

    /** Fills traceRouteInfo hop by hop until the target answers or MAX_HOPS is passed. */
    public void start(String ip, GNetworkInfo.GDomainInfo.GTraceRouteInfo traceRouteInfo) {
        traceRouteInfo.traceItems = new ArrayList<GNetworkInfo.GDomainInfo.GTraceRouteInfo.GTraceRouteItem>();
        traceRouteInfo.errcode = ERR_NOT_REACHED;
        GPing ping = new GPing();
        for (int ttl = 1; ttl <= MAX_HOPS; ttl++) {
            String hop = null;
            try {
                for (String line : GPing.run("ping", "-n", "-c", "1", "-W", "1", "-t", String.valueOf(ttl), ip)) {
                    Matcher matcher = FROM.matcher(line);
                    if (hop == null && matcher.find())
                        hop = matcher.group(1);
                }
            } catch (IOException e) {
                GUtility.logi("traceroute " + ip + ": " + e);
                traceRouteInfo.errcode = ERR_PING_FAILED;
                return;
            }
            GNetworkInfo.GDomainInfo.GTraceRouteInfo.GTraceRouteItem item = traceRouteInfo.new GTraceRouteItem();
            item.ttl = ttl;
            item.ip = hop == null ? "*" : hop;
            item.rtt = hop == null ? new ArrayList<Float>() : ping.exec(hop);
            traceRouteInfo.traceItems.add(item);
            if (ip.equals(hop)) {
                traceRouteInfo.errcode = ERR_NONE;
                return;
            }
        }
    }
}
