// Stand-in for may.will.emojitextview.EmojiTextView: a plain TextView that shows the text as
// given. Layouts inflate it by its full class name. Only the members the app calls are here.
package may.will.emojitextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiTextView extends TextView {

	public EmojiTextView(Context context) {
		super(context);
	}

	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextWithEmojis(String text) {
		setText(text);
	}
}
