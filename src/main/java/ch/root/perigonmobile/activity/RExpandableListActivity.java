/*
 * Keeps the expandable list of the content and registers the activity as its child click listener.
 * The list is picked up in onContentChanged after any setContentView. When a list is asked for and
 * none exists yet, ensureList creates one and sets it as the content. That setContentView triggers
 * onContentChanged, which stores the new list.
 */
package ch.root.perigonmobile.activity;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Classic screen around an expandable list (the view with the id android.R.id.list of the
 * content, or a plain one when the screen sets no content); a tap on a child calls onChildClick.
 */
public abstract class RExpandableListActivity extends RActivity implements ExpandableListView.OnChildClickListener {
    private ExpandableListView _listView;

    public ExpandableListView getExpandableListView() {
        ensureList();
        return _listView;
    }

    public ExpandableListAdapter getExpandableListAdapter() {
        // This does not call ensureList, so it returns null until a list exists.
        return _listView == null ? null : _listView.getExpandableListAdapter();
    }

    public void setListAdapter(ExpandableListAdapter adapter) {
        ensureList();
        _listView.setAdapter(adapter);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // false means unhandled; subclasses override it to react to taps.
        return false;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View list = findViewById(android.R.id.list);
        if (list instanceof ExpandableListView) {
            setList((ExpandableListView) list);
        }
    }

    private void ensureList() {
        if (_listView == null) {
            View list = findViewById(android.R.id.list);
            if (list instanceof ExpandableListView) {
                setList((ExpandableListView) list);
            } else {
                ExpandableListView listView = new ExpandableListView(this);
                listView.setId(android.R.id.list);
                // setContentView calls onContentChanged, which stores this list through setList.
                setContentView(listView);
            }
        }
    }

    private void setList(ExpandableListView listView) {
        _listView = listView;
        _listView.setOnChildClickListener(this);
    }
}
