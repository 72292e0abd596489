// Stand-in for may.will.emojitextview.EmojiEditText: a plain EditText that takes text as its
// base does. Layouts inflate it by its full class name. Only the members the app calls are here:
// the chat screens read the typed text through getInputText() (1:1) and getMessageText() (group).
package may.will.emojitextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiEditText extends EditText {

	public EmojiEditText(Context context) {
		super(context);
	}

	public EmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public String getInputText() {
		return getText().toString();
	}

	public String getMessageText() {
		return getText().toString();
	}
}
