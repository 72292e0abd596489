package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Opens the image in an external viewer when it exists. Otherwise, if isVisible() is false, it
 * downloads the image into the downloads folder.
 */
class GroupImageDownloadClickListener implements View.OnClickListener {
	
	final GroupMessageListAdapter adapter;
	private final File file;
	private final String filePath;
	private final MediaAttachment message;
	
	GroupImageDownloadClickListener(GroupMessageListAdapter adapter, File file, String filePath, MediaAttachment message)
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
	        
	        intent.setDataAndType(Uri.parse("file://"+filePath), "image/*");
	        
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
