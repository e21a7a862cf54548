package ch.root.perigonmobile.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.DataListener;

/**
 * Base of the customer screens: title and subtitle in the action bar, an "add" action (the
 * content's R.id.add button, or else an action bar item) shown while adding is enabled. As listener
 * of a data class it shows load errors; the fragments show the data itself.
 */
public abstract class ViewActivity extends RFragmentActivity implements DataListener {
    private static final int MENU_ITEM_ADD = Menu.FIRST + 100;

    private boolean _addEnabled;

    /**
     * Called by the add action.
     */
    protected void onAdd() {
    }

    /**
     * Reloads the shown data.
     */
    protected void onRefresh() {
    }

    protected void setAddEnabled(boolean addEnabled) {
        _addEnabled = addEnabled;
        View addView = findViewById(R.id.add);
        if (addView != null) {
            addView.setVisibility(addEnabled ? View.VISIBLE : View.GONE);
        }
        invalidateOptionsMenu();
    }

    public void setSubtitle(CharSequence subtitle) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(subtitle);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View addView = findViewById(R.id.add);
        if (addView != null) {
            addView.setOnClickListener(v -> onAdd());
            addView.setVisibility(_addEnabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        if (_addEnabled && findViewById(R.id.add) == null) {
            menu.add(Menu.NONE, MENU_ITEM_ADD, Menu.NONE, R.string.LabelAddEntry)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            return true;
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_ITEM_ADD) {
            onAdd();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoaded(String parameterKey) {
    }

    @Override
    public void onLoading(String parameterKey) {
    }

    @Override
    public void onNewDataAvailable() {
    }

    @Override
    public void onError(Exception exception, String parameterKey) {
        if (exception != null) {
            handleException(exception);
        }
    }

    @Override
    public void onModified(Action action, Object[] objects) {
    }
}
