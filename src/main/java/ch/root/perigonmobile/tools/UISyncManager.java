/*
 * Keeps a set of views in step with one context object: each registered view has an optional
 * delegate that copies context data into the view and an optional one that copies view data back
 * into the context. setContext stores the context and, by default, pushes it into every view
 * through updateViews, while updateContext pulls view data back. Both passes run synchronized on
 * the manager, which is what isUpdating checks, and they notify the registered listeners after
 * copying.
 */
package ch.root.perigonmobile.tools;

import android.view.View;

import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.tools.delegate.FunctionR0I2;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UISyncManager<TContext> {
    private final HashMap<View, FunctionR0I2> _copyToContextMap = new HashMap<>();
    private final HashMap<View, FunctionR0I2> _copyToViewMap = new HashMap<>();
    /**
     * Listeners are kept in a set, so registering the same listener twice still notifies it once.
     */
    private final Set<UpdateListener> _updateListener = new HashSet<>();
    private TContext _context;

    /**
     * Only the context and the view registrations are dropped; update listeners stay registered.
     */
    public void clear() {
        _context = null;
        _copyToContextMap.clear();
        _copyToViewMap.clear();
    }

    public Set<View> getRegisteredViews() {
        return Collections.unmodifiableSet( _copyToViewMap.keySet() );
    }

    public boolean isUpdating() {
        // True only on a thread currently inside updateContext or updateViews, because those
        // synchronized methods are what hold this manager's lock.
        return Thread.holdsLock( this );
    }

    public void registerUpdateListener(UpdateListener listener) {
        if (listener != null) {
            _updateListener.add(listener);
        }
    }

    public <TView extends View> void registerView(final TView view, FunctionR0I2<TView, TContext> updateView) {
        registerView( view, updateView, null );
    }

    @SuppressWarnings("unchecked")
    public <TView extends View> void registerView(final TView view, FunctionR0I2<TView, TContext> updateView, FunctionR0I2<TContext, TView> updateContext) {
        if (view != null) {
            _copyToViewMap.put(view, updateView);
            // A view registered after a context is set is filled at once; one registered before
            // waits for setContext or updateViews.
            if ((updateView != null) && (_context != null)) {
                updateView.invoke(view, _context);
            }

            _copyToContextMap.put(view, updateContext);
        }
    }

    public void removeUpdateListener(UpdateListener listener) {
        _updateListener.remove(listener);
    }

    public boolean removeView(View view) {
        // The non-short-circuit | makes sure the view leaves both maps; the result is true only
        // when a non-null delegate was removed from either map.
        return _copyToContextMap.remove(view) != null | _copyToViewMap.remove(view) != null;
    }

    public void setContext(TContext context) {
        setContext(context, true);
    }

    public void setContext(TContext context, boolean updateViews) {
        _context = context;

        if (updateViews) {
            updateViews();
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized void updateContext() {
        // With no context, nothing is copied and no listener is notified.
        if (_context != null) {
            boolean copiedData = false;

            for (Map.Entry<View, FunctionR0I2> entry : _copyToContextMap.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().invoke(_context, entry.getKey());
                    copiedData = true;
                }
            }

            // Only notify if values needed to be copied
            if (copiedData) {
                notifyUpdateListener(new FunctionR0I1<UpdateListener>() {
                    @Override
                    public void invoke(UpdateListener listener) {
                        listener.onContextUpdated(UISyncManager.this);
                    }
                });
            }
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized void updateViews() {
        for (final Map.Entry<View, FunctionR0I2> entry : _copyToViewMap.entrySet()) {
            if (entry.getValue() != null) {
                // Unlike registerView, this passes the context even when it is null, and each
                // listener hears about each view right after that view is updated.
                entry.getValue().invoke(entry.getKey(), _context);

                notifyUpdateListener(new FunctionR0I1<UpdateListener>() {
                    @Override
                    public void invoke(UpdateListener listener) {
                        listener.onViewUpdated(UISyncManager.this, entry.getKey());
                    }
                });
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyUpdateListener(FunctionR0I1<UpdateListener> delegate) {
        if (delegate != null) {
            for (UpdateListener listener : _updateListener) {
                delegate.invoke(listener);
            }
        }
    }

    public interface UpdateListener {
        void onContextUpdated(UISyncManager uiSyncManager);

        void onViewUpdated(UISyncManager uiSyncManager, View view);
    }
}
