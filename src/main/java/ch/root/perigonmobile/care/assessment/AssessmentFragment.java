/*
 * Shows one assessment, found by the id in its arguments, as a form built from its form definition
 * inside a scroll view, with a warning banner for invalidated or refused assessments. If the
 * definition is not cached, a progress/retry view is shown while the fragment listens to
 * FormDefinitionData. It builds the form when onLoaded reports the matching token, and pause and
 * resume suspend and resume that wait. Menu actions open edit/copy, delete-confirmation and
 * progress-report dialogs, and onStart re-attaches their listeners after recreation. Their results
 * update AssessmentData and then refresh the host AssessmentActivity, rebuild the menu or leave
 * the screen.
 */
package ch.root.perigonmobile.care.assessment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.care.progressreport.ProgressReportEditFragment;
import ch.root.perigonmobile.care.progressreport.ProgressReportInputRequest;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.entity.FormDefinition;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.widget.ConfirmationDialogFragment;
import ch.root.perigonmobile.widget.DialogFragmentFactory;
import ch.root.perigonmobile.widget.OnItemListener;
import ch.root.perigonmobile.widget.ProgressRetryView;
import ch.root.perigonmobile.widget.form.EditText;
import ch.root.perigonmobile.widget.form.FormFactory;

import java.util.UUID;

public final class AssessmentFragment extends Fragment implements DataListener {
    private static final String TAG = "AssessmentFragment";
    private static final String TAG_CONFIRM_DELETE = "confirmAssessmentDelete";
    private static final String TAG_PROGRESS_REPORT = "progressReport";
    private View _warningView;
    private TextView _warningTextView;
    private ScrollView _scrollView;
    /**
     * Non-null only when the form definition was missing at view creation; it then sits in the
     * scroll view until onLoaded removes it.
     */
    private ProgressRetryView _progressView;
    private AttributeFormView _attributeFormView;
    private Assessment _assessment;
    /**
     * Set in onPause when a definition load was still pending, and consumed in onResume.
     */
    private boolean _reloadFormDefinitionOnResume;

    /**
     * Acts only when the progress report was saved, not cancelled. The assessment is marked
     * invalidated in memory, then persisted with its current values. The banner and the menu are
     * refreshed so that the invalidate action reflects the new state. If the update throws, the
     * error is logged and shown, but the in-memory invalidation has already happened.
     */
    private final BaseDialogFragment.OnDismissListener _onProgressReportDismissListener = cancelled -> {
        if (!cancelled && _assessment != null) {
            _assessment.invalidate();
            try {
                AssessmentData.getInstance().updateAssessment(_assessment, _assessment.getVerifiedAttributeValues());
                refreshWarningView();

                // Invoke activity.invalidateOptionsMenu
                ObjectUtils.tryInvoke(getActivity(), (activity) -> activity.invalidateOptionsMenu());
            } catch (Exception ex) {
                handleError(ex, R.string.ErrorUpdateAssessment);
            }
        }
    };

    private void handleError(Exception ex, int stringResId) {
        LogT.e(TAG, ex);
        Toast.makeText(getActivity(), getString(stringResId), Toast.LENGTH_LONG).show();
    }

    /**
     * Built from both canonical class names and registered on the activity's fragment manager, so
     * every page in the pager looks up the same single dialog.
     */
    private static final String TAG_ATTRIBUTE_MEASURE_FRAGMENT = AssessmentFragment.class.getCanonicalName() + "::" + AttributeMeasureFragment.class.getCanonicalName();

    /**
     * The id goes into the arguments under the same key that onCreateView reads and
     * onSaveInstanceState writes.
     */
    public static AssessmentFragment newInstance(UUID assessmentId) {
        AssessmentFragment assessmentFragment = new AssessmentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ch.root.perigonmobile.ASSESSMENT_ID", new ParcelUuid(assessmentId));
        assessmentFragment.setArguments(bundle);
        return assessmentFragment;
    }

