/*
 * Builds a task that loads the notes of one address and reports them to a listener. The address id
 * and listener are captured when the task is created. The task always produces a NotesPackage tied
 * to that address, with a placeholder one when nothing is loaded. A stored exception decides
 * between onResponse and onError.
 */
package ch.root.perigonmobile.customerdata;

import android.os.AsyncTask;

import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.NotesPackage;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.AsyncResultListener;

import java.util.UUID;

public class LoadNotesFactory
{
    /**
     * Get the AsyncTask, which can be used to load the Notes of a single customer.
     *
     * The task is not started here; the caller has to execute it.
     */
    public static AsyncTask<UUID, Void, NotesPackage> getNoteLoadTask(final UUID addressId, final AsyncResultListener<NotesPackage> listener)
    {
        // The address id comes from the factory argument, so any parameters passed to execute are
        // ignored.
        return new AsyncTask<UUID, Void, NotesPackage>()
        {
            private Exception _exception;

            @Override
            protected NotesPackage doInBackground(final UUID... params)
            {
                try
                {
                    String jsonString = HttpTransceiver.getInstance().get(UrlManager.getAddressNotes(addressId));
                    if (jsonString != null && jsonString.length() != 0)
                    {
                        NotesPackage notesPackage = JsonHelper.getGsonInstance().fromJson(jsonString, NotesPackage.class);
                        // Stamps the requested id on the parsed package, so the result carries the
                        // address it was loaded for regardless of the JSON content.
                        notesPackage.setAddressId(addressId);

                        return notesPackage;
                    }

                    // A blank response gives an empty package with null contents for this address,
                    // which is reported through onResponse.
                    return new NotesPackage(addressId, null, null);
                }
                catch (Exception e)
                {
                    _exception = e;
                    // A placeholder is still returned, but onPostExecute sends the stored
                    // exception to onError and drops this value.
                    return new NotesPackage(addressId, null, null);
                }
            }

            @Override
            protected void onPostExecute(NotesPackage result)
            {
                if (_exception == null)
                {
                    listener.onResponse(result);
                }
                else
                {
                    listener.onError(_exception);
                }

                super.onPostExecute(result);
            }
        };
    }
}
