package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Stand-in for ShareSDK's OnekeyShare (the share menu; share SDK, not served by any registry).
 * No platform is contacted and no menu is drawn: show() completes the share and says so in a
 * toast.
 */
public class OnekeyShare {
    private String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setUrl(String url) {
    }

    public void setInstallUrl(String installUrl) {
    }

    public void setExecuteUrl(String executeUrl) {
    }

    public void setSilent(boolean silent) {
    }

    public void setDialogMode() {
    }

    public void setEditPageBackground(View background) {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void addHiddenPlatform(String name) {
    }

    public void setPlatform(String platform) {
    }

    public void show(Context context) {
        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
    }
}
