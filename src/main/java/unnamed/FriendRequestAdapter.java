/*
 * Backs the list of received friend requests, where each row shows a title, a subtitle, a round
 * profile photo loaded in the background, and accept and reject buttons. getView binds each row's
 * position into new click listeners, which open confirmation dialogs. The confirm listeners write
 * into this adapter's params map and start an AcceptRejectTask, which calls the shared static
 * service and removes the row from requests on success. Those helper classes read requests,
 * params, session, context and service directly from this adapter.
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

public class FriendRequestAdapter extends BaseAdapter
{
  private final Activity activity;
  static final String LOG_TAG = FriendRequestAdapter.class.getSimpleName();
  /**
   * Static so the task can reach it through the class; each constructor call replaces it with the
   * instance from SocialServiceImpl.getInstance.
   */
  static RequestFilter service = null;
  /**
   * The constructor replaces this empty list with the caller's list, so rows the task removes also
   * disappear from the list object the caller holds.
   */
  List requests = new ArrayList();
  /**
   * Holds the parameters for the next accept or reject call; the confirm listeners overwrite the
   * same three keys before each task starts.
   */
  HashMap params = new HashMap();
  Context context;
  SessionPrefs session;
  private LayoutInflater inflater;
  private DisplayImageOptions displayOptions;
  ImageLoader imageLoader;

  /**
   * The context must be an Activity, because it is cast for the activity field and for the screen
   * metrics, and it is assigned before displayOptions is built because thumbnailSize reads it.
   */
  public FriendRequestAdapter(Context context, List requests)
  {
    inflater = LayoutInflater.from(context);
    this.context = context;
    this.activity = (Activity) this.context;
    this.requests = requests;
    this.service = SocialServiceImpl.getInstance(context);
    session = new SessionPrefs(this.context);
    displayOptions = new DisplayImageOptions.Builder()
    .showStubImage(R.drawable.chatholic_icon)
    .showImageForEmptyUri(R.drawable.chatholic_icon)
    .displayer(new RoundedBitmapDisplayer(thumbnailSize()))
    .cacheInMemory()
    .cacheOnDisc()
    .build();
    imageLoader = ImageLoader.getInstance();
  }

  /**
   * Picks the corner radius for the round photo from the screen's smallest width in
   * density-independent pixels. For example, a 1080x1920 screen at density 3.0 gives min(360, 640)
   * = 360, which fails all three tests and returns 60.
   */
  private int thumbnailSize()
  {
    DisplayMetrics metrics = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    int width = metrics.widthPixels;
    int height = metrics.heightPixels;
    float density = metrics.density;
    float smallestWidth = Math.min(width / density, height / density);
    if (smallestWidth > 720)
    {
      return 120;
    }
    if (smallestWidth > 600)
    {
      return 100;
    }
    if (smallestWidth > 480)
    {
      return 60;
    }
    return 60; // Anything else
  }

  public ChatListItem getRequest(int index)
  {
    return (ChatListItem)requests.get(index);
  }

  @Override
  public int getCount()
  {
    return requests.size();
  }

  @Override
  public Object getItem(int position)
  {
    return getRequest(position);
  }

  @Override
  public long getItemId(int position)
  {
    // The id is the row index, so it shifts when a request above it is removed.
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent)
  {
    FriendRequestViewHolder holder;
    // A new row inflates the layout once and keeps its views in a holder stored as the tag; a
    // recycled row gets the holder back from its tag.
    if (convertView == null)
    {
      convertView = inflater.inflate(R.layout.friend_request, null);
      holder = new FriendRequestViewHolder(this);
      holder.nameText = (TextView) convertView.findViewById(R.id.request_name);
      holder.detailText = (TextView) convertView.findViewById(R.id.request_detail);
      holder.acceptButton = (ImageView) convertView.findViewById(R.id.request_accept);
      holder.rejectButton = (ImageView) convertView.findViewById(R.id.request_reject);
      holder.photoView = (ImageView) convertView.findViewById(R.id.request_pic);
      holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
      convertView.setTag(holder);
    }
    else
    {
      holder = (FriendRequestViewHolder)convertView.getTag();
    }
    holder.nameText.setText(((ChatListItem) requests.get(position)).getTitle());
    holder.detailText.setText(((ChatListItem) requests.get(position)).getSubtitle());
    // Listeners are created again on every bind, so a recycled row acts on its current position
    // and not on the one it was first drawn for.
    holder.acceptButton.setOnClickListener(new AcceptClickListener(this, position));
    holder.rejectButton.setOnClickListener(new RejectClickListener(this, position));
    StringBuilder profilePhotoUrl = new StringBuilder();
    // The photo address is built from the request's user id.
    profilePhotoUrl.append("http://www.imagehost.example/chatholic/profile/" + ((ChatListItem) requests.get(position)).getUserId() + ".png");
    if (holder.photoView != null)
    {
      if (profilePhotoUrl.toString() != null && profilePhotoUrl.toString().trim().length() > 0)
      {
        ProgressBar progressBar = holder.progressBar;
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // The listener shows this row's progress bar while the image loads and hides it once
        // loading ends.
        imageLoader.displayImage(profilePhotoUrl.toString(), holder.photoView, displayOptions, new FriendRequestImageLoadingListener(this, progressBar));
      }
      else
      {
        holder.progressBar.setVisibility(View.INVISIBLE);
        holder.photoView.setImageResource(R.drawable.chatholic_icon);
      }
    }
    return convertView;
  }
}
