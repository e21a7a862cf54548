/*
 * Shows one catalog diagnosis in a dialog as a single scrolling list: the diagnosis itself, its
 * detail and information text, then up to eight titled sections such as causes, symptoms, risks,
 * goals and tasks. The diagnosis id travels in the fragment arguments. getItemList loads the
 * diagnosis's child items from PublisherCarePlanData, sorts them into sections and flattens them
 * into display order for CatalogDiagnosisAdapter. onCreateContentView adds the RecyclerView to the
 * form layout, and onViewCreated gives it the adapter and wires the apply and back buttons, both
 * of which close the dialog.
 */
package ch.root.perigonmobile.care.careplan;

import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.care.publishercareplan.PublisherCarePlanData;
import ch.root.perigonmobile.data.entity.PublisherCarePlanItem;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.StringT;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * Shows the details of a catalog diagnosis
 */
public class CatalogDiagnosisFragment extends BaseDialogFragment
{
    /**
     * Argument key that holds the diagnosis id as a ParcelUuid.
     */
    private static final String ARG_CATALOG_DIAGNOSIS_ID = "perigonMobile:CatalogDiagnosisId";
    /**
     * Token for the heading rows built in getItemList; the adapter matches "caption" and styles
     * these rows in bold.
     */
    static final String TOKEN_CAPTION = "caption";

    /**
     * Created in onCreateContentView only when the form container is a FrameLayout. It stays null
     * otherwise, and then no list is shown.
     */
    private RecyclerView _recyclerView;

