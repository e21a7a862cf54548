/*
 * Forwards a click to one shared listener along with the sourceId given at construction, so one
 * listener can tell which view was clicked.
 */
package ch.root.perigonmobile.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;

    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View view) {
        final Listener listener = this.mListener;
        final int sourceId = this.mSourceId;
        listener._internalCallbackOnClick(sourceId, view);
    }
    public interface Listener {
        /**
         * Gets that sourceId and the clicked view.
         */
        public void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
