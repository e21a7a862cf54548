/*
 * Builds a form dialog that creates or edits one verified diagnosis or problem for a customer,
 * then saves it through CarePlanData. onCreate picks up the catalog id, and createCustomViews
 * loads the entity or builds a new one. onCreateFormElementView and onCreateContentView supply the
 * custom widgets, input limits and initial values, and onAction validates and writes the form back
 * into the entity. A catalog diagnosis lookup opens a grouped search dialog whose selection fills
 * the title, the definition and the text blocks. A wound location dialog edits the body mark, and
 * on dismissal the result is reported to the target fragment.
 */
package ch.root.perigonmobile.care.careplan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.activity.EntityFormActionDialogFragment;
import ch.root.perigonmobile.care.publishercareplan.PublisherCarePlanData;
import ch.root.perigonmobile.care.wound.WoundLocationFragment;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.PublisherCarePlanItem;
import ch.root.perigonmobile.data.entity.VerifiedDiagnosis;
import ch.root.perigonmobile.tools.AsyncResult;
import ch.root.perigonmobile.tools.CollectionT;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.UniqueTag;
import ch.root.perigonmobile.tools.ViewUtilities;
import ch.root.perigonmobile.tools.inputfilter.IntegerRangeInputFilter;
import ch.root.perigonmobile.tools.inputfilter.TextLengthInputFilter;
import ch.root.perigonmobile.widget.ViewFactory;
import ch.root.perigonmobile.widget.form.EditBoolean;
import ch.root.perigonmobile.widget.form.EditDate;
import ch.root.perigonmobile.widget.form.EditEnumeration;
import ch.root.perigonmobile.widget.form.EditLookup;
import ch.root.perigonmobile.widget.form.EditMarkImageView;
import ch.root.perigonmobile.widget.form.EditText;
import ch.root.perigonmobile.widget.form.FormFactory;
import ch.root.perigonmobile.widget.fragment.searchdialogfragment.ExpandableListSearchDialogFragment;
import ch.root.perigonmobile.widget.fragment.searchdialogfragment.SearchDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implements OnDismissListener so that the wound location dialog can report back when it closes.
 */
public class VerifiedDiagnosisEditFragment extends EntityFormActionDialogFragment<VerifiedDiagnosis> implements BaseDialogFragment.OnDismissListener {

    // region Constants

    private static final int COMMENT_MAX_LENGTH = 1000;

    /**
     * Character limits used by onCreateContentView for the TextLengthInputFilter of each text
     * field. Description allows far fewer characters than the other fields.
     */
    private static final int DESCRIPTION_MAX_LENGTH = 90;

    private static final int ETIOLOGY_MAX_LENGTH = 1000;

    /**
     * This constant and the next are passed as the lower and upper bound to
     * IntegerRangeInputFilter for the ProblemNumber field.
     */
    private static final int PROBLEM_NUMBER_MIN_LENGTH = 0;

    private static final int PROBLEM_NUMBER_MAX_LENGTH = 999;

    private static final int RESOURCES_MAX_LENGTH = 1000;

    private static final int RISK_MAX_LENGTH = 1000;

    private static final int RISK_POPULATION_MAX_LENGTH = 1000;

    private static final int ASSOCIATED_CONDITION_MAX_LENGTH = 1000;

    private static final int SYMPTOM_MAX_LENGTH = 1000;

    /**
     * Tag of the WoundLocationFragment in the parent fragment manager, used by createCustomViews
     * to find an existing instance again.
     */
    private static final String LOCATION_FRAGMENT_TAG = "locationFrag";

    /**
     * Argument key for a preset catalog diagnosis. When present, the lookup is prefilled and made
     * read-only.
     */
    private static final String ARG_CATALOG_DIAGNOSIS_ID = "perigonMobile:catalogDiagnosisId";

    /**
     * Argument key for the catalog that onCreate resolves into _catalogId.
     */
    private static final String ARG_CATALOG_ID = "perigonMobile:catalogId";

