/*
 * Connects Unity to the monitor. start runs a diagnosis against Unity's current activity, with one
 * shared instance as delegate. processInfo forwards each non-null report to the Unity object
 * "GNetworkMonitor".
 */
package com.ixtefen.gnetworkmonitor;

import com.unity3d.player.UnityPlayer;

public class GNetworkMonitorWarpper implements GNetworkInfoDelegate {

    private static GNetworkMonitorWarpper instance = null;
    public static void start() {
        if(instance == null)
            instance = new GNetworkMonitorWarpper();
        GNetworkMonitor.Instance().start(UnityPlayer.currentActivity, instance);
    }

    @Override
    public void processInfo(String info) {
        if(info != null)
            UnityPlayer.UnitySendMessage("GNetworkMonitor", "UploadResultInfo", info);
    }
}
