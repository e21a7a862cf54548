/*
 * Builds a fixed navigation list of eighteen section entries, groups 0 to 16 plus 99, and keeps
 * each entry's validation status in step with the validation handler. A map from group number to
 * entry lets validation callbacks, which carry only a group number, find their entry directly. Row
 * clicks report the clicked entry's group to an optional listener. updateIsSelected marks at most
 * one group as selected and notifies only the rows whose state flipped.
 */
package ch.root.perigonmobile.ui.recyclerview.adapter;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.besa.BesaValidationHandler;
import ch.root.perigonmobile.ui.clickhandler.BesaNavigationItemClickHandler;
import ch.root.perigonmobile.vo.ui.BesaAssessmentNavigationItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for representing Besa-assessment-navigation
 */
public class BesaAssessmentNavigationAdapter extends BaseItemAdapter
{
    /**
     * These are the group numbers of the sections, in display order. The list index equals the
     * group for groups 0 to 16, while group 99 sits at index 17.
     */
    private final static int SECTION0 = 0;
    private final static int SECTION1 = 1;
    private final static int SECTION2 = 2;
    private final static int SECTION3 = 3;
    private final static int SECTION4 = 4;
    private final static int SECTION5 = 5;
    private final static int SECTION6 = 6;
    private final static int SECTION7 = 7;
    private final static int SECTION8 = 8;
    private final static int SECTION9 = 9;
    private final static int SECTION10 = 10;
    private final static int SECTION11 = 11;
    private final static int SECTION12 = 12;
    private final static int SECTION13 = 13;
    private final static int SECTION14 = 14;
    private final static int SECTION15 = 15;
    private final static int SECTION16 = 16;
    private final static int SECTION99 = 99;

    private List<BesaAssessmentNavigationItem> _itemList;
    /**
     * Keyed by group number, this map is filled together with _itemList in setNavigationList and
     * read by the validation callbacks.
     */
    private HashMap<Integer, BesaAssessmentNavigationItem> _itemByGroup;
    private BesaNavigationItemClickHandler _onNavigationItemClickedListener;
    private final BesaValidationHandler _validationHandler;

    public BesaAssessmentNavigationAdapter(BesaValidationHandler validationHandler)
    {
        // This must be assigned before setNavigationList runs, because that method calls
        // refreshGroupValidationStatus, which reads the validation handler for each group.
        _validationHandler = validationHandler;
        setNavigationList();
        // The listener is registered only after the list and map exist, so any callback can look
        // up its entry.
        validationHandler.registerValidationListener(this::refreshGroupValidationStatus);
    }

    private void refreshGroupValidationStatus(int group)
    {
        // Groups without an entry, such as any number outside the eighteen listed, are ignored.
        BesaAssessmentNavigationItem navigationItem = _itemByGroup.get(group);
        if (navigationItem != null)
        {
            navigationItem.setStatus(_validationHandler.getValidationStatus(group));
        }
    }

    @Override
    protected int getLayoutIdForPosition(int position)
    {
        if(_itemList.get(position) != null)
            return R.layout.list_item_besa_navigation;
        return super.getItemViewType(position);
    }

    @Override
    protected Object getObjForPosition(int position)
    {
        return _itemList.get(position);
    }

    @Override
    public int getItemCount()
    {
        return _itemList == null ? 0 : _itemList.size();
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position)
    {
        super.onBindViewHolder(holder, position);
        // The listener is read at click time, so one set later through setListener still takes
        // effect. The item is looked up by the position captured when the row was bound.
        holder.itemView.setOnClickListener(view ->
        {
            if(_onNavigationItemClickedListener != null)
            {
                BesaAssessmentNavigationItem selectedItem = (BesaAssessmentNavigationItem) getObjForPosition(position);
                _onNavigationItemClickedListener.onNavigationItemClicked(selectedItem.getGroup());
            }
        });
    }

    private void setNavigationList()
    {
        List<BesaAssessmentNavigationItem> navigationItemList = new ArrayList<>();

        navigationItemList.add(new BesaAssessmentNavigationItem(SECTION0));
        navigationItemList.add(new BesaAssessmentNavigationItem(SECTION1));
        navigationItemList.add(new BesaAssessmentNavigationItem(SECTION2));
        navigationItemList.add(new BesaAssessmentNavigationItem(SECTION3));
        navigationItemList.add(new BesaAssessmentNavigationItem(SECTION4));
        navigationItemList.add(new BesaAssessmentNavigationItem(SECTION5));
        navigationItemList.add(new BesaAssessmentNavigationItem(SECTION6));
        navigationItemList.add(new BesaAssessmentNavigationItem(SECTION7));
        navigationItemList.add(new BesaAssessmentNavigationItem(SECTION8));
        navigationItemList.add(new BesaAssessmentNavigationItem(SECTION9));
        navigationItemList.add(new BesaAssessmentNavigationItem(SECTION10));
        navigationItemList.add(new BesaAssessmentNavigationItem(SECTION11));
        navigationItemList.add(new BesaAssessmentNavigationItem(SECTION12));
        navigationItemList.add(new BesaAssessmentNavigationItem(SECTION13));
        navigationItemList.add(new BesaAssessmentNavigationItem(SECTION14));
        navigationItemList.add(new BesaAssessmentNavigationItem(SECTION15));
        navigationItemList.add(new BesaAssessmentNavigationItem(SECTION16));
        navigationItemList.add(new BesaAssessmentNavigationItem(SECTION99));

        // Each entry is added to the map and its status loaded straight away, so every entry
        // starts with the handler's current status for its group.
        _itemList = navigationItemList;
        _itemByGroup = new HashMap<>();
        for (BesaAssessmentNavigationItem item : navigationItemList)
        {
            _itemByGroup.put(item.getGroup(), item);
            refreshGroupValidationStatus(item.getGroup());
        }
    }

    public void setListener(BesaNavigationItemClickHandler onNavigationItemClicked)
    {
        _onNavigationItemClickedListener = onNavigationItemClicked;
    }

    public void updateIsSelected(Integer group)
    {
        // This walks the whole list on every call, so the selection is recomputed for every entry
        // rather than only for the old and new groups.
        for (int i = 0; i < _itemList.size(); i++) {
            if(_itemList.get(i) != null)
            {
                 BesaAssessmentNavigationItem item = _itemList.get(i);
                boolean isSelectedBeforeChange = item.isSelected();

                // A null group deselects every entry. For example, with group 3 selected,
                // updateIsSelected(5) clears index 3 and sets index 5, so only rows 3 and 5 are
                // notified.
                if (group != null && (item.getGroup() == group))
                    item.setSelected(true);
                else
                    item.setSelected(false);

                if (isSelectedBeforeChange != item.isSelected()) {
                    notifyItemChanged(i);
                }
            }
        }
    }
}
