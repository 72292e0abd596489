package unnamed;

import com.zenderia.chatoholic.MessagingActivity;

import java.util.HashMap;

class ChatSendMessageThread extends Thread {
    final ChatSendMessageClickListener parent;
    private final HashMap params;

    ChatSendMessageThread(ChatSendMessageClickListener parent, HashMap params) {
        this.parent = parent;
        this.params = params;
    }

    public void run() {
        // A message is saved locally only when the call succeeds and returns the exact "Message
        // sent successfully" text, using the returned id. Any other text, or a failed call, posts
        // the failure to the UI thread.
        if (MessagingActivity.getSocialService().sendMessage(this.params)) {
            if (RequestConfig.getInstance().getSendMessageReply().equalsIgnoreCase("Message sent successfully")) {
                String id = RequestConfig.getInstance().getSentMessageId();
                ChatMessage message = new ChatMessage();
                message.setMessageId(id);
                message.setUserId(MessagingActivity.getUserSession(this.parent.activity).getUserId());
                message.setLoggedUserId(MessagingActivity.getFriend(this.parent.activity).getUserId());
                message.setMessage((String) this.params.get("msg"));
                message.setMessageType(String.valueOf(0));
                message.setTimestamp((String) this.params.get("timestamp"));
                this.parent.activity.messageStore.sendActionQuery(message);
                return;
            }
        }
        this.parent.handler.post(new ChatSendFailedRunnable(this));
    }
}
