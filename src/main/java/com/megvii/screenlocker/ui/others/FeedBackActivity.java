/*
 * Collects a feedback message and an optional contact text and sends them through the Umeng
 * feedback agent. postCreateView binds both input fields, creates the agent and its default
 * conversation, then registers an accept action whose click handler checks, records and syncs the
 * reply before closing the screen.
 */
package com.megvii.screenlocker.ui.others;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.megvii.screenlocker.R;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;

import org.pirriperdos.android.base.BaseActivityForJava;

public class FeedBackActivity extends BaseActivityForJava {
    FeedbackAgent agent;
    Conversation conversation;
    EditText responseText;
    EditText contactET;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void postCreateView(Bundle savedInstanceState) {
        super.postCreateView(savedInstanceState);
        responseText = (EditText) this.findViewById(R.id.userResponse);
        contactET = (EditText) findViewById(R.id.user_contact);
        responseText.requestFocus();
        // The click handler below uses both the agent and this conversation, so they must exist
        // before the action is registered.
        agent = new FeedbackAgent(this);
        conversation = agent.getDefaultConversation();

        setAction2(R.drawable.accept, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because the text is trimmed, input of only spaces counts as empty, shows the
                // toast and keeps the screen open.
                String response = responseText.getEditableText().toString().trim();
                if (response == null || response.equals("")) {
                    Toast.makeText(FeedBackActivity.this, "评论不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The response is already copied into a string, so clearing the field does not
                    // change what is sent.
                    responseText.getEditableText().clear();
                    String contact = contactET.getEditableText().toString().trim();
                    contactET.getEditableText().clear();
                    if (contact != null) {
                        // The contact goes into a map under the "contact" key and is set on the
                        // agent as user info before the reply is synced.
                        UserInfo info = new UserInfo();
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("contact", contact);
                        info.setContact(map);
                        agent.setUserInfo(info);
                    }
                    conversation.addUserReply(response);
                    // sync gets null, so no completion callback is registered, and the toast and
                    // finish run right away without waiting for the outcome.
                    conversation.sync(null);
                    Toast.makeText(FeedBackActivity.this, "反馈已经发送", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

        });
    }
}
