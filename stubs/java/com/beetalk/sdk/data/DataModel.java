// Stand-in for the sign-in / share SDK (a sign-in service is not rebuilt here): plain behaviour that lets the game code run.
package com.beetalk.sdk.data;

public class DataModel {
    public static class UserInfo {
        public String nickName;
        public String openID;
        public int gender;
        public String iconURL;
    }

    public static class UserInfoRet {
        public int flag;
        public Integer platform;
        public UserInfo userInfo;
    }
}
