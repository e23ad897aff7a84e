/*
 * Stand-in for the Umeng update SDK (not served by any registry here): only the members that the
 * app calls. The update server is a release file, update_release.properties in the app's files
 * folder, with versionCode, versionName, updateLog and path (where the new version downloads).
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

public class UmengUpdateAgent {
    /** Update statuses: a newer release, none newer, no answer. */
    static final int YES = 0, NO = 1, TIMEOUT = 3;
    private static UmengUpdateListener listener;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** Checks for a newer release; the listener gets the answer later, on the main looper. */
    public static void update(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int status = TIMEOUT;
                UpdateResponse response = null;
                File file = new File(context.getFilesDir(), "update_release.properties");
                try (FileReader reader = new FileReader(file)) {
                    Properties release = new Properties();
                    release.load(reader);
                    int versionCode = Integer.parseInt(release.getProperty("versionCode"));
                    int installed = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionCode;
                    status = versionCode > installed ? YES : NO;
                    if (status == YES) response = new UpdateResponse(release.getProperty("versionName"),
                            release.getProperty("updateLog"), release.getProperty("path"));
                } catch (IOException | NumberFormatException | PackageManager.NameNotFoundException e) {
                    // no release file, or an unreadable one: no answer
                }
                if (listener != null) listener.onUpdateReturned(status, response);
            }
        });
    }

    public static void showUpdateDialog(final Context context, final UpdateResponse response) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + response.version)
                .setMessage(response.updateLog)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The update opens the release's path with whatever app handles
                        // ACTION_VIEW for it, while the Umeng SDK downloads the new APK itself.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.path)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