    // endregion

    // region Fields

    private boolean _create;

    /**
     * Creates and registers the widgets for Etiology, Resources, Risk, RiskPopulation,
     * AssociatedCondition and Symptom, and refreshes them for the currently selected catalog
     * diagnosis.
     */
    private final CarePlanEditTextBlockManager _carePlanTextBlockManager = new CarePlanEditTextBlockManager();

    /**
     * Set in createCustomViews to either the stored entity or a new one, and used by every later
     * step.
     */
    private VerifiedDiagnosis _verifiedDiagnosis;

    /**
     * Only created when diagnosis selection applies in onCreateFormElementView, so it stays null
     * otherwise and every use checks for that.
     */
    private EditLookup _catalogDiagnosis;

    /**
     * Null when no catalog was passed or the passed id is not among the known catalogs, and this
     * controls isDiagnosisSelectionEnabled.
     */
    private UUID _catalogId;

    /**
     * Both tags are saved in onSaveInstanceState and restored in onCreate, so the same tag finds
     * the child dialogs again after the fragment is recreated.
     */
    private final UniqueTag _catalogDiagnosisFragmentTag = new UniqueTag() {
        @Override
        protected String getBundleKey() {
            return "perigonMobile:catalogDiagnosisFragmentTag";
        }
    };

    private final UniqueTag _catalogDiagnosisSearchDialogTag = new UniqueTag() {
        @Override
        protected String getBundleKey() {
            return "perigonMobile:catalogDiagnosisSearchDialogTag";
        }
    };

    /**
     * Body-mark widget built in createCustomViews and returned for the Location form element.
     */
    private EditMarkImageView _locationView;

    /**
     * Current wound location dialog, which is either re-found by tag after recreation or created
     * on each click of the mark image.
     */
    private WoundLocationFragment _locationFragment;

