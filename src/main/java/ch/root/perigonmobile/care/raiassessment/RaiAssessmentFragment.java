/*
 * Abstract fragment that shows one RAI assessment in a RecyclerView, either read-only through a
 * detail adapter or editable through an edit adapter, beside a navigation list of form groups. The
 * mode is fixed in onCreate from the arguments. In view mode the options menu offers edit, delete
 * and complete, each gated by the customer lock; edit is only requested through OnEditListener,
 * and the fragment never switches mode itself. In edit mode the base action runs onAction, which
 * checks for changes, validation and warnings before executeSave writes the values and notifies
 * OnSaveListener. Listeners are attached in onResume and detached in onPause, and dialog tags are
 * persisted so that onStart can reattach result listeners to dialogs recreated after a
 * configuration change.
 */
package ch.root.perigonmobile.care.raiassessment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.ActionDialogFragment;
import ch.root.perigonmobile.activity.RActivity;
import ch.root.perigonmobile.care.assessment.AssessmentParameter;
import ch.root.perigonmobile.care.raimetadata.CustomerRaiInformationData;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.ServiceResult;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.entity.Attribute;
import ch.root.perigonmobile.data.entity.FormDefinition;
import ch.root.perigonmobile.data.entity.FormDefinitionGroup;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.data.enumeration.NavigationViewItemValidationStatus;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.DialogHelper;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.ViewUtilities;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.widget.AlertDialogFragment;
import ch.root.perigonmobile.widget.ConfirmationDialogFragment;
import ch.root.perigonmobile.widget.DialogFragmentFactory;
import ch.root.perigonmobile.widget.form.FormFactory;
import ch.root.perigonmobile.widget.fragment.WebHelpDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Subclasses supply loading, creation and persistence of the assessment, both adapters, permission
 * checks, the lock token, the help URL base and all dialog texts; this class owns the lifecycle,
 * menu handling, save flow and dialog wiring.
 */
public abstract class RaiAssessmentFragment extends ActionDialogFragment implements DataListener
{
    /**
     * Argument keys read once in onCreate; they decide the mode and validation level for the whole
     * life of the instance.
     */
    protected static final String ARG_EDIT_MODE = "perigonMobile:editMode";
    protected static final String ARG_VALIDATE_FOR_COMPLETE = "perigonMobile:validateForComplete";
    /**
     * Saved-state keys: the focused attribute token and the edited values are read back in
     * createContentForEditing, so unsaved edits survive recreation.
     */
    private static final String KEY_ATTRIBUTE_TOKEN_OF_FOCUSED_VIEW = "perigonMobile:attributeTokenOfFocusedView";
    private static final String KEY_VERIFIED_ATTRIBUTE_VALUES= "perigonMobile:verifiedAttributeValues";
    private static final String KEY_GROUP_ID_TO_STATUS_VALUES = "perigonMobile:groupIdToStatusValues";
    /**
     * Keys under which the random dialog tags are persisted, so a dialog restored by the child
     * fragment manager can be found again in onStart.
     */
    private static final String CUSTOMER_LOCK_DIALOG = "perigonMobile:customerLockDialog";
    private static final String KEY_ASSESSMENT_DELETE_DIALOG_TAG = "perigonMobile:assessmentDeleteDialog";
    private static final String KEY_ASSESSMENT_COMPLETE_DIALOG_TAG = "perigonMobile:assessmentCompleteDialog";
    /**
     * Fixed tag for the warning dialog; unlike the other dialogs, its listener is not reattached
     * in onStart.
     */
    private static final String TAG_ASSESSMENT_WARNING_DIALOG = "perigonMobile:assessmentWarningDialog";

