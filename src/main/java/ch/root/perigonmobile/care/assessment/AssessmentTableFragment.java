/*
 * Shows one customer's assessments for one form definition as a table: a header row, one row per
 * assessment that passes the three show filters, and an optional load-more row. On resume the
 * fragment registers with FormDefinitionData and AssessmentData. If the form definition is not
 * cached, it loads that first under _formDefinitionLoadToken, and onLoaded then starts the
 * assessment load. Assessment requests use _loadToken or _loadMoreToken, and each DataListener
 * callback compares tokens to choose between the progress view and the table and to decide when
 * updateTable rebuilds everything. A swipe refresh processes pending sync before it reloads with
 * reset.
 */
package ch.root.perigonmobile.care.assessment;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.legacy.widget.Space;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.SyncManagerListener;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.entity.Attribute;
import ch.root.perigonmobile.data.entity.AttributeValue;
import ch.root.perigonmobile.data.entity.FormDefinition;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.FormDefinitionGroup;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.systemview.Settings;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.ViewUtilities;
import ch.root.perigonmobile.widget.ProgressRetryView;
import ch.root.perigonmobile.widget.ViewFactory;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class AssessmentTableFragment extends Fragment implements DataListener
{
    /**
     * getDisplayText shortens Text and MultiLineText values to this many characters through
     * StringT.ellipsize. Other data types are shown at full length.
     */
    private static final int MAX_LENGTH_NON_ELLIPSIZED = 15;

    /**
     * Lets a row tap find a measure dialog that is already attached to the child fragment manager,
     * so a second tap does not open another one.
     */
    private static final String TAG_ATTRIBUTE_MEASURE_FRAGMENT = "attributeMeasureFragment";

    private UUID      _customerId;
    /**
     * Token for the first-page and reset loads, built in onCreate from the customer and form ids.
     * The listener callbacks match on it to tell which request is reporting.
     */
    private String    _loadToken;
    /**
     * Kept apart from _loadToken so onLoading shows no full-screen progress for load-more requests
     * and showNetworkError always toasts when they fail.
     */
    private String    _loadMoreToken;
    private UUID      _formDefinitionId;
    /**
     * Token for loading the form definition. It is compared in onLoading, onLoaded and onError,
     * and the retry button reuses it.
     */
    private String    _formDefinitionLoadToken;
    /**
     * Visible with a progress message while the form definition or the first assessment page
     * loads, or with a retry button after a form definition error. While it shows,
     * _swipeRefreshLayout is hidden, and the reverse holds otherwise.
     */
    private ProgressRetryView _progressRetryView;
    private SwipeRefreshLayout _swipeRefreshLayout;

    /**
     * Stores the ids as ParcelUuid arguments. The work report item id is only put in when it is
     * non-null, and onCreate reads back only the customer and form definition ids.
     */
    public static AssessmentTableFragment newInstance(UUID formDefinitionId, UUID customerId, UUID workReportItemId)
    {
        AssessmentTableFragment fragment = new AssessmentTableFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("ch.root.perigonmobile.FORM_DEFINITION", new ParcelUuid(formDefinitionId));
        bundle.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(customerId));

        if (workReportItemId != null)
            bundle.putParcelable("ch.root.perigonmobile.EXTRA_WORK_REPORT_ITEM_ID", new ParcelUuid(workReportItemId));

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Modifiable assessments open an AttributeMeasureFragment dialog on this screen. All others
     * start AssessmentActivity with a detail intent.
     */
    private void handleAssessmentRowClick(Assessment assessment)
    {
        if (assessment != null)
        {
            if (AssessmentData.getInstance().canModifyAssessment(assessment.getAssessmentId()))
            {
                // Allow to add the attribute value to the existing assessment
                Fragment fragment = getChildFragmentManager().findFragmentByTag(TAG_ATTRIBUTE_MEASURE_FRAGMENT);
                // Only shows the dialog when none is attached under the tag, so quick repeated
                // taps cannot stack dialogs.
                if (fragment == null)
                {
                    AssessmentParameter parameter = AssessmentParameter.create(assessment);
                    AttributeMeasureFragment.newInstance(parameter, false).show(getChildFragmentManager(),
                            TAG_ATTRIBUTE_MEASURE_FRAGMENT);
                }
            }
            else
            {
                // Open watch mode activity
                AssessmentParameter assessmentParameter = AssessmentParameter.create(assessment);

                // This second parameter carries only the customer and form definition ids, unlike
                // the first, which is built from the tapped assessment.
                AssessmentParameter parameter = new AssessmentParameter(
                        null, _customerId, _formDefinitionId, null, null, null, null);

                getContext().startActivity(AssessmentActivity.createAssessmentDetailIntent(
                        getContext(), assessmentParameter, parameter));
            }
        }
    }

    /**
     * loadMore selects the token as well as the mode. For example, load(false, true) reports under
     * _loadMoreToken, so onLoading leaves the table visible and does not show full-screen
     * progress.
     */
    private void load(boolean reset, boolean loadMore)
    {
        AssessmentData.getInstance().loadAssessments(
                _customerId, null, _formDefinitionId, reset, loadMore, loadMore ? _loadMoreToken : _loadToken);
    }

    /**
     * Rebuilds the whole table from cached data each time it is called, and does nothing before
     * the view exists. Header and data rows must add their cells in the same order (survey time,
     * each enabled element in group order, creator) or the columns shift.
     */
    private void updateTable()
    {
        View view = getView();
        if (view == null) return;

        FormDefinition form = FormDefinitionData.getInstance().getFormDefinition(_formDefinitionId);
        TableLayout table = view.findViewById(R.id.assessment_table);
        // Clears earlier rows so repeated calls from listener callbacks and filter changes do not
        // pile up rows.
        table.removeAllViews();

        if (form != null)
        {
            Context context = getContext();
            // Element columns plus survey time and creator. For example 3 elements give 5 columns:
            // the separator spans 5, the load-more cell 4 and a refused message cell 3.
            int columnCount = form.getElementCount() + 2;
            int separatorColor   = ContextCompat.getColor(context, R.color.TransparentGreyLight);
            int separatorHeight  = ViewUtilities.transformDpToPixel(context, 1);
            int onlineBackground = ContextCompat.getColor(context, R.color.colorAccent);
            int onlineTextColor  = ContextCompat.getColor(context, android.R.color.white);
            int rowHeight        = ViewUtilities.transformDpToPixel(context, 48);
            // Themed selectable background, used so assessment rows and the load-more cell show
            // touch feedback.
            int foreground       = ViewFactory.getThemedSelectableItemBackgroundResId();
            TableRow.LayoutParams separatorParameter = new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, separatorHeight);
            separatorParameter.span  = columnCount;

            TableRow.LayoutParams rowParameter = new TableRow.LayoutParams((TableLayout.LayoutParams.MATCH_PARENT), rowHeight);

            TableRow.LayoutParams messageRowParameter = new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, rowHeight);
            // The load-more row puts an invisible spacer in the time column and lets this span
            // cover the rest. For 5 columns that is 1 + 4 = 5.
            messageRowParameter.span = columnCount - 1;

            TableRow.LayoutParams messageRefusedRowParameter = new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, rowHeight);
            // A refused row has a time cell, this message cell and a creator cell. For 5 columns
            // that is 1 + 3 + 1 = 5.
            messageRefusedRowParameter.span = columnCount - 2;

            ((TextView) view.findViewById(R.id.form)).setText(form.getName());

            TableRow headerRow = new TableRow(context);
            table.addView(headerRow);
            TextView timeText = (TextView) getActivity().getLayoutInflater().inflate(R.layout.table_cell_header, null);
            timeText.setText(getString(R.string.LabelSurveyDateTime));
            headerRow.addView(timeText, rowParameter);
            // Disabled elements get no header cell, and the data loop below skips them the same
            // way so values stay under their headers.
            for (FormDefinitionGroup group : form.getGroups())
            {
                for (FormDefinitionElement item : group.getAttributeElements())
                {
                    if (item.getViewMode() != FormDefinitionElement.ElementMode.Disabled)
                    {
                        TextView title = (TextView) getActivity().getLayoutInflater().inflate(R.layout.table_cell_header, null);
                        title.setText(item.getName());
                        headerRow.addView(title, rowParameter);
                    }
                }
            }

            TextView creatorText = (TextView) getActivity().getLayoutInflater().inflate(R.layout.table_cell_header, null);
            creatorText.setText(getString(R.string.LabelCreator));
            headerRow.addView(creatorText, rowParameter);

            // showNetworkError uses the same parameter to check whether any assessments are
            // cached.
            AssessmentParameter parameter = AssessmentParameter.createVitalSignsParameter(_customerId, null, null, _formDefinitionId);
            List<Assessment> assessments = AssessmentData.getInstance().getSortedAssessments(parameter);
            boolean showInvalidated = Settings.Assessment.showInvalidated();
            boolean showRefused = Settings.Assessment.showRefused();
            boolean showValid = Settings.Assessment.showValid();

            if (assessments != null)
            {
                for (Assessment assessment : assessments)
                {
                    // Each applicable filter must allow a row. A refused and invalidated
                    // assessment needs both showRefused and showInvalidated, while one with
                    // neither flag is "valid" and needs only showValid.
                    if (assessment.isRefused() && !showRefused) continue;
                    if (assessment.isInvalidated() && !showInvalidated) continue;
                    if (!showValid && !assessment.isInvalidated() && !assessment.isRefused()) continue;

                    // A 1dp separator row spanning every column goes above each shown assessment.
                    TableRow rowSeparator = new TableRow(context);
                    View separator = new View(context);
                    separator.setBackgroundColor(separatorColor);
                    separator.setLayoutParams(separatorParameter);

                    rowSeparator.addView(separator, separatorParameter);
                    table.addView(rowSeparator);

                    TableRow row = new TableRow(context);
                    row.setBackgroundResource(foreground);
                    row.setClickable(true);
                    row.setTag(assessment);
                    // The click handler uses the assessment captured from the loop. The tag check
                    // only guards against a view with no Assessment tag.
                    row.setOnClickListener(v -> {
                        if (v != null && v.getTag() instanceof Assessment)
                            handleAssessmentRowClick(assessment);});

                    table.addView(row);

                    TextView timeLabel = (TextView) getActivity().getLayoutInflater().inflate(R.layout.table_text_cell, null);
                    timeLabel.setText(DateHelper.longDateTimeFormat.format(assessment.getSurveyDateTime()));
                    // Highlights modifiable assessments with the accent colour. These are the ones
                    // whose tap opens the measure dialog rather than the detail screen.
                    if (AssessmentData.getInstance().canModifyAssessment(assessment.getAssessmentId()))
                    {
                        timeLabel.setBackgroundColor(onlineBackground);
                        timeLabel.setTextColor(onlineTextColor);
                    }
                    AssessmentTableFragment.setPaintFlags(assessment, timeLabel);
                    row.addView(timeLabel, rowParameter);

                    // Refused assessments show a single message cell in place of the element
                    // cells. The message reads InfoInvalidated when the assessment is also
                    // invalidated, otherwise InfoFormRefused.
                    if (assessment.isRefused())
                    {
                        TextView userText = (TextView) getActivity().getLayoutInflater().inflate(R.layout.table_text_cell, null);
                        userText.setGravity(Gravity.START);
                        userText.setLayoutParams(messageRefusedRowParameter);
                        userText.setText(getString(assessment.isInvalidated() ? R.string.InfoInvalidated : R.string.InfoFormRefused));
                        row.addView(userText, messageRefusedRowParameter);
                    }
                    else
                    {
                        for (FormDefinitionGroup group : form.getGroups())
                        {
                            for (FormDefinitionElement item : group.getAttributeElements())
                            {
                                // Get result text
                                if (item.getViewMode() == FormDefinitionElement.ElementMode.Disabled) continue;

                                // The element name must be a UUID string, since UUID.fromString
                                // throws IllegalArgumentException otherwise.
                                UUID attributeId = UUID.fromString(item.getElementName());
                                Attribute attribute = FormDefinitionData.getInstance()
                                                                        .getAttribute(attributeId);
                                AttributeValue attributeValue = null;
                                VerifiedAttributeValue verifiedAttributeValue = null;
                                if (attribute != null)
                                {
                                    // Scans every verified value for one that belongs to this
                                    // attribute. If several match, the last one wins.
                                    for (VerifiedAttributeValue value : assessment.getVerifiedAttributeValues())
                                    {
                                        AttributeValue tmpAttributeValue = attribute.getAttributeValue(value.getAttributeValueId());
                                        if (tmpAttributeValue != null)
                                        {
                                            attributeValue = tmpAttributeValue;
                                            verifiedAttributeValue = value;
                                        }
                                    }
                                }

                                View cell = null;
                                // An unknown attribute also ends up here, because attributeValue
                                // stays null. The invisible Space keeps later cells in their
                                // columns, which also means attribute is non-null in the else
                                // branch.
                                if (attributeValue == null)
                                {
                                    Space placeholderCell = new Space(context);
                                    placeholderCell.setVisibility(View.INVISIBLE);
                                    cell = placeholderCell;
                                }
                                else
                                {
                                    switch (attribute.getDataType())
                                    {
                                        // Image values show a fixed photo icon, not the picture
                                        // itself.
                                        case Image:
                                            {
                                                ImageView imageCell = (ImageView) getActivity().getLayoutInflater().inflate(R.layout.table_image_cell, null);
                                                imageCell.setImageResource(R.drawable.ic_photo_black_24dp);
                                                cell = imageCell;
                                                break;
                                            }
                                        default:
                                            {
                                                TextView textCell = (TextView) getActivity().getLayoutInflater().inflate(R.layout.table_text_cell, null);
                                                AssessmentTableFragment.setPaintFlags(assessment, textCell);
                                                String value = AssessmentTableFragment.getDisplayText(verifiedAttributeValue, attribute.getDataType());
                                                textCell.setText(value);
                                                cell = textCell;
                                                break;
                                            }
                                    }
                                }

                                row.addView(cell, rowParameter);
                            }
                        }
                    }

                    // The creator cell goes last, matching the header's final column. It is added
                    // for refused rows too.
                    TextView updateCell = (TextView) getActivity().getLayoutInflater().inflate(R.layout.table_text_cell, null);
                    updateCell.setText(assessment.getCreatorName());
                    AssessmentTableFragment.setPaintFlags(assessment, updateCell);
                    row.addView(updateCell, rowParameter);
                }
            }

            // A closing separator below the last row, added even when no assessment is shown.
            TableRow rowSeparator = new TableRow(context);
            View separator = new View(context);
            separator.setBackgroundColor(separatorColor);
            separator.setLayoutParams(separatorParameter);

            rowSeparator.addView(separator, separatorParameter);
            table.addView(rowSeparator);

            // The load-more row starts in an information state. Retry and click both switch it to
            // progress and request the next page, and the next updateTable from onLoaded or
            // onError replaces the row.
            if (AssessmentData.getInstance().canLoadMoreAssessments(_formDefinitionId, _customerId))
            {
                TableRow row = new TableRow(context);
                table.addView(row);
                Space cell = new Space(context);
                cell.setVisibility(View.INVISIBLE);
                row.addView(cell, rowParameter);

                ProgressRetryView progressView = new ProgressRetryView(context);
                progressView.setLayoutGravity(Gravity.LEFT);
                progressView.setBackgroundResource(foreground);
                progressView.setOnRetryListener(v -> {
                    progressView.showProgress(getString(R.string.LabelLoadingData));
                    load(false, true);
                });
                progressView.setOnClickListener(v -> {
                    progressView.showProgress(getString(R.string.LabelLoadingData));
                    load(false, true);
                });

                progressView.showInformation(getString(R.string.LabelLoadingMore));

                progressView.setLayoutParams(messageRowParameter);
                row.addView(progressView, messageRowParameter);
            }

        }

        // Reveals the table even when the form definition is missing and the table was only
        // cleared.
        _progressRetryView.setVisibility(View.GONE);
        _swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets strike-through for invalidated assessments and clears the flag otherwise, leaving the
     * other paint flags untouched.
     */
    private static void setPaintFlags(Assessment assessment, TextView updateCell)
    {
        updateCell.setPaintFlags(assessment.isInvalidated()
                                 ? updateCell.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG
                                 : updateCell.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Builds the text from a one-element list of the verified value. Only Text and MultiLineText
     * are ellipsized to MAX_LENGTH_NON_ELLIPSIZED, and null text is returned unchanged.
     */
    private static String getDisplayText(VerifiedAttributeValue verifiedAttributeValue, Attribute.AttributeDataType attributeDataType)
    {
        String text = FormDefinitionData.createVerifiedAttributeValueDisplayText(
                Collections.singletonList(verifiedAttributeValue));
        return text != null
                && (attributeDataType == Attribute.AttributeDataType.MultiLineText
                || attributeDataType == Attribute.AttributeDataType.Text)
                ? StringT.ellipsize(text, MAX_LENGTH_NON_ELLIPSIZED)
                : text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Load the arguments
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            _customerId   = IntentUtilities.getUUIDExtra(bundle, "ch.root.perigonmobile.CUSTOMER_ID");
            _formDefinitionId = IntentUtilities.getUUIDExtra(bundle, "ch.root.perigonmobile.FORM_DEFINITION");
            _formDefinitionLoadToken = "AttributeFormDefinitions" + _formDefinitionId;
        }

        // Create the load tokens
        _loadToken = AssessmentData.createLoadToken(_customerId, null, _formDefinitionId);
        // For example, a load token T gives "TLoadMore", so the two requests never share a token.
        _loadMoreToken = _loadToken + "LoadMore";

        // Needed so onCreateOptionsMenu is called and the filter menu appears.
        setHasOptionsMenu(true);
    }

    /**
     * Each filter's check state mirrors its stored Settings value. Items missing from the inflated
     * menu are skipped.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.assessment_table_actions, menu);

        MenuItem invalidated = menu.findItem(R.id.filter_invalidated);
        if (invalidated != null)
        {
            invalidated.setChecked(Settings.Assessment.showInvalidated());
        }

        MenuItem refused = menu.findItem(R.id.filter_refused);
        if (refused != null)
        {
            refused.setChecked(Settings.Assessment.showRefused());
        }

        MenuItem valid = menu.findItem(R.id.filter_valid);
        if (valid != null)
        {
            valid.setChecked(Settings.Assessment.showValid());
        }
    }

    /**
     * The retry button requests the form definition again under the same token, so onLoading and
     * onLoaded handle it exactly like the first attempt.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_assessment_table_naive, container, false);

        _progressRetryView = view.findViewById(R.id.progress_retry_view);
        _progressRetryView.setOnRetryListener(progressBar -> FormDefinitionData.getInstance().load(new FormDefinitionData.AttributeFormDefinitionRequest(_formDefinitionId, false), _formDefinitionLoadToken));

        _swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        _swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        _swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Trigger the refresh
                SyncManager.getInstance().addListener(new SyncManagerListener()
                {
                    @Override
                    public void onPendingSyncProcessed(boolean allTasksSynchronised)
                    {
                        SyncManager.getInstance().removeListener(this);

                        // Load data
                        load(true, false);
                    }
                });

                SyncManager.getInstance().processPendingSync();
            }
        });

        return view;
    }

    /**
     * A form definition failure shows retry and hides the table. An assessment failure stops the
     * swipe spinner only for _loadToken, shows the table, reports the error, and rebuilds the
     * table so any load-more row returns to its information state.
     */
    @Override
    public void onError(Exception exception, String token)
    {
        if (TextUtils.equals(token, _formDefinitionLoadToken))
        {
            _progressRetryView.showRetry(getString(R.string.ErrorLoadingFormDefinition));
            _swipeRefreshLayout.setVisibility(View.GONE);
        }
        else if (TextUtils.equals(token, _loadToken) || TextUtils.equals(token, _loadMoreToken))
        {
            if (TextUtils.equals(token, _loadToken) && _swipeRefreshLayout.isRefreshing())
                _swipeRefreshLayout.setRefreshing(false);

            _progressRetryView.setVisibility(View.GONE);
            _swipeRefreshLayout.setVisibility(View.VISIBLE);

            showError(exception, token);
            updateTable();
        }
    }

    /**
     * Shows the exception's localized message when it has one. Otherwise it falls back to the
     * network message rules.
     */
    private void showError(Exception exception, String token)
    {
        if (exception != null && !TextUtils.isEmpty(exception.getLocalizedMessage()))
        {
            Toast.makeText(getContext(), exception.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
        else
        {
            showNetworkError(token);
        }
    }

    /**
     * A load-more failure always toasts. A first-load failure toasts only when no assessments are
     * cached, so a screen already showing cached data stays quiet.
     */
    private void showNetworkError(String token)
    {
        boolean shouldShowMessage = TextUtils.equals(token, _loadMoreToken);
        if (!shouldShowMessage)
        {
            AssessmentParameter parameter = AssessmentParameter.createVitalSignsParameter(_customerId, null, null, _formDefinitionId);
            List<Assessment> assessments = AssessmentData.getInstance().getSortedAssessments(parameter);
            shouldShowMessage = assessments == null || assessments.isEmpty();
        }

        if (shouldShowMessage)
            Toast.makeText(getContext(), getString(R.string.ErrorNoNetworkConnection), Toast.LENGTH_LONG).show();
    }

    /**
     * Calls must run in this order: form definition first, then assessments. A form still missing
     * after its load is routed to onError with a null exception so the retry view appears.
     */
    @Override
    public void onLoaded(String token)
    {
        if (TextUtils.equals(token, _formDefinitionLoadToken))
        {
            if (FormDefinitionData.getInstance().getFormDefinition(_formDefinitionId) == null)
            {
                onError(null, _formDefinitionLoadToken);
            }
            else
            {
                load(false, false);
            }
        }
        else if (TextUtils.equals(token, _loadToken) || TextUtils.equals(token, _loadMoreToken))
        {
            if (_swipeRefreshLayout.isRefreshing())
                _swipeRefreshLayout.setRefreshing(false);

            updateTable();
        }
    }

    /**
     * Load-more requests get no full-screen progress, and neither does a swipe refresh, which
     * keeps its own spinner.
     */
    @Override
    public void onLoading(String token)
    {
        if (TextUtils.equals(token, _formDefinitionLoadToken))
        {
            _progressRetryView.setVisibility(View.VISIBLE);
            _progressRetryView.showProgress(getString(R.string.InfoLoadingFormDefinition));
            _swipeRefreshLayout.setVisibility(View.GONE);
        }
        // Activate progress of the load token except refresh (swipe) action
        else if (TextUtils.equals(token, _loadToken) && !_swipeRefreshLayout.isRefreshing())
        {
            _progressRetryView.setVisibility(View.VISIBLE);
            _progressRetryView.showProgress(getString(R.string.LabelLoadingData));
            _swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Any modification reported by either data source rebuilds the table from cache.
     */
    @Override
    public void onModified(DataListener.Action action, Object[] id)
    {
        updateTable();
    }

    /**
     * Each filter item toggles its check, saves the new value to Settings, and rebuilds the table,
     * so the choice persists across screens.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.filter_invalidated:
                item.setChecked(!item.isChecked());
                Settings.Assessment.setShowInvalidated(item.isChecked());
                updateTable();
                return true;
            case R.id.filter_refused:
                item.setChecked(!item.isChecked());
                Settings.Assessment.setShowRefused(item.isChecked());
                updateTable();
                return true;
            case R.id.filter_valid:
                item.setChecked(!item.isChecked());
                Settings.Assessment.setShowValid(item.isChecked());
                updateTable();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Matches the registration in onResume, so no callbacks arrive while the fragment is paused.
     */
    @Override
    public void onPause()
    {
        super.onPause();

        // Unregister the form definition listener
        FormDefinitionData.getInstance().removeListener(this);

        // Unregister the assessment data listener
        AssessmentData.getInstance().removeListener(this);
    }

    /**
     * Tints the filter icon white with SRC_ATOP each time the menu is prepared.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        // Make sure the filter button has the correct color.
        super.onPrepareOptionsMenu(menu);
        MenuItem filterItem = menu.findItem(R.id.action_filter);
        if (filterItem != null)
        {
            Drawable icon = filterItem.getIcon();
            icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Registers the listeners before starting any load, so this fragment receives the callbacks
     * for the requests it starts here.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        // Register the form definition listener
        FormDefinitionData.getInstance().registerListener(this);

        // Register the assessment data listener
        AssessmentData.getInstance().registerListener(this);

        // Get the form definition
        FormDefinition form = FormDefinitionData.getInstance().getFormDefinition(_formDefinitionId);
        if (form == null)
        {
            // Start loading form definition
            FormDefinitionData.AttributeFormDefinitionRequest request = new FormDefinitionData.AttributeFormDefinitionRequest(_formDefinitionId, false);
            FormDefinitionData.getInstance().load(request, _formDefinitionLoadToken);
        }
        else
        {
            // Load the data only (all data are filtered later)
            load(false, false);
        }
    }

    /**
     * New-data notices need no handling here, because table updates come through onLoaded and
     * onModified.
     */
    @Override
    public void onNewDataAvailable()
    {
        // Nothing to do here
    }
}
