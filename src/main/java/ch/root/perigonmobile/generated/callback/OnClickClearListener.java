/*
 * Adapts the clear-click callback of TextInputEditTextWithClear to a shared Listener. Each click
 * is forwarded along with the fixed source id given at construction, so one Listener can serve
 * several sources and tell them apart by id.
 */
package ch.root.perigonmobile.generated.callback;

import android.view.View;

import ch.root.perigonmobile.ui.customcontrols.TextInputEditTextWithClear;

public final class OnClickClearListener implements TextInputEditTextWithClear.OnClickClearListener {
    final Listener mListener;
    final int mSourceId;
    public OnClickClearListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onClick(View androidViewView) {
        mListener._internalCallbackOnClick1(mSourceId, androidViewView);
    }
    public interface Listener {
        void _internalCallbackOnClick1(int sourceId , View callbackArg_0);
    }
}
