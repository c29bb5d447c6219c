// Stand-in for the sign-in / share SDK (a sign-in service is not rebuilt here): plain behaviour that lets the game code run.
package com.beetalk.sdk.plugin;

public class PluginResult {
    public int flag;
    public String message;
    public int status;
    public String source;
}
