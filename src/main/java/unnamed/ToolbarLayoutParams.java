/*
 * Action bar layout params with an added viewType tag, plus constructors that copy from the common
 * layout param types.
 */
package unnamed;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

public class ToolbarLayoutParams extends ActionBar.LayoutParams
{
    /**
     * Tag for the owning toolbar; ToolbarMenuPresenter sets it to 2 on an expanded action view.
     */
    public int viewType = 0;
    
    public ToolbarLayoutParams(int width, int height)
    {
    	super(width, height);
    	// Params built from a size alone default to vertically centred at the start edge.
    	this.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
    }
    
    public ToolbarLayoutParams(Context c, AttributeSet attrs)
    {
        super(c, attrs);
    }
    
    public ToolbarLayoutParams(ViewGroup.LayoutParams source)
    {
    	super(source);
    }

    public ToolbarLayoutParams(ViewGroup.MarginLayoutParams source)
    {
        super(source);
        // The four margins are copied here explicitly, so a MarginLayoutParams source always keeps
        // them.
        copyMarginsFromCompat(source);
    }
    
    public ToolbarLayoutParams(ActionBar.LayoutParams source)
    {
        super(source);        
    }
    
    public ToolbarLayoutParams(ToolbarLayoutParams source)
    {
    	super(source);
    	// Only this copy constructor carries viewType over; every other source starts at 0.
    	this.viewType = source.viewType;
    }
    
    void copyMarginsFromCompat(ViewGroup.MarginLayoutParams source)
    {
    	leftMargin = source.leftMargin;
    	topMargin = source.topMargin;
    	rightMargin = source.rightMargin;
    	bottomMargin = source.bottomMargin;
    }
}
