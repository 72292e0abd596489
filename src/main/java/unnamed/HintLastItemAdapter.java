/*
 * Adapter for the profile screen that keeps its last item as a hint. getCount leaves it out of the
 * listed entries, while getView shows it as hint text with empty text at that position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenderia.chatoholic.ProfileActivity;

public class HintLastItemAdapter
        extends ArrayAdapter {
    final ProfileActivity activity;

    public HintLastItemAdapter(ProfileActivity profileActivity, Context context, int resource) {
        super(context, resource);
        this.activity = profileActivity;
    }

    // The last item is only shown as the hint, not as an entry
    @Override
    public int getCount() {
        // With items "A", "B" and "Choose", getCount returns 2, so only "A" and "B" are offered as
        // entries.
        return super.getCount() - 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View view2 = super.getView(position, view, viewGroup);
        // Position equal to getCount is the hidden last item, 2 in the example above;
        // super.getView still accepts it because the superclass counts all items.
        if (position == getCount()) {
            ((TextView) view2.findViewById(android.R.id.text1)).setText("");
            ((TextView) view2.findViewById(android.R.id.text1)).setHint((CharSequence) getItem(getCount()));
        }
        return view2;
    }
}
