/*
 * Supplies group member rows to a list view from a list of ChatListItem objects. getView inflates
 * a new row or reuses an old one, keeping its views in a GroupMemberViewHolder stored as the row's
 * tag. It then sets the title, shows the icon for the creator and the subtitle "You" for the own
 * user, and starts the avatar download through the shared image loader. A
 * GroupMemberImageLoadingListener keeps the row's progress bar in step with that download.
 */
package unnamed;

import com.zenderia.chatoholic.R;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {

    ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private LayoutInflater inflater;
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, keeping the same reference.
     * Later changes to that list show up in the next getCount and getView calls.
     */
    private List items = new ArrayList();
    /**
     * This id is compared with each row's user id, ignoring case, to decide whether the row's icon
     * is shown.
     */
    private String creatorId;
    /**
     * This id is compared with each row's user id, ignoring case, to decide whether the row's
     * subtitle becomes "You".
     */
    private String ownUserId;

    public GroupMemberAdapter(Context context, List items, String creatorId, String ownUserId) {
        this.creatorId = creatorId;
        this.ownUserId=ownUserId;
        inflater = LayoutInflater.from(context);
        // The profile drawable is used both while the image loads and when the address is empty.
        // Corners are rounded with a radius of 60 pixels, and images are cached in memory and on
        // disc.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.profile).showImageForEmptyUri(R.drawable.profile)
                .displayer(new RoundedBitmapDisplayer(60))
                .cacheInMemory()
                .cacheOnDisc()
                .build();

        this.imageLoader = ImageLoader.getInstance();
        this.context = context;
        this.items = items;
    }

    /**
     * The cast is unchecked, so an element that is not a ChatListItem throws ClassCastException.
     * An out-of-range position throws from List.get.
     */
    public ChatListItem getItemAt(int position) {
        return (ChatListItem) items.get(position);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so a row's id changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupMemberViewHolder holder;
        // No view is available for reuse, so a new row is inflated and its views are looked up
        // once.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chat_list_item, null);
            holder = new GroupMemberViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_view);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon_view);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle_view);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar_view);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
            // Storing the holder as the tag is what lets the else branch find these views again
            // when the row is reused.
            convertView.setTag(holder);
        } else {
            // The tag must be a GroupMemberViewHolder, which holds as long as every row comes from
            // the branch above.
            holder = (GroupMemberViewHolder) convertView.getTag();
        }
        holder.titleView.setText(((ChatListItem) items.get(position)).getTitle());
        // The icon shows only on rows whose user id equals creatorId, ignoring case. A null
        // user id throws NullPointerException here.
        holder.iconView.setVisibility(((ChatListItem) items.get(position)).getUserId().equalsIgnoreCase(creatorId) ? View.VISIBLE : View.GONE);
        // The subtitle is always set from the item first, then replaced by "You" on a match. A
        // reused row that showed "You" before therefore gets the right text back.
        holder.subtitleView.setText(((ChatListItem) items.get(position)).getSubtitle());
        if (((ChatListItem) items.get(position)).getUserId().equalsIgnoreCase(ownUserId))
        {
            holder.subtitleView.setText("You");

        }


        // The avatar address is a fixed prefix followed by the user id and ".png". For example,
        // user id 42 yields an address ending in "42.png".
        StringBuilder builder = new StringBuilder();
        builder.append("http://media.example/chat/profile/"+((ChatListItem) items.get(position)).getUserId()+".png");
        // This check skips the avatar when the row layout has no view with the avatar id.
        if (holder.avatarView != null) {
            if (builder.toString() != null && builder.toString().trim().length() > 0) {
                ProgressBar progressBar = holder.progressBar;
                // The loader needs a configuration before displayImage can be called. Here it is
                // given the default configuration for this context just before each display.
                imageLoader.init(ImageLoaderConfiguration.createDefault(context));
                // A fresh listener is created for each request, holding this row's progress bar,
                // so that bar shows the progress of this download.
                imageLoader.displayImage(builder.toString(), holder.avatarView, displayOptions, new GroupMemberImageLoadingListener(this, progressBar));
            } else {
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.avatarView.setImageResource(R.drawable.profile);
            }
        }

        return convertView;
    }
}
