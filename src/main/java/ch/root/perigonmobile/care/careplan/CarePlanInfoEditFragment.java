/*
 * Shows a form dialog that creates or edits one care plan info entry for a customer. The static
 * factories put the customer, the entry, the type and an optional linked diagnosis into the
 * arguments, and lazy getters read them back and cache them. When the content view is built, the
 * fragment sets length limits and date options, fills in stored values and loads text blocks for
 * the linked diagnoses. The Name and Description elements are replaced by text-block widgets.
 * onAction validates the form, needs a confirmed care plan lock, and then creates a new entry or
 * updates the existing one.
 */
package ch.root.perigonmobile.care.careplan;

import android.content.Context;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.EntityFormActionDialogFragment;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.CarePlanInfo;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.inputfilter.TextLengthInputFilter;
import ch.root.perigonmobile.widget.form.EditDate;
import ch.root.perigonmobile.widget.form.EditTextBlock;

import java.util.Set;
import java.util.UUID;

public class CarePlanInfoEditFragment extends EntityFormActionDialogFragment<CarePlanInfo> {

    private static final String EXTRA_CARE_PLAN_INFO_TYPE_ID = "perigonMobile:carePlanInfoType";
    private static final String EXTRA_LINKED_DIAGNOSIS_ID = "perigonMobile:linkedDiagnosisId";
    private static final int NAME_MAX_LENGTH = 255;
    private static final int DESCRIPTION_MAX_LENGTH = 2000;

    private CarePlanInfo _carePlanInfo;
    private UUID _carePlanInfoId;
    private CarePlanInfo.CarePlanInfoType _carePlanInfoType;
    private EditDate _validFrom;
    private EditDate _validThrough;
    private UUID _linkedDiagnosisId;
    private final CarePlanEditTextBlockManager _carePlanTextBlockManager = new CarePlanEditTextBlockManager();

    public static CarePlanInfoEditFragment newInstance(UUID carePlanInfoId, UUID customerId, CarePlanInfo.CarePlanInfoType carePlanInfoType, UUID linkedDiagnosisId) {

        final CarePlanInfoEditFragment fragment = new CarePlanInfoEditFragment();

        final Bundle args = new Bundle();
        args.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(customerId));

        if (carePlanInfoId != null) {
            args.putParcelable("ch.root.perigonmobile.EXTRA_CARE_PLAN_INFO", new ParcelUuid(carePlanInfoId));
        }

        if (carePlanInfoType != null) {
            args.putInt(EXTRA_CARE_PLAN_INFO_TYPE_ID, carePlanInfoType.getValue());
        }

        if (linkedDiagnosisId != null) {
            args.putParcelable(EXTRA_LINKED_DIAGNOSIS_ID, new ParcelUuid(linkedDiagnosisId));
        }

        fragment.setArguments(args);

