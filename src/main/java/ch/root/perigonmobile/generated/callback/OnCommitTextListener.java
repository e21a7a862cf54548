/*
 * Adapts CustomBindingAdapter's commit-text callback to a shared Listener. Each committed EditText
 * is forwarded along with the fixed source id given at construction, so one Listener can tell
 * sources apart by id.
 */
package ch.root.perigonmobile.generated.callback;

import android.widget.EditText;

import ch.root.perigonmobile.bindings.CustomBindingAdapter;

public final class OnCommitTextListener implements CustomBindingAdapter.OnCommitTextListener {
    final Listener mListener;
    final int mSourceId;
    public OnCommitTextListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onCommitText(EditText androidWidgetEditText) {
        mListener._internalCallbackOnCommitText(mSourceId, androidWidgetEditText);
    }
    public interface Listener {
        void _internalCallbackOnCommitText(int sourceId , EditText callbackArg_0);
    }
}