    private OnEditListener _onEditListener;
    private OnSaveListener _onSaveListener;
    /**
     * Set only from the arguments, and reset to false by executeSave after a successful save when
     * a save listener is present.
     */
    private boolean _isEditMode;
    private boolean _validateForComplete;
    /**
     * Loaded or created in onCreate from the parameter, then replaced in onLoaded whenever the
     * data source reports fresh data.
     */
    protected Assessment assessment;
    /**
     * Read from the arguments in onCreate and dereferenced directly in onCreateContentView and
     * onOptionsItemSelected.
     */
    private AssessmentParameter _assessmentParameter;
    private RecyclerView _raiAssessmentView;
    /**
     * Only one of the two content adapters is created per instance, chosen by the mode; the other
     * stays null, and null checks on them elsewhere act as mode tests.
     */
    private RaiAssessmentDetailAdapter _raiAssessmentDetailAdapter;
    private RaiAssessmentEditAdapter _raiAssessmentEditAdapter;
    /**
     * Created in onCreateContentView, so onResume, onPause and onSaveInstanceState rely on the
     * view having been built.
     */
    private NavigationViewAdapter _navigationViewAdapter;
    protected abstract Assessment getAssessment(UUID assessmentId);
    protected abstract Assessment createNewAssessment(UUID customerId);
    protected abstract int getCompletionDialogTitle();
    protected abstract int getCompletionDialogQuestion();
    protected abstract void createAssessment(final Assessment assessment, UUID lockId) throws Exception;
    protected abstract void updateAssessment(final Assessment assessment, UUID lockId) throws Exception;
    protected abstract RaiAssessmentDetailAdapter createRaiAssessmentDetailAdapter(FormDefinition formDefinition, UUID assessmentId);
    protected abstract RaiAssessmentEditAdapter createRaiAssessmentEditAdapter(FormDefinition formDefinition, FragmentManager childFragmentManager, boolean validateForComplete, String focusAttributeToken, UUID customerId);
    protected abstract boolean isAllowedToModifyRaiAssessment();
    protected abstract boolean isAllowedToDeleteRaiAssessment();
    protected abstract String getLockToken();
    /**
     * Becomes true once the user confirms the warnings dialog, so that the re-entered onAction
     * skips the dialog; cancelling resets it. It is not saved across recreation.
     */
    private boolean _warningsConfirmed;
    protected abstract boolean canCompleteAssessment(Assessment assessment);
    protected abstract int getCanNotCompleteAssessmentText();
    protected abstract int getCanNotCompleteAssessmentHelpText();
    protected abstract int getRaiAssessmentSuccessfullyCompletedText();

    /**
     * Static, so it is shared by all instances; a scroll in any instance cancels the pending timer
     * of any other.
     */
    private static CountDownTimer scrollTimer;
    /**
     * Random per instance unless restored from saved state; a stable tag lets findFragmentByTag
     * detect an already shown or restored dialog.
     */
    private String _customerLockDialogTag;
    private String _assessmentDeleteDialogTag;
    private String _assessmentCompleteDialogTag;
    protected abstract String getHelpPathUrl();

    protected abstract RaiAssessmentData getRaiAssessmentData();

    /**
     * Appends the group's area to the subclass base URL. Connectivity is checked first, so offline
     * users get the no-network message even for an invalid URL; only a valid URL opens the web
     * help dialog.
     */
    private final FormFactory.OnHelpViewClickedListener _onHelpViewClickedListener = (context, groupId) ->
    {
        String helpPathUrl = getHelpPathUrl() + RaiAssessmentData.getGroupArea(groupId);
        if (!HttpTransceiver.isConnected())
            DialogHelper.showInformationDialog(context, context.getText(R.string.ErrorNoNetworkConnection));
        else
        {
            if (!URLUtil.isValidUrl(helpPathUrl))
                DialogHelper.showInformationDialog(context, String.format(context.getString(R.string.LabelInvalidHelpUrl), helpPathUrl));
            else
                WebHelpDialogFragment.newInstance(helpPathUrl).show(getChildFragmentManager(), "webHelp");
        }
    };

    /**
     * Protected accessor so subclasses can pass this same listener instance on.
     */
    protected FormFactory.OnHelpViewClickedListener getOnHelpViewClickedListener()
    {
        return _onHelpViewClickedListener;
    }

    /**
     * On loaded.
     *
     * @param token Token for tracking.
     */
    @Override
    public void onLoaded(String token)
    {
        // Reloads the assessment by its id from the data source and pushes it into the detail
        // adapter. In the shown code this fragment registers as data listener only when the detail
        // adapter exists, so that adapter is set here.
        assessment = getRaiAssessmentData().getAssessment(assessment.getAssessmentId());
        _raiAssessmentDetailAdapter.setAssessment(assessment);
        // Refreshes every row, since any attribute value of the reloaded assessment may differ.
        _raiAssessmentDetailAdapter.notifyItemRangeChanged(0, _raiAssessmentDetailAdapter.getItemCount());
    }

    /**
     * On loading.
     *
     * @param token Token for tracking.
     */
    @Override
    public void onLoading(String token)
    {
    }

    /**
     * On error.
     *
     * @param exception Exception on loading error.
     * @param token    Token for tracking.
     */
    @Override
    public void onError(Exception exception, String token)
    {
        this.handleException(exception);
    }

    /**
     * On new data available.
     */
    @Override
    public void onNewDataAvailable()
    {
    }

    /**
     * On modified.
     *
     * @param action Action type.
     * @param ids    Modified objects.
     */
    @Override
    public void onModified(Action action, Object[] ids)
    {

    }

    /**
     * Walks up the parent chain until a view whose tag is an Attribute; e.g. a focused text field
     * inside a row tagged with an Attribute yields that row's Attribute. It returns null for a
     * null view or when the root is reached without a match.
     */
    private static Attribute getAttributeOfView(View view)
    {
        if (view != null)
        {
            if (view.getTag() instanceof Attribute)
                return (Attribute) view.getTag();

            if (view.getParent() instanceof View)
                return getAttributeOfView((View) view.getParent());
        }

        return null;
    }


