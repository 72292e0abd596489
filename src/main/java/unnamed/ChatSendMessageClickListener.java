package unnamed;

import android.os.Handler;
import android.view.View;

import com.zenderia.chatoholic.MessagingActivity;

import java.util.HashMap;

public class ChatSendMessageClickListener implements View.OnClickListener {
    final MessagingActivity activity;
    CharSequence inputText;
    Handler handler;

    public ChatSendMessageClickListener(MessagingActivity activity) {
        this.activity = activity;
        this.handler = new Handler();
    }

    public void onClick(View view) {
        this.inputText = MessagingActivity.getMessageInput(this.activity).getInputText().trim();
        // Whitespace-only input sends nothing and only clears the field.
        if (this.inputText.length() > 0) {
            // The message is shown locally before the network send. If the send fails or the server
            // rejects it, the failure path removes the last list entry.
            // One timestamp for the shown, posted and saved copies, so a later delete by timestamp finds the row.
            String timestamp = String.valueOf(AppUtils.getCurrentTimestamp());
            this.activity.addMessage(MessagingActivity.getUserSession(this.activity).getUserId(), this.inputText.toString(), 0, timestamp);
            MessagingActivity.getAdapter(this.activity).notifyDataSetChanged();
            MessagingActivity.getMessageList(this.activity).setSelection(MessagingActivity.getMessages(this.activity).size() - 1);
            HashMap<String, String> params = new HashMap();
            params.put("userId", MessagingActivity.getUserSession(this.activity).getUserId());
            params.put("frnduserid", MessagingActivity.getFriend(this.activity).getUserId());
            params.put("msg", this.inputText.toString());
            params.put("timestamp", timestamp);
            // Sending runs on a plain thread. The handler created on the UI thread carries
            // failures back to it.
            new ChatSendMessageThread(this, params).start();
            MessagingActivity.getMessageInput(this.activity).setText("");
            return;
        }
        MessagingActivity.getMessageInput(this.activity).setText("");
    }
}
