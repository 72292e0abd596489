/*
 * Shows contacts as rows with a name, a subtitle, a rounded profile picture fetched by user id,
 * and a checkbox. Which rows are checked lives in checkedStates, keyed by list position. The
 * shared SelectionListener writes it as rows are tapped, selectAll and clearSelection reset it in
 * bulk, and getSelectedIds and getSelectedItems read it back. SelectionListener and clearSelection
 * also tick or clear the caller's selectAllBox. Pictures go through the shared ImageLoader, and
 * ContactImageLoadingListener drives each row's progress bar.
 */
package unnamed;

import com.zenderia.chatoholic.R;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends BaseAdapter
{ 
	private Context context;
	private LayoutInflater inflater;
	List<ChatListItem> items = new ArrayList<ChatListItem>();
	private DisplayImageOptions imageOptions;
	CheckBox selectAllBox;
	ImageLoader imageLoader;
	/**
	 * One listener serves every row; it learns the row from the Integer position that each
	 * checkbox carries as its tag.
	 */
	CompoundButton.OnCheckedChangeListener checkListener = new SelectionListener(this);
	
	SparseBooleanArray checkedStates = new SparseBooleanArray();
	 
	
	public ContactAdapter(Context context, List<ChatListItem> items, CheckBox selectAllBox)
	{
		this.context = context;
		this.items = items;
		this.selectAllBox = selectAllBox;
		this.inflater = LayoutInflater.from(context);
		// getCornerRadius casts context to Activity, so this adapter must be built with an
		// Activity context.
		int cornerRadius = getCornerRadius();
		imageOptions =  new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.small)
		.showImageForEmptyUri(R.drawable.small)
		.displayer(new RoundedBitmapDisplayer(cornerRadius))
		.cacheInMemory()
		.cacheOnDisc()
		.build();
		
		imageLoader = ImageLoader.getInstance();
		
	}
	
	// Corner radius for the profile images, chosen by the smallest screen side in dp
	private int getCornerRadius() {
		int cornerRadius = 0;
		
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		
		float density = metrics.density;
		
		// Smallest side in dp: a 1080x1920 screen at density 3 is 360x640 dp, giving 360 and a
		// radius of 60, while 1600x2560 at density 2 gives 800 and a radius of 130.
		float smallestWidth = Math.min(width / density, height / density);
		
		if (smallestWidth > 720) {
			cornerRadius = 130;
		} else if (smallestWidth > 600) {
			cornerRadius = 120;
		} else if (smallestWidth > 480) {
			cornerRadius = 60;
		} else {
			cornerRadius = 60;
		}
		
		return cornerRadius;
	}
	
	/**
	 * Joins the user ids of checked rows with commas, or returns null when no row is checked.
	 */
	public String getSelectedIds()
	{
		int n = 0;
		ChatListItem item;
		String selectedIds = "";
		for(int i=0; i<items.size(); i++)
		{
			if(checkedStates.get(i))
			{
				item = items.get(i);
				// Each id is prepended, so the result runs in reverse list order: checked
				// positions 0 and 2 with ids 7 and 9 give "7," and then "9,7,".
				selectedIds = item.getUserId()+","+selectedIds;
				n++;
			}
		}
		if(n < 1) return null;
		// Cuts the trailing comma left by the last prepend, turning "9,7," into "9,7".
		selectedIds = selectedIds.substring(0, selectedIds.lastIndexOf(","));
		return selectedIds;
		
	}
	
	public ChatListItem getEntry(int position)
	{
		return items.get(position);
	}
	
	/**
	 * Returns the checked entries from items in list order, or an empty list rather than null when
	 * none is checked.
	 */
	public List<ChatListItem> getSelectedItems()
	{
		List<ChatListItem> selectedItems = new ArrayList<ChatListItem>();
		ChatListItem item;
		for(int i=0; i<items.size(); i++)
		{
			if(checkedStates.get(i))
			{
				item = new ChatListItem();
				item = items.get(i);
				selectedItems.add(item);
			}
		}
		return selectedItems;
		
	}
	
	public void selectAll()
	{ 
		
		// Marks every current position as checked; notifyDataSetChanged then re-binds the visible
		// checkboxes from checkedStates.
		for(int i=0; i<items.size(); i++)
		{
			checkedStates.put(i, true);
			
		}
		 
		notifyDataSetChanged();
		
	}
	
	public void clearSelection()
	{
		// A fresh array drops every key at once, and SelectionListener reads this field through
		// the adapter on each callback, so it writes to the new array.
		checkedStates = new SparseBooleanArray();
		selectAllBox.setChecked(false);
		notifyDataSetChanged();
	}
	
	 
	 
	@Override
	public int getCount()
	{
		return items.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return getEntry(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ContactViewHolder holder = null;
		 
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.contact_list_item, null);
			
			holder = new ContactViewHolder(this);
			
			holder.nameView = (TextView) convertView.findViewById(R.id.contact_display_name);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.contact_subtitle);
			
			holder.imageView = (ImageView) convertView.findViewById(R.id.profile_image);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.contact_select_check);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ContactViewHolder) convertView.getTag();
		}
		
		holder.nameView.setText(items.get(position).getTitle());
		holder.subtitleView.setText(items.get(position).getSubtitle());
		
		// The tag is set before setChecked because a recycled checkbox still carries the shared
		// listener. If setChecked fires it, the listener reads this row's position and stores the
		// value checkedStates already holds.
		holder.checkBox.setTag(position);
		holder.checkBox.setChecked(checkedStates.get(position));
		holder.checkBox.setOnCheckedChangeListener(checkListener);
		
		 StringBuilder builder = new StringBuilder();
		
		 builder.append("http://www.media-host.example/chatholic/profile/"+items.get(position).getUserId()+".png");
		  
	        if (holder.imageView != null) {
	            if (builder != null && builder.toString().trim().length() > 0) {
	            	ProgressBar bar = holder.progressBar;
	            	
	                // init runs before displayImage so the shared loader has a configuration
	                // before its first use.
	                imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	                imageLoader.displayImage(builder.toString(), holder.imageView, imageOptions, new ContactImageLoadingListener(this,bar));
	                
	            } else {
	            	
	            	holder.progressBar.setVisibility(View.INVISIBLE);
	            	holder.imageView.setImageResource(R.drawable.small);
	            	
	            }
	        }
		
		return convertView;
	} 
	
	
}