    /**
     * Supplies the search dialog with catalog diagnoses grouped under their classification text,
     * and applies the chosen diagnosis when the dialog closes.
     */
    private final ExpandableListSearchDialogFragment.InteractionListener _catalogDiagnosisSearchInteractionListener = new ExpandableListSearchDialogFragment.InteractionListener() {
        @Override
        public AsyncResult<LinkedHashMap<String, List<Pair<UUID, String>>>> getItems(String searchString) {
            LinkedHashMap<String, List<Pair<UUID, String>>> items = new LinkedHashMap<>();

            // When diagnosis selection is disabled, an empty map is returned.
            if (isDiagnosisSelectionEnabled()) {
                List<PublisherCarePlanItem> classifications = new ArrayList<>();
                Map<PublisherCarePlanItem, List<PublisherCarePlanItem>> diagnosisCache = new LinkedHashMap<>();

                for (PublisherCarePlanItem classification : PublisherCarePlanData.getInstance().getChildItems(_catalogId)) {
                    // If a classification is listed twice, only its first occurrence is used.
                    if (!diagnosisCache.containsKey(classification)) {
                        List<PublisherCarePlanItem> diagnoses;

                        // A blank search lists every child diagnosis, while any other text uses
                        // the filtered overload.
                        if (StringT.isNullOrWhiteSpace(searchString))
                            diagnoses = PublisherCarePlanData.getInstance().getChildItems(classification.ItemId);
                        else
                            diagnoses = PublisherCarePlanData.getInstance().getChildItems(classification.ItemId, searchString);

                        // Classifications without matching diagnoses are dropped, so no empty
                        // group is shown. For example, with children A and B where only A has a
                        // match, only A appears.
                        if (!diagnoses.isEmpty()) {
                            classifications.add(classification);
                            Collections.sort(diagnoses);
                            diagnosisCache.put(classification, diagnoses);
                        }
                    }
                }

                // Groups and their entries are sorted by PublisherCarePlanItem's natural order,
                // and the LinkedHashMap keeps that order for display.
                Collections.sort(classifications);

                for (PublisherCarePlanItem classification : classifications) {
                    List<Pair<UUID, String>> values = new ArrayList<>();
                    CollectionT.parseAndFill(diagnosisCache.get(classification), values, entry -> Pair.create(entry.ItemId, entry.Text));

                    // Groups are keyed by classification text, so a later classification with
                    // equal text replaces the earlier group.
                    items.put(classification.Text, values);
                }
            }

            // The result is already complete when returned, because the data is read
            // synchronously.
            AsyncResult<LinkedHashMap<String, List<Pair<UUID, String>>>> result = new AsyncResult<>();
            result.setResult(items);
            return result;
        }

        @Override
        public BaseDialogFragment showItemDialog(UUID id) {
            // Returns the already shown detail dialog if one exists. It creates a new one only
            // when the tag is unused, and returns null if the tag belongs to a fragment that is
            // not a dialog.
            Fragment fragment = getChildFragmentManager().findFragmentByTag(_catalogDiagnosisFragmentTag.getTag());

            if (fragment instanceof BaseDialogFragment)
                return (BaseDialogFragment) fragment;

            if (fragment == null) {
                CatalogDiagnosisFragment newFragment = CatalogDiagnosisFragment.newInstance(id);
                newFragment.show(getChildFragmentManager(), _catalogDiagnosisFragmentTag.getTag());

                return newFragment;
            }

            return null;
        }

        @Override
        public void onDismiss(boolean canceled) {
            // A canceled search leaves the current selection and fields untouched.
            if (canceled) return;

            Fragment fragment = getChildFragmentManager().findFragmentByTag(_catalogDiagnosisSearchDialogTag.getTag());

            if (!(fragment instanceof SearchDialogFragment)) return;

            SearchDialogFragment dialog = (SearchDialogFragment) fragment;
            if (dialog.getSelection().isEmpty()) return;

            // Only the first selected id is used, since the dialog was created as single-select.
            UUID selectedId = dialog.getSelection().iterator().next();
            if (_catalogDiagnosis != null) {
                _catalogDiagnosis.setValue(selectedId);
            }

            if (getView() != null) {
                // The Title field is overwritten with the catalog text of the chosen diagnosis.
                View view = getView().findViewWithTag("Title");

                if (view != null && view instanceof EditText) {
                    EditText titleView = (EditText) view;
                    titleView.setText(PublisherCarePlanData.getInstance().getItemText(selectedId));
                }
            }

            // Searches the children of the chosen diagnosis for the first DiagnosisDetail item and
            // copies its text into Definition, after which the loop stops. If the view or the
            // Definition field is missing, that item is skipped.
            List<PublisherCarePlanItem> childItems = PublisherCarePlanData.getInstance().getChildItems(selectedId);

            for (PublisherCarePlanItem item : childItems) {
                if (item == null) continue;

                if ("DiagnosisDetail".equals(item.Token)) {
                    if (getView() != null) {
                        View view = getView().findViewWithTag("Definition");

                        if (view == null) continue;

                        if (view instanceof EditText) {
                            EditText definitionView = (EditText) view;
                            definitionView.setText(item.Text);
                        }
                        break;
                    }
                }
            }
            // Text block suggestions depend on the selected diagnosis, so they are reloaded after
            // every selection.
            refreshTextBlocks();
        }
    };

