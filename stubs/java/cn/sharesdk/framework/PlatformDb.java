package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's PlatformDb: the authorised user of one platform, as the stand-in's
 * Platform.showUser stores it.
 */
public class PlatformDb {
    private String userId;
    private String userName;

    void put(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
