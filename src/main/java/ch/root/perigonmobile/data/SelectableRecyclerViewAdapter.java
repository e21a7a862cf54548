/*
 * Keeps the set of selected keys for an adapter. Subclasses change it with notifyCheckStateChanged
 * and read it with isSelected while binding rows. Callers read or replace it either as UUIDs or as
 * plain objects, and replacing it rebinds every row.
 */
package ch.root.perigonmobile.data;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public abstract class SelectableRecyclerViewAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    /**
     * Keys are plain Objects, so keys that are not UUIDs can be stored; getSelection leaves those
     * out.
     */
    private final Set<Object> _selection             = new HashSet<>();
    protected       boolean     _selectable            = true;

    protected boolean isSelected(final Object id) {
        return _selection.contains(id);
    }

    protected void notifyCheckStateChanged(final Object id, final boolean isChecked) {
        if (isChecked) {
            _selection.add(id);
        } else {
            _selection.remove(id);
        }
    }

    /**
     * Builds a new set holding only the UUID keys, each rebuilt from its string form. The result
     * cannot be modified and does not follow later changes to the selection.
     */
    public Set<UUID> getSelection() {
        final HashSet<UUID> selection = new HashSet<>();
        for (Object item : _selection) {
            if(item instanceof UUID)
            {
                selection.add(UUID.fromString(item.toString()));
            }
        }

        return Collections.unmodifiableSet(selection);
    }

    public void setSelection(final Set<UUID> selection) {
        final HashSet<Object> temp = new HashSet<>();
        temp.addAll(selection);
        setSelectionObject(temp);
    }

    /**
     * Read-only view of the live set, so it reflects later selection changes.
     */
    public Set<Object> getSelectionObject() {
        return Collections.unmodifiableSet(_selection);
    }

    public void setSelectionObject(final Set<Object> selection) {
        _selection.clear();

        if(selection != null)
        {
            _selection.addAll(selection);
        }

        // Every row is marked changed so visible rows rebind with the new check states.
        notifyItemRangeChanged(0, this.getItemCount());
    }

    public void setSelectable(final boolean value) {
        this._selectable = value;
    }
}