    /**
     * Returns the visible groups of the parameter's form definition, leaving out the groups the
     * data source reports as hidden.
     */
    private List<FormDefinitionGroup> getFormDefinitionGroups()
    {
        final Set<UUID> formDefGroupsWhichShouldNotBeShown = getRaiAssessmentData().getFormDefGroupsWhichShouldNotBeShown();

        return RaiAssessmentData.getVisibleGroups(FormDefinitionData.getInstance().getFormDefinition(_assessmentParameter.formDefinitionId), formDefGroupsWhichShouldNotBeShown);
    }

    /**
     * Captures the scroll position to hand to the edit screen; -1 when the list has no layout
     * manager. The cast assumes a LinearLayoutManager.
     */
    int getFirstVisibleGroupPositionBeforeSave()
    {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) _raiAssessmentView.getLayoutManager();
        if (linearLayoutManager != null)
        {
            return linearLayoutManager.findFirstVisibleItemPosition();
        }
        return -1;
    }

    private boolean isInEditMode()
    {
        return _isEditMode;
    }

    /**
     * Does nothing when the parameter or the edit listener is missing; otherwise it passes on the
     * parameter, the requested validation level and the current first visible position.
     */
    private void openEditMode(boolean validateForComplete)
    {
        if (_assessmentParameter != null)
        {
            if (_onEditListener != null)
            {
                int firstVisibleGroupPosition = getFirstVisibleGroupPositionBeforeSave();
                _onEditListener.onEdit(_assessmentParameter, validateForComplete, firstVisibleGroupPosition);
            }
        }
    }

    /**
     * Offset 0 aligns the target group's first item with the top of the list rather than just
     * making it visible.
     */
    void scrollToPosition(int position)
    {
        if (_raiAssessmentView.getLayoutManager() != null)
            ((LinearLayoutManager)_raiAssessmentView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    /**
     * Applies three gates in order: something changed, input validates, warnings confirmed. While
     * the warnings dialog is shown it returns false; confirming calls onAction again with
     * _warningsConfirmed set, so the second pass reaches the save.
     */
    private boolean canSaveBeExecuted()
    {
        boolean result = true;

        // A save without changes is refused with a toast, before any validation runs.
        if (!hasChanges())
        {
            result = false;
            Toast.makeText(getContext(), getString(R.string.ErrorNothingToSave), Toast.LENGTH_LONG).show();
        }

        if (result)
        {
            // When editing was opened for completion, the manager is switched to save-level
            // validation and the current values are set again so that the group statuses are
            // recomputed; the navigation list then shows those statuses.
            if (_validateForComplete && _raiAssessmentEditAdapter.getAssessmentManager() != null)
            {
                // validate for saving only, not for completion, and reapply the values
                _raiAssessmentEditAdapter.getAssessmentManager().setValidateForComplete(false);
                _raiAssessmentEditAdapter.setValues(_raiAssessmentEditAdapter.getValues());
                _navigationViewAdapter.setStatus(_raiAssessmentEditAdapter.getAssessmentManager().getStatusOfAllGroups());
            }

            // Runs after the switch above, so a save is judged by the save-level setting, not the
            // completion one.
            if (_raiAssessmentEditAdapter.validate() == false)
            {
                result = false;
                Toast.makeText(getContext(), getString(R.string.InfoCheckUserInput), Toast.LENGTH_LONG).show();
            }

            if (result)
            {
                final String warnings = _raiAssessmentEditAdapter.getWarnings();
                // Null means there are no warnings. An empty string is still treated as a warning
                // text.
                if (warnings != null && !_warningsConfirmed)
                {
                    result = false;
                    DialogFragmentFactory.createConfirmDialogFragment(getContext(), getContext().getString(R.string.LabelRaiAssessmentWarningConfirm), warnings,
                            getContext().getString(R.string.LabelSave), null, new ConfirmationDialogFragment.OnResultListener()
                            {
                                @Override
                                public void onConfirm(String reason, Parcelable tag)
                                {
                                    _warningsConfirmed = true;
                                    onAction();
                                }

                                @Override
                                public void onCancel()
                                {
                                    _warningsConfirmed = false;
                                }
                            }).show(getChildFragmentManager(), TAG_ASSESSMENT_WARNING_DIALOG);
                }
            }
        }

        return result;
    }

    /**
     * Returns true when persistence did not throw. Any exception from the lock lookup, create or
     * update is passed to handleException and yields false, and the listener is not notified.
     */
    private boolean executeSave()
    {
        try
        {
            if (_assessmentParameter != null)
            {
                // The lock id is taken for the assessment's client under the subclass lock token
                // and handed to the create or update call.
                UUID lockId = LockData.getInstance().getLockId(getLockToken(), assessment.getClientId());
                // Copies the savable values from the edit adapter into the assessment before
                // persisting, so the stored object matches what was edited.
                assessment.setVerifiedAttributeValues(_raiAssessmentEditAdapter.getSavableValues());
                if (_assessmentParameter.isNew())
                {
                    createAssessment(assessment, lockId);
                }
                else
                {
                    updateAssessment(assessment, lockId);
                }
            }

            // The mode flag is reset only together with the notification; without a save listener
            // the fragment stays in edit mode.
            if (_onSaveListener != null)
            {
                _isEditMode = false;
                _onSaveListener.onSaveSuccessfully();
            }

            return true;
        }
        catch (Exception exception)
        {
            this.handleException(exception);
            return false;
        }
    }

    /**
     * Save entry point of the base action, also re-entered from the warning confirmation. In view
     * mode there is no edit adapter, so it returns false without doing anything.
     */
    @Override
    protected boolean onAction()
    {
        if (_raiAssessmentEditAdapter != null)
        {
            if (canSaveBeExecuted())
            {
                return executeSave();
            }
        }

        return false;
    }

    /**
     * Builds the edit adapter with the focus token from saved state, then fills it with the saved
     * values or, on a first start, with the assessment's stored values. syncValues runs after
     * setValues so it sees the final values.
     */
    private void createContentForEditing(FormDefinition formDefinition, Bundle savedInstanceState)
    {
        String focusAttributeToken = null;
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ATTRIBUTE_TOKEN_OF_FOCUSED_VIEW))
            focusAttributeToken = savedInstanceState.getString(KEY_ATTRIBUTE_TOKEN_OF_FOCUSED_VIEW);

        _raiAssessmentEditAdapter = createRaiAssessmentEditAdapter(formDefinition, getChildFragmentManager(), _validateForComplete, focusAttributeToken, _assessmentParameter.customerId);
        List<VerifiedAttributeValue> values = null;
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_VERIFIED_ATTRIBUTE_VALUES))
            values = savedInstanceState.getParcelableArrayList(KEY_VERIFIED_ATTRIBUTE_VALUES);

        _raiAssessmentEditAdapter.setValues(values != null ? values : assessment.getVerifiedAttributeValues());
        _raiAssessmentEditAdapter.syncValues(assessment);
        _raiAssessmentView.setAdapter(_raiAssessmentEditAdapter);
    }

    /**
     * The content adapter must exist before the status map below is read, because that map comes
     * from whichever adapter's manager matches the mode.
     */
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_rai_assessment, container, false);
        _raiAssessmentView = rootView.findViewById(R.id.list);

        FormDefinition formDefinition = FormDefinitionData.getInstance().getFormDefinition(_assessmentParameter.formDefinitionId);

        if (isInEditMode())
        {
            createContentForEditing(formDefinition, savedInstanceState);
        }
        else
        {
            _raiAssessmentDetailAdapter = createRaiAssessmentDetailAdapter(formDefinition, _assessmentParameter.assessmentId);
            _raiAssessmentView.setAdapter(_raiAssessmentDetailAdapter);
        }

        // On each scroll, highlights the navigation entry for the first visible item and restarts
        // a one-second timer, so restoreActiveTime runs only once scrolling has paused for that
        // long.
        _raiAssessmentView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() != null)
                    _navigationViewAdapter.highlightNavigationItem(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());

                // Cancelling the previous timer means a burst of scroll events ends in a single
                // onFinish instead of one per event.
                if (scrollTimer != null)
                    scrollTimer.cancel();

                // Finishes after 1000 ms; onTick is empty, so the 5000 ms interval has no effect.
                scrollTimer = new CountDownTimer(1000, 5000)
                {
                    @Override
                    public void onTick(long millisUntilFinished)
                    {
                    }

                    @Override
                    public void onFinish()
                    {
                        RActivity.restoreActiveTime();
                    }
                }.start();
            }
        });

        RecyclerView navigationView = rootView.findViewById(R.id.navigation_view);

        List<FormDefinitionGroup> formDefinitionGroups = getFormDefinitionGroups();
        // Seeds the navigation badges with the status of every group from the manager of the
        // active adapter.
        HashMap<UUID, NavigationViewItemValidationStatus> groupIdToStatusValues = isInEditMode() ? _raiAssessmentEditAdapter.getAssessmentManager().getStatusOfAllGroups() : _raiAssessmentDetailAdapter.getAssessmentManager().getStatusOfAllGroups();

        // The large layout needs both resource flags, large and landscape; only then are dividers
        // drawn between navigation entries.
        boolean isLargeLayout = getResources().getBoolean(R.bool.large_layout) && getResources().getBoolean(R.bool.landscape);
        _navigationViewAdapter = new NavigationViewAdapter(formDefinitionGroups, isLargeLayout);
        _navigationViewAdapter.setStatus(groupIdToStatusValues);
        if (isLargeLayout && getContext() != null)
        {
            navigationView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        }
        navigationView.setAdapter(_navigationViewAdapter);

        return rootView;
    }

    /**
     * Maps each stored value to its attribute id. Values with no resolvable attribute id are
     * skipped, and a later value for the same attribute overwrites an earlier one.
     */
    private HashMap<UUID, VerifiedAttributeValue> getAttributeIdToValueBeforeEditingMap ()
    {
        HashMap<UUID, VerifiedAttributeValue> attributeIdToValue = new HashMap<>();
        for (VerifiedAttributeValue value : assessment.getVerifiedAttributeValues())
        {
            UUID attributeId = AssessmentManager.getAttributeId(value.getAttributeValueId());
            if (attributeId != null)
            {
                attributeIdToValue.put(attributeId, value);
            }
        }
        return attributeIdToValue;
    }

    /**
     * Same mapping as the stored map above, built from the values the edit adapter would save, so
     * both maps are keyed alike.
     */
    private HashMap<UUID, VerifiedAttributeValue> getAttributeIdToValueAfterEditingMap ()
    {
        HashMap<UUID, VerifiedAttributeValue> attributeIdToValue = new HashMap<>();
        for (VerifiedAttributeValue value : _raiAssessmentEditAdapter.getSavableValues())
        {
            UUID attributeId = AssessmentManager.getAttributeId(value.getAttributeValueId());
            if (attributeId != null)
            {
                attributeIdToValue.put(attributeId, value);
            }
        }

        return attributeIdToValue;
    }

    /**
     * Compares stored and edited values per attribute over the union of both key sets, so an
     * attribute present on only one side is compared against null. For example, before {a} and
     * after {a, b} checks b as (null, value). It returns true at the first difference and is false
     * outside edit mode.
     */
    boolean hasChanges ()
    {
        if (isInEditMode())
        {
            HashMap<UUID, VerifiedAttributeValue> valueBeforeEditingMap = getAttributeIdToValueBeforeEditingMap();
            HashMap<UUID, VerifiedAttributeValue> valueAfterEditingMap = getAttributeIdToValueAfterEditingMap();

            Set<UUID> keys = new HashSet<>();
            keys.addAll(valueBeforeEditingMap.keySet());
            keys.addAll(valueAfterEditingMap.keySet());

            for (UUID key : keys)
            {
                VerifiedAttributeValue valueBeforeEditing = valueBeforeEditingMap.get(key);
                VerifiedAttributeValue valueAfterEditing = valueAfterEditingMap.get(key);
                if (AssessmentManager.hasChanges(valueBeforeEditing, valueAfterEditing))
                    return true;
            }
        }

        return false;
    }

    /**
     * The parameter decides between a fresh assessment for the customer and loading an existing
     * one by id. Dialog tags are restored from saved state when present, otherwise newly
     * generated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
        {
            _isEditMode = getArguments().getBoolean(ARG_EDIT_MODE);
            _validateForComplete = getArguments().getBoolean(ARG_VALIDATE_FOR_COMPLETE);

            // Literal key, not one of the ARG constants; the caller must use the same string.
            _assessmentParameter = getArguments().getParcelable("ch.root.perigonmobile.ASSESSMENT_PARAMETER");
            if (_assessmentParameter != null)
            {
                if (_assessmentParameter.isNew())
                {
                    assessment = createNewAssessment(_assessmentParameter.customerId);
                }
                else
                {
                    assessment = getAssessment(_assessmentParameter.assessmentId);
                }
            }
        }

        // Required so that onCreateOptionsMenu and onPrepareOptionsMenu are called for this
        // fragment.
        setHasOptionsMenu(true);
        _customerLockDialogTag = savedInstanceState != null && savedInstanceState.containsKey(CUSTOMER_LOCK_DIALOG) ? savedInstanceState.getString(CUSTOMER_LOCK_DIALOG) : UUID.randomUUID().toString();
        _assessmentDeleteDialogTag = savedInstanceState != null && savedInstanceState.containsKey(KEY_ASSESSMENT_DELETE_DIALOG_TAG) ? savedInstanceState.getString(KEY_ASSESSMENT_DELETE_DIALOG_TAG) : "AssessmentDeleteDialog_" + UUID.randomUUID();
        _assessmentCompleteDialogTag = savedInstanceState != null && savedInstanceState.containsKey(KEY_ASSESSMENT_COMPLETE_DIALOG_TAG) ? savedInstanceState.getString(KEY_ASSESSMENT_COMPLETE_DIALOG_TAG) : "AssessmentCompleteDialog_" + UUID.randomUUID();
    }

    /**
     * Edit mode keeps the base class menu; view mode shows the assessment actions instead.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        if (isInEditMode())
        {
            super.onCreateOptionsMenu(menu, inflater);
        }
        else
        {
            inflater.inflate(R.menu.rai_assessment_actions, menu);
        }
    }

    /**
     * The tag lookup stops a second delete dialog from stacking while one is already shown or
     * restored.
     */
    private void handleActionDeleteSelected()
    {
        if (getChildFragmentManager().findFragmentByTag(_assessmentDeleteDialogTag) == null)
        {
            DialogFragmentFactory.createConfirmDeleteDialogFragment(getContext(), null, _deleteConfirmResultListener)
                                    .show(getChildFragmentManager(), _assessmentDeleteDialogTag);
        }
    }

    /**
     * When completion is not allowed, it shows why together with the help text and then requests
     * edit mode validating for completion, so the missing input is flagged.
     */
    private void handleActionCompleteSelected()
    {
        if (getChildFragmentManager().findFragmentByTag(_assessmentCompleteDialogTag) == null)
        {
            if (_assessmentParameter != null && assessment != null && canCompleteAssessment(assessment))
            {
                DialogFragmentFactory.createConfirmDialogFragment(getContext(), getCompletionDialogTitle(), getCompletionDialogQuestion(), R.string.LabelComplete, null, _assessmentCompleteConfirmResultListener)
                                            .show(getChildFragmentManager(), _assessmentCompleteDialogTag);
            }
            else
            {
                DialogHelper.showInformationDialog(getContext(), TextUtils.concat(getString(getCanNotCompleteAssessmentText()), System.lineSeparator(), System.lineSeparator(), getString(getCanNotCompleteAssessmentHelpText())));
                openEditMode(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The lock check covers all three actions; when the customer lock is not confirmed, the
        // locked dialog is shown and the selected action is dropped.
        if (item != null && (item.getItemId() == R.id.action_edit || item.getItemId() == R.id.action_delete || item.getItemId() == R.id.action_complete))
        {
            // The check is made only when a context is available.
            if (getContext() != null && !LockData.getInstance().isLockConfirmed(getLockToken(), _assessmentParameter.customerId))
            {
                ConfirmationDialogFragment customerLockedDialogFragment = DialogFragmentFactory.createCustomerLockedDialogFragment(getContext());
                customerLockedDialogFragment.setOnResultListener(_lockConfirmResultListener);
                customerLockedDialogFragment.show(getChildFragmentManager(), _customerLockDialogTag);

                // The item counts as handled even though only the lock dialog was shown.
                return true;
            }

            if (item.getItemId() == R.id.action_edit)
                openEditMode(false);

            if (item.getItemId() == R.id.action_delete)
                handleActionDeleteSelected();

            if (item.getItemId() == R.id.action_complete)
                handleActionCompleteSelected();

            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    /**
     * Detaches every listener registered in onResume, so status changes and data loads no longer
     * reach this fragment while it is paused. The data listener is removed only in view mode, as
     * in onResume.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if (_raiAssessmentEditAdapter != null)
            _raiAssessmentEditAdapter.getAssessmentManager().setListener(null);
        if (_raiAssessmentDetailAdapter != null)
        {
            _raiAssessmentDetailAdapter.getAssessmentManager().setListener(null);
            getRaiAssessmentData().removeListener(this);
        }
        _navigationViewAdapter.setListener(null);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        // A completed assessment can no longer be edited or completed, so both items are hidden;
        // delete visibility is not changed here.
        boolean isCompleted = assessment != null && getRaiAssessmentData().isAssessmentCompleted(assessment.getClientId(), assessment.getAssessmentId());

        NavigationUtilities.setMenuItemVisible(menu, R.id.action_edit, isAllowedToModifyRaiAssessment() && !isCompleted);
        NavigationUtilities.setMenuItemVisible(menu, R.id.action_complete, isAllowedToModifyRaiAssessment() && !isCompleted);
    }

    /**
     * Wires navigation taps to scrolling and manager status changes to the navigation badges; this
     * is undone in onPause.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        _navigationViewAdapter.setListener(groupId ->
        {
            // A null position, e.g. for a group the adapter cannot place, leaves the list where it
            // is.
            Integer groupPosition = _navigationViewAdapter.getGroupPosition(groupId);
            if (_raiAssessmentView != null && groupPosition != null)
            {
                scrollToPosition(groupPosition);
            }
        });

        if (_raiAssessmentEditAdapter != null)
        {
            _raiAssessmentEditAdapter.getAssessmentManager().setListener(statusValues -> _navigationViewAdapter.setStatus(statusValues));
        }
        if (_raiAssessmentDetailAdapter != null)
        {
            _raiAssessmentDetailAdapter.getAssessmentManager().setListener(statusValues -> _navigationViewAdapter.setStatus(statusValues));
            getRaiAssessmentData().registerListener(this);
        }
    }

    /**
     * Dialog tags are always saved. Values, statuses and the focused attribute are saved only in
     * edit mode, where unsaved input would otherwise be lost.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString(CUSTOMER_LOCK_DIALOG, _customerLockDialogTag);
        outState.putString(KEY_ASSESSMENT_DELETE_DIALOG_TAG, _assessmentDeleteDialogTag);
        outState.putString(KEY_ASSESSMENT_COMPLETE_DIALOG_TAG, _assessmentCompleteDialogTag);

        if (_raiAssessmentEditAdapter != null)
        {
            // Copied into an ArrayList because the Bundle API takes an ArrayList of Parcelables.
            outState.putParcelableArrayList(KEY_VERIFIED_ATTRIBUTE_VALUES, new ArrayList<>(_raiAssessmentEditAdapter.getValues()));
            outState.putSerializable(KEY_GROUP_ID_TO_STATUS_VALUES, _navigationViewAdapter.getStatus());

            if (getActivity() != null)
            {
                // The token of the focused field is restored through createContentForEditing,
                // which passes it to the new edit adapter.
                Attribute attributeOfFocusedView = getAttributeOfView(getActivity().getCurrentFocus());
                if (attributeOfFocusedView != null)
                {
                    outState.putString(KEY_ATTRIBUTE_TOKEN_OF_FOCUSED_VIEW, attributeOfFocusedView.getToken());
                }
            }
        }
    }

    /**
     * Dialogs recreated by the child fragment manager are found by their persisted tags and given
     * this instance's result listeners again; otherwise their buttons would not reach this
     * fragment.
     */
    @Override
    public void onStart()
    {
        super.onStart();

        Fragment customerLockedDialogFragment = getChildFragmentManager().findFragmentByTag(_customerLockDialogTag);
        if (customerLockedDialogFragment instanceof ConfirmationDialogFragment)
        {
            ((ConfirmationDialogFragment) customerLockedDialogFragment).setOnResultListener(_lockConfirmResultListener);
        }

        Fragment assessmentDeleteDialogFragment = getChildFragmentManager().findFragmentByTag(_assessmentDeleteDialogTag);
        if (assessmentDeleteDialogFragment instanceof ConfirmationDialogFragment)
        {
            ((ConfirmationDialogFragment) assessmentDeleteDialogFragment).setOnResultListener(_deleteConfirmResultListener);
        }

        Fragment assessmentCompleteDialogFragment = getChildFragmentManager().findFragmentByTag(_assessmentCompleteDialogTag);
        if (assessmentCompleteDialogFragment instanceof ConfirmationDialogFragment)
        {
            ((ConfirmationDialogFragment) assessmentCompleteDialogFragment).setOnResultListener(_assessmentCompleteConfirmResultListener);
        }
    }

    void setOnEditListener(OnEditListener onEditListener)
    {
        _onEditListener = onEditListener;
    }

    void setOnSaveListener(OnSaveListener onSaveListener)
    {
        _onSaveListener = onSaveListener;
    }

    /**
     * Deletes under the client's lock id. A failure is logged and shown as a toast, and the screen
     * navigates back in either case.
     */
    private final ConfirmationDialogFragment.OnResultListener _deleteConfirmResultListener = new ConfirmationDialogFragment.OnResultListener()
    {
        @Override
        public void onConfirm(String reason, Parcelable tag)
        {
            if (assessment != null)
            {
                try
                {
                    UUID lockId = LockData.getInstance().getLockId(getLockToken(), assessment.getClientId());
                    getRaiAssessmentData().deleteAssessment(assessment.getClientId(), assessment.getAssessmentId(), lockId);
                }
                catch (Exception e)
                {
                    LogT.e(e);
                    Toast.makeText(getContext(), getString(R.string.ErrorUnexpectedError), Toast.LENGTH_LONG).show();
                }
                if (getActivity() != null)
                {
                    getActivity().onBackPressed();
                }
            }
        }

        @Override
        public void onCancel()
        {
        }
    };

    /**
     * Confirming the customer-locked dialog closes the whole activity; cancelling keeps the screen
     * but the action stays dropped.
     */
    private final ConfirmationDialogFragment.OnResultListener _lockConfirmResultListener = new ConfirmationDialogFragment.OnResultListener()
    {
        @Override
        public void onConfirm(String reason, Parcelable tag)
        {
            requireActivity().finish();
        }

        @Override
        public void onCancel()
        {

        }
    };

    /**
     * Any exception from completion, including the lock lookup, goes to handleException.
     */
    private final ConfirmationDialogFragment.OnResultListener _assessmentCompleteConfirmResultListener = new ConfirmationDialogFragment.OnResultListener()
    {
        @Override
        public void onConfirm(String reason, Parcelable tag)
        {
            try
            {
                completeAssessment();
            }
            catch (Exception e)
            {
                RaiAssessmentFragment.this.handleException(e);
            }
        }

        // An empty or null error text from checkCanComplete means completion may proceed.
        // Otherwise only an alert with that text is shown.
        private void completeAssessment()
        {
            String errorText = getRaiAssessmentData().checkCanComplete(assessment);
            if (StringT.isNullOrEmpty(errorText))
            {
                // Orientation is fixed while the progress dialog is up and released in onError or
                // at the end of onResponse.
                ViewUtilities.preventOrientationChange(getActivity());
                ProgressDialog progress = ProgressDialog.show(getActivity(), getString(R.string.LabelPleaseWait), getString(R.string.LabelProceedExecute), true);
                UUID lockId = LockData.getInstance().getLockId(getLockToken(), assessment.getClientId());
                // The task runs with the assessment and the client's lock id; its result arrives
                // in the listener built below.
                getCompleteRaiAssessmentTask(progress).execute(new CompleteRequest(assessment, lockId));
            }
            else
            {
                AlertDialogFragment.newInstance(getString(getCompletionDialogTitle()), errorText).show(getChildFragmentManager(), "RaiAssessmentCanNotComplete");
            }
        }

        private CompleteRaiAssessmentTask getCompleteRaiAssessmentTask(ProgressDialog progress)
        {
            return new CompleteRaiAssessmentTask(new AsyncResultListener<ServiceResult>()
            {
                @Override
                public void onError(Exception exception)
                {
                    progress.dismiss();
                    DialogHelper.showInformationDialog(getActivity(), exception.getMessage());
                    ViewUtilities.reactivateOrientationChange(getActivity());
                }

                @Override
                public void onResponse(final ServiceResult response)
                {
                    // Each handled case dismisses the progress dialog itself. The default case
                    // does this through onError, which also releases orientation before the line
                    // after the switch releases it again.
                    switch (response.getStatusCodeType())
                    {
                        case Success:
                            // The options menu is turned off once the assessment is completed.
                            setHasOptionsMenu(false);
                            progress.dismiss();
                            CustomerRaiInformationData.getInstance().afterCompleteAssessment(assessment.getClientId(), assessment.getCatalog(), getAssessmentReferenceDate());

                            Toast.makeText(getActivity(), getString(getRaiAssessmentSuccessfullyCompletedText()), Toast.LENGTH_SHORT ).show();

                            refreshAssessments();
                            break;

                        case CompleteAssessmentNotPossible:
                            progress.dismiss();
                            String splitterReason = response.getDescription();
                            // The description is split on ';' into bullet lines; e.g. "x;y"
                            // becomes two bullets under the generic error text. A description
                            // without ';' gives a single bullet.
                            List<String> reasonList = new ArrayList<String>(Arrays.asList(splitterReason.split(";")));

                            CharSequence reasonMessage = StringT.createBulletListAsCharSequence(reasonList);
                            String errorMessage = getString(getRaiAssessmentData().getErrorCompleteRaiAssessmentText())
                                    + System.lineSeparator() + System.lineSeparator()
                                    + reasonMessage;
                            DialogHelper.showInformationDialog(getActivity(), errorMessage);
                            // Both the success and the refusal case reload the client's
                            // assessments so the list shows the server's state.
                            refreshAssessments();
                            break;

                        default:
                            onError(new Exception(PerigonMobileApplication.getInstance().getString(R.string.ErrorUnknown)));
                            break;
                    }

                    ViewUtilities.reactivateOrientationChange(getActivity());
                }
            });
        }

        // Reads the value for token "A9" from the detail adapter's manager; completion is offered
        // only in view mode, so that adapter exists here. It yields null when there is no value,
        // otherwise whatever tryParseDate returns for the ISO date format.
        private Date getAssessmentReferenceDate()
        {
            VerifiedAttributeValue assessmentReferenceDateValue = _raiAssessmentDetailAdapter.getAssessmentManager().getVerifiedAttributeValueForToken("A9");

            return assessmentReferenceDateValue != null
                    ? DateHelper.tryParseDate(assessmentReferenceDateValue.getTextValue(), DateHelper.ISO_DATE_FORMAT)
                    : null;
        }

        // Reloads all assessments of the assessment's client with a load token created for that
        // client.
        private void refreshAssessments()
        {
            RaiAssessmentData raiAssessmentData = getRaiAssessmentData();
            raiAssessmentData.loadAssessments(assessment.getClientId(), true, false, raiAssessmentData.createLoadToken(assessment.getClientId()));
        }

        @Override
        public void onCancel()
        {
        }
    };

    /**
     * Implemented by the host to switch to an edit screen for the parameter, at the given
     * validation level and first visible position.
     */
    interface OnEditListener
    {
        void onEdit(AssessmentParameter parameter, boolean validateForComplete, int firstVisibleGroupPosition);
    }

    /**
     * Called after a successful create or update, once the fragment has left edit mode.
     */
    interface OnSaveListener
    {
        void onSaveSuccessfully();
    }

}
