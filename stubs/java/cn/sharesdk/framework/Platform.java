package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's Platform (share and third-party sign-in SDK, not served by any
 * registry). No platform is contacted: showUser completes with the user that the system
 * properties sdk.sharesdk.userId and sdk.sharesdk.userName give (an error when no id is set), and
 * share completes. Listeners are called on the caller's thread.
 */
public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    /** The platform's app counts as installed. */
    public boolean isClientValid() {
        return true;
    }

    /** True while an authorised user is stored. */
    public boolean isValid() {
        return db.getUserId() != null;
    }

    public void removeAccount() {
        db.put(null, null);
    }

    public void removeAccount(boolean removeCookie) {
        removeAccount();
    }

    public void showUser(String account) {
        String userId = System.getProperty("sdk.sharesdk.userId");
        if (userId == null || userId.length() == 0) {
            if (listener != null) {
                listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(name + ": no user set (sdk.sharesdk.userId)"));
            }
            return;
        }
        String userName = System.getProperty("sdk.sharesdk.userName", userId);
        db.put(userId, userName);
        HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("id", userId);
        res.put("nickname", userName);
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFOR, res);
        }
    }

    public void share(ShareParams params) {
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public static class ShareParams {
        public void setImageData(Bitmap imageData) {
        }

        public void setShareType(int shareType) {
        }
    }
}
