/*
 * List adapter over WoundData's labelled wounds for one customer, keeping no copy of its own: the
 * count and each item are queried again on every call, so notifyDataSetChanged always shows the
 * current store. Each row has an overflow button that opens a popup with diagnosis, attributes
 * and, when permitted, progress reports, and the choice is forwarded to the
 * OnMenuItemClickListener with the row's wound.
 */
package ch.root.perigonmobile.care.wound;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.VerifiedDiagnosis;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.widget.ListItemFactory;
import ch.root.perigonmobile.widget.ViewFactory;

import java.util.UUID;

public class WoundListAdapter extends BaseAdapter {
	
	// ——————————————————————————————————————————————————————————————————
	// 		Listener Interface for item clicks
	// ——————————————————————————————————————————————————————————————————

	public interface OnMenuItemClickListener 
	{
	    /**
	     * The returned value becomes the popup's click result, true meaning the click was handled.
	     */
	    boolean onShowDiagnosis(VerifiedDiagnosis woundItem);
	    boolean onShowAttributes(VerifiedDiagnosis woundItem);
	    boolean onShowProgressReports(VerifiedDiagnosis woundItem);
	}

	// ——————————————————————————————————————————————————————————————————
	// 		Constants
	// ——————————————————————————————————————————————————————————————————

	private static final int MENU_SHOW_ATTRIBUTES       = 2;
	/**
	 * Menu item ids only have to differ from each other within the popup.
	 */
	private static final int MENU_SHOW_PROGRESS_REPORTS = 3;
	private static final int MENU_SHOW_DIAGNOSIS        = 5;

	// ——————————————————————————————————————————————————————————————————
	// 		Fields
	// ——————————————————————————————————————————————————————————————————

	private OnMenuItemClickListener _menuItemClickListener;
	/**
	 * The customer whose wounds are listed; every query to WoundData uses it.
	 */
	private UUID                    _customerId;

	// ——————————————————————————————————————————————————————————————————
	// 		Constructor
	// ——————————————————————————————————————————————————————————————————

	WoundListAdapter(UUID customerId, OnMenuItemClickListener menuItemClickListener) 
	{
		_customerId = customerId;
		registerMenuItemClickListener(menuItemClickListener);
	}

	// ——————————————————————————————————————————————————————————————————
	// 		Private methods
	// ——————————————————————————————————————————————————————————————————

	private void registerMenuItemClickListener(OnMenuItemClickListener listener) 
	{
		_menuItemClickListener = listener;
	}

	// ——————————————————————————————————————————————————————————————————
	// 		Overridden methods
	// ——————————————————————————————————————————————————————————————————

	@Override
	public int getCount() 
	{
		// Queried again on every call rather than cached.
		return WoundData.getInstance().getLabelledWounds(_customerId).size();
	}

	@Override
	public Object getItem(int position) 
	{
		return WoundData.getInstance().getLabelledWounds(_customerId).get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// The position serves as id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) 
	{
		LabelledWound woundItem = (LabelledWound) getItem(position);
		// The recycled view is passed to the factory along with the wound fields and the label.
		view = ListItemFactory.createWoundListItemView(parent.getContext(), woundItem.wound.getTitle(), woundItem.wound.getDescription(), woundItem.wound.getEtiology(), woundItem.wound.getValidFrom(), woundItem.label, view);
		
		// A wound whose end date is set and not after now gets the closed background; no end date
		// means it is still open.
		if (woundItem.wound.getValidThrough() != null && !woundItem.wound.getValidThrough().after(DateHelper.getNow()))
			view.setBackground(ViewFactory.getCarePlanItemClosedBackgroundDrawable());
		else
			view.setBackgroundResource(ViewFactory.getThemedSelectableItemBackgroundResId());
		
		// The position is found at click time from the ListView holding the button's parent row,
		// so a recycled row resolves to the item it currently shows.
		view.findViewById(R.id.wound_overflow_item).setOnClickListener(v -> {
		    if (v.getId() == R.id.wound_overflow_item)
		    	showPopupMenu(v, (LabelledWound)getItem(((ListView)((View)v.getParent()).getParent()).getPositionForView((View) v.getParent())));
		});

		return view;
	}

    private void showPopupMenu(View view, LabelledWound labelledWoundItem)
    {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.getMenu().add(Menu.NONE, MENU_SHOW_DIAGNOSIS, Menu.NONE, R.string.LabelCarePlanTaskPlural);
        popupMenu.getMenu().add(Menu.NONE, MENU_SHOW_ATTRIBUTES, Menu.NONE, R.string.LabelShowAttributes);
        // The progress reports entry appears only when the user may read progress reports.
        if (PerigonMobileApplication.getInstance().isAllowedToReadProgressReports())
        	popupMenu.getMenu().add(Menu.NONE, MENU_SHOW_PROGRESS_REPORTS, Menu.NONE, R.string.card_progress_report_title);
        
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(item -> 
        {
            // Without a listener, or for an unknown item id, the click reports false.
            boolean result = false;
            if (_menuItemClickListener != null) {
                switch (item.getItemId()) 
                {
                    case MENU_SHOW_ATTRIBUTES: 
                    	result = _menuItemClickListener.onShowAttributes(labelledWoundItem.wound);
                        break;
                        
                    case MENU_SHOW_PROGRESS_REPORTS: 
                    	result = _menuItemClickListener.onShowProgressReports(labelledWoundItem.wound);
                        break;

                    case MENU_SHOW_DIAGNOSIS: 
                    	result = _menuItemClickListener.onShowDiagnosis(labelledWoundItem.wound);
                        break;
                }
            }
            
            return result;
        });
    }
}
