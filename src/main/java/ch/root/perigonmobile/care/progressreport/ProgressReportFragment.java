/*
 * Shows one progress report as a form whose rows are mostly read-only, and offers edit and
 * invalidate actions that open a ProgressReportEditFragment as a child dialog. The report is
 * loaded lazily from ProgressReportData by the ID kept in the fragment arguments, and it is cached
 * in _progressReport. onCreate, onStart and the edit dialog's dismiss listener all lead to
 * updateContent. That method fills the form, adjusts the rows captured in onCreateFormElementView
 * and refreshes the options menu. Each row update skips its view while that field is still null,
 * so updates only reach the rows once the form views exist.
 */
package ch.root.perigonmobile.care.progressreport;

import android.content.Context;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.activity.EntityFormFragment;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.GroupLookup;
import ch.root.perigonmobile.data.entity.ProgressReport;
import ch.root.perigonmobile.data.entity.ProgressReportGroup;
import ch.root.perigonmobile.data.entity.ServiceUser;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.ViewUtilities;
import ch.root.perigonmobile.tools.inputfilter.TextLengthInputFilter;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.widget.AlertDialogFragment;
import ch.root.perigonmobile.widget.form.EditBoolean;
import ch.root.perigonmobile.widget.form.EditDate;
import ch.root.perigonmobile.widget.form.EditText;
import ch.root.perigonmobile.widget.form.FormFactory;

import java.util.UUID;

/**
 * Displays a readonly information and allows to edit and invalidate a {@link ch.root.perigonmobile.data.entity.ProgressReport}.
 */
public class ProgressReportFragment extends EntityFormFragment<ProgressReport> {

    private static final String TAG = ProgressReportFragment.class.getName();
    /**
     * Raw pixel values, not dp, because setCompoundDrawablePadding and LayoutParams.setMargins
     * take pixels.
     */
    private static final int PADDING_SMALL = 8;
    private static final int MARGIN_MEDIUM = 16;
    /**
     * Argument key read back by canChangeDiagnosis, which falls back to false when the key is
     * absent.
     */
    private static final String ARG_CAN_CHANGE_DIAGNOSIS = "canChangeDiagnosis";
    /**
     * Child fragment tag used to detect an edit dialog that is already shown, both to avoid
     * opening a second one and to reattach the dismiss listener in onStart.
     */
    private static final String TAG_EDIT_PROGRESS_REPORT = "editProgressReport";

    private EditText _verifiedDiagnosisView;
    private View _invalidationReasonView;
    private View _invalidatedByView;
    private View _invalidatedOnView;
    private EditBoolean _isProtectedView;
    private TextView _invalidationWarningView;
    private EditText _carePlanTaskView;
    private EditText _typeView;
    /**
     * Cached report. Null means it is not loaded yet or was cleared after an edit, and
     * getProgressReport then reloads it on the next access.
     */
    private ProgressReport _progressReport;
    private EditText _authorView;
    private View _conditionChangeView;

