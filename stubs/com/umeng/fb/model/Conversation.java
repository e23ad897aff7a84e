/*
 * Stand-in for the Umeng feedback SDK (not served by any registry here): a conversation whose sync
 * appends the replies not yet sent, with the agent's contact, to the outbox file that stands for
 * the feedback server.
 */
package com.umeng.fb.model;

import com.umeng.fb.FeedbackAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Conversation {
    public interface SyncListener {
        void onSendUserReply(List<String> replies);
    }

    private final FeedbackAgent agent;
    private final File outbox;
    private final List<String> unsent = new ArrayList<>();

    public Conversation(FeedbackAgent agent, File outbox) {
        this.agent = agent;
        this.outbox = outbox;
    }

    public void addUserReply(String reply) {
        unsent.add(reply);
    }

    public void sync(SyncListener listener) {
        List<String> sent = new ArrayList<>(unsent);
        // This stub writes replies to a local file; the Umeng SDK sends them to its feedback
        // server over the network.
        try (FileWriter writer = new FileWriter(outbox, true)) {
            for (String reply : sent) {
                JSONObject line = new JSONObject();
                line.put("reply", reply);
                line.put("contact", new JSONObject(agent.getUserInfo().getContact()));
                writer.write(line + "\n");
            }
            unsent.clear();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return;
        }
        if (listener != null) listener.onSendUserReply(sent);
    }
}
