/*
 * Caches the views of one contact row so that ContactAdapter.getView can rebind a recycled row
 * without looking the views up again.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ContactViewHolder{
	
	final ContactAdapter adapter;
	
	ContactViewHolder(ContactAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	ImageView imageView; 
	TextView nameView;
	TextView subtitleView;
	ProgressBar progressBar;
	CheckBox checkBox; 
}
