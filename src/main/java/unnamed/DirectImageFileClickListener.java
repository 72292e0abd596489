/*
 * Opens the image at a fixed local path in whichever activity handles image viewing, using the
 * adapter's context. The adapter builds the path from a file it found to exist.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DirectImageFileClickListener implements View.OnClickListener {
    final DirectMessageListAdapter adapter;
    private final String path;

    DirectImageFileClickListener(DirectMessageListAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + path), "image/*");
        adapter.context.startActivity(intent);
    }
}