    /**
     * Use this factory so that the id reaches getItemList through the arguments.
     */
    public static CatalogDiagnosisFragment newInstance(UUID CatalogDiagnosisId)
    {
        Bundle args = new Bundle();
        args.putParcelable(ARG_CATALOG_DIAGNOSIS_ID, new ParcelUuid(CatalogDiagnosisId));
        CatalogDiagnosisFragment fragment = new CatalogDiagnosisFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null when there are no arguments or no id, and the adapter shows that as an empty
     * list.
     */
    private List<PublisherCarePlanItem> getItemList()
    {
        UUID catalogDiagnosisId = getArguments() == null ? null : IntentUtilities.getUUIDExtra(getArguments(), ARG_CATALOG_DIAGNOSIS_ID);
        if (catalogDiagnosisId == null)
        {
            return null;
        }
        // Sixteen buckets in pairs: index 2n holds section n's groups and 2n + 1 holds its loose
        // items. Section n's caption is captions.get(n), so both lists must keep the same order.
        // For example, section 2 uses buckets 4 (RiskGroup) and 5 (RiskItem) with the LabelRisk
        // caption.
        List<List<PublisherCarePlanItem>> items = new ArrayList<>();
        items.add(new ArrayList<>()); // CauseGroup
        items.add(new ArrayList<>()); // CauseItem
        items.add(new ArrayList<>()); // SymptomGroup
        items.add(new ArrayList<>()); // SymptomItem
        items.add(new ArrayList<>()); // RiskGroup
        items.add(new ArrayList<>()); // RiskItem
        items.add(new ArrayList<>()); // RiskPopulationGroup
        items.add(new ArrayList<>()); // RiskPopulationItem
        items.add(new ArrayList<>()); // AssociatedConditionGroup
        items.add(new ArrayList<>()); // AssociatedConditionItem
        items.add(new ArrayList<>()); // ResourceGroup
        items.add(new ArrayList<>()); // ResourceItem
        items.add(new ArrayList<>()); // GoalGroup
        items.add(new ArrayList<>()); // GoalItem
        items.add(new ArrayList<>()); // TaskGroup
        items.add(new ArrayList<>()); // TaskItem
        // Each entry is {caption row, optional description row}. The second slot is filled only
        // for resources, goals and tasks, by their Description tokens below.
        List<PublisherCarePlanItem[]> captions = new ArrayList<>();
        captions.add(new PublisherCarePlanItem[] {new PublisherCarePlanItem(getString(R.string.LabelCarePlanEtiology), TOKEN_CAPTION),
                null});
        captions.add(new PublisherCarePlanItem[] {new PublisherCarePlanItem(getString(R.string.LabelCarePlanSymptom), TOKEN_CAPTION),
                null});
        captions.add(new PublisherCarePlanItem[] {new PublisherCarePlanItem(getString(R.string.LabelRisk), TOKEN_CAPTION),
                null});
        captions.add(new PublisherCarePlanItem[] {new PublisherCarePlanItem(getString(R.string.LabelCarePlanRiskPopulation), TOKEN_CAPTION),
                null});
        captions.add(new PublisherCarePlanItem[] {new PublisherCarePlanItem(getString(R.string.LabelCarePlanAssociatedCondition), TOKEN_CAPTION),
                null});
        captions.add(new PublisherCarePlanItem[] {new PublisherCarePlanItem(getString(R.string.LabelResources), TOKEN_CAPTION),
                null});
        captions.add(new PublisherCarePlanItem[] {new PublisherCarePlanItem(getString(R.string.LabelCarePlanGoals), TOKEN_CAPTION),
                null});
        captions.add(new PublisherCarePlanItem[] {new PublisherCarePlanItem(getString(R.string.LabelCarePlanTasks), TOKEN_CAPTION),
                null});
        List<PublisherCarePlanItem> itemList;
        PublisherCarePlanItem diagnosisDetail = null;
        PublisherCarePlanItem diagnosisInformation = null;
        // Only direct children of the diagnosis are sorted into buckets here; each group's own
        // children are fetched later, while the list is flattened.
        itemList = PublisherCarePlanData.getInstance().getChildItems(catalogDiagnosisId);
        for (PublisherCarePlanItem item : itemList)
        {
            // Switching on a String throws on a null Token, so every child needs one. Tokens not
            // listed are skipped, and for detail, information and descriptions the last match
            // wins.
            switch (item.Token)
            {
                case "DiagnosisDetail":
                    diagnosisDetail = item;
                    break;
                case "DiagnosisInformation":
                    diagnosisInformation = item;
                    break;
                case "CauseGroup":
                    items.get(0).add(item);
                    break;
                case "CauseItem":
                    items.get(1).add(item);
                    break;
                case "SymptomGroup":
                    items.get(2).add(item);
                    break;
                case "SymptomItem":
                    items.get(3).add(item);
                    break;
                case "RiskGroup":
                    items.get(4).add(item);
                    break;
                case "RiskItem":
                    items.get(5).add(item);
                    break;
                case "RiskPopulationGroup":
                    items.get(6).add(item);
                    break;
                case "RiskPopulationItem":
                    items.get(7).add(item);
                    break;
                case "AssociatedConditionGroup":
                    items.get(8).add(item);
                    break;
                case "AssociatedConditionItem":
                    items.get(9).add(item);
                    break;
                case "ResourceGroup":
                    items.get(10).add(item);
                    break;
                case "ResourceItem":
                    items.get(11).add(item);
                    break;
                case "GoalGroup":
                    items.get(12).add(item);
                    break;
                case "GoalDescription":
                    // Index 6 is the goals caption; 7 and 5 below are the tasks and resources
                    // captions.
                    captions.get(6)[1] = item;
                    break;
                case "GoalItem":
                    items.get(13).add(item);
                    break;
                case "TaskGroup":
                    items.get(14).add(item);
                    break;
                case "TaskDescription":
                    captions.get(7)[1] = item;
                    break;
                case "TaskItem":
                    items.get(15).add(item);
                    break;
                case "ResourceDescription":
                    captions.get(5)[1] = item;
                    break;
            }
        }
        // Orders rows by their Text through StringT.compare.
        Comparator<PublisherCarePlanItem> comparator = new Comparator<PublisherCarePlanItem>()
        {
            @Override
            public int compare(PublisherCarePlanItem o1, PublisherCarePlanItem o2)
            {
                return StringT.compare(o1.Text, o2.Text, true);
            }
        };
        List<PublisherCarePlanItem> displayItems = new ArrayList<>();
        // The diagnosis item itself heads the list and is styled by its own Token.
        displayItems.add(PublisherCarePlanData.getInstance().getItem(catalogDiagnosisId));
        // Detail and information rows are added only when their text is not blank.
        if (diagnosisDetail != null && ! StringT.isNullOrWhiteSpace(diagnosisDetail.Text))
        {
            displayItems.add(diagnosisDetail);
        }
        if (diagnosisInformation != null && ! StringT.isNullOrWhiteSpace(diagnosisInformation.Text))
        {
            displayItems.add(diagnosisInformation);
        }
        // items.size()/2 gives the eight sections. Each non-empty section adds its caption, its
        // description if any, its loose items sorted, and then each sorted group followed by that
        // group's sorted children.
        for (int index = 0; index < items.size()/2; index ++)
        {
            List<PublisherCarePlanItem> groupList = items.get(index * 2);
            List<PublisherCarePlanItem> looseItemList = items.get((index * 2) + 1);
            if (groupList.isEmpty() && looseItemList.isEmpty())
            {
                // A section with neither groups nor items gets no caption either.
                continue;
            }
            displayItems.add(captions.get(index)[0]);
            if (captions.get(index)[1] != null)
            {
                displayItems.add(captions.get(index)[1]);
            }
            if (! looseItemList.isEmpty())
            {
                looseItemList.sort(comparator);
                for (PublisherCarePlanItem item : looseItemList)
                {
                    displayItems.add(item);
                }
            }
            if (! groupList.isEmpty())
            {
                groupList.sort(comparator);
                for (PublisherCarePlanItem item : groupList)
                {
                    displayItems.add(item);
                    // Children are fetched for each group and sorted in place before being
                    // appended under it.
                    itemList = PublisherCarePlanData.getInstance().getChildItems(item.ItemId);
                    itemList.sort(comparator);
                    for (PublisherCarePlanItem subItem : itemList)
                    {
                        displayItems.add(subItem);
                    }
                }
            }
        }
        return displayItems;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the confirmation form layout; its form container receives the list.
        View view = inflater.inflate(R.layout.fragment_confirmation_entity_form, container);
        View contentView = view.findViewById(R.id.form);
        if (contentView instanceof FrameLayout)
        {
            _recyclerView = new RecyclerView(contentView.getContext());
            // The list fills the form's width and wraps its rows in height, padded by the medium
            // margin on every side.
            _recyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            int margin = getContext().getResources().getDimensionPixelSize(R.dimen.margin_medium);
            _recyclerView.setPadding(margin, margin, margin, margin);
            _recyclerView.setLayoutManager(new LinearLayoutManager(_recyclerView.getContext()));
            ((FrameLayout) contentView).addView(_recyclerView);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 0 is DialogFragment.STYLE_NORMAL; the style has to be set here, before the dialog is
        // created.
        setStyle(0, R.style.DialogFragmentLightStyle);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The dialog's window exists by onStart, so it can be sized here to wrap its content.
        if (getDialog() != null && getDialog().getWindow() != null)
        {
            getDialog().getWindow().setLayout(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is attached here, after onCreateContentView has built the list; getItemList
        // reads the arguments and the shared care plan data.
        if (_recyclerView != null)
        {
            _recyclerView.setAdapter(new CatalogDiagnosisAdapter(getItemList()));
        }
        Toolbar toolbar = getToolbar();
        if (toolbar != null)
        {
            // The form's toolbar is hidden in this dialog.
            toolbar.setVisibility(View.GONE);
        }
        View contentView = view.findViewById(R.id.content);
        if (contentView != null)
        {
            // The content area wraps the list in height rather than filling the window.
            contentView.setLayoutParams(new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        View fabView = view.findViewById(R.id.button_apply);
        if (fabView instanceof Button)
        {
            fabView.setOnClickListener(_buttonListener);
        }
        View backView = view.findViewById(R.id.button_back);
        if (backView instanceof Button)
        {
            backView.setOnClickListener(_buttonListener);
        }
    }

    /**
     * Shared by the apply and back buttons: it closes the dialog and then reports the dismissal.
     */
    private final View.OnClickListener _buttonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            dismiss();
            // Passes true only when the back button was pressed, so the apply button reports
            // false.
            notifyOnDismiss(v != null && v.getId() == R.id.button_back);
        }
    };
}