    /**
     * Creates a new progress report fragment for an existing progress report.
     *
     * @param progressReportId The ID of the progress report to be shown.
     * @param canChangeDiagnosis Determines whether the logged in user is allowed to manually change the diagnosis.
     * @return The new {@link ProgressReportFragment} instance.
     */
    public static ProgressReportFragment newInstance(UUID progressReportId, boolean canChangeDiagnosis) {
        ProgressReportFragment fragment = new ProgressReportFragment();
        Bundle args = new Bundle();
        // Stored under the same key that getProgressReportId reads and
        // updateContent(ProgressReport) rewrites.
        args.putParcelable("ch.root.perigonmobile.EXTRA_PROGRESS_REPORT_ID", new ParcelUuid(progressReportId));
        args.putBoolean(ARG_CAN_CHANGE_DIAGNOSIS, canChangeDiagnosis);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Gets the entity class of the displayed {@link ch.root.perigonmobile.data.entity.ProgressReport}.
     */
    @Override
    protected Class<ProgressReport> getEntityClass() {
        return ProgressReport.class;
    }

    /**
     * The options menu is enabled so onCreateOptionsMenu gets called. The form views do not exist
     * yet at this point, so this call mainly loads and caches the report, and onStart applies it
     * to the rows.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        updateContent(getProgressReport());
    }

    /**
     * Chooses a view for each form element by name. The diagnosis, care plan task, author, group
     * and condition change elements are replaced with read-only text rows, which the update
     * methods fill later. The invalidation rows keep the supplied view, but are stored so their
     * visibility can be switched. Date rows are set to show the time, and the Text element is
     * limited to 5000 characters. Any other element logs a message and keeps its view unchanged.
     */
    @Override
    public View onCreateFormElementView(View view, FormDefinitionElement definitionElement, Context context, int floatingElementHeight) {
        View result = view;
        if (isElement("VerifiedDiagnosisId", definitionElement)) {
            _verifiedDiagnosisView = createTextElement(context, definitionElement);
            result = _verifiedDiagnosisView;
        } else if (isElement("CarePlanTaskId", definitionElement)) {
            _carePlanTaskView = createTextElement(context, definitionElement);
            result = _carePlanTaskView;
        } else if (isElement("CreatorAddressId", definitionElement)) {
            _authorView = createTextElement(context, definitionElement);
            result = _authorView;
        } else if (isElement("CreateDateTime", definitionElement)) {
            // The supplied view may not be an EditDate; in that case it is returned untouched.
            if (result instanceof EditDate) {
                ((EditDate) result).setShowTime(true);
            }
        } else if (isElement("Protected", definitionElement)) {
            // Built as a boolean row; updateIsProtectedView sets its checked value and hides it
            // when the user lacks read permission.
            _isProtectedView = (EditBoolean) FormFactory.createBooleanRow(definitionElement, context,true);
            result = _isProtectedView;
        } else if (isElement("InvalidatedBy", definitionElement)) {
            _invalidatedByView = result;
        } else if (isElement("InvalidatedOn", definitionElement)) {
            _invalidatedOnView = result;
            if (result instanceof EditDate) {
                ((EditDate) result).setShowTime(true);
            }
        } else if (isElement("InvalidationReason", definitionElement)) {
            _invalidationReasonView = result;
        } else if (isElement("Text", definitionElement) && result instanceof EditText) {
            ((EditText)result).setFilter(new TextLengthInputFilter(5000));
        } else if (isElement("GroupId", definitionElement)) {
            _typeView = createTextElement(context, definitionElement);
            result = _typeView;
        } else if (isElement("ConditionChange", definitionElement)) {
            _conditionChangeView = createTextElement(context, definitionElement);
            result = _conditionChangeView;
        } else {
            LogT.i(TAG, String.format("no special treatment for form definition element with name: '%s'", definitionElement.getElementName()));
        }
        return result;
    }

    /**
     * Places the hidden invalidation warning above the base form content in one layout, so the
     * warning can be shown without rebuilding the form.
     */
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = FormFactory.createLinearLayout(getContext(), false);
        _invalidationWarningView = createWarningTextView();
        layout.addView(_invalidationWarningView);
        layout.addView(super.onCreateContentView(inflater, container, savedInstanceState));
        return layout;
    }

