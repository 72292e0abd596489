/*
 * Binds a list of MediaItem chat messages to list rows, showing text, an image thumbnail or a
 * video thumbnail for media types 0, 1 and 2. getView inflates or reuses a row with its
 * DirectMessageViewHolder, calls populateView to fill the content and wire click listeners, then
 * colours and aligns the bubble by isMine. Media is looked for first in the type's own subfolder
 * and then in the downloads subfolder under baseDir; images missing from both are fetched by the
 * shared ImageLoader. Row selection is kept by position, apart from the message list.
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

public class DirectMessageListAdapter extends BaseAdapter {

    /**
     * Also read by the click listeners, which start viewer activities through this context.
     */
    Context context;
    
    /**
     * Held by reference, so the caller's later changes show after notifyDataSetChanged. getMessage
     * casts each element to MediaItem, so any other element type fails when its row is bound.
     */
    private ArrayList messages;
    
    /**
     * Shows the logo while loading and for an empty URI, and caches fetched images on disk.
     */
    private DisplayImageOptions displayOptions;

    private ImageLoader imageLoader;
    
    /**
     * Stores only positions marked true; deselecting deletes the key instead of storing false.
     */
    private SparseBooleanArray selectedItems;
  
    /**
     * Root folder on external storage, computed once per adapter. The images, video and downloads
     * subfolders are joined onto it.
     */
    String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "Chatoholic" + File.separator;
    
    public DirectMessageListAdapter(Context context, ArrayList messages) {
        this.context = context;

        this.messages = messages;
        displayOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.logo)
            .showImageForEmptyUri(R.drawable.logo)
            .cacheOnDisc()
            .build();
    
        imageLoader = ImageLoader.getInstance();
        selectedItems = new SparseBooleanArray();
    }
    
    /**
     * Uses the bounds already read into options: it returns 1 when the image fits both limits,
     * else the shorter side divided by its limit, rounded. Example with limits 210 by 160: a 1000
     * by 800 image gives round(800 / 160) = 5, and an 800 by 1000 image gives round(800 / 210) =
     * 4. A ratio under 0.5 rounds to 0, which the decoder treats like 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
       
        if(height > reqHeight || width > reqWidth)
        {
            if(width>height)
            {
                // Calculate ratios of height and width to requested height and width
                inSampleSize = Math.round((float)height / (float)reqHeight);
            } else {
                inSampleSize = Math.round((float)width / (float)reqWidth);
            }        
        }
        return inSampleSize;
    }
    
    /**
     * The target ignores the arguments: landscape bitmaps go to 500 by 320, and portrait or square
     * ones to 320 by 500. Each axis is scaled on its own, so the aspect ratio is not kept.
     * Example: 1000 by 500 gives factors 0.5 and 0.64, hence 500 by 320.
     */
    public Bitmap scaleBitmap(Bitmap bm, int reqWidth, int reqHeight) {
        
        int orgWidth, orgHeight;
        int newWidth, newHeight;
        float scaleWidth, scaleHeight;
        Bitmap resizedBitmap;
        
        newWidth = 500;
        newHeight = 320;
        orgWidth = bm.getWidth();
        orgHeight = bm.getHeight();
        // A square bitmap takes the portrait target.
        if(bm.getWidth() <= bm.getHeight())
        {
            newWidth = 320;
            newHeight = 500;
        }
        // calculate the scale
        scaleWidth = ((float) newWidth) / orgWidth;
        scaleHeight = ((float) newHeight) / orgHeight;
                     
        // createa matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);
        // recreate the new Bitmap
        resizedBitmap = Bitmap.createBitmap(bm, 0, 0, orgWidth, orgHeight, matrix, false);
        
        return resizedBitmap;
    }
    
    /**
     * Decodes in two passes so that a large file is never loaded at full size: the first pass
     * reads only the dimensions, and the second decodes with the sample size derived from them. It
     * returns null when the file cannot be decoded, which leaves the thumbnail empty.
     */
    public Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        
        // First decode with inJustDecodeBounds=true to check dimensions
         final BitmapFactory.Options options = new BitmapFactory.Options();
         options.inJustDecodeBounds = true;
         // With inJustDecodeBounds set, this call allocates no pixels and only fills outWidth and
         // outHeight.
         BitmapFactory.decodeFile(path, options);
    
        // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
    
        // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);      
    }

    /**
     * An index outside 0 to size minus 1 throws.
     */
    public MediaItem getMessage(int index) {
        return (MediaItem) messages.get(index);
    }

    
    /**
     * Swaps in a new array instead of clearing the old one, so an array already returned by
     * getSelectedPositions keeps its entries.
     */
    public void clearSelection() {
        selectedItems = new SparseBooleanArray();
        notifyDataSetChanged();
    }
    
    public void setItemSelected(int position, boolean selected) {
        if (selected)
            selectedItems.put(position, selected);
        else
            selectedItems.delete(position);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to message, then redraws the list.
     */
    public void removeMessage(MediaItem message) {
        messages.remove(message);
        notifyDataSetChanged();
    }        
    
    /**
     * Sets which child views are visible for the media type, then fills them. Rows of any type
     * other than 0, 1 or 2 are left as the recycled row had them.
     */
    public void populateView(MediaItem mg, DirectMessageViewHolder viewHolder) {
              
        // Image message: the name is a file name. A copy in the images subfolder is used before
        // the downloads copy or the network.
        if(mg.getMediaType()==1)
        {
            viewHolder.messageText.setVisibility(View.GONE);
            viewHolder.imageThumbnail.setVisibility(View.VISIBLE);
            viewHolder.playButton.setVisibility(View.GONE);
            // Hidden here; for a network load the loading listener shows it again when loading
            // starts.
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.videoThumbnail.setVisibility(View.GONE);
            
            viewHolder.timeText.setText(AppUtils.formatTimestamp(mg.getTimestamp()));
            
            String filePath = baseDir + "Chatoholic Images" + File.separator
                    + mg.getName();
            
            final File file = new File(filePath);
            
            if(file.exists())
            {
                // The 210 by 160 limits only choose a sample size, so the decoded bitmap can still
                // be larger.
                Bitmap imageForThumbnail = decodeSampledBitmap(file.getAbsolutePath(), 210, 160);
                viewHolder.imageThumbnail.setImageBitmap(imageForThumbnail);
                // A local copy opens directly in the viewer on tap.
                viewHolder.imageThumbnail.setOnClickListener(new DirectImageFileClickListener(this, filePath));
            }            
            else
            {
                String imageUrl = new StringBuilder("http://files.example/chatholic/uploads/" + mg.getName())
                        .toString();

                String file2Path = baseDir + "Chatoholic Downloads" + File.separator + mg.getName();
                final File file2 = new File(file2Path);
                
                // Set before the downloads check, so at tap time this one listener either opens
                // the downloaded file or starts the download, by whether the file exists then.
                viewHolder.imageThumbnail.setOnClickListener(new DirectImageDownloadClickListener(this, file2, file2Path, mg));
                
                if(file2.exists())
                {
                    Bitmap imageForThumbnail = decodeSampledBitmap(file2.getAbsolutePath(), 210, 160);
                    viewHolder.imageThumbnail.setImageBitmap(imageForThumbnail);
                }
                else
                {
                    if (viewHolder.imageThumbnail != null) {
                        if(imageUrl.toString()!=null && imageUrl.toString().trim().length()>0 )
                        {
                            ProgressBar progress = viewHolder.progressBar;
                            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
                            // The listener drives this row's progress bar and rescales the loaded
                            // image once it arrives.
                            imageLoader.displayImage(imageUrl.toString(), viewHolder.imageThumbnail, displayOptions, new DirectMessageImageLoadingListener(this, progress, viewHolder));
                        }
                        else {
                            viewHolder.progressBar.setVisibility(View.INVISIBLE);
                            viewHolder.imageThumbnail.setImageResource(R.drawable.logo);
                        }
                    }
                }
            }
            
        }
        else if(mg.getMediaType()==0)
        {
            // Text message: the name field holds the message text itself.
            viewHolder.messageText.setTextWithEmojis(mg.getName());   
            viewHolder.messageText.setVisibility(View.VISIBLE);
            viewHolder.imageThumbnail.setVisibility(View.GONE);
            viewHolder.videoThumbnail.setVisibility(View.GONE);
            viewHolder.playButton.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.GONE);           
            
            viewHolder.timeText.setText(AppUtils.formatTimestamp(mg.getTimestamp()));
        }
        else if(mg.getMediaType()==2)
        {
            viewHolder.messageText.setVisibility(View.GONE);
            viewHolder.imageThumbnail.setVisibility(View.GONE);
            viewHolder.videoThumbnail.setVisibility(View.VISIBLE);
            viewHolder.playButton.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setVisibility(View.GONE);
            
            viewHolder.timeText.setText(AppUtils.formatTimestamp(mg.getTimestamp()));
            
            // Video message: the video subfolder is checked before the downloads subfolder.
            String filePath = baseDir + "Chatoholic Video" + File.separator
                    + mg.getName();
            
            final File file = new File(filePath);
            
            // Also requires a non-empty file, so a zero-length file there falls through to the
            // downloads lookup.
            if(file.exists() != false && file.length() != 0)
            {
                // MINI_KIND asks for a small frame; the result is null when no frame can be read,
                // and the logo is shown instead.
                Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail(
                        filePath, MediaStore.Images.Thumbnails.MINI_KIND);
                
                if(videoThumb!=null)
                {
                    // With arguments 275 and 400, scaleThumbnail makes the frame 400 wide and 275
                    // high.
                    videoThumb = scaleThumbnail(videoThumb,275,400);
                    viewHolder.videoThumbnail.setImageBitmap(videoThumb);
                }
                else
                {
                    viewHolder.videoThumbnail.setImageResource(R.drawable.logo);
                }
                viewHolder.playButton.setOnClickListener(new DirectVideoFileClickListener(this, filePath));
            }
            else
            {
                String file2Path = baseDir + "Chatoholic Downloads" + File.separator + mg.getName();
                final File file2 = new File(file2Path);
                
                // Set whether or not the download exists, so a tap opens the file once present or
                // starts its download.
                viewHolder.playButton.setOnClickListener(new DirectVideoDownloadClickListener(this, file2, file2Path, mg));
                
                if(file2.exists()!=false)
                {
                    Bitmap videoThumb2 = ThumbnailUtils.createVideoThumbnail(
                            file2Path, MediaStore.Images.Thumbnails.MINI_KIND);
                    
                    // an incomplete or unreadable download yields no thumbnail; the logo shows instead
                    if(videoThumb2!=null)
                    {
                        videoThumb2 = scaleThumbnail(videoThumb2,275,400);
                        viewHolder.videoThumbnail.setImageBitmap(videoThumb2);
                    }
                    else
                    {
                        viewHolder.videoThumbnail.setImageResource(R.drawable.logo);
                    }
                }
                else
                {
                    // No copy anywhere shows the logo until a download lands and the row is bound
                    // again.
                    viewHolder.videoThumbnail.setImageResource(R.drawable.logo);                  
                }                
            }   
        }                
    }
    
    /**
     * The width factor comes from reqHeight and the height factor from reqWidth, each applied
     * separately. Example: a 512 by 384 frame with arguments 275 and 400 scales by 400 / 512 and
     * 275 / 384, giving 400 by 275.
     */
    public Bitmap scaleThumbnail(Bitmap bitmap, int reqWidth, int reqHeight) {
        
        int width, height;
        float scaleWidth, scaleHeight;
        
        width = bitmap.getWidth();
        height = bitmap.getHeight();

        // calculate the scale
        scaleWidth = ((float) reqHeight) / width;
        scaleHeight = ((float) reqWidth) / height;
                     
        // createa matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);
        // recreate the new Bitmap
        Bitmap resizedBitmap2 = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        
        return resizedBitmap2;
            
    }

    
    /**
     * Returns the live array, so later selection changes show through it until clearSelection
     * replaces it.
     */
    public SparseBooleanArray getSelectedPositions() {
        return selectedItems;
    }

    /**
     * A position with no entry reads as false, so the first toggle selects it.
     */
    public void toggleSelection(int position) {
        setItemSelected(position, !selectedItems.get(position));
    }


    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

   @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids move with rows when messages are added or removed.
        return position;
    }

   /**
    * Fills content first, then sets the bubble's colours and alignment, which depend only on
    * isMine and the media type.
    */
   @Override
    public View getView(int position, View view, ViewGroup parent) {
    	
    	DirectMessageViewHolder viewHolder;        
        MediaItem messageItem = getMessage(position);

        // Inflates and looks up child views only when no recycled row is offered; a recycled row
        // brings its holder back through its tag.
        if (view == null) {
            viewHolder = new DirectMessageViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.chat_message_item, parent, false);
            viewHolder.messageText = (EmojiTextView) view
                    .findViewById(R.id.text_message);
            viewHolder.videoThumbnail = (ImageView) view
                    .findViewById(R.id.videoThumbnail);
            viewHolder.progressBar = (ProgressBar) view
                    .findViewById(R.id.progressBar);
            viewHolder.imageThumbnail = (ImageView) view
                    .findViewById(R.id.imageThumbnail);
            viewHolder.playButton = (ImageView) view
                    .findViewById(R.id.playButton);
            viewHolder.bubble = (LinearLayout) view.findViewById(R.id.bubble);
            viewHolder.timeText = (TextView) view.findViewById(R.id.time_text);
            view.setTag(viewHolder);
        } 
        else
            viewHolder = (DirectMessageViewHolder) view.getTag();

        populateView(messageItem, viewHolder);
        
        RelativeLayout.LayoutParams params;
        RelativeLayout.LayoutParams params2;
        if(messageItem.getMediaType()==1)
        {            
            params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params = (RelativeLayout.LayoutParams)viewHolder.imageThumbnail.getLayoutParams();
        }
        else if(messageItem.getMediaType()==0)
        {
            params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params = (RelativeLayout.LayoutParams)viewHolder.messageText.getLayoutParams();
        }
        else if(messageItem.getMediaType()==2)
        {
            params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params = (RelativeLayout.LayoutParams)viewHolder.videoThumbnail.getLayoutParams();
        }
                
        // Outgoing messages use the out bubble and colour and sit against the right edge; incoming
        // ones use the in style against the left edge.
        if (messageItem.isMine()) {
            viewHolder.bubble.setBackgroundResource(R.drawable.ic_chat_out);
            viewHolder.messageText.setTextColor(context.getResources()
                    .getColor(R.color.chat_out_text_color));
            
            params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 25 on the side away from the bubble's edge and 5 on the near
            // side, so outgoing and incoming bubbles mirror each other.
            params2.setMargins(25, 2, 5, 2);
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            viewHolder.bubble.setBackgroundResource(R.drawable.ic_chat_in);
            viewHolder.messageText.setTextColor(context.getResources().getColor(R.color.chat_in_text_color));
            
            params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.setMargins(5, 2, 25, 2);
            params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        
        // Only media types 0, 1 and 2 get the new params; a row of any other type keeps its bubble
        // params from the recycled view.
        if(messageItem.getMediaType()==1)
        {
                viewHolder.bubble.setLayoutParams(params2);
        }
        else if(messageItem.getMediaType()==0)
        {
                viewHolder.bubble.setLayoutParams(params2);
        }
        else if(messageItem.getMediaType()==2)
        {
                viewHolder.bubble.setLayoutParams(params2);
        }
            
        // Logs the name, type and direction of each bound row.
        Log.d("In MessageListAdapter, Message : "
                ,messageItem.getName()+", Type : "+messageItem.getMediaType()+", isMine : "+messageItem.isMine());
        
        return view;
    }

}
