package ch.root.perigonmobile.activity;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Classic screen around a list (the view with the id android.R.id.list of the content, or a plain
 * list when the screen sets no content); a tap on a row calls onListItemClick.
 */
public abstract class RListActivity extends RActivity {
    private ListView _listView;

    public ListView getListView() {
        ensureList();
        return _listView;
    }

    public ListAdapter getListAdapter() {
        return _listView == null ? null : _listView.getAdapter();
    }

    public void setListAdapter(ListAdapter adapter) {
        ensureList();
        _listView.setAdapter(adapter);
    }

    protected void onListItemClick(ListView l, View v, int position, long id) {
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View list = findViewById(android.R.id.list);
        if (list instanceof ListView) {
            setList((ListView) list);
        }
    }

    private void ensureList() {
        if (_listView == null) {
            View list = findViewById(android.R.id.list);
            if (list instanceof ListView) {
                setList((ListView) list);
            } else {
                ListView listView = new ListView(this);
                listView.setId(android.R.id.list);
                setContentView(listView);
            }
        }
    }

    private void setList(ListView listView) {
        _listView = listView;
        _listView.setOnItemClickListener((parent, view, position, id) -> onListItemClick((ListView) parent, view, position, id));
    }
}