    /**
     * The warning starts out GONE, and updateInvalidationWarning shows it only for invalidated
     * reports.
     */
    private TextView createWarningTextView() {
        TextView textView = new TextView(getContext());
        textView.setText(R.string.progress_report_invalidated);
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning_black_24dp,0 ,0 ,0 );
        textView.setCompoundDrawablePadding(PADDING_SMALL);
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(View.GONE);
        textView.setLayoutParams(createLayoutParams());
        return textView;
    }

    private static EditText createTextElement(Context context, FormDefinitionElement definitionElement) {
        return FormFactory.createReadonlyTextRow(definitionElement, context, false,true, true);
    }

    private static LinearLayout.LayoutParams createLayoutParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.setMargins(MARGIN_MEDIUM, MARGIN_MEDIUM, MARGIN_MEDIUM, MARGIN_MEDIUM);
        return layoutParams;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // An unloaded or invalidated report gets no menu at all, so neither action can be chosen
        // for it.
        if (_progressReport == null || _progressReport.isInvalidated()) {
            return;
        }

        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.progress_report_actions, menu);
        // Invalidate needs invalidation permission, and a protected report also needs write
        // permission for protected reports. For example, a protected report viewed by a user who
        // may invalidate but not write protected reports gets no invalidate item.
        NavigationUtilities.setMenuItemVisible(menu, R.id.action_invalidate, PerigonMobileApplication.getInstance()
                .isAllowedToInvalidateProgressReport() && (!_progressReport.isProtected() ||
                PerigonMobileApplication.getInstance().isAllowedToWriteProtectedProgressReports()));
        // Edit depends only on the modify permission, whatever the report's protection.
        NavigationUtilities.setMenuItemVisible(menu, R.id.action_edit, PerigonMobileApplication.getInstance()
                .isAllowedToModifyProgressReports());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;
        int id = item.getItemId();

        if (id == R.id.action_invalidate) {
            invalidate();
            result = true;
        } else if (id == R.id.action_edit) {
            // Opens the edit dialog in normal mode, with initInvalidation set to false.
            showEditFragment(false, canChangeDiagnosis());
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Shows the dialog only when none with the tag exists, so repeated taps do not stack dialogs.
     * It reads _progressReport directly; both callers reach it only when a report is loaded,
     * either through the menu, which is absent otherwise, or after invalidate's null check.
     */
    private void showEditFragment(boolean initInvalidation, boolean canChangeDiagnosis) {
        if (getChildFragmentManager().findFragmentByTag(TAG_EDIT_PROGRESS_REPORT) == null) {
            ProgressReportEditFragment fragment = ProgressReportEditFragment.newInstance(
                    _progressReport.getProgressReportId(),
                    initInvalidation,
                    canChangeDiagnosis);
            // The same listener is also set in onStart on a dialog the fragment manager has
            // restored.
            fragment.setOnDismissListener(_editDismissListener);
            fragment.show(getChildFragmentManager(), TAG_EDIT_PROGRESS_REPORT);
        }
    }

    private boolean canChangeDiagnosis() {

        // Missing arguments or a missing key both yield false.
        return BundleUtils.getBoolean(getArguments(), ARG_CAN_CHANGE_DIAGNOSIS, false);
    }

    /**
     * Shows the edit dialog to invalidate the progress report, if the current user is its author.
     */
    private void invalidate() {

        // When no service user is available, the method does nothing.
        ServiceUser serviceUser = PerigonMobileApplication.getInstance().getServiceUser();
        ProgressReport progressReport = getProgressReport();

        if (serviceUser != null) {
            // Compares author and user by address ID. For example, author A and user B, or no
            // author address at all, show the info dialog. Author A and user A with a status other
            // than Invalid open the edit dialog in invalidation mode.
            if( progressReport != null && (progressReport.getAuthorAddress() == null || !progressReport.getAuthorAddress().getAddressId().equals(serviceUser.getAddressId()))) {
                AlertDialogFragment.newInstance(
                        getText(R.string.LabelInvalidate),
                        getText(R.string.InfoProgressReportInvalidationNotAllowed))
                        .show(getChildFragmentManager(), "InvalidationNotAllowedDialog");
            } else if (progressReport != null && progressReport.getStatus() != ProgressReport.ProgressReportStatus.Invalid) {
                showEditFragment(true, canChangeDiagnosis());
            } else {
                // Reached when the report is null or its status is already Invalid.
                LogT.w(TAG, "invalidation failed");
            }
        }
    }

    @Override
    protected String getForm() {
        return "Root.RootAppData.LogPostViewModel_LogPostView_Care";
    }

    @Override
    public void onStart() {
        super.onStart();

        // Applies the values again now that onCreateFormElementView has captured the row views.
        updateContent();

        // A dialog restored after recreation is found by its tag and gets the dismiss listener
        // again.
        Fragment editFragment = getChildFragmentManager().findFragmentByTag(TAG_EDIT_PROGRESS_REPORT);
        if (editFragment instanceof ProgressReportEditFragment) {
            ((ProgressReportEditFragment)editFragment).setOnDismissListener(_editDismissListener);
        }
    }

    /**
     * The ID key is removed first, so a null report leaves no old ID behind. It is then put back
     * with the given report's ID before the report is cached and the view is refreshed.
     */
    private void updateContent(ProgressReport progressReport) {

        if (getArguments() != null) {
            getArguments().remove("ch.root.perigonmobile.EXTRA_PROGRESS_REPORT_ID");
            if (progressReport != null) {
                getArguments().putParcelable("ch.root.perigonmobile.EXTRA_PROGRESS_REPORT_ID", new ParcelUuid(progressReport.getProgressReportId()));
            }
        }

        _progressReport = progressReport;
        updateContent();
    }

    /**
     * The order matters: setValues fills the form, then the row updates override text and
     * visibility, and finally the menu is refreshed so it reflects the current invalidation and
     * protection state.
     */
    private void updateContent() {
        ProgressReport progressReport = getProgressReport();
        setValues(progressReport);

        updateInvalidationWarning(progressReport != null && progressReport.isInvalidated());

        updateVerifiedDiagnosisView(progressReport);
        updateCarePlanTaskView(progressReport);
        updateIsProtectedView(progressReport);
        updateInvalidationInfo(progressReport);
        updateAuthorView(progressReport);
        updateTypeView(progressReport);
        updateConditionChangeView(progressReport);
        refreshOptionsMenu();
    }

    private void updateInvalidationWarning(boolean progressReportInvalid) {

        ViewUtilities.setVisibilityOfView(_invalidationWarningView,
                progressReportInvalid
                        ? View.VISIBLE
                        : View.GONE);
    }

    private ProgressReport getProgressReport() {

        // Loaded only when nothing is cached. A null result leaves the cache empty, so the next
        // call tries the lookup again.
        if (_progressReport == null) {
            ProgressReportData progressReportData = ProgressReportData.getInstance();
            _progressReport = progressReportData.getProgressReport(getProgressReportId());
        }

        return _progressReport;
    }

    private UUID getProgressReportId() {
        return IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.EXTRA_PROGRESS_REPORT_ID");
    }

    private void refreshOptionsMenu() {
        ObjectUtils.tryInvoke(getActivity(), FragmentActivity::invalidateOptionsMenu);
    }

    private void updateInvalidationInfo(ProgressReport progressReport) {

        // The three invalidation rows share one visibility. They show only when the report is
        // invalidated and also has invalidation information.
        boolean invalidatedProgressReport = progressReport != null && progressReport.isInvalidated();
        invalidatedProgressReport = invalidatedProgressReport && progressReport.hasInvalidationInformation();

        int visibility = invalidatedProgressReport
                ? View.VISIBLE
                : View.GONE;
        ViewUtilities.setVisibilityOfView(_invalidatedByView, visibility);
        ViewUtilities.setVisibilityOfView(_invalidatedOnView, visibility);
        ViewUtilities.setVisibilityOfView(_invalidationReasonView, visibility);
    }

    /**
     * @param progressReport The view's instance of {@link ProgressReport}.
     */
    private void updateIsProtectedView(ProgressReport progressReport) {

        if (_isProtectedView != null) {
            // The checked value is always set, but the row is visible only for a loaded report
            // when the user may read protected reports.
            boolean allowedToDisplay = progressReport != null && PerigonMobileApplication.getInstance().isAllowedToReadProtectedProgressReports();
            _isProtectedView.setValue(progressReport!= null && progressReport.isProtected());
            _isProtectedView.setVisibility(allowedToDisplay
                    ? View.VISIBLE
                    : View.GONE);
        }
    }

    private void updateVerifiedDiagnosisView(ProgressReport progressReport) {
        if (_verifiedDiagnosisView != null) {
            // The empty default hides the row for a null report or a missing diagnosis, and a
            // whitespace-only title hides it as well.
            String verifiedDiagnosisInfo = "";
            if (progressReport != null && progressReport.getVerifiedDiagnosis() != null) {
                verifiedDiagnosisInfo = progressReport.getVerifiedDiagnosis().toTitleString();
            }
            _verifiedDiagnosisView.setText(verifiedDiagnosisInfo);
            _verifiedDiagnosisView.setVisibility(StringT.isNullOrWhiteSpace(verifiedDiagnosisInfo)
                    ? View.GONE
                    : View.VISIBLE);
        }
    }

    private void updateCarePlanTaskView(ProgressReport progressReport) {
        if (_carePlanTaskView != null) {
            String carePlanTaskInfo = "";
            if (progressReport != null && progressReport.getCarePlanTask() != null) {
                carePlanTaskInfo = progressReport.getCarePlanTask().getDisplayText();
            }
            _carePlanTaskView.setText(carePlanTaskInfo);
            _carePlanTaskView.setVisibility(StringT.isNullOrWhiteSpace(carePlanTaskInfo)
                    ? View.GONE
                    : View.VISIBLE);
        }
    }

    private void updateConditionChangeView(ProgressReport progressReport) {
        // For a null report nothing changes and the row keeps its previous visibility. Otherwise
        // it shows for care-system groups, or when the condition change type is not Undefined.
        if (_conditionChangeView != null && progressReport != null) {
            boolean visible = ProgressReportGroup.isCareSystemGroup(progressReport.getGroupId())
                    || progressReport.getConditionType() != ProgressReport.PatientConditionChangeType.Undefined;
            _conditionChangeView.setVisibility(visible
                    ? View.VISIBLE
                    : View.GONE);
        }
    }

    private void updateAuthorView(ProgressReport progressReport) {
        if (_authorView != null) {
            String author = "";
            // Unlike the other text rows, the author row is never hidden; its text is just empty
            // when there is no author address.
            if (progressReport != null && progressReport.getAuthorAddress() != null) {
                author = progressReport.getAuthorAddress().getFullName();
            }
            _authorView.setText(author);
        }
    }

    private void updateTypeView(ProgressReport progressReport) {
        if (_typeView != null) {
            String type = getDisplayTextForCategory(progressReport);
            _typeView.setText(type);
            _typeView.setVisibility(StringT.isNullOrWhiteSpace(type)
                    ? View.GONE
                    : View.VISIBLE);
        }
    }

    /**
     * A null report yields "#UNDEFINED", which is not blank, so the type row stays visible.
     * Otherwise the group's display text is used, falling back to the shortened group ID when that
     * text is null or empty. The row hides only if the fallback is blank.
     */
    private static String getDisplayTextForCategory(ProgressReport progressReport) {
        if (progressReport == null) {
            LogT.d(TAG, "Could not evaluate a category name because the progress report was null");
            return "#UNDEFINED";
        }

        String result = ObjectUtils.tryGet(progressReport.getGroup(), GroupLookup::getDisplayText);
        if (StringT.isNullOrEmpty(result)) {
            result = progressReport.getShortenedGroupId();
        }

        return result;
    }

    /**
     * A canceled dialog changes nothing. After a confirmed edit, the cache is cleared so
     * updateContent reloads the possibly changed or invalidated report from ProgressReportData.
     */
    private final BaseDialogFragment.OnDismissListener _editDismissListener = dialogCanceled -> {
        // force re-initialization of the progress report
        if (!dialogCanceled) {
            _progressReport = null;
            updateContent();
            refreshOptionsMenu();
        }
    };
}
