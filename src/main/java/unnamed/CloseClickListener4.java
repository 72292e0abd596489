package unnamed;

import android.view.View;

import com.zenderia.chatoholic.GroupInfoActivity;

public class CloseClickListener4
        implements View.OnClickListener {
    final GroupInfoActivity activity;

    public CloseClickListener4(GroupInfoActivity groupInfoActivity) {
        this.activity = groupInfoActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