    /**
     * Without an assessment, an empty layout is still added to the scroll view.
     */
    private void createForm(FormDefinition formDefinition) {
        LinearLayout innerScrollViewLayout = new LinearLayout(getContext());
        if (_assessment != null) {
            innerScrollViewLayout.setOrientation(LinearLayout.VERTICAL);
            innerScrollViewLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The survey time is formatted relative to now at minute resolution, switching to an
            // absolute date once it lies more than two days away.
            CharSequence dateTimeString = DateUtils.getRelativeDateTimeString(getContext(), _assessment.getSurveyDateTime().getTime(), DateUtils.MINUTE_IN_MILLIS, DateUtils.DAY_IN_MILLIS * 2, DateUtils.FORMAT_ABBREV_RELATIVE);

            // When the definition does not show the survey date itself, a plain text line above
            // the form shows it instead.
            if (!formDefinition.isSurveyDateTimeDisplayed()) {
                TextView surveyDateTextView = new TextView(getContext());
                surveyDateTextView.setText(dateTimeString);
                surveyDateTextView.setPadding(FormFactory.getPadding(), FormFactory.getPadding(), 0, 0);
                innerScrollViewLayout.addView(surveyDateTextView);
            }
            _attributeFormView = FormFactory.createAttributeView(
                    getContext(),
                    formDefinition,
                    _assessment.getVerifiedAttributeValues(),
                    id -> {
                        // The image callback resolves the tapped value by id and opens its image
                        // dialog only if the value exists.
                        VerifiedAttributeValue verifiedAttributeValue = AssessmentData.getInstance().getVerifiedAttributeValue(id);
                        if (verifiedAttributeValue != null)
                            VerifiedAttributeValueImageFragment.newInstance(verifiedAttributeValue.getVerifiedAttributeValueId(),
                                    NavigationUtilities.createCustomerActivityTitle(_assessment.getClientId()),
                                    NavigationUtilities.createAssessmentSubtitle(_assessment.getAssessmentId()),
                                    verifiedAttributeValue.getTextValue(),
                                    false)
                                    .show(getParentFragmentManager(), null);
                    },
                    (view, definition, context, id) -> {
                        // Elements named SurveyDateTime and CreatedByAppUserId, matched
                        // case-insensitively, are replaced by text rows showing the relative date
                        // and the creator's name. Every other element keeps the view the factory
                        // built.
                        View resultView = view;
                        if ("SurveyDateTime".equalsIgnoreCase(definition.getElementName())) {
                            resultView = createTextView(dateTimeString, definition, context, id);
                        }
                        if ("CreatedByAppUserId".equalsIgnoreCase(definition.getElementName())) {
                            resultView = createTextView(_assessment.getCreatorName(), definition, context, id);
                        }

                        return resultView;
                    },
                    false,
                    null,
                    true,
                    true);
            innerScrollViewLayout.addView(_attributeFormView.getView());
        }

        _scrollView.addView(innerScrollViewLayout);
        refreshWarningView();
    }

    /**
     * Builds a text row for the element through FormFactory, gives it the id supplied by the form
     * callback and fills in the text.
     */
    private View createTextView(CharSequence text, FormDefinitionElement definition, Context context, int id) {
        EditText editText = FormFactory.createTextRow(definition, context, false, 0, Integer.MAX_VALUE, true, getChildFragmentManager(), true, true);
        editText.setId(id);
        editText.setText(text);
        return editText;
    }

    /**
     * Does nothing unless the progress view exists. It registers before starting the load so that
     * onLoaded and onError can arrive. The token built here must match the one compared in
     * onLoaded, onError and onResume, and a retry re-registers the same way.
     */
    private void loadMissingFormDefinition() {
        if (_progressView != null) {
            _progressView.showProgress(getText(R.string.InfoLoadingFormDefinition));
            FormDefinitionData.getInstance().registerListener(this);
            FormDefinitionData.getInstance().load(new FormDefinitionData.AttributeFormDefinitionRequest(_assessment.getFormDefinitionId(), false), "AttributeFormDefinitions" + _assessment.getFormDefinitionId());
        }
    }

    /**
     * Kept as a field so that the same listener object registered in onResume can be removed in
     * onPause.
     */
    private final OnItemListener<UUID> _onThumbnailAddedListener = this::refreshThumbnail;

