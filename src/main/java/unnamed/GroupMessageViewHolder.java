/*
 * Keeps the views of one message row so that getView can rebind a recycled row, and bindMessage
 * and the image listener can reach them.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import may.will.emojitextview.EmojiTextView;

class GroupMessageViewHolder
{
	EmojiTextView messageText;
	TextView timeText;
	ImageView imageView;
	LinearLayout bubble;
	TextView senderText;
	ProgressBar progressBar;
	ImageView playButton;
	ImageView videoThumb;
	
}
