/*
 * Each tap builds an ACTION_VIEW intent for the stored path and starts it through the adapter's
 * context; unlike GroupVideoDownloadClickListener, it does not check first that the file exists.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a media file from the app's own folder in an external viewer.
 */
class GroupVideoFileClickListener implements View.OnClickListener {
	
	final GroupMessageListAdapter adapter;
	private final String filePath;
	
	GroupVideoFileClickListener(GroupMessageListAdapter adapter, String filePath)
	{
		this.adapter = adapter;
		this.filePath = filePath;
	}
	
	@Override
	public void onClick(View arg0) {
		
		Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        
        intent.setDataAndType(Uri.parse("file://"+filePath), "video/*");
        
        adapter.context.startActivity(intent);
	}
}
