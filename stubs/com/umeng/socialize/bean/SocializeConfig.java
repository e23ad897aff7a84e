/*
 * Stand-in for the Umeng share SDK (not served by any registry here): which platforms the share
 * board lists, and in what order. The WeChat platforms are listed only once supported.
 */
package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socialize.controller.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class SocializeConfig {
    private final Set<SHARE_MEDIA> wechat = EnumSet.noneOf(SHARE_MEDIA.class);
    private List<SHARE_MEDIA> order = Arrays.asList(SHARE_MEDIA.values());

    /**
     * In this stub appId and contentUrl are ignored and the call only lets WeChat onto the share
     * board, while the Umeng SDK uses appId to register the app with WeChat.
     */
    public void supportWXPlatform(Context context, String appId, String contentUrl) {
        wechat.add(SHARE_MEDIA.WEIXIN);
    }

    public void supportWXCirclePlatform(Context context, String appId, String contentUrl) {
        wechat.add(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public void setPlatformOrder(SHARE_MEDIA... platforms) {
        order = Arrays.asList(platforms);
    }

    /** The platforms of the share board, in order. */
    public List<SHARE_MEDIA> getPlatforms() {
        List<SHARE_MEDIA> platforms = new ArrayList<>();
        for (SHARE_MEDIA platform : order) {
            boolean needsSupport = platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE;
            if (!needsSupport || wechat.contains(platform)) platforms.add(platform);
        }
        return platforms;
    }

    /** Sign-in is not rebuilt: no request code has a handler. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
