/*
 * Binds group chat messages to rows that show text, an image or a video thumbnail inside a
 * coloured bubble placed by sender. getView recycles rows through GroupMessageViewHolder and lets
 * bindMessage fill them by media type, then sets the bubble's colour, side and margins. Images and
 * videos are looked for first in their own folder under storageDirPath and then in the downloads
 * folder. Only images fall back to a network load. Tapping missing media starts
 * GroupMediaDownloadTask, which refreshes this adapter when done, and the selection is tracked
 * separately in selectedPositions.
 */
package unnamed;

import com.zenderia.chatoholic.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;

import may.will.emojitextview.EmojiTextView;

/**
 * getCount() of a MediaAttachment picks the row kind: 0 text, 1 image, 2 video. Any other value is
 * left unbound and gets no bubble layout params.
 */
public class GroupMessageListAdapter extends BaseAdapter {
	
	/** Context that is using us. */
	Context context;
	
	/**
	 * Every element must be a MediaAttachment, or getMessage throws ClassCastException.
	 */
	private ArrayList items;
	
	/**
	 * Holds only selected positions; setSelected deletes a key on false, so size() counts the
	 * selection.
	 */
	private SparseBooleanArray selectedPositions;
	
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	/**
	 * Ends with a separator so that the per-kind folder names can be appended directly.
	 */
	String storageDirPath = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"Chatoholic"+File.separator;
	
	public GroupMessageListAdapter(Context context, ArrayList items) {
		this.context = context;
		// The caller's list is kept as given, so removeMessage changes that list too.
		this.items = items;
		
		// Cached on disk only; the file drawable stands in until a picture loads and whenever the
		// URI is empty.
		displayOptions =  new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.file)
		.showImageForEmptyUri(R.drawable.file)
		.cacheOnDisc()
		.build();
		
