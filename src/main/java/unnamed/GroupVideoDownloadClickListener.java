package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Plays the video in an external app when it exists. Otherwise, if isVisible() is false, it
 * downloads the video into the downloads folder.
 */
class GroupVideoDownloadClickListener implements View.OnClickListener {
	
	final GroupMessageListAdapter adapter;
	private final File file;
	private final String filePath;
	private final MediaAttachment message;
	
	GroupVideoDownloadClickListener(GroupMessageListAdapter adapter, File file, String filePath, MediaAttachment message)
	{
		this.adapter = adapter;
		this.file = file;
		this.filePath = filePath;
		this.message = message;
	}
	
	@Override
	public void onClick(View arg0) {
		
		if (file.exists())
		{
			Intent intent = new Intent();
	        intent.setAction(android.content.Intent.ACTION_VIEW);
	        
	        intent.setDataAndType(Uri.parse("file://"+filePath), "video/*");
	        
	        adapter.context.startActivity(intent);
			
		}
		else
		{
			// When the file is missing and isVisible() is true, a tap does nothing.
			if(!message.isMine())
			{
				new GroupMediaDownloadTask(adapter).execute(new String[]{"http://www.media-host.example/chatholic/uploads/"+message.getName(), message.getName()});
			}
		}
		
	}
}
