/*
 * Binds a TaskItem, an expanded flag and a TaskClickHandler to a task row with a title, subtitle,
 * detail text, content peek, check box, action icons and an included diagnosis-type icon binding.
 * Each setter stores its value, sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits, derives visibility, colors, line limits and text, and writes
 * only the views whose inputs changed. The item is registered as an observable, so its change
 * notifications raise the same dirty bit through onFieldChange. Five click listeners are attached
 * on a full rebind and all lead into _internalCallbackOnClick, which forwards the click and the
 * current item to the click handler.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.bindings.CustomBindingAdapter;
import ch.root.perigonmobile.bindings.LayoutBindingAdapter;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.generated.callback.OnClickListener;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.ui.clickhandler.TaskClickHandler;
import ch.root.perigonmobile.ui.fragments.TaskItemPopupMenuFactory;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.TaskItem;
import ch.root.perigonmobile.vo.ui.TaskItemAction;

import java.util.List;
import java.util.Set;

/**
 * Each clickable view gets an OnClickListener built with a numeric id; those listeners call back
 * into _internalCallbackOnClick with that id, so one switch routes all five clicks.
 */
public class ItemTaskBindingImpl extends ItemTaskBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are seventeen binding slots. Slot 1, the ConstraintLayout, includes the
        // diagnosis-type icon layout, and its binding lands in slot 14.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, 
            new String[] {"verified_diagnosis_type_icon_view"},
            new int[] {14},
            new int[] {R.layout.verified_diagnosis_type_icon_view});
        // The guideline and barrier have ids but no expressions; they get slots 15 and 16 only so
        // the constructor can hand them to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_item_task_right, 15);
        sViewsWithIds.put(R.id.barrier_content_end, 16);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView10;
    /**
     * This image is shown when the item prevents execution because of missing skills; clicking it
     * reports the unmet requirement to the handler.
     */
    @NonNull
    private final AppCompatImageView mboundView4;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback55;
    @Nullable
    private final View.OnClickListener mCallback56;
    /**
     * Listener ids are 1 for capture measurement, 2 for the check box, 3 for the unmet-requirement
     * image, 4 for the actions icon and 5 for the more-info button; the number in a field name is
     * not its id.
     */
    @Nullable
    private final View.OnClickListener mCallback54;
    @Nullable
    private final View.OnClickListener mCallback57;
    @Nullable
    private final View.OnClickListener mCallback58;

    /**
     * mapBindings walks the inflated root and fills a 17-slot array with the views and the
     * included binding; the private constructor then casts each slot to its type.
     */
    public ItemTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ItemTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: 0 for the item and 1 for the included icon
        // binding, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (Barrier) bindings[16]
            , (TextView) bindings[7]
            , (Guideline) bindings[15]
            , (ImageButton) bindings[8]
            , (ImageButton) bindings[9]
            , (ImageButton) bindings[2]
            , (CheckBox) bindings[3]
            , (View) bindings[13]
            , (TextView) bindings[11]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (VerifiedDiagnosisTypeIconViewBinding) bindings[14]
            , (Button) bindings[12]
            );
        // Each bound view's tag is reset to null once mapBindings has located it.
        this.contentPeek.setTag(null);
        this.imageButtonItemTaskIconRight.setTag(null);
        this.imageButtonItemTaskSecondIconRight.setTag(null);
        this.imageViewItemTaskCaptureMeasurement.setTag(null);
        this.itemTaskCheckBox.setTag(null);
        this.itemTaskDivider.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView4 = (AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.textViewItemTaskDetail.setTag(null);
        this.textViewItemTaskSubtitle.setTag(null);
        this.textViewItemTaskTitle.setTag(null);
        // Ties the included icon binding to this one, so it is driven by executeBindingsOn at the
        // end of each pass here.
        setContainedBinding(this.verifiedDiagnosisTypeIcons);
        this.viewItemTaskFlyOutButtonMoreInfo.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
        // listeners
        mCallback55 = new OnClickListener(this, 2);
        mCallback56 = new OnClickListener(this, 3);
        mCallback54 = new OnClickListener(this, 1);
        mCallback57 = new OnClickListener(this, 4);
        mCallback58 = new OnClickListener(this, 5);
        // This must run after the listeners are created, because the first pass, with flag 0x10,
        // attaches them to the views.
        invalidateAll();
    }

    /**
     * The stored bits are 0x1 for the item, 0x2 for the icon binding, 0x4 for expanded, 0x8 for
     * the click handler and 0x10 for a full rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed: 0x10 lies inside each input mask
                // executeBindings tests (0x10, 0x11, 0x14 and 0x15), so this one bit forces every
                // view to be rewritten.
                mDirtyFlags = 0x10L;
        }
        // The included binding is invalidated as well, so a full rebind also refreshes its icons.
        verifiedDiagnosisTypeIcons.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, since executeBindings ends
        // by running it.
        if (verifiedDiagnosisTypeIcons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable ids map to setters: 34 is the item, 17 expanded and 9 the click handler. Any
        // other id returns false, so the caller learns the variable does not belong to this
        // layout.
        boolean variableSet = true;
        if (34 == variableId) {
            setItem((TaskItem) variable);
        }
        else if (17 == variableId) {
            setExpanded((Boolean) variable);
        }
        else if (9 == variableId) {
            setClickHandler((TaskClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable TaskItem Item) {
        // Registers the item as observed local field 0, so later change notifications from it
        // reach onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // A null item is accepted and binds as null texts with every flag false.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setExpanded(@Nullable Boolean Expanded) {
        // Expanded is a plain Boolean and is not observed; it changes only through this setter.
        this.mExpanded = Expanded;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable TaskClickHandler ClickHandler) {
        // The handler is read at click time in _internalCallbackOnClick, so replacing it needs no
        // listener re-registration.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed on so the included binding follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        verifiedDiagnosisTypeIcons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the item registered in setItem and local id 1 the included icon binding;
        // returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((TaskItem) object, fieldId);
            case 1 :
                return onChangeVerifiedDiagnosisTypeIcons((VerifiedDiagnosisTypeIconViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(TaskItem Item, int fieldId) {
        // Only field id 0 marks the item dirty; a notification carrying any other id returns false
        // and leaves the views unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVerifiedDiagnosisTypeIcons(VerifiedDiagnosisTypeIconViewBinding VerifiedDiagnosisTypeIcons, int fieldId) {
        // A change reported by the included binding with field id 0 sets bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pending bits are taken and cleared under the lock, so a setter called while this
        // pass runs schedules a fresh pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The three inputs are read once, so the whole pass binds one consistent set of values.
        TaskItem item = mItem;
        Boolean expanded = mExpanded;
        TaskClickHandler clickHandler = mClickHandler;
        boolean expandedValue;
        boolean hasContentPeek;
        int secondIconResId;
        String itemContentPeek;
        boolean canOpenCarePlanTask;
        int detailBottomMargin;
        boolean editable;
        boolean itemMeasurementPending;
        boolean noMeasurementPending;
        boolean itemOptionalTask;
        boolean itemContainsAnyAction;
        boolean itemPreventExecution;
        boolean isDone;
        boolean itemSeparatorLineVisible;
        boolean hasSubTitle;
        int captureMeasurementIconResId;
        boolean hasDetails;
        boolean itemShowCareIcon;
        List<BaseItem> itemDetails;
        boolean itemShowAssistanceIcon;
        int titleColor;
        int subTitleColor;
        String itemSubTitle;
        // Masks: 0x11 means item or full rebind, 0x14 expanded or full rebind, and 0x15 any of the
        // three. Bits from 0x20 upward exist only in this local copy; they record which branch a
        // derived value took, for use by the steps further down.
        if ((dirtyFlags & 0x15L) != 0) {
            // Item values are derived only when the item changed. On an expanded-only pass they
            // take defaults below, and the few needed for line limits and the content peek are
            // re-read straight from the item later.
            if ((dirtyFlags & 0x11L) != 0) {
                Set<TaskItemAction> itemActions;
                CarePlanTaskPlannedTimeStatus itemStatus;
                boolean itemReadonly;
                boolean itemShowErrorOnSubtitle;
                // A null item yields null texts and false for every flag, so the row binds as
                // empty.
                if (item != null) {
                    itemActions = item.actions;
                    itemMeasurementPending = item.measurementPending;
                    itemPreventExecution = item.preventExecutionBecauseOfMissingSkills();
                    itemOptionalTask = item.optionalTask;
                    itemStatus = item.status;
                    itemShowAssistanceIcon = item.showAssistanceIcon;
                    itemSubTitle = item.subTitle;
                    itemReadonly = item.readonly;
                    itemSeparatorLineVisible = item.separatorLineVisible;
                    itemShowCareIcon = item.showCareIcon;
                    itemShowErrorOnSubtitle = item.showErrorOnSubtitle;
                    itemDetails = item.details;
                } else {
                    itemDetails = null;
                    itemActions = null;
                    itemSubTitle = null;
                    itemStatus = null;
                    itemShowErrorOnSubtitle = false;
                    itemOptionalTask = false;
                    itemMeasurementPending = false;
                    itemReadonly = false;
                    itemShowAssistanceIcon = false;
                    itemSeparatorLineVisible = false;
                    itemShowCareIcon = false;
                    itemPreventExecution = false;
                }
                if ((dirtyFlags & 0x2000L) != 0) {
                    if (itemOptionalTask) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x11L) != 0) {
                    if (itemOptionalTask) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                if ((dirtyFlags & 0x11L) != 0) {
                    dirtyFlags |= itemReadonly ? 0x100000L : 0x80000L;
                }
                if ((dirtyFlags & 0x11L) != 0) {
                    dirtyFlags |= itemShowErrorOnSubtitle ? 0x400000000L : 0x200000000L;
                }
                // The actions icon is shown only when TaskItemPopupMenuFactory.containsAnyAction
                // accepts the action set, which may be null here.
                itemContainsAnyAction = TaskItemPopupMenuFactory.containsAnyAction(itemActions);
                noMeasurementPending = !itemMeasurementPending;
                // A DONE status checks the check box and gives the title the black_primary color;
                // any other status, including null, gives black_secondary.
                isDone = itemStatus == CarePlanTaskPlannedTimeStatus.DONE;
                hasSubTitle = itemSubTitle != null;
                editable = !itemReadonly;
                // A read-only item gets the disabled add icon, and through editable both the
                // capture icon and the check box are disabled.
                captureMeasurementIconResId = itemReadonly ? R.drawable.all_add_disabled : R.drawable.all_add_accent;
                // The subtitle uses red_500 when the item asks to show an error, and
                // black_secondary otherwise.
                subTitleColor = getColorFromResource(this.textViewItemTaskSubtitle,
                        itemShowErrorOnSubtitle ? R.color.red_500 : R.color.black_secondary);
                hasDetails = itemDetails != null;
                if ((dirtyFlags & 0x11L) != 0) {
                    if (noMeasurementPending) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                if ((dirtyFlags & 0x11L) != 0) {
                    dirtyFlags |= isDone ? 0x10000L : 0x8000L;
                }
                if ((dirtyFlags & 0x11L) != 0) {
                    if (hasSubTitle) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x11L) != 0) {
                    if (hasDetails) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                // A null action set means the care plan task cannot be opened, which hides the
                // more-info button.
                if (itemActions != null) {
                    canOpenCarePlanTask = itemActions.contains(TaskItemAction.OPEN_CARE_PLAN_TASK);
                } else {
                    canOpenCarePlanTask = false;
                }
                if ((dirtyFlags & 0x11L) != 0) {
                    dirtyFlags |= canOpenCarePlanTask ? 0x40000L : 0x20000L;
                }
                titleColor = getColorFromResource(this.textViewItemTaskTitle,
                        isDone ? R.color.black_primary : R.color.black_secondary);
                // The detail text's bottom margin is 4 when the care plan task can be opened and
                // 14 otherwise; the value is passed unchanged to setBottomMargin.
                detailBottomMargin = canOpenCarePlanTask ? 4 : 14;
            } else {
                itemDetails = null;
                itemSubTitle = null;
                titleColor = 0;
                detailBottomMargin = 0;
                canOpenCarePlanTask = false;
                isDone = false;
                hasDetails = false;
                captureMeasurementIconResId = 0;
                hasSubTitle = false;
                itemShowAssistanceIcon = false;
                itemSeparatorLineVisible = false;
                itemShowCareIcon = false;
                itemPreventExecution = false;
                itemContainsAnyAction = false;
                itemOptionalTask = false;
                noMeasurementPending = false;
                itemMeasurementPending = false;
                editable = false;
                subTitleColor = 0;
            }
            // The content peek is read on any input change, because its visibility also depends on
            // the expanded state.
            if (item != null) {
                itemContentPeek = item.contentPeek;
            } else {
                itemContentPeek = null;
            }
            // safeUnbox turns a null Boolean into false, so an unset expanded state binds as
            // collapsed.
            expandedValue = ViewDataBinding.safeUnbox(expanded);
            if ((dirtyFlags & 0x15L) != 0) {
                // 0x100 records expanded and 0x80 collapsed; only 0x80 is tested further down.
                if (expandedValue) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x14L) != 0) {
                dirtyFlags |= expandedValue ? 0x1000000000L : 0x800000000L;
            }
            // Peek text that is null or only whitespace counts as none, so the peek view stays
            // hidden.
            hasContentPeek = !StringT.isNullOrWhiteSpace(itemContentPeek);
            if ((dirtyFlags & 0x15L) != 0) {
                if (hasContentPeek) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            // The disclosure arrow points up when expanded and down when collapsed. It is 0 when
            // expanded is not dirty, and then it is not applied.
            secondIconResId = (dirtyFlags & 0x14L) != 0
                    ? expandedValue ? R.drawable.all_disclosure_up_accent : R.drawable.all_disclosure_down_accent : 0;
        } else {
            itemContentPeek = null;
            itemSubTitle = null;
            itemDetails = null;
            titleColor = 0;
            editable = false;
            detailBottomMargin = 0;
            subTitleColor = 0;
            itemShowCareIcon = false;
            isDone = false;
            hasDetails = false;
            captureMeasurementIconResId = 0;
            hasSubTitle = false;
            itemShowAssistanceIcon = false;
            itemSeparatorLineVisible = false;
            itemPreventExecution = false;
            itemContainsAnyAction = false;
            itemOptionalTask = false;
            noMeasurementPending = false;
            itemMeasurementPending = false;
            canOpenCarePlanTask = false;
            expandedValue = false;
            hasContentPeek = false;
            secondIconResId = 0;
        }
        // the check box is only a candidate for non-material tasks without a pending measurement
        boolean checkBoxCandidate;
        boolean expandedOrNoDetails;
        boolean hasNonEmptyDetails;
        // 0x10000000 means no measurement is pending, 0x4000000 that details are non-null and 0x80
        // that the row is collapsed; this block runs only if one of them was recorded above.
        if ((dirtyFlags & 0x14000080L) != 0) {
            if ((dirtyFlags & 0x10000000L) != 0) {
                checkBoxCandidate = !(item != null ? item.isMaterial : false);
            } else {
                checkBoxCandidate = false;
            }
            if ((dirtyFlags & 0x4000080L) != 0) {
                if (item != null) {
                    // The details are re-read here because the item-only locals were defaulted to
                    // null when only the expanded state changed.
                    itemDetails = item.details;
                }
                // While collapsed, a null detail list already counts as unrestricted; the expanded
                // case is added after this block.
                expandedOrNoDetails = (dirtyFlags & 0x80L) != 0 && itemDetails == null;
                if ((dirtyFlags & 0x4000000L) != 0) {
                    // This is reached only when details are non-null, so it is true exactly for a
                    // list with at least one entry, which shows the disclosure icon.
                    hasNonEmptyDetails = !(itemDetails != null ? itemDetails.isEmpty() : false);
                } else {
                    hasNonEmptyDetails = false;
                }
            } else {
                expandedOrNoDetails = false;
                hasNonEmptyDetails = false;
            }
        } else {
            checkBoxCandidate = false;
            expandedOrNoDetails = false;
            hasNonEmptyDetails = false;
        }
        // The subtitle shows only for a non-null string of length greater than zero.
        boolean showSubTitle = (dirtyFlags & 0x400L) != 0 && (itemSubTitle != null ? itemSubTitle.length() : 0) > 0;
        // The peek shows only while collapsed, and below it is cleared again when its text is
        // blank.
        boolean showContentPeek = (dirtyFlags & 0x1000L) != 0 ? !expandedValue : false;
        // Example: when expanded with peek text, showContentPeek becomes false and
        // expandedOrNoDetails true; when collapsed with peek text and two details, showContentPeek
        // is true and expandedOrNoDetails false.
        if ((dirtyFlags & 0x15L) != 0) {
            if (expandedValue) {
                expandedOrNoDetails = true;
            }
            if (!hasContentPeek) {
                showContentPeek = false;
            }
            if (expandedOrNoDetails) {
                dirtyFlags |= 0x1000000L;
            } else {
                dirtyFlags |= 0x800000L;
            }
        } else {
            expandedOrNoDetails = false;
            showContentPeek = false;
        }
        // The check box candidate also requires no pending measurement, and showCheckBox below
        // additionally requires that no skills are missing.
        if ((dirtyFlags & 0x11L) != 0) {
            if (!hasSubTitle) {
                showSubTitle = false;
            }
            if (!hasDetails) {
                hasNonEmptyDetails = false;
            }
            if (!noMeasurementPending) {
                checkBoxCandidate = false;
            }
            if (checkBoxCandidate) {
                dirtyFlags |= 0x40L;
            } else {
                dirtyFlags |= 0x20L;
            }
        } else {
            checkBoxCandidate = false;
            hasNonEmptyDetails = false;
            showSubTitle = false;
        }
        boolean linesUnlimited;
        // When collapsed with a details list, an empty list still lifts the line limits and a
        // non-empty one keeps them.
        if ((dirtyFlags & 0x800000L) != 0) {
            if (item != null) {
                itemDetails = item.details;
            }
            if (itemDetails != null) {
                linesUnlimited = itemDetails.isEmpty();
            } else {
                linesUnlimited = false;
            }
        } else {
            linesUnlimited = false;
        }
        // Missing skills hide the check box, while the same flag shows the unmet-requirement
        // image.
        boolean showCheckBox = (dirtyFlags & 0x40L) != 0 ? !itemPreventExecution : false;
        if ((dirtyFlags & 0x11L) == 0 || !checkBoxCandidate) {
            showCheckBox = false;
        }
        int titleMaxLines;
        // Example: collapsed with two detail entries leaves linesUnlimited false, so the title
        // gets 2 lines; being expanded, having null details or having an empty list gives 99.
        if ((dirtyFlags & 0x15L) != 0) {
            if (expandedOrNoDetails) {
                linesUnlimited = true;
            }
            if (linesUnlimited) {
                dirtyFlags |= 0x4000L | 0x100000000L;
            } else {
                dirtyFlags |= 0x2000L | 0x80000000L;
            }
            titleMaxLines = linesUnlimited ? 99 : 2;
        } else {
            titleMaxLines = 0;
            linesUnlimited = false;
        }
        // 0x2000 means the lines are limited; only then are the optional-task flag and the
        // progress report needed to pick 2 or 3 subtitle lines.
        if ((dirtyFlags & 0x2000L) != 0) {
            if (item != null) {
                itemOptionalTask = item.optionalTask;
            }
            if (itemOptionalTask) {
                dirtyFlags |= 0x400000L;
            } else {
                dirtyFlags |= 0x200000L;
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if (itemOptionalTask) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
        }
        String itemTitle;
        String optionalTaskTitle;
        // 0x40000000 marks an optional task and 0x20000000 a non-optional one. An optional task's
        // title is wrapped in the card_task_optional_task format string, and either text is later
        // rendered as HTML.
        if ((0x60000000L & dirtyFlags) != 0) {
            if (item != null) {
                itemTitle = item.title;
            } else {
                itemTitle = null;
            }
            if ((dirtyFlags & 0x40000000L) != 0) {
                optionalTaskTitle = this.textViewItemTaskTitle.getResources().getString(R.string.card_task_optional_task, itemTitle);
            } else {
                optionalTaskTitle = null;
            }
        } else {
            optionalTaskTitle = null;
            itemTitle = null;
        }
        boolean shortSubTitle;
        if ((dirtyFlags & 0x200000L) != 0) {
            // This is reached only for non-optional tasks (0x200000): a required progress report
            // allows a longer subtitle.
            shortSubTitle = !(item != null ? item.isProgressReportRequired : false);
        } else {
            shortSubTitle = false;
        }
        int subTitleMaxLines = 2;
        // Example: collapsed, not optional and with a required progress report gives shortSubTitle
        // false and 3 subtitle lines; an optional task, or one with no report required, gets 2.
        if ((dirtyFlags & 0x2000L) != 0) {
            if (itemOptionalTask) {
                shortSubTitle = true;
            }
            dirtyFlags |= shortSubTitle ? 0x4000000000L : 0x2000000000L;
            if (!shortSubTitle) {
                subTitleMaxLines = 3;
            }
        } else {
            subTitleMaxLines = 0;
        }
        long itemDirty = dirtyFlags & 0x11L;
        String titleText = itemDirty != 0 ? itemOptionalTask ? optionalTaskTitle : itemTitle : null;
        long linesDirty = dirtyFlags & 0x15L;
        // Subtitle lines are 99 when unlimited and otherwise the 2 or 3 chosen above; the value is
        // 0 only when neither the item nor expanded changed, and then it is not applied.
        int subTitleLines = linesDirty != 0 ? !linesUnlimited ? subTitleMaxLines : 99 : 0;
        // Line limits and peek visibility depend on both the item and the expanded state, so they
        // are written when either one changes.
        if (linesDirty != 0) {
            CustomBindingAdapter.showHide(this.contentPeek, showContentPeek);
            this.textViewItemTaskSubtitle.setMaxLines(subTitleLines);
            this.textViewItemTaskTitle.setMaxLines(titleMaxLines);
        }
        // Every write in this block depends only on the item, so expanded-only passes skip it.
        if (itemDirty != 0) {
            TextViewBindingAdapter.setText(this.contentPeek, itemContentPeek);
            CustomBindingAdapter.showHide(this.imageButtonItemTaskIconRight, itemContainsAnyAction);
            CustomBindingAdapter.showHide(this.imageButtonItemTaskSecondIconRight, hasNonEmptyDetails);
            this.imageViewItemTaskCaptureMeasurement.setEnabled(editable);
            CustomBindingAdapter.setImageFromId(this.imageViewItemTaskCaptureMeasurement, captureMeasurementIconResId);
            CustomBindingAdapter.showHide(this.imageViewItemTaskCaptureMeasurement, itemMeasurementPending);
            this.itemTaskCheckBox.setEnabled(editable);
            CustomBindingAdapter.showHide(this.itemTaskCheckBox, showCheckBox);
            // The checked state mirrors only whether the status is DONE; a click is forwarded to
            // the handler and is not written back to the item here.
            CompoundButtonBindingAdapter.setChecked(this.itemTaskCheckBox, isDone);
            CustomBindingAdapter.showHide(this.itemTaskDivider, itemSeparatorLineVisible);
            CustomBindingAdapter.showHide(this.mboundView4, itemPreventExecution);
            LayoutBindingAdapter.setBottomMargin(this.textViewItemTaskDetail, detailBottomMargin);
            CustomBindingAdapter.setBaseItemsToText(this.textViewItemTaskDetail, itemDetails);
            CustomBindingAdapter.showHide(this.textViewItemTaskSubtitle, showSubTitle);
            TextViewBindingAdapter.setText(this.textViewItemTaskSubtitle, itemSubTitle);
            this.textViewItemTaskSubtitle.setTextColor(subTitleColor);
            this.textViewItemTaskTitle.setTextColor(titleColor);
            // The optional-task wrapper or the plain title is rendered as HTML; the text is null
            // when the item is null.
            CustomBindingAdapter.textFromHtml(this.textViewItemTaskTitle, titleText);
            this.verifiedDiagnosisTypeIcons.setShowAssistanceIcon(itemShowAssistanceIcon);
            this.verifiedDiagnosisTypeIcons.setShowCareIcon(itemShowCareIcon);
            CustomBindingAdapter.showHide(this.viewItemTaskFlyOutButtonMoreInfo, canOpenCarePlanTask);
        }
        // Listeners are attached only on a full rebind, which the constructor triggers once.
        if ((dirtyFlags & 0x10L) != 0) {
            this.imageButtonItemTaskIconRight.setOnClickListener(mCallback57);
            this.imageViewItemTaskCaptureMeasurement.setOnClickListener(mCallback54);
            this.itemTaskCheckBox.setOnClickListener(mCallback55);
            this.mboundView4.setOnClickListener(mCallback56);
            this.viewItemTaskFlyOutButtonMoreInfo.setOnClickListener(mCallback58);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            CustomBindingAdapter.setImageFromId(this.imageButtonItemTaskSecondIconRight, secondIconResId);
            // The details container follows the expanded Boolean as given, not its unboxed value.
            CustomBindingAdapter.showHide(this.mboundView10, expanded);
        }
        // The included icon binding runs after its two icon flags were set above, so its icons
        // reflect this pass.
        executeBindingsOn(verifiedDiagnosisTypeIcons);
    }
    /**
     * Clicks are routed by listener id. The item and handler are read into locals when the click
     * happens; each case does nothing while no handler is set, and passes the item on as it is,
     * even when null.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // item
        TaskItem item = mItem;
        // clickHandler
        TaskClickHandler clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;

        switch(sourceId) {
            case 1: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.handleCaptureMeasurementClicked(item);
                }
                break;
            }
            case 2: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    // Id 2 is attached only to the check box, so the cast matches the view that
                    // was clicked.
                    clickHandler.handleCheckboxClicked((((CheckBox)(callbackArg_0))), item);
                }
                break;
            }
            case 3: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    // The clicked unmet-requirement image is passed on together with the item.
                    clickHandler.handleUnmetRequirementSymbolClicked(callbackArg_0, item);
                }
                break;
            }
            case 4: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.handleActionsClicked(callbackArg_0, item);
                }
                break;
            }
            case 5: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onItemAdditionalInfoClicked(item);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