    /**
     * Thumbnails that are not yet available, or that arrive before the form exists, are ignored.
     */
    private void refreshThumbnail(UUID verifiedAttributeValueId) {
        Bitmap thumbnail = AssessmentData.getInstance().getThumbnail(verifiedAttributeValueId);
        if (thumbnail != null && _attributeFormView != null) {
            _attributeFormView.refreshImage(verifiedAttributeValueId, thumbnail);
        }
    }

    /**
     * A refused assessment hides the whole form and shows the banner. An invalidated one shows the
     * banner above the form. Otherwise the banner stays hidden, though its text is still set from
     * the status.
     */
    private void refreshWarningView() {
        if (_assessment == null) {
            _warningView.setVisibility(View.GONE);
        } else {
            _scrollView.setVisibility(_assessment.isRefused() ? View.GONE : View.VISIBLE);
            _warningTextView.setText(_assessment.getStatusInfoResId());
            _warningView.setVisibility(_assessment.isInvalidated() || _assessment.isRefused() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // No menu is inflated when the assessment could not be found.
        if (_assessment != null) {
            inflater.inflate(R.menu.assessment_fragment, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (_assessment == null) return;

        // Each action's visibility is asked of AssessmentData for this id, and delete additionally
        // requires isForm. This runs again whenever the activity invalidates the options menu.
        AssessmentData data = AssessmentData.getInstance();
        NavigationUtilities.setMenuItemVisible(menu, R.id.action_edit, data.canModifyAssessment(_assessment.getAssessmentId()));
        NavigationUtilities.setMenuItemVisible(menu, R.id.action_invalidate, data.canInvalidateAssessment(_assessment.getAssessmentId()));
        NavigationUtilities.setMenuItemVisible(menu, R.id.action_copy, data.canCopyAssessment(_assessment.getAssessmentId()));
        NavigationUtilities.setMenuItemVisible(menu, R.id.action_delete, _assessment.isForm() && data.canDelete(_assessment.getAssessmentId()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_assessment, container, false);

        _scrollView = view.findViewById(R.id.scroll_view);
        _warningView = view.findViewById(R.id.warning);
        _warningTextView = view.findViewById(R.id.warningText);

        // Initialize assessment and form definition
        _assessment = AssessmentData.getInstance().getAssessment(IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.ASSESSMENT_ID"));
        // The assessment is null when AssessmentData does not know the id; the view then stays
        // empty and no menu appears.
        if (_assessment != null) {
            refreshWarningView();

            // If assessment is refused no form can be shown.
            if (!_assessment.isRefused()) {
                FormDefinition formDefinition = FormDefinitionData.getInstance().getFormDefinition(_assessment.getFormDefinitionId());
                if (formDefinition == null) {
                    // When form definition could not be found load and display progress until loading is done (either successful or not).
                    _progressView = new ProgressRetryView(getActivity());
                    // The progress view takes the form's place in the scroll view, and its retry
                    // button repeats the same load.
                    _scrollView.addView(_progressView);
                    _progressView.setOnRetryListener(v -> loadMissingFormDefinition());
                    loadMissingFormDefinition();
                } else {
                    // Just create a form from an existing definition.
                    createForm(formDefinition);
                }
            }
        }

        return view;
    }

    @Override
    public void onError(Exception ex, String token) {
        // Events for other tokens are ignored. On a matching failure, the fragment stops listening
        // and switches the progress view to a retry prompt.
        if (("AttributeFormDefinitions" + _assessment.getFormDefinitionId()).equals(token)) {
            FormDefinitionData.getInstance().removeListener(this);
            _progressView.showRetry(getText(R.string.ErrorLoadingFormDefinition));
        }
    }

    /**
     * Implementation of the DataListener interface.
     * <p/>
     * Only listens if the form definition is load, since if form defintion gets loaded then this data event is the result of the
     * load operation started by the progressView.
     *
     * @param token The token to associate the request with.
     */
    @Override
    public void onLoaded(String token) {
        // On a matching token, the fragment stops listening, reads the now-cached definition,
        // swaps the progress view for the form and builds it. onResume also calls this directly
        // when the definition arrived while paused.
        if (("AttributeFormDefinitions" + _assessment.getFormDefinitionId()).equals(token)) {
            FormDefinitionData.getInstance().removeListener(this);
            FormDefinition formDefinition = FormDefinitionData.getInstance().getFormDefinition(_assessment.getFormDefinitionId());
            _scrollView.removeView(_progressView);
            createForm(formDefinition);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Copy and edit open the same dialog, with copy mode only for the copy action. Delete asks
        // for confirmation first, and invalidate goes through a progress report.
        switch (item.getItemId()) {
            case R.id.action_copy:
            case R.id.action_edit:
                showAttributeMeasureFragment(item.getItemId() == R.id.action_copy);
                result = true;
                break;
            case R.id.action_delete:
                DialogFragmentFactory.createConfirmDeleteDialogFragment(getContext(), null, _onDeleteConfirmationListener).show(getChildFragmentManager(), TAG_CONFIRM_DELETE);
                result = true;
                break;
            case R.id.action_invalidate:
                showProgressReportFragment();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void showAttributeMeasureFragment(boolean copyMode) {
        FragmentManager fragmentManager = getActivity() == null ? null : getActivity().getSupportFragmentManager();
        // Requires an assessment and an activity, and skips showing when a dialog with this tag
        // already exists, so repeated taps open only one.
        if (_assessment != null && fragmentManager != null && getAttributeMeasureFragment() == null) {
            AttributeMeasureFragment fragment = AttributeMeasureFragment.newInstance(AssessmentParameter.create(_assessment), copyMode);
            fragment.setOnDismissListener(_attributeMeasureFragmentDismissListener);
            fragment.setOnCopiedListener(_attributeMeasureFragmentCopiedListener);
            fragment.show(getActivity().getSupportFragmentManager(), TAG_ATTRIBUTE_MEASURE_FRAGMENT);
        }
    }

    private void showProgressReportFragment() {
        // Users without permission to create progress reports get an explanatory dialog instead of
        // the report editor.
        if (PerigonMobileApplication.getInstance().isAllowedToCreateProgressReports()) {
            showProgressReport();
        } else {
            // Show dialog: The progress report cannot be created because the user is missing permissions.
            DialogFragmentFactory.createCannotCreateProgressReportDialogFragment(
                    getContext(),
                    getString(R.string.LabelInvalidate),
                    getString(R.string.ErrorProgressReportCreatePermissionMissing)).
                    show(getChildFragmentManager(), "CannotCreateProgressReportDialog");
        }
    }

    @Override
    public void onModified(Action action, Object[] tag) {
        // Intentionally empty: the listener is registered for receiving the 'onLoaded' and 'onError' events
    }

    @Override
    public void onNewDataAvailable() {
    }

    @Override
    public void onLoading(String token) {
        // Intentionally empty - no progress dialog appearing.
    }

    @Override
    public void onPause() {
        super.onPause();
        // Listeners are dropped while paused; a definition load still running stops reporting
        // here and is picked up again in onResume, as is the thumbnail listener.
        _reloadFormDefinitionOnResume = _progressView != null && _progressView.getParent() != null;
        FormDefinitionData.getInstance().removeListener(this);
        AssessmentData.getInstance().removeOnThumbnailAddedListener(_onThumbnailAddedListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        AssessmentData.getInstance().registerOnThumbnailAddedListener(_onThumbnailAddedListener);
        // If the definition arrived while paused, the form is built at once through onLoaded.
        // Otherwise the load is started again, which also re-registers the listener.
        if (_reloadFormDefinitionOnResume && _assessment != null) {
            _reloadFormDefinitionOnResume = false;
            if (FormDefinitionData.getInstance().getFormDefinition(_assessment.getFormDefinitionId()) != null) {
                onLoaded("AttributeFormDefinitions" + _assessment.getFormDefinitionId());
            } else {
                loadMissingFormDefinition();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stored under the same key as the argument set in newInstance.
        if (_assessment != null) {
            outState.putParcelable("ch.root.perigonmobile.ASSESSMENT_ID", new ParcelUuid(_assessment.getAssessmentId()));
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * A saved edit keeps the page in view, since the id passed is null. A copy selects the new
     * assessment by its id.
     */
    private final BaseDialogFragment.OnDismissListener _attributeMeasureFragmentDismissListener = cancelled -> refreshActivity(cancelled, null);

    private final AttributeMeasureFragment.AssessmentCopiedListener _attributeMeasureFragmentCopiedListener = assessmentId -> refreshActivity(false, assessmentId);

    /**
     * Notifies the activity if the dialog was saved or canceled.
     *
     * @param cancelled True if the dialog was canceled, false if the dialog was saved.
     */
    private void refreshActivity(boolean cancelled, UUID assessmentId) {
        // Does nothing when the dialog was cancelled or when the host is not an
        // AssessmentActivity.
        if (cancelled || !(getActivity() instanceof AssessmentActivity)) return;
        ((AssessmentActivity) getActivity()).refresh(assessmentId);
    }

    /**
     * Searches the activity's fragment manager, the same one on which showAttributeMeasureFragment
     * shows the dialog.
     */
    private AttributeMeasureFragment getAttributeMeasureFragment() {
        return getActivity() == null
                ? null
                : (AttributeMeasureFragment) getActivity().getSupportFragmentManager().findFragmentByTag(TAG_ATTRIBUTE_MEASURE_FRAGMENT);
    }


    @Override
    public void onStart() {
        // Dialogs restored by a fragment manager after recreation no longer hold this instance's
        // listeners, so they are found by tag and re-attached here.
        super.onStart();

        // Hook on progress report
        Fragment progressReportEditFragment = getChildFragmentManager().findFragmentByTag(TAG_PROGRESS_REPORT);
        if (progressReportEditFragment instanceof ProgressReportEditFragment) {
            ((ProgressReportEditFragment) progressReportEditFragment).setOnDismissListener(_onProgressReportDismissListener);
        }

        // Hook on attribute measure fragment
        Fragment attributeMeasureFragment = getAttributeMeasureFragment();
        if (attributeMeasureFragment != null) {
            ((AttributeMeasureFragment) attributeMeasureFragment).setOnDismissListener(_attributeMeasureFragmentDismissListener);
            ((AttributeMeasureFragment) attributeMeasureFragment).setOnCopiedListener(_attributeMeasureFragmentCopiedListener);
        }

        Fragment deleteFragment = getChildFragmentManager().findFragmentByTag(TAG_CONFIRM_DELETE);
        if (deleteFragment instanceof ConfirmationDialogFragment) {
            ((ConfirmationDialogFragment) deleteFragment).setOnResultListener(_onDeleteConfirmationListener);
        }
    }

    /**
     * The report is created for the assessment's client and shown on the child manager under the
     * tag that onStart looks up.
     */
    private void showProgressReport() {
        if (_assessment != null) {
            ProgressReportEditFragment progressReportEditFragment = ProgressReportEditFragment.newInstance(new ProgressReportInputRequest(_assessment.getClientId()));
            progressReportEditFragment.setOnDismissListener(_onProgressReportDismissListener);
            progressReportEditFragment.show(getChildFragmentManager(), TAG_PROGRESS_REPORT);
        }
    }

    private final ConfirmationDialogFragment.OnResultListener _onDeleteConfirmationListener = new ConfirmationDialogFragment.OnResultListener() {
        @Override
        public void onConfirm(String reason, Parcelable result) {
            // After a successful delete the screen is left through the back action. A failure
            // keeps the screen open and shows an error.
            if (_assessment != null) {
                try {
                    AssessmentData.getInstance().deleteAssessment(_assessment.getAssessmentId());
                    ObjectUtils.tryInvoke(getActivity(), (activity) -> activity.onBackPressed());
                } catch (Exception e) {
                    handleError(e, R.string.ErrorDeleteAssessment);
                }
            }
        }

        @Override
        public void onCancel() {
        }
    };
}
