package ch.root.perigonmobile.ui.recyclerview.adapter;

import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.ui.recyclerview.diffutil.CalculateChangesTask;
import ch.root.perigonmobile.ui.recyclerview.diffutil.DiffUtilFactory;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.vo.ui.BaseItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base {@link RecyclerView} adapter to show {@link BaseItem}s
 */
public abstract class BaseItemAdapter extends RecyclerView.Adapter<BaseItemViewHolder>
{
    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // viewType is a layout resource id, because getItemViewType returns
        // getLayoutIdForPosition. Passing false leaves attaching the view to RecyclerView.
        ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, viewType, parent, false);
        return new BaseItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position)
    {
        Object viewModel = getObjForPosition(position);
        holder.bind(viewModel);
    }

    @Override
    public int getItemViewType(int position)
    {
        // The view type is the layout id itself, so onCreateViewHolder can inflate it directly
        // without another lookup.
        return getLayoutIdForPosition(position);
    }

    /**
     * Provides a layout based on the position of an item
     *
     * @param position The position to get the layout for
     * @return A resource id to a layout which can handle the passed viewModel
     */
    protected abstract @LayoutRes int getLayoutIdForPosition(int position);

    /**
     * Provides an object to specify the state for the item at the given position.
     *
     * @param position The position of the item to get the object from
     * @return The object which represents the state of the item at position
     */
    protected abstract Object getObjForPosition(int position);


    /**
     * Class for generic usage of the {@link BaseItemAdapter}.
     * If only a single handler is needed and all layouts for all items are known, use this class
     * to create an adapter for your case.
     * Register the relevant layouts using {@link Default#registerLayout(Class, int)}
     * after initializing the {@link Default} class with a new instance.
     */
    public static class Default extends BaseItemAdapter
    {
        private final static String TAG = "ch.root.perigonmobile.ui.recyclerview.adapter.BaseItemAdapter.Default";
        private final Map<Class<?>, Integer> _classLayoutMapping = new HashMap<>();
        private final SparseArray<Object> _layoutHandlerMapping = new SparseArray<>();
        private List<? extends BaseItem> _items;
        private WeakReference<AsyncTask> _diffUtilTask;

        /**
         * activates searching of moved data when using {@link DiffUtil} via {@link CalculateChangesTask}
         */
        public boolean detectMovesWithDiffUtil = false;
        /**
         * activates/deactivates the {@link DiffUtil} functionality in {@link #setItems(List)}
         */
        public DiffUtil.ItemCallback<BaseItem> diffUtilItemCallback = null;

        /**
         * Adds a relationship between an item class and a layout resource id to the {@link Default}.
         * In {@link #getLayoutIdForPosition(int)} the layout id is determined based on the item class.
         *
         * @param itemClass The item-class to relate to layout
         * @param layoutId  The resource id of the layout to relate to the item class
         */
        public final void registerLayout(Class<?> itemClass, @LayoutRes int layoutId)
        {
            _classLayoutMapping.put(itemClass, layoutId);
        }

        /**
         * Registers a layout and a handler
         *
         * @see #registerLayout(Class, int)
         */
        public final void registerLayout(Class<?> viewModelClass, @LayoutRes int layoutId, Object handler)
        {
            registerLayout(viewModelClass, layoutId);
            // Handlers are keyed by layout id, not by class. Classes that share a layout share one
            // handler, and the last one registered replaces the earlier one.
            _layoutHandlerMapping.put(layoutId, handler);
        }

        @LayoutRes
        private int getLayoutIdForClass(Class<?> c)
        {
            // An exact class match wins. Only when there is none are the registered supertypes
            // searched.
            Integer value = _classLayoutMapping.containsKey(c)
                    ? _classLayoutMapping.get(c)
                    : null;

            if (value == null)
            {
                // HashMap order is unspecified, so if several registered classes are supertypes of
                // c, which one is picked is not fixed.
                for (Map.Entry<Class<?>, Integer> entry : _classLayoutMapping.entrySet())
                {
                    if (entry.getKey().isAssignableFrom(c))
                    {
                        value = entry.getValue();
                        break;
                    }
                }
            }

            // 0 means no layout is registered for c or any of its supertypes.
            return value == null
                    ? 0
                    : value;
        }


        /**
         * inheriting classes may show them with additional logic applied
         *
         * @return may never return null and never modify original list
         */
        protected List<? extends BaseItem> getItems()
        {
            // Returns a copy, so callers may change the result without touching _items. It is
            // never null.
            return _items == null

                   ? Collections.emptyList()
                   : new ArrayList<>(_items);
        }

        /**
         * Refreshes the recyclerview
         * so make sure this method is never invoked from an asynctask
         */
        public void setItems(List<? extends BaseItem> items)
        {
            // With no callback, the list is swapped and refreshed right away on the calling
            // thread.
            if (diffUtilItemCallback == null)
            {
                _items = items;
                notifyDataSetChanged();
            } else
            {
                //revoke old asynctask to prevent appearance of deprecated data
                if (_diffUtilTask != null && _diffUtilTask.get() != null && !_diffUtilTask.get().isCancelled())
                {
                    // Only the most recent task is tracked. The weak reference does not keep a
                    // finished task alive.
                    _diffUtilTask.get().cancel(true);
                }

                // _items keeps the old list until the diff result arrives, so positions still
                // match what RecyclerView shows. _items must be assigned before dispatchUpdatesTo,
                // because the notifications it sends read the new list.
                CalculateChangesTask asyncTask = new CalculateChangesTask(result ->
                {//runs on GUI-thread
                    _items = items;
                    result.dispatchUpdatesTo(this);
                });
                // The diff is between the current _items, which may still be null, and the new
                // list.
                asyncTask.execute(new CalculateChangesTask.Parameter[]{
                        new CalculateChangesTask.Parameter(
                                DiffUtilFactory.createCallback(_items, items, diffUtilItemCallback),
                                detectMovesWithDiffUtil)});
                _diffUtilTask = new WeakReference<>(asyncTask);
            }
        }

        @Override
        protected Object getObjForPosition(int position)
        {
            // Gives null when no items have been set.
            return _items == null
                   ? null
                   : _items.get(position);
        }

        @LayoutRes
        @Override
        protected int getLayoutIdForPosition(int position)
        {
            final Class<?> c = _items == null
                               ? null
                               : _items.get(position).getClass();
            // A class with no registered layout yields 0, which is logged and still returned as
            // the view type.
            int result = c == null
                         ? 0
                         : getLayoutIdForClass(_items.get(position).getClass());

            if (result == 0)
            {
                LogT.w(TAG, "Could not provide a layout for class " + c + " at position " + position + ".");
            }

            return result;
        }

        @Override
        public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            BaseItemViewHolder holder = super.onCreateViewHolder(parent, viewType);
            // The handler depends only on the layout, so it is bound once when the holder is
            // created. It is null when registerLayout was called without one.
            holder.bindClickHandler(_layoutHandlerMapping.get(viewType));
            return holder;
        }

        @Override
        public int getItemCount()
        {
            return ObjectUtils.tryGet(_items, List::size, 0);
        }
    }
}
