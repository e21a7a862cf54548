/*
 * Adds selection handling on top of the search dialog, for one item or for many, as chosen by an
 * argument. The dialog reads that flag and the title from its arguments, builds the adapter once
 * its view exists, and hooks up click and selection-change handlers. A selection saved as a list
 * of ParcelUuid is restored into the adapter. With single selection, a click selects the item and
 * asks the listener for an item dialog; the search dialog closes at once when no item dialog is
 * shown, or later when that dialog is dismissed without cancelling. With multi-selection, the menu
 * action reads reset or apply depending on whether anything is selected.
 */
package ch.root.perigonmobile.widget.fragment.searchdialogfragment;

import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.data.InteractiveSelectableRecyclerViewAdapter;
import ch.root.perigonmobile.data.SelectableRecyclerViewAdapter;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public abstract class GenericSearchDialogFragment<TAdapter extends SelectableRecyclerViewAdapter & InteractiveSelectableRecyclerViewAdapter>
    extends SearchDialogFragment
{
    /**
     * Argument keys, written by SearchDialogFragment.newInstance and read here.
     */
    static final String ARGS_MULTI_SELECT = "perigonMobile:selectMultiple";
    static final String ARGS_TITLE = "perigonMobile:titleResId";
    private static final String KEY_SELECTED_IDS = "perigonMobile:selectedIds";

    /**
     * The listener that opens item dialogs; it is also the dismiss listener of this dialog.
     */
    private InteractionListener _interactionListener;

    private MenuItem _menuItemAction;

    private boolean _multiSelectionEnabled;

    /**
     * The same adapter as in the base class, but typed, so subclasses can call their own adapter
     * methods.
     */
    private TAdapter _adapter;

    /**
     * Keeps the action title in step with the selection; this only has an effect while the
     * multi-selection menu item exists.
     */
    private final FunctionR0I1<UUID> _handleItemSelectionChanged = new FunctionR0I1<UUID>()
    {
        @Override
        public void invoke(UUID changedItemId)
        {
            if (changedItemId == null || _menuItemAction == null || getAdapter() == null)
                return;

            refreshTitle(getAdapter().getSelection().isEmpty());
        }
    };

    /**
     * Attached to each item dialog that the listener opens from a click.
     */
    private final BaseDialogFragment.OnDismissListener _handleItemDialogDismiss = new BaseDialogFragment.OnDismissListener()
    {
        @Override
        public void onDismiss(boolean canceled)
        {
            if (_multiSelectionEnabled)
                return;

            // Single selection: a cancelled item dialog clears the selection, otherwise this dialog is closed as well.
            if (canceled)
            {
                if (getAdapter() != null)
                    getAdapter().setSelection(new HashSet<>());
            }
            else
            {
                // The dialog is dismissed first, and then the owner's dismiss listener is told
                // that this was not a cancel.
                dismiss();
                notifyOnDismiss(false);
            }
        }
    };

    /**
     * Handles a tap on a list item in both modes; only single selection goes on to select the item
     * and maybe close the dialog.
     */
    private final FunctionR0I1<UUID> _handleItemClick = new FunctionR0I1<UUID>()
    {
        @Override
        public void invoke(UUID clickedItemId)
        {
            BaseDialogFragment editDialog = null;
            if (_interactionListener != null)
            {
                // The listener may return null, which means no item dialog is shown for this id.
                editDialog = _interactionListener.showItemDialog(clickedItemId);
                if (editDialog != null)
                    editDialog.setOnDismissListener(_handleItemDialogDismiss);
            }

            if (_multiSelectionEnabled || getAdapter() == null || clickedItemId == null)
                return;

            // Single selection mode. Pre-select item in list when
            // the editor is shown.
            Set<UUID> selection = new HashSet<>();
            selection.add(clickedItemId);
            getAdapter().setSelection(selection);

            // With no item dialog to wait for, the tap itself completes the choice.
            if (editDialog == null)
            {
                dismiss();
                notifyOnDismiss(false);
            }
        }
    };

    private void refreshTitle(boolean noEntitySelected)
    {
        if (_menuItemAction != null)
            _menuItemAction.setTitle(noEntitySelected ? R.string.LabelReset : R.string.LabelApply);
    }

    /**
     * Does nothing when an adapter already exists, so the adapter and its items are kept when only
     * the view is created again.
     */
    private void setupAdapter(Bundle savedInstanceState)
    {
        if (getAdapter() == null)
        {
            TAdapter adapter = initializeAdapter();

            adapter.setMultiSelectionEnabled(_multiSelectionEnabled);
            adapter.setItemClickListener(_handleItemClick);
            adapter.setItemSelectionChangedListener(_handleItemSelectionChanged);

            if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SELECTED_IDS))
            {
                final List<ParcelUuid> selectedIds = savedInstanceState.getParcelableArrayList(KEY_SELECTED_IDS);
                if (selectedIds != null && !selectedIds.isEmpty())
                {
                    Set<UUID> selection = new HashSet<>();
                    for (ParcelUuid id : selectedIds)
                        selection.add(id.getUuid());
                    adapter.setSelection(selection);
                    if (!_multiSelectionEnabled && !selection.isEmpty())
                        _handleItemClick.invoke(selection.iterator().next());
                    refreshTitle(selection.isEmpty());
                }
            }

            // Set last, after the listeners and selection, so that the list view receives a fully
            // prepared adapter.
            setAdapterTypeSafe(adapter);
        }
    }

    private void setupToolbar()
    {
        Toolbar toolbar = getToolbar();
        if (toolbar != null)
        {
            // Falls back to a fixed placeholder text when no title argument was given.
            toolbar.setTitle(getArguments().containsKey(ARGS_TITLE)
                ? getText(getArguments().getInt(ARGS_TITLE))
                : "<MISSING_TITLE_ARGUMENT>");
        }
    }

    /**
     * Subclasses return a new, empty adapter; it is called once for each adapter that is set up.
     */
    abstract TAdapter initializeAdapter();

    boolean isMultiSelectionEnabled()
    {
        // False when there are no arguments or the flag is missing.
        return getArguments() != null && getArguments().getBoolean(ARGS_MULTI_SELECT, false);
    }

    void setInteractionListener(InteractionListener interactionListener)
    {
        _interactionListener = interactionListener;
        // The same object gets dismiss events from this dialog and from item dialogs.
        setOnDismissListener(interactionListener);
    }

    protected TAdapter getAdapterTypeSafe()
    {
        return _adapter;
    }

    protected void setAdapterTypeSafe(TAdapter adapter)
    {
        // The base setAdapter is overridden below to clear _adapter, so the typed field has to be
        // assigned after that call.
        setAdapter(adapter);
        _adapter = adapter;
    }

    /**
     * The result of the base action handling equals the selection mode.
     */
    @Override
    protected boolean onAction()
    {
        return _multiSelectionEnabled;
    }

    @Override
    protected void setAdapter(SelectableRecyclerViewAdapter adapter)
    {
        // An adapter set through the untyped path leaves no stale typed reference behind.
        _adapter = null;
        super.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Cached here because the click and dismiss handlers read it often.
        _multiSelectionEnabled = isMultiSelectionEnabled();

        // Runs after the base onCreate has switched the options menu on, so single-selection
        // dialogs end up with no menu.
        setHasOptionsMenu(_multiSelectionEnabled);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        if (isMultiSelectionEnabled())
        {
            // The menu item can be missing; refreshTitle and the selection handler then do
            // nothing.
            _menuItemAction = menu.findItem(R.id.action);
            if (_menuItemAction != null)
                _menuItemAction.setTitle(getString(R.string.LabelReset));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        if (getAdapter() != null)
        {
            final Set<Object> rawIds = getAdapter().getSelection();
            ArrayList<ParcelUuid> ids = new ArrayList<>();
            // Only UUID entries are saved; anything else in the selection is skipped.
            for (Object obj : rawIds)
            {
                if (obj instanceof UUID)
                {
                    ids.add(new ParcelUuid((UUID) obj));
                }
            }
            outState.putParcelableArrayList(KEY_SELECTED_IDS, ids);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Runs after the content view exists, so the new adapter is attached to the list view
        // right away.
        setupAdapter(savedInstanceState);
        setupToolbar();
    }
}