        return fragment;
    }

    public static CarePlanInfoEditFragment newInstance(UUID carePlanInfoId, UUID customerId) {
        // This overload always asks for a Final entry with no linked diagnosis.
        return newInstance(carePlanInfoId, customerId, CarePlanInfo.CarePlanInfoType.Final, null);
    }

    private void copyValues(CarePlanInfo carePlanInfo) {

        if (carePlanInfo != null) {
            // Only these four form fields are written to the entity; the type and client stay as
            // they were created. A null entity is skipped silently.
            copyValuesToEntity(carePlanInfo, new String[]{"Description", "Name", "ValidFrom", "ValidThru"});
        }
    }

    private CarePlanInfo getCarePlanInfo() {

        // The entry is loaded once and cached. It stays null for a new entry, or when the data
        // layer does not find the id.
        if (_carePlanInfo == null && getCarePlanInfoId() != null) {
            _carePlanInfo = PerigonMobileApplication.getInstance().getCarePlanData().getCarePlanInfo(getCarePlanInfoId());
        }

        return _carePlanInfo;
    }

    private CarePlanInfo.CarePlanInfoType getCarePlanInfoType() {

        if (_carePlanInfoType == null) {
            // A missing argument falls back to the numeric value of Final, so a fragment built
            // without a type edits a Final entry.
            _carePlanInfoType = CarePlanInfo.CarePlanInfoType.fromInt(getArguments().getInt(EXTRA_CARE_PLAN_INFO_TYPE_ID, CarePlanInfo.CarePlanInfoType.Final.getValue()));
        }

        return _carePlanInfoType;
    }

    private UUID getClientId() {
        return IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.CUSTOMER_ID");
    }

    private UUID getLinkedDiagnosisId() {

        if (_linkedDiagnosisId == null) {
            _linkedDiagnosisId = IntentUtilities.getUUIDExtra(getArguments(), EXTRA_LINKED_DIAGNOSIS_ID);
        }

        return _linkedDiagnosisId;
    }

    private void setupTextBlockManager() {

        // With no care plan loaded for the client, no text blocks are set up at all.
        final CarePlan carePlan = CarePlanData.getInstance().getCarePlan(getClientId());

        if (carePlan != null) {

            // The diagnosis id from the arguments joins the set of diagnoses already linked to
            // this entry, so text blocks are refreshed for both.
            final Set<UUID> linkedDiagnosisIds = carePlan.getLinkedDiagnosisIds(getCarePlanInfoId());

            if (getLinkedDiagnosisId() != null) {
                linkedDiagnosisIds.add(getLinkedDiagnosisId());
            }

            _carePlanTextBlockManager.refreshTextBlocks(linkedDiagnosisIds.toArray(new UUID[linkedDiagnosisIds.size()]));

            // Only when no diagnosis is linked or passed in does the client's Besa text block set
            // get added.
            if (linkedDiagnosisIds.isEmpty()) {
                _carePlanTextBlockManager.addBesaTextBlocks(getClientId());
            }
        }
    }

    private void setupToolbar() {

        final Toolbar toolbar = getToolbar();
        if (toolbar != null) {

            final UUID customerId = getClientId();
            if (customerId != null) {

                toolbar.setTitle(NavigationUtilities.createCustomerActivityTitle(customerId));

                // A new entry takes its subtitle from the requested type, and an existing one from
                // its stored type. If the stored entry is not found, the subtitle is left
                // unchanged.
                if (getCarePlanInfoId() == null) {
                    toolbar.setSubtitle(getCarePlanInfoType().toString());
                } else if (getCarePlanInfo() != null) {
                    toolbar.setSubtitle(getCarePlanInfo().getType().toString());
                }
            }
        }
    }

    private void updateView() {

        if (getCarePlanInfo() != null) {
            setValues(getCarePlanInfo());
        }
    }

    private boolean validateUserInput() {

        // check form fields
        boolean result = validate();

        // additional check for period with date range
        if ((_validFrom != null) && (_validThrough != null)) {

            // The date-range error goes on the from field. The earlier validate() result is kept,
            // so form-field errors also show and either failure blocks the save.
            if (!DateHelper.isDateRange(_validFrom.getDate(), _validThrough.getDate(), true, true)) {

                _validFrom.setError(getString(R.string.ErrorInvalidDateRange));
                result = false;
            }
        }

        return result;
    }

    // region Overrides
    // -------------------------------------------------------------------------------------------

    @Override
    protected boolean applyDefaults() {
        // Form defaults are applied only when creating, never over the values of an existing
        // entry.
        return getCarePlanInfoId() == null;
    }

    @Override
    protected Class<CarePlanInfo> getEntityClass() {
        return CarePlanInfo.class;
    }

    @Override
    protected String getForm() {
        // The form definition depends on the entry type, so different types can show different
        // fields.
        return CarePlanData.getCarePlanInfoForm(getCarePlanInfoType());
    }

    @Override
    protected boolean onAction() {

        try {

            // The steps run in order (validation, then lock, then write), so nothing is written
            // while the input is invalid or the lock is unconfirmed; false reports that the action
            // did not complete.
            if (!validateUserInput()) {
                return false;
            }

            // The lock is held per client care plan, not per entry. Without a confirmed lock the
            // action fails quietly.
            final UUID lockId = LockData.getInstance().getLockId("CarePlan", getClientId());
            if (!LockData.getInstance().isLockConfirmed(lockId)) {
                return false;
            }

            if (getCarePlanInfoId() == null) {

                final CarePlanInfo carePlanInfo = CarePlanInfo.create(getClientId(), getCarePlanInfoType());

                // set value of fields defined in Form Definition Element Fragment
                copyValues(carePlanInfo);

                // end time is equal to start time for final CarePlanInfo
                if (carePlanInfo.getType() == CarePlanInfo.CarePlanInfoType.Final) {
                    // For a new Final entry the form's end value is overwritten. For example,
                    // valid from 08:00 becomes valid from 08:00 through 08:00.
                    carePlanInfo.setValidThru(carePlanInfo.getValidFrom());
                }

                CarePlanData.getInstance().createCarePlanInfo(carePlanInfo, lockId);
                // Storing the new id makes getCarePlanInfoId non-null, so a second onAction on
                // this fragment updates the entry instead of creating a duplicate.
                _carePlanInfoId = carePlanInfo.getCarePlanInfoId();
            } else {

                // The entry is fetched again from the data layer here rather than taken from the
                // _carePlanInfo cache.
                final CarePlanInfo carePlanInfo = CarePlanData.getInstance().getCarePlanInfo(getCarePlanInfoId());
                copyValues(carePlanInfo);
                CarePlanData.getInstance().updateCarePlanInfo(carePlanInfo, lockId);
            }

            return true;
        } catch (Exception error) {

            // Any failure in validation, locking or the data calls is passed to handleException
            // and reported as not completed.
            handleException(error);
            return false;
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View contentView = super.onCreateContentView(inflater, container, savedInstanceState);

        // Views are found by the tag that matches the form element name: Name is capped at 255
        // characters and Description at 2000.
        setInputFilter(contentView, "Name", new TextLengthInputFilter(NAME_MAX_LENGTH));
        setInputFilter(contentView, "Description", new TextLengthInputFilter(DESCRIPTION_MAX_LENGTH));

        // If the form has no ValidFrom or ValidThru date widget, the field stays null and the
        // extra date-range check in validateUserInput is skipped.
        final View validFromView = contentView.findViewWithTag("ValidFrom");
        if (validFromView instanceof EditDate) {
            _validFrom = (EditDate) validFromView;
            _validFrom.setShowTime(true);
        }

        final View validThruView = contentView.findViewWithTag("ValidThru");
        if (validThruView instanceof EditDate) {

            _validThrough = (EditDate) validThruView;
            // The end date is optional, and an empty value is shown with the "unlimited" label
            // instead of a blank.
            _validThrough.setRequired(false);
            _validThrough.setShowTime(true);
            _validThrough.setNullDisplayText(getString(R.string.LabelUnlimited));
        }

        // Values are filled in only after the date widgets are configured, and the text block
        // manager is refreshed after the form views exist.
        updateView();
        setupTextBlockManager();

        return contentView;
    }

    public UUID getCarePlanInfoId() {
        // Once onAction has stored a new id, the arguments are no longer read, because the cached
        // value wins.
        if (_carePlanInfoId == null) {
            _carePlanInfoId = IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.EXTRA_CARE_PLAN_INFO");
        }

        return _carePlanInfoId;
    }

    @Override
    public View onCreateFormElementView(View parent, FormDefinitionElement formDefinitionElement, Context context, int viewId) {
        final View view = super.onCreateFormElementView(parent, formDefinitionElement, context, viewId);
        // Only Name and Description become EditTextBlock widgets registered with the text block
        // manager under the GoalGroup key; every other element is returned as the base class built
        // it.
        if ("Name".equals(formDefinitionElement.getElementName()) || "Description".equals(formDefinitionElement.getElementName())) {

            EditTextBlock widget = _carePlanTextBlockManager.createAndRegisterDefaultWidget(view, context, getChildFragmentManager(), formDefinitionElement, "GoalGroup");
            widget.setTextBlockType(formDefinitionElement.getTextBlockType());
            return widget;
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The toolbar title and subtitle are set again each time the fragment starts, after the
        // base class has handled onStart.
        setupToolbar();
    }
    // -------------------------------------------------------------------------------------------
    // endregion
}
