/*
 * Loads planned customer to-do notifications from the shared PerigonInfoData instance on a
 * background thread, then displays each one on the main thread. The context is held weakly so a
 * pending task does not keep it alive. If the context has been collected or the list is null,
 * nothing is shown, but the completion callback still fires. Set the callback before the task
 * executes so that onPostExecute sees it.
 */
package ch.root.perigonmobile.perigoninfodata.folder;

import android.content.Context;
import android.os.AsyncTask;

import ch.root.perigonmobile.data.entity.RootMessageNotification;
import ch.root.perigonmobile.perigoninfodata.PerigonInfoData;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.widget.NotificationFactory;

import java.lang.ref.WeakReference;
import java.util.List;

final class UpdateCustomerToDoNotificationsTask extends AsyncTask<Void, Void, List<RootMessageNotification>> {
    private final WeakReference<Context> _contextReference;
    private Callback _callback;

    UpdateCustomerToDoNotificationsTask(Context context) {
        // Weak reference: the task never extends the context's lifetime, and onPostExecute must
        // handle it being gone.
        _contextReference = new WeakReference<>(context);
    }

    /**
     * Sets the callback to handle when the updates are completed.
     * @param callback Used to call back when updates are completed.
     */
    /* package */ void setCallback(Callback callback) {
        _callback = callback;
    }

    @Override
    protected List<RootMessageNotification> doInBackground(Void... voids) {
        return PerigonInfoData.getInstance().getPlannedCustomerToDoNotifications();
    }

    @Override
    protected void onPostExecute(List<RootMessageNotification> notifications) {
        super.onPostExecute(notifications);

        Context context = _contextReference.get();
        if (notifications != null && context != null) {
            Aggregate.of(notifications)
                    .forEach(notification -> NotificationFactory.displayNotification(context, notification));
        }

        // Read into a local once, so the null check and the call use the same value. onComplete
        // runs even when nothing was displayed.
        Callback callback = _callback;
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * A callback interface used to report completion of the updates.
     */
    /* package */ interface Callback {
        void onComplete();
    }
}
