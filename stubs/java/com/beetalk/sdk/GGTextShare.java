// Stand-in for the sign-in / share SDK (a sign-in service is not rebuilt here): plain behaviour that lets the game code run.
package com.beetalk.sdk;

public class GGTextShare {
    String title;
    String url;

    public static class Builder {
        private final GGTextShare share = new GGTextShare();

        public Builder(byte[] thumb, int appId) {
        }

        public Builder setTitle(String title) {
            share.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            return this;
        }

        public Builder setMediaTag(String mediaTag) {
            return this;
        }

        public Builder setUrl(String url) {
            share.url = url;
            return this;
        }

        public GGTextShare build() {
            return share;
        }
    }
}
