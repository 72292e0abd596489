/*
 * Adapts a list of conversations to list rows showing a title, subtitle, online-or-offline icon
 * and a rounded avatar. The constructor decodes both status icons once and builds image options
 * whose corner radius depends on screen size. getView picks the texts and avatar URL from either
 * the group or the friend side of each conversation, recycles rows through a ProfileViewHolder
 * kept in the view tag, and hands the avatar to ImageLoaderHelper.
 */
package unnamed;

import com.zenderia.chatoholic.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends BaseAdapter {

	private Context context;
	
	private LayoutInflater inflater;	
	private DisplayImageOptions displayOptions;
	private ImageLoaderHelper imageLoader;
	
	private Bitmap onlineIcon;
	private Bitmap offlineIcon;
	
	/**
	 * Holds Conversation objects; getEntry and getView cast each element, so any other type throws
	 * ClassCastException.
	 */
	private List items = new ArrayList();
	
	/**
	 * context must be an Activity, because computeCornerRadius casts it to read the display size.
	 */
	public FriendListAdapter(Context context, List items) {
		this.context = context;		
		this.inflater = LayoutInflater.from(context);
		this.onlineIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_online);
        this.offlineIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_offline);
        displayOptions = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.ic_avatar_default)
        .showImageForEmptyUri(R.drawable.ic_avatar_default)
        .cacheInMemory()
        .displayer(new RoundedBitmapDisplayer(computeCornerRadius()))
        .cacheOnDisc()
        .build();
        imageLoader = ImageLoaderHelper.getInstance(context);
		this.items = items;
	}

	/**
	 * Uses the smaller screen side in dp: 800x1280 px at density 2 gives min(400, 640) = 400 dp,
	 * which is not above 480, so the radius is 60.
	 */
	private int computeCornerRadius() {
        DisplayMetrics metrics = new DisplayMetrics();
        Activity act = (Activity) context;
        act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        float density = metrics.density;
        float widthInDP = Math.min(width / density, height / density);
        return widthInDP > 720 ? 120 : widthInDP > 600 ? 100 : widthInDP > 480 ? 60 : 60;
    }
	
	public Conversation getEntry(int index) {
		return (Conversation) items.get(index);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return getEntry(index);
	}

	@Override
	public long getItemId(int index) {
		// The row id is just its position, so ids shift when items are added or removed.
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
	
		String title, subtitle, image_url;
        UserStatus status;
        
        // A group row shows its name as both title and subtitle and always shows the online icon.
        if(((Conversation) items.get(index)).isGroup())
        {
            // The parser keeps group_name in groupName and group_icon in groupIcon, as the chat
            // screens read them.
            ChatGroup entry = ((Conversation) items.get(index)).getGroup(); 
            title = entry.getGroupName();
            subtitle = entry.getGroupName();
            status = UserStatus.ONLINE;
            image_url = entry.getGroupIcon();
        }
        else
        {
            ChatListItem entry = ((Conversation) items.get(index)).getFriend();
            title = entry.getTitle();
            subtitle = entry.getSubtitle();
            status = entry.getGroup();
            // A friend's avatar URL is built from the user id, so it is never empty and always
            // goes to the image loader.
            image_url = "http://files.example/chatholic/profile/"+entry.getUserId()+".png";
        }
		
		ProfileViewHolder viewHolder;
		
		// Only a newly inflated row looks up its child views; a recycled row reuses the holder
		// stored in its tag.
		if(view==null){
			
			view = inflater.inflate(R.layout.profile_list_item,null);
			
			viewHolder = new ProfileViewHolder(this);			
			viewHolder.nameText = (TextView) view.findViewById(R.id.name_text);
			viewHolder.statusIcon = (ImageView) view.findViewById(R.id.status_icon);
			viewHolder.subtitleText = (TextView) view.findViewById(R.id.subtitle_text);
			viewHolder.avatarImage = (ImageView) view.findViewById(R.id.avatar_image);
			viewHolder.avatarProgress = (ProgressBar) view.findViewById(R.id.avatar_progress);
                    view.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ProfileViewHolder) view.getTag();
		}	
		
		 viewHolder.nameText.setText(title);
         viewHolder.statusIcon.setImageBitmap(status == UserStatus.ONLINE ? onlineIcon : offlineIcon);
         viewHolder.subtitleText.setText(subtitle);
         StringBuilder sb = new StringBuilder();
         sb.append(image_url);
         if (viewHolder.avatarImage != null) {
             // An empty or blank URL, possible only for a group icon, hides the progress bar and
             // shows the default avatar.
             if(sb.toString()!=null && sb.toString().trim().length()>0)
                imageLoader.displayImage(sb.toString(), viewHolder.avatarProgress, viewHolder.avatarImage);
             else
             {
                viewHolder.avatarProgress.setVisibility(View.INVISIBLE);
                viewHolder.avatarImage.setImageResource(R.drawable.ic_avatar_default);
             }
         }
		
		return view;
	}	
}
