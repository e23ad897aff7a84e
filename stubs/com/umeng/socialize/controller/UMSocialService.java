/*
 * Stand-in for the Umeng share SDK (not served by any registry here): the share board lists the
 * configured platforms; a pick hands the content and the image file to Android's share chooser,
 * which stands for the platforms' own apps. Sign-in is not rebuilt: nobody is signed in.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.List;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private String content;
    private UMImage media;

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
        this.content = content;
    }

    public void setShareMedia(UMImage media) {
        this.media = media;
    }

    /** With forceLogin the board needs a signed-in user, and there is none. */
    public void openShare(final Activity activity, boolean forceLogin) {
        if (forceLogin) return;
        final List<SHARE_MEDIA> platforms = config.getPlatforms();
        String[] names = new String[platforms.size()];
        for (int i = 0; i < names.length; i++) names[i] = platforms.get(i).name();
        new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent send = new Intent(Intent.ACTION_SEND);
                        send.setType(media != null ? "image/*" : "text/plain");
                        send.putExtra(Intent.EXTRA_TEXT, content);
                        if (media != null) send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(media.path)));
                        activity.startActivity(Intent.createChooser(send, platforms.get(which).name()));
                    }
                })
                .show();
    }
}
