/*
 * Holds one network diagnosis report as public mutable fields: device and network details, DNS
 * servers, and for each domain the DNS answers, ping times and traceroute hops. toJson turns the
 * report into a JSON string. The nested classes are inner, non-static classes, so callers create
 * them through an outer instance, as in networkInfo.new GDomainInfo(). Null values are written as
 * the string "NULL" rather than left out.
 */
package com.ixtefen.gnetworkmonitor;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GNetworkInfo {
    public String device_type;
    public String device_uuid;
    public String network_type;
    public String client_sourceip;
    public String client_gatewayip;
    public List<String> dns_server_address;
    public List<GDomainInfo> domainInfo;
    public class GDomainInfo {
        public String domain;
        public List<String> dns_query;
        public List<Float> ping;
        public class GTraceRouteInfo {
            public int errcode;
            public List<GTraceRouteItem> traceItems;
            public class GTraceRouteItem {
                public int ttl;
                public String ip;
                public List<Float> rtt;
            }
        }
        public GTraceRouteInfo traceRouteInfo;
    }

    /**
     * Builds the object in field order and nests an array of domain objects, each with its own
     * traceroute array. domainInfo must be non-null, because the for loop dereferences it.
     */
    public String toJson() {
        JSONObject jsonInfo = new JSONObject();

        jsonPut(jsonInfo, "device_type", device_type);
        jsonPut(jsonInfo, "device_uuid", device_uuid);
        jsonPut(jsonInfo, "network_type", network_type);
        jsonPut(jsonInfo, "client_sourceip", client_sourceip);
        jsonPut(jsonInfo, "client_gatewayip", client_gatewayip);
        JSONArray dnsServerAddressJson = new JSONArray(dns_server_address);
        if(dnsServerAddressJson != null)
            jsonPut(jsonInfo, "dns_server_address", dnsServerAddressJson);
        JSONArray domainInfoJson = new JSONArray();
        for(GDomainInfo doinfo : domainInfo) {
            JSONObject doInfoJson = new JSONObject();
            jsonPut(doInfoJson, "domain", doinfo.domain);
            jsonPut(doInfoJson, "dns_query", new JSONArray(doinfo.dns_query));
            jsonPut(doInfoJson, "ping", new JSONArray(doinfo.ping));
            // When a domain has no traceroute info or no items, its "traceroute" key becomes
            // "NULL" rather than an empty array.
            if(doinfo.traceRouteInfo != null && doinfo.traceRouteInfo.traceItems != null) {
                JSONArray traceItemsJson = new JSONArray();
                for(GDomainInfo.GTraceRouteInfo.GTraceRouteItem trItem : doinfo.traceRouteInfo.traceItems) {
                    JSONObject trItemJson = new JSONObject();
                    jsonPut(trItemJson, "ttl", trItem.ttl);
                    jsonPut(trItemJson, "ip", trItem.ip);
                    jsonPut(trItemJson, "rtt", new JSONArray(trItem.rtt));
                    traceItemsJson.put(trItemJson);
                }
                jsonPut(doInfoJson, "traceroute", traceItemsJson);
            } else {
                jsonPut(doInfoJson, "traceroute", null);
            }
            domainInfoJson.put(doInfoJson);
        }
        jsonPut(jsonInfo, "domainInfo", domainInfoJson);
        return jsonInfo.toString();
    }

    /**
     * Writes null as the string "NULL" so every key is present in the output. A JSONException is
     * printed and the key is skipped.
     */
    private <T> void jsonPut(JSONObject jsonObject, String key, T value) {
        if (value == null) {
            try {
                jsonObject.put(key, "NULL");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
