package ch.root.perigonmobile.addressdata;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.IOfflineDataSubscriber;
import ch.root.perigonmobile.data.entity.AddressSearchItem;
import ch.root.perigonmobile.data.entity.Configuration;
import ch.root.perigonmobile.data.entity.EmployeeGroup;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Container for the trainee employee groups and their retrieval from the server.
 */
public class TraineeData implements IOfflineDataSubscriber
{
    /**
     * Restores through the private Parcel constructor. It reads fields in the same order that
     * writeToParcel writes them: groups first, then the loaded flag.
     */
    public static final Parcelable.Creator<TraineeData> CREATOR = new Parcelable.Creator<TraineeData>()
    {
        @Override
        public TraineeData createFromParcel(Parcel v) {
            return new TraineeData(v);
        }

        @Override
        public TraineeData[] newArray(int i) {
            return new TraineeData[i];
        }
    };
    /**
     * Contains all employee groups received from the server.
     */
    private HashSet<EmployeeGroup> _employeeGroups = new HashSet<>();
    /**
     * Indicates if the data has changed and publisher needs to inform its listeners about changes.
     */
    private boolean dataChanged = true;
    /**
     * Indicates if data is already loaded from server or not
     */
    private boolean _isDataLoaded = false;

    public TraineeData() {
        super();
    }

    /**
     * A restored instance starts with dataChanged false, so it does not report its restored groups
     * as a change. A null parcelled list becomes an empty set.
     */
    private TraineeData(Parcel v) {
        this();
        // unparcel _employeeGroups
        final ArrayList<EmployeeGroup> employeeGroups = ParcelableT.readArrayList(v, EmployeeGroup.CREATOR);
        // _employeeGroups is never left null here, so writeToParcel can always copy it.
        _employeeGroups = employeeGroups == null ? new HashSet<EmployeeGroup>() : new HashSet<>(employeeGroups);

        _isDataLoaded = ParcelableT.readBoolean(v);

        // Initialize
        dataChanged = false;
    }

    @Override
    public boolean getDataChanged() {
        return dataChanged;
    }

    /**
     * Gets all deserialized employee groups.
     *
     * @return all deserialized employee groups.
     */
    public HashSet<EmployeeGroup> getEmployeeGroupsWithItems() {
        return _employeeGroups;
    }

    /**
     * Gets the fullname for a given resourceId.
     *
     * @param resourceId the resourceId
     *
     * @return the FullName for resourceId
     */
    public String getFullName(final String resourceId) {
        if(resourceId != null && _employeeGroups != null) {
            for(final EmployeeGroup group : _employeeGroups) {
                if(group.getAddressSearchItems() != null) {
                    for(final AddressSearchItem searchItem : group.getAddressSearchItems()) {
                        if(resourceId.equals(searchItem.getResId())) {
                            return searchItem.getFullName();
                        }
                    }
                }
            }
        }

        // Returns an empty string, never null, when the id is null or no member has it.
        return "";
    }

    /**
     * Gets the full names of a list of trainees.
     *
     * @param resourceIds List of resourceIDs.
     *
     * @return if resourceIds contains one trainees, the full name of that trainee is returned.
     * Otherwise the number of trainees is returned as string.
     */
    public String getFullName(final ArrayList<String> resourceIds) {
        final String returnText;
        if(resourceIds != null && resourceIds.size() > 0) {
            if(resourceIds.size() > 1) {
                returnText = String.format(PerigonMobileApplication.getInstance().getString(R.string.LabelTrainees),
                                           resourceIds.size());
            } else {
                returnText = getFullName(resourceIds.get(0));
            }
        } else {
            returnText = "";
        }
        return returnText;
    }

    /**
     * Loads the data for the observer in offline mode.
     *
     * @param resultListener The value listener that will be called on successful execution.
     */
    @Override
    public void loadOfflineModeData(final AsyncResultListener<IOfflineDataSubscriber> resultListener) {
        final Configuration configuration = PerigonMobileApplication.getInstance().getAuthenticationResult().getConfiguration();

        // start load of list only once if group reporting is active
        if(!_isDataLoaded && configuration.isGroupReportingActive()) {
            new OfflineLoadTask().execute(resultListener);
        } else {
            // already loaded or group reporting is disabled
            resultListener.onResponse(this);
        }
    }

    @Override
    public void resetChangedState() {
        dataChanged = false;
    }

