// Stand-in for the sign-in / share SDK (a sign-in service is not rebuilt here): plain behaviour that lets the game code run.
package com.beetalk.sdk.facebook;

public class FBPostItem {
    public final String title;
    public final String tapUrl;
    public byte[] data;

    public FBPostItem(String title, String message, String byWhom, String tapUrl) {
        this(title, message, byWhom, tapUrl, null);
    }

    public FBPostItem(String title, String message, String byWhom, String tapUrl, String imageUrl) {
        this.title = title;
        this.tapUrl = tapUrl;
    }
}
