/*
 * Stand-in for the Umeng feedback SDK (not served by any registry here): only the members that the
 * app calls. The feedback server is a local outbox, the file feedback_outbox.json in the app's files
 * folder, one JSON object (reply, contact) a line.
 */
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.io.File;

public class FeedbackAgent {
    private final File outbox;
    private Conversation conversation;
    private UserInfo userInfo = new UserInfo();

    public FeedbackAgent(Context context) {
        // Replies go to this local file; the Umeng SDK sends them to its feedback server instead.
        outbox = new File(context.getFilesDir(), "feedback_outbox.json");
    }

    public Conversation getDefaultConversation() {
        if (conversation == null) conversation = new Conversation(this, outbox);
        return conversation;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
