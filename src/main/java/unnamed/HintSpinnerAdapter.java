/*
 * Spinner adapter whose last item acts as a hint. That item is left out of the count and is drawn
 * as hint text when the spinner selects that hidden position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenderia.chatoholic.RegistrationActivity;

public class HintSpinnerAdapter extends ArrayAdapter<String>
{
    final RegistrationActivity activity;

    public HintSpinnerAdapter(RegistrationActivity outerActivity, Context context, int res)
    {
        super(context, res);
        activity = outerActivity;
    }

    /**
     * With no items the count is -1, so the hint entry must be added before the spinner uses this
     * adapter.
     */
    @Override
    public int getCount()
    {
        //don't display last item. It is used as hint.
        return super.getCount() - 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = super.getView(position, convertView, parent);

        // getCount() equals the index of the hidden last item. With four items the count is 3, so
        // position 3 is the hint row: its text is cleared and getItem(3) is set as its hint.
        if (position == getCount()) {
            ((TextView) view.findViewById(android.R.id.text1)).setText("");
            ((TextView) view.findViewById(android.R.id.text1)).setHint(
                    getItem(getCount()));
        }

        return view;
    }
}
