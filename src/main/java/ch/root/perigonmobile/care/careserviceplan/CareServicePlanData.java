/*
 * Caches at most one care service plan per client in a process-wide singleton and fetches missing
 * plans from the server on a background task. isLoadingRequired reports whether a client still
 * needs fetching, and loadData starts a LoadTask that downloads JSON, deserializes a collection of
 * plans, keeps the first one on the main thread, then sets the status and notifies listeners of
 * success or of the captured exception. The map is written only in onPostExecute and cleared in
 * clear.
 */
package ch.root.perigonmobile.care.careserviceplan;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.BaseData;
import ch.root.perigonmobile.data.entity.CareServicePlan;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.StringT;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.UUID;

public class CareServicePlanData extends BaseData<UUID> {
    /**
     * A key is present only after a load returned at least one plan for that client.
     */
    private HashMap<UUID, CareServicePlan> _clientCareServicePlan = new HashMap<>();

    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * lazily and exactly once by the class-loading rules.
     */
    public static CareServicePlanData getInstance() {
        return CareServicePlanData.InstanceHolder.instance;
    }

    @Override
    protected boolean isLoadingRequired(final UUID clientId) {
        // An empty or blank server response caches nothing, so such a client keeps reporting that
        // loading is required.
        return !_clientCareServicePlan.containsKey(clientId);
    }

    @Override
    protected void loadData(final UUID clientId) {
        new LoadTask().execute(clientId);
    }

    @Override
    public void clear() {
        super.clear();
        // Emptying the cache makes every client count as not loaded again.
        _clientCareServicePlan.clear();
    }

    public CareServicePlan getCareServicePlan(final UUID clientId) {
        return _clientCareServicePlan.get(clientId);
    }

    public void load(final UUID clientId) {
        load(clientId, null);
    }

    private static class InstanceHolder {
        private static final CareServicePlanData instance = new CareServicePlanData();
    }

    /**
     * Inner class, so onPostExecute writes straight into the enclosing instance's map, status and
     * listeners.
     */
    class LoadTask extends AsyncTask<UUID, Void, Collection<CareServicePlan>> {

        /**
         * Set in doInBackground and read in onPostExecute, which runs after it on the main thread.
         */
        private UUID _clientId;
        private Exception _exception;

        @Override
        protected Collection<CareServicePlan> doInBackground(final UUID... uuids) {
            Collection<CareServicePlan> plans = null;
            try {
                // Only the first argument is used; loadData always passes exactly one client id.
                _clientId = uuids[0];

                final String url = UrlManager.getCareServicePlansUrl(_clientId);
                String json = HttpTransceiver.getInstance().get(url);
                // A blank body leaves plans null, which onPostExecute treats as a successful load
                // with nothing cached.
                if (!StringT.isNullOrWhiteSpace(json)) {
                    // The anonymous subclass keeps the generic element type at runtime so Gson can
                    // build CareServicePlan objects.
                    final Type collectionType = new TypeToken<Collection<CareServicePlan>>() {
                    }.getType();
                    plans = JsonHelper.getGsonInstance().fromJson(json, collectionType);
                }
            } catch (final Exception e) {
                _exception = e;
            }
            return plans;
        }

        @Override
        protected void onPostExecute(final Collection<CareServicePlan> careServicePlans) {

            if (_exception == null && careServicePlans != null) {
                // only the first plan is kept
                for (final CareServicePlan careServicePlan : careServicePlans) {
                    _clientCareServicePlan.put(_clientId, careServicePlan);
                    break;
                }
            }

            // On failure the status falls back to Initialized instead of Loaded, and listeners
            // receive ErrorOnLoadingData with the exception; plans cached earlier stay.
            status = _exception == null ? DataStatus.Loaded : DataStatus.Initialized;
            notifyListeners(_exception == null ? DataMessage.DataLoaded : DataMessage.ErrorOnLoadingData, _exception, null);
        }
    }

    /**
     * createFromParcel reads nothing from the parcel and returns a fresh, empty instance rather
     * than the singleton.
     */
    public static final Parcelable.Creator<CareServicePlanData> CREATOR = new Parcelable.Creator<CareServicePlanData>() {
        @Override
        public CareServicePlanData createFromParcel(final Parcel parcel) {
            return new CareServicePlanData();
        }

        @Override
        public CareServicePlanData[] newArray(final int size) {
            return new CareServicePlanData[size];
        }
    };
}
