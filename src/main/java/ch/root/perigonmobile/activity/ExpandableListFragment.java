/*
 * Builds the layout of an expandable list fragment in code. The root holds the progress container
 * as child 0 and the list container as child 1. The list container holds the empty text as child 0
 * and the list as child 1. onViewCreated finds these views by walking up from the list and taking
 * fixed child indexes, so that order must not change. Adapter, empty text and shown state are kept
 * in fields, so they may be set before the view exists and are applied in onViewCreated.
 * onDestroyView drops only the view references, so the same settings return with the next view.
 */
package ch.root.perigonmobile.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * A fragment that shows an expandable list, the counterpart of ListFragment: an empty text when
 * the list has no rows, and a progress indicator while the list is hidden (setListShown(false)).
 */
public class ExpandableListFragment extends Fragment {
    private ExpandableListAdapter _adapter;
    private ExpandableListView _listView;
    private TextView _emptyView;
    private View _progressContainer;
    private View _listContainer;
    private CharSequence _emptyText;
    /**
     * Starts true, so the list is visible until setListShown(false) is called.
     */
    private boolean _listShown = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        FrameLayout root = new FrameLayout(context);

        LinearLayout progressContainer = new LinearLayout(context);
        progressContainer.setOrientation(LinearLayout.VERTICAL);
        progressContainer.setGravity(Gravity.CENTER);
        // Starts hidden; applyListShown in onViewCreated then sets the real state.
        progressContainer.setVisibility(View.GONE);
        progressContainer.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(progressContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout listContainer = new FrameLayout(context);
        TextView emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        listContainer.addView(emptyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ExpandableListView listView = new ExpandableListView(context);
        // The id lets onViewCreated find the list without keeping a reference from onCreateView.
        listView.setId(android.R.id.list);
        listView.setDrawSelectorOnTop(false);
        listContainer.addView(listView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(listContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        root.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _listView = view.findViewById(android.R.id.list);
        ViewGroup listContainer = (ViewGroup) _listView.getParent();
        _listContainer = listContainer;
        // Index 0 holds only because emptyView is added to listContainer before listView.
        _emptyView = (TextView) listContainer.getChildAt(0);
        // The progress container is child 0 of the root, which is the list container's parent.
        _progressContainer = ((ViewGroup) listContainer.getParent()).getChildAt(0);
        _emptyView.setText(_emptyText);
        // The list itself then shows the empty text when the adapter has no groups or is missing.
        _listView.setEmptyView(_emptyView);
        if (_adapter != null) {
            _listView.setAdapter(_adapter);
        }
        // Applies a setListShown call made before the view existed.
        applyListShown();
    }

    @Override
    public void onDestroyView() {
        // Releases the views of the destroyed hierarchy; _adapter, _emptyText and _listShown are
        // kept for the next view.
        _listView = null;
        _emptyView = null;
        _progressContainer = null;
        _listContainer = null;
        super.onDestroyView();
    }

    public ExpandableListView getListView() {
        return _listView;
    }

    @SuppressWarnings("unchecked")
    public <T extends ExpandableListAdapter> T getListAdapter() {
        return (T) _adapter;
    }

    public void setListAdapter(ExpandableListAdapter adapter) {
        _adapter = adapter;
        // Without a view the adapter is only stored and is set on the list in onViewCreated.
        if (_listView != null) {
            _listView.setAdapter(adapter);
        }
    }

    public void setEmptyText(CharSequence text) {
        _emptyText = text;
        if (_emptyView != null) {
            _emptyView.setText(text);
        }
    }

    /**
     * Shows the list, or a progress indicator in its place.
     */
    public void setListShown(boolean shown) {
        _listShown = shown;
        applyListShown();
    }

    private void applyListShown() {
        // Before the view exists or after it is destroyed, only the field changes.
        if (_listContainer != null && _progressContainer != null) {
            _listContainer.setVisibility(_listShown ? View.VISIBLE : View.GONE);
            _progressContainer.setVisibility(_listShown ? View.GONE : View.VISIBLE);
        }
    }
}
