package ch.root.perigonmobile.widget.form;

import android.view.View;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A pool of view ids that is used to ensure reusability of resources while rebuilding the tree of
 * views (when rotating a device for example).
 */
public class ViewIdPool {

    /**
     * Static, so every pool shares the same list. Each new pool hands out the same ids in the same
     * order: the third call on any pool returns the same id.
     */
    private static final ArrayList<Integer> VIEW_ID_POOL = new ArrayList<>();
    private final AtomicInteger _poolPosition = new AtomicInteger(0);

    public int provideNext() {
        int position = _poolPosition.getAndIncrement();
        // The list grows lazily until it covers the requested position.
        while (position >= VIEW_ID_POOL.size()) {
            VIEW_ID_POOL.add(View.generateViewId());
        }
        return VIEW_ID_POOL.get(position);
    }
}
