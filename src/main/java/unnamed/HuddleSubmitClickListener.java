package unnamed;

import android.view.View;

import com.zenderia.chatoholic.ChangeHuddleNameActivity;

//The header's submit layout saves the subject as the save button does
public class HuddleSubmitClickListener
        implements View.OnClickListener {
    final ChangeHuddleNameActivity activity;

    public HuddleSubmitClickListener(ChangeHuddleNameActivity changeHuddleNameActivity) {
        this.activity = changeHuddleNameActivity;
    }

    @Override
    public void onClick(View view) {
        new HuddleSaveClickListener(this.activity).onClick(view);
    }
}
