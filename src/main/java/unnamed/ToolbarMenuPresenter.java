/*
 * Menu presenter that shows an expanded menu item's action view inside a Toolbar.
 * expandItemActionView adds that view and the one from Toolbar.b to the toolbar and records the
 * item, and collapseItemActionView removes both and clears the record. initForMenu asks the old
 * menu to collapse the recorded item before taking a new one, and updateMenuView collapses the
 * item once it is no longer in the menu.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;

public class ToolbarMenuPresenter implements MenuViewPresenter
{
	private ToolbarMenuPresenter(Toolbar tb)
	{
		toolbar = tb;
	}
	
	final Toolbar toolbar;
    /**
     * Menu last passed to initForMenu; null until then.
     */
    MenuModel menu;
    /**
     * Item whose action view is expanded right now; null when there is none.
     */
    public MenuModelItem menuItem;
    
    

	@Override
	public void initForMenu(Context context, MenuModel mn)
	{
		if (menu != null && menuItem != null)
			menu.collapseItemActionView(menuItem);
		
		menu = mn;
		
	}

	@Override
	public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing)
	{
		
	}

	@Override
	public boolean onSubMenuSelected(SubMenuModel subMenu)
	{
		return false;
	}

	@Override
	public boolean expandItemActionView(MenuModel menu, MenuModelItem item)
	{
		Toolbar.a(toolbar);
		
		// Views are added only if they are not already children, so expanding again does not add
		// them twice.
		if (Toolbar.b(toolbar).getParent() != toolbar)
			toolbar.addView(Toolbar.b(toolbar));
		
		toolbar.a = item.getActionView();
		menuItem = item;
		
		if (toolbar.a.getParent() != toolbar)
		{
			// Start-aligned, keeping only the vertical bits of the value from Toolbar.c, so
			// CENTER_VERTICAL survives while the horizontal bits become START.
			ToolbarLayoutParams lp = toolbar.q();
			lp.gravity = Gravity.START | (Toolbar.c(toolbar) & Gravity.VERTICAL_GRAVITY_MASK);
			lp.viewType = 2;
			toolbar.a.setLayoutParams(lp);
			
			toolbar.addView(toolbar.a);
		}
		
		Toolbar.a(toolbar, true);
		toolbar.requestLayout();
		item.setActionViewExpanded(true);
		
		// A CollapsibleView is notified only after the layout request and the expanded flag are
		// set.
		if (toolbar.a instanceof CollapsibleView)
			((CollapsibleView)toolbar.a).onActionViewExpanded();
		
		return true;
	}

	@Override
	public boolean collapseItemActionView(MenuModel menu, MenuModelItem item)
	{
		if (toolbar.a instanceof CollapsibleView)
			((CollapsibleView)toolbar.a).onActionViewCollapsed();
		
		toolbar.removeView(toolbar.a);
		toolbar.removeView(Toolbar.b(toolbar));
		
		toolbar.a = null;
		
		Toolbar.a(toolbar, false);
		menuItem = null;
		
		toolbar.requestLayout();
		
		item.setActionViewExpanded(false);
		
		return true;
	}

	@Override
	public boolean flagActionItems()
	{
		return false;
	}

	@Override
	public void updateMenuView(boolean cleared)
	{
		if (menuItem != null)
		{
			boolean found = false;
			
			if (menu != null)
			{
				int count = menu.size();
				
				for (int i = 0; i < count; i++)
				{
					if (menu.getItem(i) == menuItem)
					{
						found = true;
						break;
					}
				}
			}
			
			// A null menu counts as missing the item, so the item is collapsed.
			if (!found)
				collapseItemActionView(menu, menuItem);
		}
		
	}

}