		imageLoader = ImageLoader.getInstance();
		selectedPositions = new SparseBooleanArray();
	}
	
	public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		//Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;
	
	    // Worked example: a 2000x1500 photo against 210x160 gives heightRatio round(9.375)=9 and
	    // widthRatio round(9.52)=10, and being landscape it uses 9. A 1500x2000 portrait photo
	    // uses widthRatio round(7.14)=7.
	    if (height > reqHeight || width > reqWidth) {
	
	        //Calculate ratios of height and width to requested height and width
	        final int heightRatio = Math.round((float) height / (float) reqHeight);
	        final int widthRatio = Math.round((float) width / (float) reqWidth);
	
	        //Landscape images use the height ratio, all others the width ratio
	        inSampleSize = width > height ? heightRatio : widthRatio;
	    }
	
	    return inSampleSize;
	}
	
	public Bitmap resizeBitmap(Bitmap bmp, int reqWidth, int reqHeight)
	{
		int rWidth=500;
		int rHeight=320;
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		
		// The target comes from orientation, not from reqWidth and reqHeight: a bitmap wider than
		// tall becomes 500x320, and anything else, squares included, becomes 320x500.
		if(bmp.getWidth() > bmp.getHeight())
		{
			rWidth = 500;
			rHeight = 320;
		}
		else
		{
			rWidth = 320;
			rHeight = 500;
		}
		// Width and height scale separately, so aspect is not kept: 1000x800 scales by 0.5 and 0.4
		// to 500x320.
		float scaleWidth = ((float) rWidth) / width;
		float scaleHeight = ((float) rHeight) / height;
		
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, false);

		
		return resizedBitmap;
	}
	public Bitmap decodeSampledBitmap(String filepath, int reqWidth, int reqHeight)
	{
		//First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    // This pass only fills outWidth and outHeight; no pixels are decoded.
	    BitmapFactory.decodeFile(filepath, options);
	
	    //Calculate inSampleSize
	    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
	
	    //Decode bitmap with inSampleSize set
	    options.inJustDecodeBounds = false;
	    // Returns null if the file can't be decoded.
	    return BitmapFactory.decodeFile(filepath, options);
	}
	
	public MediaAttachment getMessage(int position) {
		return (MediaAttachment) this.items.get(position);
	}
	
	public void clearSelection()
	{
		// Replacing the array drops every key, and a reference returned earlier by
		// getSelectedPositions keeps the old contents.
		selectedPositions = new SparseBooleanArray();
		notifyDataSetChanged();
	}
	
	public void setSelected(int position, boolean selected)
	{
		if(selected)
			selectedPositions.put(position, selected);
		else
			selectedPositions.delete(position);
		
		notifyDataSetChanged();
	}
	
	public void removeMessage(MediaAttachment message)
	{
		// ArrayList.remove(Object) removes the first equal element; selectedPositions is keyed by
		// position and is not shifted here.
		items.remove(message);
		notifyDataSetChanged();
	}
	
	public void bindMessage(MediaAttachment message, GroupMessageViewHolder holder)
	{
		// Every branch sets the visibility of all media views because a recycled row may last have
		// shown another kind.
		if(message.getMediaType() == 1){
			holder.messageText.setVisibility(View.GONE);
			holder.imageView.setVisibility(View.VISIBLE);
			holder.playButton.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
			holder.videoThumb.setVisibility(View.GONE);
			holder.timeText.setText(AppUtils.formatTimestamp(message.getTimestamp()));
			holder.senderText.setText(message.getSenderName().toUpperCase());
			
			
			
			// The user's own or saved images sit in the images folder; if one is there, it is
			// decoded down from disk, and a tap is given its path.
			final String filePath = storageDirPath+"Chatoholic Images"+File.separator+message.getName();
			File file = new File(filePath);
			if(file.exists())
			{
				
				Bitmap resizedBitmap = decodeSampledBitmap(file.getAbsolutePath(), 210, 160);
				holder.imageView.setImageBitmap(resizedBitmap);
				
				holder.imageView.setOnClickListener( new GroupImageFileClickListener(this, filePath) );

			}
			else
			{
				
				StringBuilder builder = new StringBuilder();
			    builder.append("http://www.media-host.example/chatholic/uploads/"+message.getName());
				String downloadsDirPath = storageDirPath+"Chatoholic Downloads"+File.separator+message.getName();

				File file2 = new File(downloadsDirPath);
				// The listener is attached before the download exists and checks for the file when
				// tapped, so the same listener opens the file once a download has finished.
				holder.imageView.setOnClickListener( new GroupImageDownloadClickListener(this, file2, downloadsDirPath, message) );
				
				if(file2.exists())
				{
					Bitmap resizedBitmap = decodeSampledBitmap(file2.getAbsolutePath(), 210, 160);
					holder.imageView.setImageBitmap(resizedBitmap);
				}
				
				else
				{
					// With no copy on disk, the picture is shown from the uploads URL, and the
					// stub drawable is displayed until it arrives.
					if (holder.imageView != null) {
			            if (builder != null && builder.toString().trim().length() > 0) {
			            	ProgressBar bar = holder.progressBar;
			            	
			            	imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			                // GroupMessageImageLoadingListener resizes the network copy once it has loaded.
			                imageLoader.displayImage(builder.toString(), holder.imageView, displayOptions, new GroupMessageImageLoadingListener(this, bar, holder));
			            
			            }
			            else {

			            	holder.progressBar.setVisibility(View.INVISIBLE);
			            	holder.imageView.setImageResource(R.drawable.file);
			            	
			            	}
			        }
				}
			}	
				  
		}
		else if(message.getMediaType() == 0)
		{
			// For text messages, the body is held in the name field.
			holder.messageText.setTextWithEmojis(message.getName());
			holder.messageText.setVisibility(View.VISIBLE);
			holder.imageView.setVisibility(View.GONE);
			holder.videoThumb.setVisibility(View.GONE);
			holder.playButton.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
			holder.timeText.setText(AppUtils.formatTimestamp(message.getTimestamp()));
			holder.senderText.setText(message.getSenderName().toUpperCase());
			
		}
		else if(message.getMediaType() == 2)
		{
			holder.messageText.setVisibility(View.GONE);
			holder.imageView.setVisibility(View.GONE);
			holder.videoThumb.setVisibility(View.VISIBLE);
			holder.playButton.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);
			
			holder.timeText.setText(AppUtils.formatTimestamp(message.getTimestamp()));
			holder.senderText.setText(message.getSenderName().toUpperCase());
			
			// A local video counts only if it exists and isn't empty; otherwise the downloads copy
			// is tried.
			String filePath = storageDirPath+"Chatoholic Video"+File.separator+message.getName();
			File file = new File(filePath);
			if(file.exists() && file.length() != 0)
			{
				
				Bitmap thumbImage = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
				// createVideoThumbnail returns null when no frame can be read, and the view then
				// keeps whatever it showed before.
				if(thumbImage != null){
					thumbImage = resizeThumbnail(thumbImage, 275, 400);
					holder.videoThumb.setImageBitmap(thumbImage);
				}
				
				holder.playButton.setOnClickListener(new GroupVideoFileClickListener(this, filePath));
					
				
			}
			else
			{
			    String downloadsDirPath = storageDirPath+"Chatoholic Downloads"+File.separator+message.getName();

				File file2 = new File(downloadsDirPath);
				// The listener is attached whether or not the download exists, since it checks for
				// the file at tap time.
				holder.playButton.setOnClickListener( new GroupVideoDownloadClickListener(this, file2, downloadsDirPath, message) );
				
				
				if(file2.exists())
				{
					Bitmap thumbImage = ThumbnailUtils.createVideoThumbnail(downloadsDirPath, MediaStore.Images.Thumbnails.MINI_KIND);
					if(thumbImage != null){
						thumbImage = resizeThumbnail(thumbImage, 275, 400);
						holder.videoThumb.setImageBitmap(thumbImage);
					}
				}
				
				else
				{
					// With no copy anywhere, the file drawable marks a video that has not been
					// fetched yet.
					holder.videoThumb.setImageResource(R.drawable.file);
					
				}
				
			}
		}
		
	}
	
	/**
	 * Parameters come height first, so the calls passing 275, 400 give a bitmap 400 wide and 275
	 * tall, stretched without keeping aspect; a 512x384 frame scales by about 0.78 and 0.72.
	 */
	public Bitmap resizeThumbnail(Bitmap bmp, int reqHeight, int reqWidth)
	{
		
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		
		float scaleWidth = ((float) reqWidth) / width;
		float scaleHeight = ((float) reqHeight) / height;
		
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, false);

		
		return resizedBitmap;
	}
	
	public SparseBooleanArray getSelectedPositions()
	{
		return selectedPositions;
	}
	
	public void toggleSelection(int position)
	{
		
		// A missing key reads as false, so the first toggle of a position selects it.
		setSelected(position, !selectedPositions.get(position));
	}
	
	@Override
	public int getCount() {
		
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		
		return getMessage(position);
	}
	
	@Override
	public long getItemId(int position) {
		
		// Positions double as ids, so ids shift when a message is removed.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MediaAttachment message = getMessage(position);
		GroupMessageViewHolder holder;
		
		if (convertView == null) {
			holder = new GroupMessageViewHolder();
			// Inflating against parent without attaching lets the layout params from the row XML
			// take effect.
			convertView = LayoutInflater.from(context).inflate(R.layout.message_item, parent, false);
			holder.messageText = (EmojiTextView) convertView.findViewById(R.id.text_message);
			holder.videoThumb = (ImageView) convertView.findViewById(R.id.video_thumb);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image_message);
			holder.playButton = (ImageView) convertView.findViewById(R.id.play_button);
			holder.bubble = (LinearLayout) convertView.findViewById(R.id.bubble);
			holder.timeText = (TextView) convertView.findViewById(R.id.time_message);
			holder.senderText = (TextView) convertView.findViewById(R.id.message_sender);
			
			convertView.setTag(holder);
		}
		else {
			holder = (GroupMessageViewHolder) convertView.getTag();
		}
		holder.senderText.setVisibility(View.VISIBLE);
		
		bindMessage(message, holder);
		RelativeLayout.LayoutParams lp = null;
		if(message.getMediaType() == 1){
		
		lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		lp = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();}
		else if(message.getMediaType() == 0)
		{
			lp = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			lp = (RelativeLayout.LayoutParams) holder.messageText.getLayoutParams();
		}
		
		else if(message.getMediaType() == 2)
		{
			lp = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			lp = (RelativeLayout.LayoutParams) holder.videoThumb.getLayoutParams();
		}
		
		

		// Own messages get a green bubble aligned right, with the wider margin on the left; others
		// get a yellow bubble aligned left, with the wider margin on the right. These fresh params
		// replace any lp taken above.
		if (message.isMine()) {
			holder.bubble.setBackgroundResource(R.drawable.speech_bubble_green);
			lp = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			lp.setMargins(25, 2, 5, 2);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			holder.senderText.setTextColor(context.getResources().getColor(R.color.dark_green));
			
		}
		else
        	{
			
				holder.bubble.setBackgroundResource(R.drawable.bubble_yellow);
				lp = new RelativeLayout.LayoutParams(
	                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			
				lp.setMargins(5, 2, 25, 2);
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				holder.senderText.setTextColor(context.getResources().getColor(R.color.dark_orange));
				
			
			}
		if(message.getMediaType() == 1 )
		holder.bubble.setLayoutParams(lp);
		
		else if(message.getMediaType() == 0)
		{
			holder.bubble.setLayoutParams(lp);
		}
		
		else if(message.getMediaType() == 2)
			holder.bubble.setLayoutParams(lp);

		
		Log.d("In MessageListAdapter, Message : ", message.getName()+", Type : "+message.getMediaType()+", isMine : "+message.isMine());
		
		return convertView;
	}
	
}
