/*
 * Holds one chat row's child views. getView fills it once per inflated row and reads it back from
 * the row's tag when the row is reused.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import may.will.emojitextview.EmojiTextView;

class DirectMessageViewHolder {
    TextView timeText;
    LinearLayout bubble;
    EmojiTextView messageText;
    ImageView videoThumbnail;
    ProgressBar progressBar;
    ImageView imageThumbnail;
    ImageView playButton;
}