    /**
     * Display text is read from the catalog data, and onSearch opens the search dialog only if
     * none is showing, which avoids a second dialog on repeated taps.
     */
    private final EditLookup.EditLookupInteractionListener _catalogDiagnosisInteractionListener = new EditLookup.EditLookupInteractionListener() {
        @Override
        public String onGetDisplayText(EditLookup view, UUID id) {
            return PublisherCarePlanData.getInstance().getItemText(id);
        }

        @Override
        public void onSearch(EditLookup editLookup) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(_catalogDiagnosisSearchDialogTag.getTag());

            if (fragment == null) {
                ExpandableListSearchDialogFragment dialog = SearchDialogFragment.newInstance(ExpandableListSearchDialogFragment.class, false, R.string.LabelSearchVerifiedDiagnosis);
                dialog.setInteractionListener(_catalogDiagnosisSearchInteractionListener);
                dialog.show(getChildFragmentManager(), _catalogDiagnosisSearchDialogTag.getTag());
            }
        }
    };

    // endregion

    // region Events

    @Override
    protected String getForm() {
        return "Root.CaragonData.CarePlanDiagnosisDialog";
    }

    @Override
    public View onCreateFormElementView(View parent, FormDefinitionElement element, Context context, int controlId) {
        // diagnosisSelection is false when the preset id is the problem diagnosis. Otherwise it is
        // true if a usable catalog exists or a preset id was given. For example, with no catalog
        // and preset id X, it is true and the lookup is shown read-only with X.
        UUID implicitDiagnosisId = IntentUtilities.getUUIDExtra(getArguments(), ARG_CATALOG_DIAGNOSIS_ID);
        boolean diagnosisSelection = !CarePlanData.PROBLEM_DIAGNOSIS_ID.equals(implicitDiagnosisId)
                && (isDiagnosisSelectionEnabled() || implicitDiagnosisId != null);

        // For DiagnosisId without selection, null is returned, and the same happens further down
        // for Title, Definition and Token.
        if ("DiagnosisId".equalsIgnoreCase(element.getElementName())) {
            if (diagnosisSelection) {
                _catalogDiagnosis = new EditLookup(context);
                _catalogDiagnosis.setId(controlId);
                _catalogDiagnosis.setRequired(true);
                _catalogDiagnosis.setInteractionListener(_catalogDiagnosisInteractionListener);

                if (implicitDiagnosisId != null) {
                    _catalogDiagnosis.setReadonly(true);
                    _catalogDiagnosis.setValue(implicitDiagnosisId);
                }

                return _catalogDiagnosis;
            }
            return null;
        } else if ("Etiology".equalsIgnoreCase(element.getElementName())) {
            // Each text field gets a text-block widget bound to the named group. The group names
            // differ from the element names.
            return _carePlanTextBlockManager.createAndRegisterDefaultWidget(parent, context, getChildFragmentManager(), element, "CauseGroup");
        } else if ("Resources".equalsIgnoreCase(element.getElementName())) {
            return _carePlanTextBlockManager.createAndRegisterDefaultWidget(parent, context, getChildFragmentManager(), element, "ResourceGroup");
        } else if ("Risk".equalsIgnoreCase(element.getElementName())) {
            return _carePlanTextBlockManager.createAndRegisterDefaultWidget(parent, context, getChildFragmentManager(), element, "RiskGroup");
        } else if ("RiskPopulation".equalsIgnoreCase(element.getElementName())) {
            return _carePlanTextBlockManager.createAndRegisterDefaultWidget(parent, context, getChildFragmentManager(), element, "RiskPopulationGroup");
        } else if ("AssociatedCondition".equalsIgnoreCase(element.getElementName())) {
            return _carePlanTextBlockManager.createAndRegisterDefaultWidget(parent, context, getChildFragmentManager(), element, "AssociatedConditionGroup");
        } else if ("Symptom".equalsIgnoreCase(element.getElementName())) {
            return _carePlanTextBlockManager.createAndRegisterDefaultWidget(parent, context, getChildFragmentManager(), element, "SymptomGroup");
        } else if ("Location".equalsIgnoreCase(element.getElementName())) {
            // Relies on createCustomViews having already built _locationView.
            return _locationView;
        } else if ("Occurrence".equalsIgnoreCase(element.getElementName())) {
            // Occurrence is shown as a yes/no row that starts as false and gets the form's control
            // id.
            View occurrence = FormFactory.createBooleanRow(element, context, false);
            occurrence.setId(controlId);
            return occurrence;
        } else if (("Title".equalsIgnoreCase(element.getElementName()) && !diagnosisSelection) || ("Definition".equalsIgnoreCase(element.getElementName()) && !diagnosisSelection) || ("Token".equalsIgnoreCase(element.getElementName()) && !diagnosisSelection))
            return null;

        return parent;
    }

    @Override
    protected Class<VerifiedDiagnosis> getEntityClass() {
        return VerifiedDiagnosis.class;
    }

    @Override
    protected void createCustomViews() {
        // Reads the same argument keys that newInstance writes.
        UUID customerId = IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.CUSTOMER_ID");
        UUID verifiedDiagnosisId = IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID");

        _verifiedDiagnosis = CarePlanData.getInstance().getVerifiedDiagnosis(verifiedDiagnosisId);
        // Create mode applies whenever CarePlanData yields no entity for the passed id.
        _create = _verifiedDiagnosis == null;

        if (_create) {
            // Without diagnosis selection, a new entry is built as a problem instead of a catalog
            // diagnosis.
            _verifiedDiagnosis = isDiagnosisSelectionEnabled() ?
                    new VerifiedDiagnosis(customerId) :
                    VerifiedDiagnosis.constructProblem(customerId);
        }

        Context context = getContext();

        // After recreation, the location dialog may still exist, so the listener is attached to it
        // again.
        _locationFragment = (WoundLocationFragment) getFragmentManager().findFragmentByTag(LOCATION_FRAGMENT_TAG);

        if (_locationFragment != null) {
            _locationFragment.setOnDismissListener(this);
        }

        _locationView = ViewFactory.createWoundLocationView(context, true);

        // Each click creates a fresh location dialog. Any stored location is passed in after
        // truncation to whole numbers.
        _locationView.getMarkImageView().setOnClickListener(view -> {
            _locationFragment = WoundLocationFragment.newInstance(verifiedDiagnosisId);

            if (_verifiedDiagnosis != null && _verifiedDiagnosis.hasLocation())
                _locationFragment.setLocation(new PointF(_verifiedDiagnosis.getLocationX().intValue(), _verifiedDiagnosis.getLocationY().intValue()));

            _locationFragment.setOnDismissListener(this);
            _locationFragment.show(getFragmentManager(), LOCATION_FRAGMENT_TAG);
        });
    }

    @Override
    protected boolean applyDefaults() {
        // Form defaults are applied only for new entries, so stored values are not replaced.
        return _create;
    }

    @Override
    protected boolean onAction() {
        try {
            // On invalid input, a toast is shown, nothing is saved and false is returned.
            if (!validateUserInput()) {
                Toast.makeText(getActivity(), getString(R.string.InfoCheckUserInput), Toast.LENGTH_LONG).show();
                return false;
            }

            // Only these form fields are copied automatically. Occurrence, location and the
            // catalog diagnosis id are set separately below.
            copyValuesToEntity(_verifiedDiagnosis,
                    "Comment",
                    "Definition",
                    "Description",
                    "Etiology",
                    "ProblemNumber",
                    "Resources",
                    "Risk",
                    "RiskPopulation",
                    "AssociatedCondition",
                    "Specification",
                    "Symptom",
                    "Title",
                    "Type",
                    "ValidFrom",
                    "ValidThru"
            );

            View view = getView();

            if (view != null) {
                EditBoolean occurrence = view.findViewWithTag("Occurrence");

                if (occurrence != null)
                    _verifiedDiagnosis.setRecurrent(occurrence.getValue());
            }

            // The first mark is stored with its coordinates cast to int, so 12.7 becomes 12. When
            // there is no mark, the entity's location is left as it was.
            PointF location = _locationView.getMarkImageView().getFirstLocation();

            if (location != null) {
                _verifiedDiagnosis.setLocation((int) location.x, (int) location.y);
            }

            if (_create) {
                // The catalog diagnosis id is written only for new entries and only when a catalog
                // and a lookup exist, so an edit never changes it.
                if (_catalogId != null && _catalogDiagnosis != null)
                    _verifiedDiagnosis.setDiagnosisId(_catalogDiagnosis.getValue());

                CarePlanData.getInstance().createVerifiedDiagnosis(_verifiedDiagnosis);
            } else
                CarePlanData.getInstance().updateVerifiedDiagnosis(_verifiedDiagnosis);

            return true;
        } catch (Exception ex) {
            handleException(ex);
        }
        return false;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateContentView(inflater, container, savedInstanceState);

        // Limits typing in each text field by its tag. ProblemNumber gets a numeric range instead
        // of a length.
        setInputFilter(view, "Comment", new TextLengthInputFilter(COMMENT_MAX_LENGTH));
        setInputFilter(view, "Description", new TextLengthInputFilter(DESCRIPTION_MAX_LENGTH));
        setInputFilter(view, "Etiology", new TextLengthInputFilter(ETIOLOGY_MAX_LENGTH));
        setInputFilter(view, "ProblemNumber", new IntegerRangeInputFilter(PROBLEM_NUMBER_MIN_LENGTH, PROBLEM_NUMBER_MAX_LENGTH));
        setInputFilter(view, "Resources", new TextLengthInputFilter(RESOURCES_MAX_LENGTH));
        setInputFilter(view, "Risk", new TextLengthInputFilter(RISK_MAX_LENGTH));
        setInputFilter(view, "RiskPopulation", new TextLengthInputFilter(RISK_POPULATION_MAX_LENGTH));
        setInputFilter(view, "AssociatedCondition", new TextLengthInputFilter(ASSOCIATED_CONDITION_MAX_LENGTH));
        // Specification gets a much larger limit than the other text fields.
        setInputFilter(view, "Specification", new TextLengthInputFilter(100000));
        setInputFilter(view, "Symptom", new TextLengthInputFilter(SYMPTOM_MAX_LENGTH));

        View validFrom = view.findViewWithTag("ValidFrom");
        if (validFrom instanceof EditDate) {
            EditDate validFromView = (EditDate) validFrom;
            // Both date fields show the time as well, and ValidThru may be left empty, which is
            // displayed as the unlimited label.
            validFromView.setShowTime(true);
        }

        View validThru = view.findViewWithTag("ValidThru");
        if (validThru instanceof EditDate) {
            EditDate validThruView = (EditDate) validThru;
            validThruView.setRequired(false);
            validThruView.setShowTime(true);
            validThruView.setNullDisplayText(getString(R.string.LabelUnlimited));
        }

        // CloseDateTime is optional, and when empty it is shown as a dash.
        View closeDateTime = view.findViewWithTag("CloseDateTime");
        if (closeDateTime instanceof EditDate) {
            EditDate closeDateTimeView = (EditDate) closeDateTime;
            closeDateTimeView.setRequired(false);
            closeDateTimeView.setShowTime(true);
            closeDateTimeView.setNullDisplayText("-");
        }

        View type = view.findViewWithTag("Type");
        if (type instanceof EditEnumeration) {
            // The Type field is only visible when the configuration enables that feature.
            type.setVisibility(ViewUtilities.getVisibleGone(PerigonMobileApplication.getConfiguration().isIbbClarificationSummaryActive()));
        }

        // Values are filled from the entity only on first creation, so a restored state is not
        // overwritten.
        if (savedInstanceState == null)
            updateView(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The search dialog's listener is not restored with the dialog, so it is attached again
        // after recreation.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(_catalogDiagnosisSearchDialogTag.getTag());

        if (fragment instanceof ExpandableListSearchDialogFragment)
            ((ExpandableListSearchDialogFragment) fragment).setInteractionListener(_catalogDiagnosisSearchInteractionListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A catalog id that is not among the known catalogs is treated as absent.
        _catalogId = IntentUtilities.getUUIDExtra(getArguments(), ARG_CATALOG_ID);

        if (_catalogId != null && !PublisherCarePlanData.getInstance().getCatalogs().containsKey(_catalogId))
            _catalogId = null;

        // Restores the tags so that the lookups in onActivityCreated and in the listeners find the
        // recreated dialogs.
        _catalogDiagnosisSearchDialogTag.restore(savedInstanceState);
        _catalogDiagnosisFragmentTag.restore(savedInstanceState);
    }

    @Override
    public void onDismiss(boolean canceled) {
        // Called when the wound location dialog closes. The location error is cleared only on
        // confirm, but a location held by the dialog replaces the shown mark even when canceled.
        if (!canceled)
            _locationView.setError(null);

        if (_locationFragment != null && _locationFragment.getLocation() != null) {
            _locationView.getMarkImageView().clear();
            _locationView.getMarkImageView().addMark(_locationFragment.getLocation(), _verifiedDiagnosis.getVerifiedDiagnosisId());
        }
    }

    @Override
    protected void invokeDismiss(boolean canceled) {
        // After the base dismissal, the outcome is also delivered to the target fragment.
        super.invokeDismiss(canceled);
        sendActivityResult(canceled);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        _catalogDiagnosisSearchDialogTag.save(outState);
        _catalogDiagnosisFragmentTag.save(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        Toolbar toolbar = getToolbar();

        if (toolbar != null) {
            // The title shows the customer. The subtitle shows the catalog text when creating with
            // selection, the new-problem label when creating without it, and the stored title when
            // editing.
            toolbar.setTitle(NavigationUtilities.createCustomerActivityTitle(_verifiedDiagnosis.getClientId()));

            if (_create)
                toolbar.setSubtitle(isDiagnosisSelectionEnabled() ? PublisherCarePlanData.getInstance().getItemText(_catalogId) : getString(R.string.LabelNewProblem));
            else
                toolbar.setSubtitle(_verifiedDiagnosis.getTitle());
        }

        // Text blocks are reloaded on every start for the current lookup value.
        refreshTextBlocks();
    }

    // endregion

    // region Private Methods

    public UUID getVerifiedDiagnosisId() {
        // Returns null until createCustomViews has set the entity.
        return _verifiedDiagnosis == null ? null : _verifiedDiagnosis.getVerifiedDiagnosisId();
    }

    private boolean isDiagnosisSelectionEnabled() {
        // Selection needs a valid catalog that is not the problem classification.
        return _catalogId != null && !_catalogId.equals(PublisherCarePlanData.CLASSIFICATION_ID_PROBLEM);
    }

    private void refreshTextBlocks() {
        // Passes null when no lookup exists, i.e. when no diagnosis is selected.
        _carePlanTextBlockManager.refreshTextBlocks(_catalogDiagnosis == null ? null : _catalogDiagnosis.getValue());
    }

    private void updateView(View view) {
        // Does nothing without a view or an entity.
        if (view == null || _verifiedDiagnosis == null) return;

        if (_create) {
            // A new problem only prefills Definition and Title from the entity built by
            // constructProblem.
            if (_verifiedDiagnosis.isProblem()) {
                View definition = view.findViewWithTag("Definition");

                if (definition instanceof EditText)
                    ((EditText) definition).setText(_verifiedDiagnosis.getDefinition());

                View title = view.findViewWithTag("Title");

                if (title instanceof EditText)
                    ((EditText) title).setText(_verifiedDiagnosis.getTitle());
            }
        } else {
            // An existing entry fills all bound fields and then sets the mark, the occurrence and
            // the title in the DiagnosisId field, since these are not covered by setValues.
            setValues(_verifiedDiagnosis);

            if (_verifiedDiagnosis.hasLocation()) {
                _locationView.getMarkImageView().clear();
                _locationView.getMarkImageView().addMark(_verifiedDiagnosis.getLocationX().intValue(), _verifiedDiagnosis.getLocationY().intValue(), _verifiedDiagnosis.getVerifiedDiagnosisId());
            }

            View occurrence = view.findViewWithTag("Occurrence");

            if (occurrence instanceof EditBoolean)
                ((EditBoolean) occurrence).setValue(_verifiedDiagnosis.isRecurrent());

            View diagnosisId = view.findViewWithTag("DiagnosisId");

            if (diagnosisId instanceof EditText)
                ((EditText) diagnosisId).setText(_verifiedDiagnosis.getTitle());
        }
        // Runs in both modes, after all values have been filled.
        takeDataSnapshot(view);
    }

    private boolean validateUserInput() {
        // validate runs first, so its field errors remain, and the date range check can only turn
        // the result false.
        boolean valid = validate();
        View view = getView();

        if (view != null) {
            View validFrom = view.findViewWithTag("ValidFrom");
            View validThru = view.findViewWithTag("ValidThru");

            if (validFrom instanceof EditDate && validThru instanceof EditDate) {
                EditDate validFromView = (EditDate) validFrom;
                EditDate validThruView = (EditDate) validThru;

                // When ValidFrom and ValidThru do not form a valid range, the error is shown on
                // ValidFrom.
                if (!DateHelper.isDateRange(validFromView.getDate(), validThruView.getDate(), true, true)) {
                    validFromView.setError(getString(R.string.ErrorInvalidDateRange));
                    valid = false;
                }
            }
        }
        return valid;
    }

    private void sendActivityResult(boolean canceled) {
        // The result is only sent when the fragment was opened with a target fragment.
        if (getTargetFragment() != null) {
            int resultCode = canceled ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
            Intent result = createResultIntent();

            getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, result);
        }
    }

    private Intent createResultIntent() {
        Intent result = new Intent();

        // ACTION_INSERT marks a newly created entry and ACTION_EDIT an updated one. The data URI
        // carries the entity id.
        result.setAction(_create ? Intent.ACTION_INSERT : Intent.ACTION_EDIT);
        result.setData(getVerifiedDiagnosisIdAsUri());

        return result;
    }

    private Uri getVerifiedDiagnosisIdAsUri() {
        // Built from getVerifiedDiagnosisId, which is null before createCustomViews.
        return IntentUtilities.createUuidUri(getVerifiedDiagnosisId());
    }

    /**
     * Without a catalog or a preset diagnosis, new entries are created as problems.
     */
    public static VerifiedDiagnosisEditFragment newInstance(UUID customerId, UUID verifiedDiagnosisId) {
        return newInstance(customerId, verifiedDiagnosisId, null, null);
    }

    public static VerifiedDiagnosisEditFragment newInstance(UUID customerId, UUID verifiedDiagnosisId, UUID catalogId) {
        return newInstance(customerId, verifiedDiagnosisId, catalogId, null);
    }

    /**
     * Only customerId is always stored. The other ids are added only when non-null, so reading
     * them back later gives null.
     */
    public static VerifiedDiagnosisEditFragment newInstance(UUID customerId, UUID verifiedDiagnosisId, UUID catalogId, UUID diagnosisId) {
        VerifiedDiagnosisEditFragment fragment = new VerifiedDiagnosisEditFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(customerId));

        if (verifiedDiagnosisId != null)
            arguments.putParcelable("ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID", new ParcelUuid(verifiedDiagnosisId));

        if (catalogId != null)
            arguments.putParcelable(ARG_CATALOG_ID, new ParcelUuid(catalogId));

        if (diagnosisId != null)
            arguments.putParcelable(ARG_CATALOG_DIAGNOSIS_ID, new ParcelUuid(diagnosisId));

        fragment.setArguments(arguments);
        return fragment;
    }

    // endregion

}
