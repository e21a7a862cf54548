/*
 * Shows a selectable list of care plan items of one kind, the target type, that can be linked to
 * one source item of another kind, given by a type and an id in the fragment arguments.
 * newInstance stores these arguments, and onCreate restores any saved selection and calls
 * refreshContent. refreshContent looks up the source item, the care plan of its client and the
 * entities behind the selection, then builds a fresh adapter through setInfoAdapter,
 * setTaskAdapter or setDiagnosisAdapter and preselects the linked ids. Each later select call
 * rebuilds the list from the adapter's current selection, and onSaveInstanceState writes that
 * selection back as UUID strings. One configuration flag governs links between diagnoses and tasks
 * in both directions: when it is off, only the items already linked are listed and adding is
 * disabled.
 */
package ch.root.perigonmobile.care.careplan;

import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.careplan.CarePlanItemListFragment.CarePlanItemType;
import ch.root.perigonmobile.data.SelectableRecyclerViewAdapter;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.CarePlanInfo;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.VerifiedDiagnosis;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class CarePlanAssignmentDialogFragment extends ItemAssignmentDialogFragment {

    /**
     * Saved-state key for the current selection, stored as a list of UUID strings.
     */
    private static final String KEY_SELECTED_ITEMS =
            "KEY_SELECTED_ITEMS";
    /**
     * Argument keys for the source item's type, the type of the items listed for linking, and the
     * source item's id.
     */
    private static final String EXTRA_CARE_PLAN_ITEM_TYPE =
            "ch.root.perigonmobile.CarePlanAssignmentDialogFragment.EXTRA_CARE_PLAN_ITEM_TYPE";
    private static final String EXTRA_CARE_PLAN_ITEM_TARGET_TYPE =
            "ch.root.perigonmobile.CarePlanAssignmentDialogFragment.EXTRA_CARE_PLAN_ITEM_TARGET_TYPE";
    private static final String EXTRA_CARE_PLAN_ITEM_ID =
            "ch.root.perigonmobile.CarePlanAssignmentDialogFragment.EXTRA_CARE_PLAN_ITEM_ID";

    /**
     * The adapter now shown. Each set...Adapter call replaces it. It stays null until
     * refreshContent finds both the source item and its care plan; until then select passes null
     * and onSaveInstanceState saves an empty list.
     */
    private SelectableRecyclerViewAdapter _adapter;
    private final PerigonMobileApplication app = PerigonMobileApplication.getInstance();

    /**
     * targetType is the kind of item listed, and type with carePlanItemId identifies the item
     * being linked. The arguments are attached only when all three are non-null; if any is null,
     * the fragment is returned without an arguments bundle.
     */
    public static CarePlanAssignmentDialogFragment newInstance(
            final CarePlanItemType targetType,
            final CarePlanItemType type,
            final UUID carePlanItemId) {
        CarePlanAssignmentDialogFragment f = new CarePlanAssignmentDialogFragment();
        Bundle args = new Bundle();
        if (targetType != null && type != null && carePlanItemId != null) {
            args.putInt(EXTRA_CARE_PLAN_ITEM_TARGET_TYPE, targetType.getValue());
            args.putInt(EXTRA_CARE_PLAN_ITEM_TYPE, type.getValue());
            args.putParcelable(EXTRA_CARE_PLAN_ITEM_ID, new ParcelUuid(carePlanItemId));

            f.setArguments(args);
        }

        return f;
    }

    /**
     * Resolves each selected id to the plan's information entry, in the set's iteration order. The
     * list is empty when the plan or the set is null or the set is empty, and refreshContent reads
     * that as no selection.
     */
    private List<CarePlanInfo> getCarePlanInfos(
            CarePlan carePlan,
            Set<UUID> selectedItemIds) {
        List<CarePlanInfo> carePlanInfos = new ArrayList<>();
        if (carePlan != null && selectedItemIds != null) {
            // User has linked information
            for (UUID id : selectedItemIds) {
                CarePlanInfo carePlanInfo = carePlan.getCarePlanInfo(id);
                carePlanInfos.add(carePlanInfo);
            }
        }
        return carePlanInfos;
    }

    private UUID getCarePlanItemId() {
        return IntentUtilities.getUUIDExtra(getArguments(), EXTRA_CARE_PLAN_ITEM_ID);
    }

    /**
     * Same mapping as getCarePlanInfos, but each id is resolved to a task of the plan.
     */
    private List<CarePlanTask> getCarePlanTasks(CarePlan carePlan, Set<UUID> selectedItemIds) {
        List<CarePlanTask> carePlanTasks = new ArrayList<>();
        if (carePlan != null && selectedItemIds != null) {
            // User has linked tasks
            for (UUID id : selectedItemIds) {
                CarePlanTask carePlanTask = carePlan.getCarePlanTask(id);
                carePlanTasks.add(carePlanTask);
            }
        }
        return carePlanTasks;
    }

    private CarePlanItemType getTargetType() {
        // Falls back to Diagnosis when the target type key is absent from the arguments.
        int value = getArguments().getInt(EXTRA_CARE_PLAN_ITEM_TARGET_TYPE, CarePlanItemType.Diagnosis.getValue());
        return CarePlanItemType.fromInt(value);
    }

    private CarePlanItemType getType() {
        // Like getTargetType, this defaults to Diagnosis when the argument is missing.
        int value = getArguments().getInt(EXTRA_CARE_PLAN_ITEM_TYPE, CarePlanItemType.Diagnosis.getValue());
        return CarePlanItemType.fromInt(value);
    }

    /**
     * Same mapping as getCarePlanInfos, but each id is resolved to a verified diagnosis of the
     * plan.
     */
    private List<VerifiedDiagnosis> getVerifiedDiagnoses(CarePlan carePlan, Set<UUID> selectedItems) {
        List<VerifiedDiagnosis> verifiedDiagnoses = new ArrayList<>();
        if (carePlan != null && selectedItems != null) {
            // User has linked diagnoses
            for (UUID id : selectedItems) {
                VerifiedDiagnosis verifiedDiagnosis = carePlan.getVerifiedDiagnosis(id);
                verifiedDiagnoses.add(verifiedDiagnosis);
            }
        }
        return verifiedDiagnoses;
    }

    /**
     * Rebuilds the list for the current pair of target type and source type. Every supported pair
     * takes the same steps: load the source item by id, get the care plan of its client, map
     * selectedItems to entities of the target type, and use the links already stored on the source
     * item when that mapping is empty. Example: type Task with target Diagnosis and an empty
     * selection preselects getVerifiedDiagnosesOfCarePlanTask for that task. Pairs not handled
     * here, and a source item not found, leave the current list unchanged.
     */
    private void refreshContent(Set<UUID> selectedItems) {
        CarePlanData carePlanData = CarePlanData.getInstance();
        switch (getTargetType()) {
            case Info:
                if (getType() == CarePlanItemType.Diagnosis) {
                    VerifiedDiagnosis verifiedDiagnosis = carePlanData.getVerifiedDiagnosis(getCarePlanItemId());
                    if (verifiedDiagnosis != null) {
                        CarePlan carePlan = carePlanData.getCarePlan(verifiedDiagnosis.getClientId());
                        List<CarePlanInfo> carePlanInfos = getCarePlanInfos(carePlan, selectedItems);
                        // An empty mapped selection is replaced by the links stored for the
                        // diagnosis. This applies both on a fresh start and when the user has
                        // cleared every item.
                        if (carePlan != null && carePlanInfos.size() == 0) {
                            // User created a new link from a diagnosis to an information
                            carePlanInfos = carePlan.getCarePlanInfoItemsOfVerifiedDiagnosis(
                                    verifiedDiagnosis.getVerifiedDiagnosisId());
                        }
                        setInfoAdapter(carePlan, carePlanInfos);
                    }
                } else if (getType() == CarePlanItemType.Task) {
                    CarePlanTask carePlanTask = carePlanData.getCarePlanTask(getCarePlanItemId());
                    if (carePlanTask != null) {
                        CarePlan carePlan = carePlanData.getCarePlan(carePlanTask.getClientId());
                        List<CarePlanInfo> carePlanInfos = getCarePlanInfos(carePlan, selectedItems);
                        if (carePlan != null && carePlanInfos.size() == 0) {
                            // User created a new link from a task to an information
                            carePlanInfos = carePlan.getCarePlanInfoItemsOfCarePlanTask(carePlanTask.getCarePlanTaskId());
                        }
                        setInfoAdapter(carePlan, carePlanInfos);
                    }
                }
                break;

            // Listing tasks: the source is either an information entry or a diagnosis.
            case Task:
                if (getType() == CarePlanItemType.Info) {
                    CarePlanInfo carePlanInfo = carePlanData.getCarePlanInfo(getCarePlanItemId());
                    if (carePlanInfo != null) {
                        CarePlan carePlan = carePlanData.getCarePlan(carePlanInfo.getClientId());
                        List<CarePlanTask> carePlanTasks = getCarePlanTasks(carePlan, selectedItems);
                        if (carePlan != null && carePlanTasks.size() == 0) {
                            // User created a new link from an information to a task
                            carePlanTasks = carePlan.getCarePlanTasksOfCarePlanInfo(carePlanInfo.getCarePlanInfoId());
                        }
                        setTaskAdapter(carePlan, carePlanTasks);
                    }
                } else if (getType() == CarePlanItemType.Diagnosis) {
                    VerifiedDiagnosis verifiedDiagnosis = carePlanData.getVerifiedDiagnosis(getCarePlanItemId());
                    if (verifiedDiagnosis != null) {
                        CarePlan carePlan = carePlanData.getCarePlan(verifiedDiagnosis.getClientId());
                        List<CarePlanTask> carePlanTasks = getCarePlanTasks(carePlan, selectedItems);
                        if (carePlan != null && carePlanTasks.size() == 0) {
                            // User created a new link from a diagnosis to a task
                            carePlanTasks = carePlan.getCarePlanTasksOfVerifiedDiagnosis(verifiedDiagnosis.getVerifiedDiagnosisId());
                        }
                        setTaskAdapter(carePlan, carePlanTasks);
                    }
                }
                break;

            // Listing diagnoses: the source is either an information entry or a task.
            case Diagnosis:
                if (getType() == CarePlanItemType.Info) {
                    CarePlanInfo carePlanInfo = carePlanData.getCarePlanInfo(getCarePlanItemId());
                    if (carePlanInfo != null) {
                        CarePlan carePlan = carePlanData.getCarePlan(carePlanInfo.getClientId());
                        List<VerifiedDiagnosis> verifiedDiagnoses = getVerifiedDiagnoses(carePlan, selectedItems);
                        if (carePlan != null && verifiedDiagnoses.size() == 0) {
                            // User created a new link from an information to a diagnosis
                            verifiedDiagnoses = carePlan.getVerifiedDiagnosesOfCarePlanInfo(carePlanInfo.getCarePlanInfoId());
                        }
                        setDiagnosisAdapter(carePlan, verifiedDiagnoses);
                    }
                } else if (getType() == CarePlanItemType.Task) {
                    CarePlanTask carePlanTask = carePlanData.getCarePlanTask(getCarePlanItemId());
                    if (carePlanTask != null) {
                        CarePlan carePlan = carePlanData.getCarePlan(carePlanTask.getClientId());
                        List<VerifiedDiagnosis> verifiedDiagnoses = getVerifiedDiagnoses(carePlan, selectedItems);
                        if (carePlan != null && verifiedDiagnoses.size() == 0) {
                            // User created a new link from a task to a diagnosis
                            verifiedDiagnoses = carePlan.getVerifiedDiagnosesOfCarePlanTask(carePlanTask.getCarePlanTaskId());
                        }
                        setDiagnosisAdapter(carePlan, verifiedDiagnoses);
                    }
                }
                break;
        }
    }

    /**
     * Lists every verified diagnosis of the plan and preselects the ids in
     * linkedVerifiedDiagnosis. When diagnosis-task connections are disallowed and the source is a
     * task, only the linked diagnoses are listed, which matches the add action that onCreateView
     * disables for the same case. Does nothing when carePlan is null.
     */
    private void setDiagnosisAdapter(CarePlan carePlan, List<VerifiedDiagnosis> linkedVerifiedDiagnosis) {
        if (carePlan != null) {
            List<VerifiedDiagnosis> items = carePlan.getVerifiedDiagnoses();
            if (!app.getAuthenticationResult().getConfiguration().getAllowVerifiedDiagnosisCarePlanTaskConnection() &&
                getType() == CarePlanItemType.Task) {
//                Only show selected
                items = linkedVerifiedDiagnosis;
            }
            // A new adapter is built on every refresh. _adapter is updated so that select and
            // onSaveInstanceState read the selection from the list now shown.
            VerifiedDiagnosisRecyclerViewAdapter adapter = new VerifiedDiagnosisRecyclerViewAdapter(items, null, showTypeIcons());
            adapter.setSelectable(true);
            _adapter = adapter;
            setAdapter(adapter);
            // Preselection uses diagnosis ids, the same ids getVerifiedDiagnoses resolves when the
            // selection comes back through select.
            if (linkedVerifiedDiagnosis != null) {
                Set<UUID> values = new HashSet<>();
                for (VerifiedDiagnosis verifiedDiagnosis : linkedVerifiedDiagnosis) {
                    values.add(verifiedDiagnosis.getVerifiedDiagnosisId());
                }
                setSelection(values);
            }
        }
    }

    /**
     * Lists all information entries of the plan with no configuration restriction and preselects
     * the ids of the linked ones.
     */
    private void setInfoAdapter(CarePlan carePlan, List<CarePlanInfo> linkedCarePlanInfos) {
        if (carePlan != null) {
            List<CarePlanInfo> carePlanInfoItems = carePlan.getCarePlanInfoItems();
            CarePlanInfoRecyclerViewAdapter adapter = new CarePlanInfoRecyclerViewAdapter(carePlanInfoItems, null, showTypeIcons());
            adapter.setSelectable(true);
            _adapter = adapter;
            setAdapter(adapter);
            if (linkedCarePlanInfos != null) {
                Set<UUID> values = new HashSet<>();
                for (CarePlanInfo carePlanInfo : linkedCarePlanInfos) {
                    values.add(carePlanInfo.getCarePlanInfoId());
                }
                setSelection(values);
            }
        }
    }

    /**
     * Lists the plan's visible tasks. When the flag is off and the source is a diagnosis, only the
     * linked tasks are listed and then preselected.
     */
    private void setTaskAdapter(CarePlan carePlan, List<CarePlanTask> linkedCarePlanTasks) {
        if (carePlan != null) {
            List<CarePlanTask> items = carePlan.getAllVisibleCarePlanTasks();
            if (!app.getAuthenticationResult().getConfiguration().getAllowVerifiedDiagnosisCarePlanTaskConnection() &&
                    getType() == CarePlanItemType.Diagnosis) {
//                Only show selected
                items = linkedCarePlanTasks;
            }
            CarePlanTaskRecyclerViewAdapter adapter = new CarePlanTaskRecyclerViewAdapter(items, null, showTypeIcons());
            adapter.setSelectable(true);
            _adapter = adapter;
            setAdapter(adapter);
            if (linkedCarePlanTasks != null) {
                Set<UUID> values = new HashSet<>();
                for (CarePlanTask carePlanTask : linkedCarePlanTasks) {
                    values.add(carePlanTask.getCarePlanTaskId());
                }
                setSelection(values);
            }
        }
    }

    /**
     * Whether rows show type icons follows the IBB clarification summary setting of the
     * configuration.
     */
    private boolean showTypeIcons() {
        return PerigonMobileApplication.getConfiguration().isIbbClarificationSummaryActive();
    }

    /**
     * Builds the list before the view exists. On a fresh start selectedItems is empty, so
     * refreshContent preselects the source item's stored links. After recreation, the saved UUID
     * strings are parsed back so the user's pending choice survives.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Set<UUID> selectedItems = new HashSet<>();
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_SELECTED_ITEMS)) {
                ArrayList<String> itemsAsStrings = savedInstanceState.getStringArrayList(KEY_SELECTED_ITEMS);
                if(itemsAsStrings != null) {
                    for (String itemsAsString : itemsAsStrings) {
                        selectedItems.add(UUID.fromString(itemsAsString));
                    }
                }
            }
        }

        refreshContent(selectedItems);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Adding is disabled only for diagnosis-task links in either direction while the
        // configuration flag is off; every other combination keeps it enabled.
        boolean addEnabled = true;
        switch(getType()){
            case Diagnosis:{
                if(getTargetType() == CarePlanItemType.Task){
                    if(!app.getAuthenticationResult().getConfiguration().getAllowVerifiedDiagnosisCarePlanTaskConnection()){
                        addEnabled = false;
                    }
                }
                break;
            }
            case Task:{
                if(getTargetType() == CarePlanItemType.Diagnosis){
                    if(!app.getAuthenticationResult().getConfiguration().getAllowVerifiedDiagnosisCarePlanTaskConnection()){
                        addEnabled = false;
                    }
                }
                break;
            }
        }
        setAddEnabled(addEnabled);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        List<String> selectedItems = new ArrayList<>();
        if(_adapter != null) {
            // Only UUID entries of the selection are kept, turned into strings because the bundle
            // holds a string list.
            for (Object item : _adapter.getSelection()) {
                if (item instanceof UUID) {
                    selectedItems.add(item.toString());
                }
            }
        }
        // The key is always written, possibly with an empty list. onCreate reads that as no
        // selection, which leads back to the stored links.
        outState.putStringArrayList(KEY_SELECTED_ITEMS, new ArrayList<>(selectedItems));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title names the client who owns the source item, found by the source type; if the
        // item is not found, clientId stays null and is passed on as null. The subtitle names the
        // kind of item being listed.
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            // Title
            UUID clientId = null;
            switch(getType()){
                case Diagnosis:{
                    VerifiedDiagnosis verifiedDiagnosis = CarePlanData.getInstance().getVerifiedDiagnosis(getCarePlanItemId());
                    if(verifiedDiagnosis != null){
                        clientId = verifiedDiagnosis.getClientId();
                    }
                    break;
                }
                case Info:{
                    CarePlanInfo carePlanInfo = CarePlanData.getInstance().getCarePlanInfo(getCarePlanItemId());
                    if(carePlanInfo != null){
                        clientId = carePlanInfo.getClientId();
                    }
                    break;
                }
                case Task:{
                    CarePlanTask carePlanTask = CarePlanData.getInstance().getCarePlanTask(getCarePlanItemId());
                    if(carePlanTask != null){
                        clientId = carePlanTask.getClientId();
                    }
                    break;
                }
            }
            toolbar.setTitle(NavigationUtilities.createCustomerActivityTitle(clientId));

            // Subtitle
            int textId = 0;
            switch (getTargetType()) {
                case Info:
                    textId = R.string.LabelCarePlanInformation;
                    break;
                case Task:
                    textId = R.string.LabelCarePlanTaskPlural;
                    break;
                case Diagnosis:
                    textId = R.string.LabelCarePlanDiagnosis;
                    break;
            }
            toolbar.setSubtitle(getText(textId));
        }
    }

    /**
     * After the base class records the selection, the whole list is rebuilt from the adapter's
     * selection. With no adapter, null is passed, which the mapping helpers turn into an empty
     * list and so into the stored links.
     */
    @Override
    public void select(UUID... selection) {
        super.select(selection);

        refreshContent(_adapter == null ? null : _adapter.getSelection());
    }
}
