/*
 * Caches RAI metadata per client id in one process-wide instance and keeps it in step with
 * assessment changes. loadRaiInformation starts a background fetch per client, and the _loading
 * set guards it against duplicate requests. addCustomerRaiInformation stores each result and hooks
 * a change listener to it. The after... callbacks look up the cached record and change its flags
 * and sync values by catalog; a missing record only logs a warning. Storing or changing a record
 * sets a dirty flag that getDataChanged reports, and the whole map is written to and restored from
 * a Parcel.
 */
package ch.root.perigonmobile.care.raimetadata;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.enumeration.AssessmentCatalog;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.log.LogT;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class CustomerRaiInformationData implements RaiInformationData {
    private static final String LOG_MESSAGE = "CustomerRaiInformation for ClientId: ";
    /**
     * Keyed by client id; storing a record for an id already present replaces the previous one.
     */
    private final HashMap<UUID, CustomerRaiInformation> _customerRaiInformationMap
            = new HashMap<>();

    /**
     * Client ids with a fetch in flight: an id is added before the task starts and removed when
     * the task reports back, so isLoading is true only in between.
     */
    private final HashSet<UUID> _loading = new HashSet<>();

    /**
     * Dirty flag, set when a record is stored or a stored record fires a property change, and
     * cleared only by resetChangedState.
     */
    private boolean _unsavedChanges = false;

    @Override
    public RaiInformation getRaiInformation(UUID customerId) {
        return _customerRaiInformationMap.get(customerId);
    }

    /**
     * Same lookup as getRaiInformation but typed to the mutating interface and kept private, so
     * outside callers get only the read-only view; returns null for an unknown client.
     */
    private EditableRaiInformation getEditableRaiInformation(UUID customerId) {
        return _customerRaiInformationMap.get(customerId);
    }

    @Override
    public void afterCompleteAssessment(UUID clientId, AssessmentCatalog assessmentCatalog, Date assessmentReferenceDate) {
        EditableRaiInformation editableRaiInformation = getEditableRaiInformation(clientId);

        if (editableRaiInformation != null) {
            // Completing CMH or HC clears that catalog's active flag and records the reference
            // date. Completing SDA calls both allowLock methods and leaves the date alone.
            // DOMESTIC_ECONOMY only clears its flag.
            switch (assessmentCatalog) {
                case CMH:
                    editableRaiInformation.setActiveCmh(false);
                    editableRaiInformation.setLastAssessmentReferenceDate(assessmentReferenceDate);
                    break;
                case HC:
                    editableRaiInformation.setActiveHc(false);
                    editableRaiInformation.setLastAssessmentReferenceDate(assessmentReferenceDate);
                    break;
                case SDA:
                    editableRaiInformation.allowLockCmh();
                    editableRaiInformation.allowLockHc();
                    break;
                case DOMESTIC_ECONOMY:
                    editableRaiInformation.setActiveDomesticEconomy(false);
                    break;
            }
        } else {
            LogT.w(CustomerRaiInformationData.class.getCanonicalName(), LOG_MESSAGE + clientId + " not found for completed Assessment");
        }
    }

    @Override
    public void afterDeleteAssessment(UUID clientId, AssessmentCatalog assessmentCatalog) {
        EditableRaiInformation editableRaiInformation = getEditableRaiInformation(clientId);

        if (editableRaiInformation != null) {
            // Deleting CMH or HC drops the CMH/HC sync values. Deleting SDA resets the case flag,
            // deactivates the case number, clears the assessment-exists flag and clears all sync
            // values.
            switch (assessmentCatalog) {
                case CMH:
                    editableRaiInformation.setActiveCmh(false);
                    editableRaiInformation.removeCmhAndHcSyncValues();
                    break;
                case HC:
                    editableRaiInformation.setActiveHc(false);
                    editableRaiInformation.removeCmhAndHcSyncValues();
                    break;
                case SDA:
                    editableRaiInformation.setIsActiveCaseOpenedBySda(false);
                    editableRaiInformation.deactivateCaseNumber();
                    editableRaiInformation.setExistsAssessmentForSda(false);
                    editableRaiInformation.clearAllSyncValues();
                    break;
                case DOMESTIC_ECONOMY:
                    editableRaiInformation.setActiveDomesticEconomy(false);
                    break;
            }
        } else {
            LogT.w(CustomerRaiInformationData.class.getCanonicalName(), LOG_MESSAGE + clientId + " not found for deleted Assessment");
        }
    }

    @Override
    public void afterCreateAssessment(Assessment assessment, UUID classificationId, Set<String> expressionValueTokens) {
        EditableRaiInformation editableRaiInformation = getEditableRaiInformation(assessment.getClientId());

        if (editableRaiInformation != null) {
            // CMH and HC creation removes the old CMH/HC sync values before adding the new
            // assessment's values. SDA creation clears every sync value first, so its added values
            // start from an empty set.
            switch (assessment.getCatalog()) {
                case CMH:
                    editableRaiInformation.setActiveCmh(true);
                    editableRaiInformation.setExistsAssessmentForSda(true);
                    editableRaiInformation.resetLatestCmhHasCaps();
                    editableRaiInformation.removeCmhAndHcSyncValues();
                    editableRaiInformation.addAssessmentSyncValues(assessment, classificationId, expressionValueTokens);
                    break;
                case HC:
                    editableRaiInformation.setActiveHc(true);
                    editableRaiInformation.setExistsAssessmentForSda(true);
                    editableRaiInformation.resetLatestHcHasCaps();
                    editableRaiInformation.removeCmhAndHcSyncValues();
                    editableRaiInformation.addAssessmentSyncValues(assessment, classificationId, expressionValueTokens);
                    break;
                case SDA:
                    editableRaiInformation.setIsActiveCaseOpenedBySda(true);
                    editableRaiInformation.activateCaseNumber();
                    editableRaiInformation.clearAllSyncValues();
                    editableRaiInformation.addAssessmentSyncValues(assessment, classificationId, expressionValueTokens);
                    break;
                case DOMESTIC_ECONOMY:
                    editableRaiInformation.setActiveDomesticEconomy(true);
                    break;
            }
        } else {
            LogT.w(CustomerRaiInformationData.class.getCanonicalName(), LOG_MESSAGE + assessment.getClientId() + " not found for created Assessment");
        }
    }

    @Override
    public void afterUpdateAssessment(Assessment assessment, UUID classificationId, Set<String> expressionValueTokens) {
        EditableRaiInformation editableRaiInformation = getEditableRaiInformation(assessment.getClientId());
        if (editableRaiInformation != null) {
            // Updates re-derive sync values: CMH and HC remove the CMH/HC values, SDA removes only
            // the SDA values, and then the assessment's values are added. DOMESTIC_ECONOMY leaves
            // the record unchanged.
            switch (assessment.getCatalog()) {
                case CMH:
                case HC:
                    editableRaiInformation.removeCmhAndHcSyncValues();
                    editableRaiInformation.addAssessmentSyncValues(assessment, classificationId, expressionValueTokens);
                    break;
                case SDA:
                    editableRaiInformation.removeSdaSyncValues();
                    editableRaiInformation.addAssessmentSyncValues(assessment, classificationId, expressionValueTokens);
                    break;
            }
        } else {
            LogT.w(CustomerRaiInformationData.class.getCanonicalName(), LOG_MESSAGE + assessment.getClientId() + " not found for updated Assessment");
        }
    }

    @Override
    public void loadRaiInformation(final UUID customerId) {
        // While the id is in _loading, no second task is started for it.
        if (_loading.contains(customerId)) {
            return;
        }

        _loading.add(customerId);

        // AsyncTask runs onPostExecute, which calls these callbacks, on the main thread, so
        // _loading and the map are updated there.
        CustomerRaiInformationLoadTask loadTask = new CustomerRaiInformationLoadTask(new AsyncResultListener<CustomerRaiInformation>() {
            @Override
            public void onError(Exception exception) {
                _loading.remove(customerId);
                LogT.e("CustomerRaiInformation load failed", exception);
            }

            @Override
            public void onResponse(CustomerRaiInformation response) {
                // The task returns null for a blank body or a missing id; routing that to onError
                // still takes the id out of _loading.
                if (response == null) {
                    onError(new NullPointerException("CustomerRaiInformation response was null"));
                } else {
                    addCustomerRaiInformation(response);
                    _loading.remove(response.getClientId());
                }
            }
        });

        loadTask.execute(customerId);
    }

    @Override
    public boolean isLoading(UUID customerId) {
        return _loading.contains(customerId);
    }

    @Override
    public void clear() {
        // Empties only the cache; _loading and the dirty flag stay as they are, so fetches already
        // in flight still store their results afterwards.
        _customerRaiInformationMap.clear();
    }

    public static RaiInformationData getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, when getInstance or the parcel creator first
     * touches this class.
     */
    private static class InstanceHolder {
        private static final CustomerRaiInformationData INSTANCE = new CustomerRaiInformationData();
    }

    /**
     * Stores or replaces the client's record, subscribes it to _changeListener so later edits mark
     * the data dirty, and marks the data dirty at once.
     */
    private void addCustomerRaiInformation(CustomerRaiInformation customerRaiInformation) {
        _customerRaiInformationMap.put(customerRaiInformation.getClientId(), customerRaiInformation);
        customerRaiInformation.setChangeListener(_changeListener);
        _unsavedChanges = true;
    }

    @Override
    public boolean getDataChanged() {
        return _unsavedChanges;
    }

    @Override
    public void resetChangedState() {
        _unsavedChanges = false;
    }

    @Override
    public void setActiveBesa(UUID clientId, boolean hasActiveBesa) {
        // Has no null check, unlike the after... methods: the record for clientId must already be
        // loaded, or this throws NullPointerException.
        getEditableRaiInformation(clientId).setActiveBesa(hasActiveBesa);
    }

    /**
     * Shared by every stored record; a property change on any of them sets the dirty flag.
     */
    private final PropertyChangeListener _changeListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            _unsavedChanges = true;
        }
    };

    public static final Parcelable.Creator<CustomerRaiInformationData> CREATOR = new Parcelable.Creator<CustomerRaiInformationData>() {
        @Override
        public CustomerRaiInformationData createFromParcel(Parcel source) {
            // Restoring fills the existing singleton instead of a new object. Parceled records
            // merge into the current cache, replacing records with the same client id, and each
            // one marks the data dirty.
            CustomerRaiInformationData customerRaiInformationData = InstanceHolder.INSTANCE;

            List<CustomerRaiInformation> customerRaiInformationList = ParcelableT.readArrayList(source, CustomerRaiInformation.CREATOR);
            if (customerRaiInformationList != null) {
                for (CustomerRaiInformation customerRaiInformation : customerRaiInformationList) {
                    customerRaiInformationData.addCustomerRaiInformation(customerRaiInformation);
                }
            }

            return customerRaiInformationData;
        }

        @Override
        public CustomerRaiInformationData[] newArray(int size) {
            return new CustomerRaiInformationData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only a list of the cached records, which createFromParcel reads back with
        // CustomerRaiInformation.CREATOR; _loading and the dirty flag are not written.
        ParcelableT.writeArrayList(dest, new ArrayList<>(_customerRaiInformationMap.values()));
    }
}
