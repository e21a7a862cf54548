/*
 * A dialog that shows a selectable list in a RecyclerView with an optional floating add button,
 * and reports the user's choices to a listener. The adapter, the listener and the add flag may be
 * set before or after the content view exists: the setters store the value, the refresh helpers
 * apply it only once the views are inflated, and onCreateContentView applies whatever was stored.
 * Confirming the action passes the adapter's current selection to onAssign, and tapping the add
 * button calls onAdd.
 */
package ch.root.perigonmobile.care.careplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.ActionDialogFragment;
import ch.root.perigonmobile.data.SelectableRecyclerViewAdapter;
import ch.root.perigonmobile.widget.DividerItemDecoration;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class ItemAssignmentDialogFragment extends ActionDialogFragment {
    private FloatingActionButton _add;
    private OnFragmentInteractionListener _interactionListener;
    private RecyclerView _recyclerView;
    private SelectableRecyclerViewAdapter _selectableRecyclerViewAdapter;
    private boolean _addEnabled = false;

    public static ItemAssignmentDialogFragment newInstance() {
        return new ItemAssignmentDialogFragment();
    }

    /**
     * Does nothing until the view is created; onCreateContentView calls it again, so an adapter
     * set earlier is not lost.
     */
    private void refreshAdapter() {
        if (_recyclerView != null) {
            _recyclerView.setAdapter(_selectableRecyclerViewAdapter);
        }
    }

    private void refreshAddOption() {
        if (_add != null) {
            _add.setVisibility(_addEnabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected boolean onAction() {
        if (_interactionListener != null) {
            // When no adapter has been set, the listener receives null rather than an empty set.
            _interactionListener.onAssign(_selectableRecyclerViewAdapter == null ? null : _selectableRecyclerViewAdapter.getSelection());
        }

        return true;
    }

    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing container as the root attaches the layout to it, so when container is non-null,
        // rootView is the container itself.
        View rootView = inflater.inflate(R.layout.list_item_assignment, container);

        _recyclerView = rootView.findViewById(R.id.list);
        _recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        _add = rootView.findViewById(R.id.add);
        _add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (_interactionListener != null) {
                    _interactionListener.onAdd();
                }
            }
        });

        refreshAdapter();
        refreshAddOption();

        return rootView;
    }

    /**
     * Protected so that subclasses decide whether the add button is offered; it stays hidden by
     * default.
     */
    protected void setAddEnabled(boolean enabled) {
        this._addEnabled = enabled;
        refreshAddOption();
    }

    /**
     * Adds to the existing selection instead of replacing it: with {a} selected, select(b) sets
     * {a, b}. Selected entries that are not UUIDs are dropped. Nothing happens without an adapter
     * or with null or empty ids.
     */
    public void select(UUID... itemIds) {
        if (_selectableRecyclerViewAdapter != null && itemIds != null && itemIds.length > 0) {
            Set<UUID> newSelection = new HashSet<>(Arrays.asList(itemIds));
            for (Object selectedItem : _selectableRecyclerViewAdapter.getSelection()) {
                if (selectedItem instanceof UUID) {
                    newSelection.add((UUID) selectedItem);
                }
            }
            setSelection(newSelection);
        }
    }

    public void setAdapter(SelectableRecyclerViewAdapter adapter) {
        this._selectableRecyclerViewAdapter = adapter;
        refreshAdapter();
    }

    public void setInteractionListener(OnFragmentInteractionListener listener) {
        this._interactionListener = listener;
    }

    /**
     * Replaces the whole selection, unlike select; it is ignored while no adapter is set.
     */
    public void setSelection(Set<UUID> idList) {
        if (_selectableRecyclerViewAdapter != null) {
            _selectableRecyclerViewAdapter.setSelection(idList);
        }
    }

    public interface OnFragmentInteractionListener {
        void onAdd();

        void onAssign(Set<UUID> selection);
    }
}
