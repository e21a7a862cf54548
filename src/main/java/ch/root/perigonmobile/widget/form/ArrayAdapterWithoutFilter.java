/*
 * Wraps ArrayAdapter with its six constructors passed straight through, and swaps in a filter that
 * never changes the adapter's data. A view that filters its items by typed text, such as an
 * auto-complete field, therefore keeps showing the full list that was set.
 */
package ch.root.perigonmobile.widget.form;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.List;

/**
 * Array adapter without filter.
 */
public class ArrayAdapterWithoutFilter<T> extends ArrayAdapter<T> {
    public ArrayAdapterWithoutFilter(Context context, int resource) {
        super(context, resource);
    }

    public ArrayAdapterWithoutFilter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public ArrayAdapterWithoutFilter(Context context, int resource, T[] objects) {
        super(context, resource, objects);
    }

    public ArrayAdapterWithoutFilter(Context context, int resource, int textViewResourceId, T[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public ArrayAdapterWithoutFilter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    public ArrayAdapterWithoutFilter(Context context, int resource, int textViewResourceId, List<T> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // With a null result and an empty publishResults, typing never touches the
                // adapter's items. Each getFilter call builds a fresh filter of this kind.
                return null;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
            }
        };
    }
}
