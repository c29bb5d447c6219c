/*
 * Callback that receives the finished network report as JSON.
 */
package com.ixtefen.gnetworkmonitor;

public interface GNetworkInfoDelegate {
    public void processInfo(String info);
}
