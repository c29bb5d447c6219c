// Stand-in for the sign-in / share SDK (a sign-in service is not rebuilt here): plain behaviour that lets the game code run.
package com.beetalk.sdk;

public class GGPhotoShare {
    final byte[] data;
    String mediaTag;

    GGPhotoShare(byte[] data) {
        this.data = data;
    }

    public static class Builder {
        private final GGPhotoShare share;

        public Builder(int scene, byte[] data, int appId) {
            share = new GGPhotoShare(data);
        }

        public Builder setMediaTag(String mediaTag) {
            share.mediaTag = mediaTag;
            return this;
        }

        public Builder setMessageAction(String messageAction) {
            return this;
        }

        public Builder setMessageExt(String messageExt) {
            return this;
        }

        public GGPhotoShare build() {
            return share;
        }
    }
}
