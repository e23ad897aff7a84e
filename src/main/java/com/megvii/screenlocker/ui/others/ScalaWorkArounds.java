/*
 * Static helpers that wrap the Umeng update, analytics and social-share APIs behind plain Java
 * calls. umengUpdate starts an update check and routes its status either to the library's update
 * dialog or to a caller callback. onResume and onPause forward activity lifecycle events to
 * analytics. ShareWorkArounds configures and opens the share panel for one activity and passes
 * that activity's results back to the matching SSO handler.
 */
package com.megvii.screenlocker.ui.others;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.media.UMImage;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

// add all workaround for scala here
public class ScalaWorkArounds {

    /**
     * Receives every update status except 0, which umengUpdate handles itself.
     */
    public static interface UmengUpdate {
        public void onUpdate(int updateStatus);
    }

    public static void umengUpdate(final Context context, final UmengUpdate update) {
        UmengUpdateAgent.update(context);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus,
                    UpdateResponse updateInfo) {
                // Status 0 opens the library's own update dialog with the returned response, and
                // any other status goes to the caller unchanged.
                if (updateStatus == 0) {
                    UmengUpdateAgent.showUpdateDialog(context, updateInfo);
                }else{
                    update.onUpdate(updateStatus);
                }
            }
        });
    }
    /**
     * These forward to MobclickAgent and are meant to be called as a pair from the hosting
     * activity's own onResume and onPause.
     */
    static public void onResume(Context context){
        MobclickAgent.onResume(context);
    }
    static public void onPause(Context context){
        MobclickAgent.onPause(context);
    }
    static public class ShareWorkArounds{
        private final Activity activity;

        public ShareWorkArounds(Activity activity){
            this.activity = activity;
        }

        /**
         * path is used when enabling both WEIXIN platforms and also as the source of the attached
         * UMImage.
         */
        public void share(String path) {
            final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

            // 添加微信平台
            final String key = "YOUR_WEIXIN_APP_ID";
            mController.getConfig().supportWXPlatform(activity, key, path);
            // 设置微信朋友圈分享内容
            mController.getConfig().supportWXCirclePlatform(activity, key, path);

            // The listed order sets the order in which the platforms appear in the share panel.
            mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.RENREN, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT);

            mController.setShareContent("我在玩一个超酷的手机锁屏软件->小云锁屏，快来体验一下吧! 地址是：" +
                    "http://app.example/mobile/download/xiaoyunsp.apk");
            mController.setShareMedia(new UMImage(activity, path));

            // 是否只有已登录用户才能打开分享选择页
            mController.openShare(activity, false);
        }
        /**
         * Looks up the service under the same descriptor that share uses. A null handler means the
         * request code matches no configured SSO flow, and the result is ignored.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data){
            final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
            UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
            if(ssoHandler != null){
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

}