    @Override
    public void writeToParcel(Parcel v, int i) {
        // The set is copied into a list for parcelling. The write order here must match the read
        // order in the Parcel constructor.
        ParcelableT.writeArrayList(v, new ArrayList<>(_employeeGroups));
        ParcelableT.writeBoolean(v, _isDataLoaded);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Looks for employee groups on the server and stores them in TraineeData.employeeGroups.
     */
    private class OfflineLoadTask extends AsyncTask<AsyncResultListener, Void, Collection<EmployeeGroup>>
    {
        /**
         * Both fields are set in doInBackground and read in onPostExecute. AsyncTask makes
         * background writes visible to onPostExecute on the UI thread.
         */
        private AsyncResultListener _listener;
        private Exception _exception;

        @SuppressWarnings("unchecked")
        @Override
        protected Collection<EmployeeGroup> doInBackground(AsyncResultListener... params) {
            // Stays null when reporting is inactive at run time, when the response is blank, or
            // when something throws.
            Collection<EmployeeGroup> employeeGroups = null;

            try {
                _listener = params[0];

                final Configuration configuration = PerigonMobileApplication.getInstance().getAuthenticationResult().getConfiguration();
                String result = "";

                // The setting is read again on the worker thread. If it is off now, no request is
                // sent and the result stays empty.
                if(configuration.isGroupReportingActive()) {
                    result = HttpTransceiver.getInstance().get(UrlManager.getEmployeeGroups());
                }

                if(!StringT.isNullOrWhiteSpace(result)) {
                    // The anonymous TypeToken subclass keeps the generic element type. Without it,
                    // Gson would not know to build EmployeeGroup elements.
                    final Type collectionType = new TypeToken<Collection<EmployeeGroup>>()
                    {
                    }.getType();
                    employeeGroups = JsonHelper.getGsonInstance().fromJson(result, collectionType);
                }
            } catch (Exception ex) {
                // Every failure is kept and reported through onError on the UI thread instead of
                // being thrown.
                _exception = ex;
            }

            return employeeGroups;
        }

        @Override
        protected void onPostExecute(Collection<EmployeeGroup> employeeGroups) {
            // The listener is null only if reading params[0] failed. In that case nothing is
            // reported at all.
            if(_listener != null) {
                if(_exception == null) {
                    // A successful load replaces the whole set rather than merging. A null result
                    // leaves the set empty.
                    _employeeGroups.clear();
                    // filter the employee groups
                    _employeeGroups.addAll(getEmployeeGroupsWithoutTrainerEmployee(employeeGroups));
                    _isDataLoaded = true;
                    dataChanged = true;
                    _listener.onResponse(TraineeData.this);
                } else {
                    // On error the current groups and flags are left untouched.
                    _listener.onError(_exception);
                }
            }
        }

        /**
         * Creates a new employee group collection without the employee having the employee id of the service user,
         * since you should not edit the trainer.
         *
         * @param inputEmployeeGroups input employee group
         * @return filtered employee group items
         */
        private ArrayList<EmployeeGroup> getEmployeeGroupsWithoutTrainerEmployee(Iterable<EmployeeGroup> inputEmployeeGroups) {
            final String userResourceId = PerigonMobileApplication.getInstance().getServiceUser().getEmployeeId();
            final ArrayList<EmployeeGroup> resultList = new ArrayList<>();

            // A null or empty input gives an empty list.
            if(inputEmployeeGroups != null && inputEmployeeGroups.iterator().hasNext()) {
                for(final EmployeeGroup item : inputEmployeeGroups) {
                    if(item.getAddressSearchItems() == null) {
                        continue;
                    }
                    final List<AddressSearchItem> resultSearchItems = new ArrayList<>();

                    for(final AddressSearchItem addressSearchItem : item.getAddressSearchItems()) {
                        // We only want to use employees that are not the user since you should not edit the trainer
                        if(!addressSearchItem.getResId().equals(userResourceId)) {
                            resultSearchItems.add(addressSearchItem);
                        }
                    }

                    // If there are any items left, we can use
                    // the specified set of employee groups since in fact you can have a group with
                    // only one member - you for example
                    if(!resultSearchItems.isEmpty()) {
                        // A new group is built that holds only the remaining members, so the input
                        // groups are not modified. A group that held only the user is dropped. A
                        // group of the user plus one other keeps that one member.
                        resultList.add(new EmployeeGroup(item.getName(), item.getGroupId(), item.getEmployeeGroupId(), resultSearchItems));
                    }
                }
            }
            return resultList;
        }
    }
}
