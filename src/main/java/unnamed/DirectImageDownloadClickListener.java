/*
 * Handles a tap on an image thumbnail whose file was not in the images folder. If the file at the
 * given downloads path exists at tap time, the system viewer opens it as an image. Otherwise, and
 * only for messages from the other party, a ChatMediaDownloadTask is started with the server
 * address and the file name, so a tap on one's own missing image does nothing.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class DirectImageDownloadClickListener implements View.OnClickListener {
    final DirectMessageListAdapter adapter;
    private final File file;
    private final String path;
    private final MediaItem message;

    DirectImageDownloadClickListener(DirectMessageListAdapter adapter, File file, String path, MediaItem message) {
        this.adapter = adapter;
        this.file = file;
        this.path = path;
        this.message = message;
    }

    @Override
    public void onClick(final View view) {
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + path), "image/*");
            adapter.context.startActivity(intent);
            return;
        }

        if (!message.isMine()) {
            new ChatMediaDownloadTask(adapter)
                    .execute("http://files.example/chatholic/uploads/"
                            + message.getName(), message.getName());
        }
    }
}
