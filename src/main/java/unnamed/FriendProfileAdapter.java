/*
 * Feeds a list of friend entries to an Android list view, one inflated row per entry showing a
 * title, a subtitle, an action button and a round-cornered avatar. The constructor prepares the
 * shared pieces once: the inflater, the session prefs, the social service and the image display
 * options, whose corner radius depends on the screen size. getView recycles rows through a view
 * holder kept in each row's tag, then fills the row from the entry at that position. The context
 * passed in must be an Activity, because it is cast both in the constructor and when the screen is
 * measured.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zenderia.chatoholic.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendProfileAdapter extends BaseAdapter
{
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Entries are cast to ChatListItem when read. The list given to the constructor replaces this
     * default and is used as it is.
     */
    List friends = new ArrayList();
    HashMap params = new HashMap();
    Context context;
    SessionPrefs   session;
    static final String logTag = FriendProfileAdapter.class.getSimpleName();
    /**
     * Static, so all adapters share one reference, and each new adapter overwrites it with the
     * instance for its own context.
     */
    static RequestFilter service = null;

    private DisplayImageOptions  displayOptions;
    ImageLoader imageLoader;

    public FriendProfileAdapter(Context context, List friends)
    {
        this.activity = (Activity) context;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.friends = friends;
        this.service = SocialServiceImpl.getInstance(context);
        session = new SessionPrefs(this.context);
        // The stub image and the empty-URI image are both the default account drawable. Loaded
        // images are cached in memory and on disk.
        this.displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.account_image).
                showImageForEmptyUri(R.drawable.account_image).cacheInMemory().
                displayer(new RoundedBitmapDisplayer(computeCornerRadius())).cacheOnDisc().build();
        this.imageLoader = ImageLoader.getInstance();
    }

    /**
     * Picks the avatar corner radius in pixels from the smaller screen side, measured in dp.
     * Example: 1080x1920 px at density 3.0 is 360x640 dp, so the smaller side is 360, no threshold
     * passes, and the result is 60. A side above 720 dp gives 120, and a side above 600 gives 80.
     */
    private int computeCornerRadius()
    {
        int pixelSize = 60;
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        float density = metrics.density;
        // Dividing by density turns pixels into density-independent units, so the thresholds mean
        // the same thing on any screen.
        float minPixel = Math.min(width / density,height / density);

        if(minPixel > 720)
            return 120;
        else if(minPixel > 600)
            return 80;
        else if(minPixel > 480)
            return 60;
        else
            return pixelSize;
    }

    public ChatListItem getFriend(int index)
    {
        // Throws for an index outside the list, and throws ClassCastException if the entry is not
        // a ChatListItem.
        return (ChatListItem) this.friends.get(index);
    }

    @Override
    public int getCount()
    {
        return this.friends.size();
    }

    @Override
    public Object getItem(int location)
    {
        return getFriend(location);
    }

    @Override
    public long getItemId(int position)
    {
        // The row position doubles as the id, so an id follows the position rather than the entry
        // when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        FriendProfileViewHolder holder;

        // A null convertView means there is no row to recycle. A new row is inflated and its child
        // views are cached in a holder, so later reuse skips the findViewById calls.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.friend_list_item, null);
            holder = new FriendProfileViewHolder(this);
            holder.titleView =  (TextView) convertView.findViewById(R.id.lblFriendName);
            holder.subtitleView  = (TextView) convertView.findViewById(R.id.lblFriendStatus);
            holder.iconView  = (ImageView) convertView.findViewById(R.id.statusAddButton);
            holder.avatarView  = (ImageView) convertView.findViewById(R.id.friendThumbImage);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.loadingProgress);
            convertView.setTag(holder);
        }
        else
        {
            holder = (FriendProfileViewHolder) convertView.getTag();
        }

        holder.titleView.setText(((ChatListItem)friends.get(position)).getTitle());
        holder.subtitleView.setText(((ChatListItem)friends.get(position)).getSubtitle());
        // A new listener is attached on every bind, so a recycled button acts on its current
        // position and not the one it was first created for.
        holder.iconView.setOnClickListener(new FriendRequestClickListener(this,position));

        StringBuilder imageURL = new StringBuilder();
        // The avatar address is built from the entry's user id followed by a png extension.
        imageURL.append("http://www.app-server.example/chatholic/profile/" + ((ChatListItem)friends.get(position)).getUserId()+ ".png");

        // findViewById returns null when the layout has no avatar view, and then no image is
        // requested.
        if (holder.avatarView != null)
        {
            if(imageURL.toString() != null && imageURL.toString().trim().length() > 0)
            {
                ProgressBar pb = holder.progressBar;
                // The loader is initialised with the default configuration before each display
                // request.
                imageLoader.init(ImageLoaderConfiguration.createDefault(context));
                // The listener receives this row's progress bar so it can reflect the load state.
                imageLoader.displayImage(imageURL.toString(),holder.avatarView,displayOptions,new FriendProfileImageLoadingListener(this,pb));
            }
            else
            {
                // Without a URL, the progress bar is hidden and the default account picture is
                // shown directly.
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.avatarView.setImageResource(R.drawable.account_image);
            }
        }

        return convertView;
    }
}
