// Stand-in for the push SDK (a push service is not rebuilt here): plain behaviour that lets the game code run.
package com.ixtefen.android.push;

public class NotificationData {
    public String title;
    public String message;
    public String packageName;
    public int notificationId;

    public static class NotificationBuilder {
        private final NotificationData data = new NotificationData();

        public NotificationBuilder setTitle(String title) {
            data.title = title;
            return this;
        }

        public NotificationBuilder setMessage(String message) {
            data.message = message;
            return this;
        }

        public NotificationBuilder setPackageName(String packageName) {
            data.packageName = packageName;
            return this;
        }

        public NotificationBuilder setNotificationId(int notificationId) {
            data.notificationId = notificationId;
            return this;
        }

        public NotificationData build() {
            return data;
        }
    }
}
