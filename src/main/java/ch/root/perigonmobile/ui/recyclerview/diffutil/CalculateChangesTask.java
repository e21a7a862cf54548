/*
 * Computes a DiffUtil result on a background thread and hands it to a callback on the main thread,
 * using the item callback and move-detection flag carried in Parameter.
 */
package ch.root.perigonmobile.ui.recyclerview.diffutil;

import android.os.AsyncTask;

import androidx.recyclerview.widget.DiffUtil;

public final class CalculateChangesTask extends AsyncTask<CalculateChangesTask.Parameter, Void, DiffUtil.DiffResult> {

    private final Callback _callback;

    public CalculateChangesTask(Callback callback) {
        _callback = callback;
    }

    @Override
    protected DiffUtil.DiffResult doInBackground(Parameter... parameters) {
        // Only the first parameter is read; any others passed to execute are ignored.
        Parameter parameter = parameters[0];
        return DiffUtil.calculateDiff(parameter._itemCallback, parameter._detectMoves);
    }

    @Override
    protected void onPostExecute(DiffUtil.DiffResult result) {
        // A null result is dropped, so the callback runs only with an actual diff.
        if (result != null)
            _callback.call(result);
    }


    /**
     * Bundles the arguments of DiffUtil.calculateDiff, because AsyncTask passes a single vararg
     * type.
     */
    public final static class Parameter {

        private final DiffUtil.Callback _itemCallback;
        private final boolean _detectMoves;

        public Parameter(DiffUtil.Callback itemCallback, boolean detectMoves) {
            _itemCallback = itemCallback;
            _detectMoves = detectMoves;
        }
    }

    public interface Callback {
        void call(DiffUtil.DiffResult result);
    }
}
