/*
 * Tests the update check, share board and analytics hooks of ScalaWorkArounds in a plain activity.
 * Update checks read a release description from update_release.properties in the files folder and
 * report either through a callback or through a dialog. Sharing shows a list of targets and starts
 * a system chooser. Resume and pause reach the analytics stub, whose log is read back.
 */
package com.megvii.screenlocker.ui.others;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScalaWorkAroundsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> statuses = new ArrayList<>();

    private void checkUpdate(String release) throws Exception {
        File file = new File(activity.getFilesDir(), "update_release.properties");
        // A null release deletes the file, so a release written by an earlier call cannot affect
        // this check.
        if (release == null) file.delete();
        else Files.write(file.toPath(), release.getBytes("UTF-8"));
        ScalaWorkArounds.umengUpdate(activity, new ScalaWorkArounds.UmengUpdate() {
            @Override
            public void onUpdate(int updateStatus) {
                statuses.add(updateStatus);
            }
        });
        // Idling runs whatever the check posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerReleaseShowsTheDialogAndOthersReachTheCallback() throws Exception {
        checkUpdate("versionCode=2\nversionName=1.1\nupdateLog=faster\npath=http://localhost/app.apk\n");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("faster", shadowOf(dialog).getMessage());
        // A newer release goes to the dialog, not to the callback, so nothing is recorded.
        assertTrue(statuses.isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://localhost/app.apk", download.getDataString());

        // A versionCode 1 release and then a missing file each reach the callback, with 1 and 3 in
        // that order.
        checkUpdate("versionCode=1\nversionName=1.0\n");
        checkUpdate(null);
        assertEquals("[1, 3]", statuses.toString());
    }

    @Test
    public void shareOpensTheBoardInOrderAndAPickStartsTheChooser() {
        ScalaWorkArounds.ShareWorkArounds share = new ScalaWorkArounds.ShareWorkArounds(activity);
        share.share("/sdcard/shot.png");
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertArrayEquals(new String[]{"WEIXIN", "WEIXIN_CIRCLE", "QQ", "QZONE", "DOUBAN", "RENREN", "SINA", "TENCENT"},
                board.getItems());
        // Item 2 is QQ; picking it starts a chooser that wraps a send intent carrying the download
        // text and the file.
        board.clickOnItem(2);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("mobile/download"));
        // The stream extra is a file URI built from the given path.
        assertEquals(Uri.fromFile(new File("/sdcard/shot.png")), send.getParcelableExtra(Intent.EXTRA_STREAM));

        share.onActivityResult(1, Activity.RESULT_OK, null);   // no sign-in handler: ignored
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resumeAndPauseReachAnalytics() {
        ScalaWorkArounds.onResume(activity);
        ScalaWorkArounds.onPause(activity);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MobclickAgent");
        // The stub logs on pause only, so one resume and pause pair gives exactly one line.
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg.startsWith(Activity.class.getName() + " shown for "));
    }
}
