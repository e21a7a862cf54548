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
    private ListAdapter _adapter;

    public ListView getListView() {
        ensureList();
        return _listView;
    }

    public ListAdapter getListAdapter() {
        // The adapter as set, not the header/footer wrapper the list puts around it.
        return _adapter;
    }

    public void setListAdapter(ListAdapter adapter) {
        ensureList();
        _adapter = adapter;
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
