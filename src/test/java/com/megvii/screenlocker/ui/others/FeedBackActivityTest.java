/*
 * Drives the feedback screen with the stub feedback agent, whose server is the outbox file.
 * Submitting is a click on the action bar's custom view. Blank text only shows a toast and writes
 * nothing, while real text is trimmed, written as one JSON line together with the contact, and
 * closes the screen.
 */
package com.megvii.screenlocker.ui.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.megvii.screenlocker.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    @Test
    public void sendsTheTextWithTheContactAndRefusesBlankText() throws Exception {
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText text = (EditText) screen.findViewById(R.id.userResponse);
        EditText contact = (EditText) screen.findViewById(R.id.user_contact);
        File outbox = new File(screen.getFilesDir(), "feedback_outbox.json");

        // Text made only of spaces counts as blank.
        text.setText("  ");
        screen.getActionBar().getCustomView().performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(outbox.exists());

        text.setText(" 识别很快 ");
        contact.setText("qq 12345");
        screen.getActionBar().getCustomView().performClick();
        assertEquals("反馈已经发送", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        List<String> sent = Files.readAllLines(outbox.toPath());
        // A single line shows that the refused attempt wrote nothing and the send wrote once.
        assertEquals(1, sent.size());
        JSONObject reply = new JSONObject(sent.get(0));
        assertEquals("识别很快", reply.getString("reply"));
        // The contact is a nested object under contact, as the stub's sync builds it.
        assertEquals("qq 12345", reply.getJSONObject("contact").getString("contact"));
    }
}
