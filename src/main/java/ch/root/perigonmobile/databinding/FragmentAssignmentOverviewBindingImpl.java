/*
 * Binds an assignment overview screen to an AssignmentOverviewViewModel. The model's eight
 * LiveData fields (start, end, status, schedule status text and color, number, planned time id,
 * social security number) drive a header, a number badge and a schedule status card. Setting the
 * model, or a change in any observed LiveData value, sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits, recomputes only the values whose bits
 * are set, re-registers the LiveData it read and writes the results into the views. Bits 0x1 to
 * 0x80 stand for LiveData slots 0 to 7, 0x100 for the model variable and 0x400 for a full
 * invalidation, and every mask that gates a view update contains both 0x100 and 0x400.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.bindings.CustomBindingAdapter;
import ch.root.perigonmobile.util.SwissDateFormatHelper;
import ch.root.perigonmobile.viewmodel.AssignmentOverviewViewModel;
import ch.root.perigonmobile.vo.ui.AssignmentStatus;

import java.util.UUID;

import org.joda.time.DateTime;

/**
 * Fills the view fields declared through the superclass constructor and keeps two views of its
 * own: the root layout and the schedule status text.
 */
public class FragmentAssignmentOverviewBindingImpl extends FragmentAssignmentOverviewBinding {

    /**
     * No included layouts exist, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 10 to 20 of the bindings array; these views carry no expressions and
     * are located by id, while slots 0 to 9 hold the root and the views the bindings write.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.idToRestoreScroll, 10);
        sViewsWithIds.put(R.id.textview_planned_times_care_plan_header, 11);
        sViewsWithIds.put(R.id.barrier_right_side, 12);
        sViewsWithIds.put(R.id.guideline_planned_times_care_plan_content_left, 13);
        sViewsWithIds.put(R.id.guideline_planned_times_care_plan_content_right, 14);
        sViewsWithIds.put(R.id.framelayout_planned_times_care_plan_important_notice, 15);
        sViewsWithIds.put(R.id.framelayout_planned_times_care_plan_customer_information, 16);
        sViewsWithIds.put(R.id.framelayout_planned_times_care_plan_progress_report, 17);
        sViewsWithIds.put(R.id.framelayout_planned_times_care_plan_tasks, 18);
        sViewsWithIds.put(R.id.framelayout_notes, 19);
        sViewsWithIds.put(R.id.button_planned_times_care_plan_start, 20);
    }
    /**
     * Slot 0 of the bindings array; only its tag is cleared, and no expression value is written to
     * it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout;
    /**
     * Slot 9; receives the schedule status text whenever any bit of 0x502 is dirty.
     */
    @NonNull
    private final android.widget.TextView scheduleStatusTextView;

    public FragmentAssignmentOverviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 21 views, covering the id-mapped slots 10
        // to 20 and the tagged slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentAssignmentOverviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 tells the superclass how many LiveData slots onFieldChange handles (0 to 7); each
        // cast expects the layout to hold that view type at that index, and a ClassCastException
        // follows otherwise.
        super(bindingComponent, root, 8
            , (androidx.constraintlayout.widget.Barrier) bindings[12]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find the bound views, so the views no longer
        // carry them.
        this.cardScheduleStatus.setTag(null);
        this.imageviewPlannedTimesCarePlanHeaderStatusIcon.setTag(null);
        this.layoutPlannedTimeDetailNumberContainer.setTag(null);
        this.linearlayoutReanimation.setTag(null);
        this.rootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootConstraintLayout.setTag(null);
        this.scheduleStatusTextView = (android.widget.TextView) bindings[9];
        this.scheduleStatusTextView.setTag(null);
        this.textviewPlannedTimesCarePlanHeaderAhvnr.setTag(null);
        this.textviewPlannedTimesCarePlanHeaderSubtitle.setTag(null);
        this.textviewPlannedTimesCarePlanHeaderTitle.setTag(null);
        this.textviewPlannedTimesCarePlanNumber.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // Sets the full-invalidation bit so the first executeBindings computes every value.
        invalidateAll();
    }

    /**
     * Assigning 0x400 instead of OR-ing it in is enough, because every view-update mask contains
     * 0x400; requestRebind schedules executeBindings rather than running it at once.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any dirty bit is set; the lock pairs with the writers that
        // set bits from setters and observer callbacks.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its numeric id. An object of the wrong type fails the cast with a
     * ClassCastException, and an unknown id returns false so the caller knows nothing was set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5: assignment
        if (5 == variableId) {
            setAssignment((ch.root.perigonmobile.viewmodel.AssignmentOverviewViewModel) variable);
        }
        // 66: taskItems
        else if (66 == variableId) {
            setTaskItems((java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Storing the model and setting 0x100 makes the next executeBindings re-read every LiveData
     * field of the new model, since each update mask contains 0x100; notifyPropertyChanged(5)
     * tells listeners on this binding that the assignment variable changed.
     */
    @Override
    public void setAssignment(@Nullable ch.root.perigonmobile.viewmodel.AssignmentOverviewViewModel Assignment) {
        this.mAssignment = Assignment;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setTaskItems(@Nullable java.util.List<ch.root.perigonmobile.vo.ui.BaseItem> TaskItems) {
        this.mTaskItems = TaskItems;
    }

    /**
     * Called when a LiveData registered under localFieldId changes. The slot number picks the
     * handler, and a true result makes the binding schedule a rebind; slots outside 0 to 7 return
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAssignmentStart((androidx.lifecycle.LiveData<org.joda.time.DateTime>) object, fieldId);
            case 1 :
                return onChangeAssignmentScheduleStatusText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeAssignmentStatus((androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.ui.AssignmentStatus>) object, fieldId);
            case 3 :
                return onChangeAssignmentScheduleStatusColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeAssignmentNumber((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeAssignmentPlannedTimeId((androidx.lifecycle.LiveData<java.util.UUID>) object, fieldId);
            case 6 :
                return onChangeAssignmentEnd((androidx.lifecycle.LiveData<org.joda.time.DateTime>) object, fieldId);
            case 7 :
                return onChangeAssignmentSocialSecurityNumber((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change, marks bit 0x1 (start); each handler below repeats
     * this pattern with its own bit, 0x2 up to 0x80, and any other fieldId returns false, so no
     * rebind follows.
     */
    private boolean onChangeAssignmentStart(androidx.lifecycle.LiveData<org.joda.time.DateTime> AssignmentStart, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 maps to 0x2, which gates both the schedule status text and the card's visibility.
     */
    private boolean onChangeAssignmentScheduleStatusText(androidx.lifecycle.LiveData<java.lang.String> AssignmentScheduleStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 maps to 0x4, which feeds the icon, the subtitle text and, through mask 0x524, the
     * number background.
     */
    private boolean onChangeAssignmentStatus(androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.ui.AssignmentStatus> AssignmentStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 maps to 0x8, the card background color.
     */
    private boolean onChangeAssignmentScheduleStatusColor(androidx.lifecycle.LiveData<java.lang.Integer> AssignmentScheduleStatusColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 maps to 0x10, the number text and whether the number view is shown.
     */
    private boolean onChangeAssignmentNumber(androidx.lifecycle.LiveData<java.lang.Integer> AssignmentNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 maps to 0x20, which gates title and subtitle visibility, the reanimation layout and
     * the number background.
     */
    private boolean onChangeAssignmentPlannedTimeId(androidx.lifecycle.LiveData<java.util.UUID> AssignmentPlannedTimeId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 shares the start/end range text with slot 0, so its bit 0x40 and 0x1 sit in the same
     * mask 0x541.
     */
    private boolean onChangeAssignmentEnd(androidx.lifecycle.LiveData<org.joda.time.DateTime> AssignmentEnd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 maps to 0x80, the social security header line.
     */
    private boolean onChangeAssignmentSocialSecurityNumber(androidx.lifecycle.LiveData<java.lang.String> AssignmentSocialSecurityNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and cleared under the lock, so a change that arrives during this pass
     * sets fresh bits for the next pass instead of being lost. Derived bits from 0x800 upward are
     * OR-ed only into the local copy and record outcomes within this pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works on one model even if setAssignment runs meanwhile.
        AssignmentOverviewViewModel assignment = mAssignment;
        // Each of these defaults stands only for a view whose inputs are dirty; a view whose mask
        // is clean is not written at the end.
        java.lang.String assignmentStrBuilderSocialSecurityNumber = null;
        java.lang.String assignmentStartEndTimeValue = null;
        boolean assignmentNotNull = false;
        java.lang.String assignmentScheduleStatusTextGetValue = null;
        int assignmentScheduleStatusColorValue = 0;
        boolean assignmentPlannedTimeIdIsNull = false;
        boolean assignmentPlannedTimeIdNotNull = false;
        boolean assignmentSocialSecurityNumberIsNull = false;
        int assignmentStatusGetTextResourceId = 0;
        int assignmentStatusGetDrawableResourceId = 0;
        int linearlayoutReanimationVisibility = 0;
        LiveData<AssignmentStatus> assignmentStatus = null;
        boolean assignmentStatusIsDoing = false;
        AssignmentStatus assignmentStatusGetValue = null;
        java.lang.String assignmentSocialSecurityNumberValue = null;
        boolean integerIntegerValueGreaterThan0Boolean = false;
        java.lang.String stringValueOfNumberValue = null;
        int layoutPlannedTimeDetailNumberContainerBackgroundColor = 0;

        // 0x5ff covers the eight LiveData bits, the model bit 0x100 and the full-invalidation bit
        // 0x400; of the low bits, only 0x200 is left out.
        if ((dirtyFlags & 0x5ffL) != 0) {

            // Start and end share one text, so a change to either one (0x1 or 0x40) rebuilds the
            // range from both current values; a null model or LiveData passes null to the
            // formatter.
            if ((dirtyFlags & 0x541L) != 0) {
                LiveData<DateTime> assignmentStart = null;
                LiveData<DateTime> assignmentEnd = null;
                if (assignment != null) {
                    // read assignment.start, assignment.end
                    assignmentStart = assignment.start;
                    assignmentEnd = assignment.end;
                }
                // Registering subscribes this binding to the LiveData under the given slot, so
                // later value changes return through onFieldChange; passing null drops the earlier
                // subscription, as happens when the model is null.
                updateLiveDataRegistration(0, assignmentStart);
                updateLiveDataRegistration(6, assignmentEnd);
                assignmentStartEndTimeValue = SwissDateFormatHelper.createDateTimeRangeString(assignmentStart == null ? null : assignmentStart.getValue(), assignmentEnd == null ? null : assignmentEnd.getValue());
            }

            if ((dirtyFlags & 0x502L) != 0) {
                LiveData<java.lang.String> assignmentScheduleStatusText = null;
                if (assignment != null) {
                    // read assignment.scheduleStatusText
                    assignmentScheduleStatusText = assignment.scheduleStatusText;
                }
                updateLiveDataRegistration(1, assignmentScheduleStatusText);
                // Bit 0x10000 records a non-null model for the card visibility test after this
                // block, and 0x8000 records the null case.
                assignmentNotNull = (assignment != null);
                if((dirtyFlags & 0x502L) != 0) {
                    if(assignmentNotNull) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // read assignment.scheduleStatusText.getValue()
                assignmentScheduleStatusTextGetValue = (assignmentScheduleStatusText == null ? null : assignmentScheduleStatusText.getValue());
            }

            // Without a status value, both resource ids stay 0 and the DOING test is false.
            if ((dirtyFlags & 0x504L) != 0) {
                if (assignment != null) {
                    // read assignment.status
                    assignmentStatus = assignment.status;
                }
                updateLiveDataRegistration(2, assignmentStatus);
                // read assignment.status.getValue()
                assignmentStatusGetValue = (assignmentStatus == null ? null : assignmentStatus.getValue());
                // read assignment.status.getValue().getTextResourceId()
                assignmentStatusGetTextResourceId = ((assignmentStatusGetValue != null) ? assignmentStatusGetValue.getTextResourceId() : 0);
                // read assignment.status.getValue().getDrawableResourceId()
                assignmentStatusGetDrawableResourceId = ((assignmentStatusGetValue != null) ? assignmentStatusGetValue.getDrawableResourceId() : 0);
                // read assignment.status.getValue() == ch.root.perigonmobile.vo.ui.AssignmentStatus.DOING
                assignmentStatusIsDoing = (assignmentStatusGetValue == AssignmentStatus.DOING);
                if((dirtyFlags & 0x20000L) != 0) {
                    dirtyFlags |= assignmentStatusIsDoing ? 0x4000L : 0x2000L;
                }
                // Bit 0x80000 marks "not DOING", which lets the later DONE test run; 0x100000
                // marks DOING.
                if((dirtyFlags & 0x504L) != 0) {
                    dirtyFlags |= assignmentStatusIsDoing ? 0x100000L : 0x80000L;
                }
            }

            // safeUnbox turns a null LiveData or value into 0, so the card then gets color value
            // 0.
            if ((dirtyFlags & 0x508L) != 0) {
                LiveData<java.lang.Integer> assignmentScheduleStatusColor = null;
                if (assignment != null) {
                    // read assignment.scheduleStatusColor
                    assignmentScheduleStatusColor = assignment.scheduleStatusColor;
                }
                updateLiveDataRegistration(3, assignmentScheduleStatusColor);
                // read safeUnbox(assignment.scheduleStatusColor.getValue())
                assignmentScheduleStatusColorValue = ViewDataBinding.safeUnbox(assignmentScheduleStatusColor == null ? null : assignmentScheduleStatusColor.getValue());
            }

            // Example: a number of 3 gives the text "3" and a true flag; a null value unboxes to
            // 0, giving "0" and a false flag, and that flag is what showHide receives.
            if ((dirtyFlags & 0x510L) != 0) {
                LiveData<java.lang.Integer> assignmentNumber = null;
                if (assignment != null) {
                    // read assignment.number
                    assignmentNumber = assignment.number;
                }
                updateLiveDataRegistration(4, assignmentNumber);
                // read safeUnbox(assignment.number.getValue())
                int integerIntegerValueGreaterThan0 = ViewDataBinding.safeUnbox(assignmentNumber == null ? null : assignmentNumber.getValue());
                // read safeUnbox(assignment.number.getValue()) > 0
                integerIntegerValueGreaterThan0Boolean = integerIntegerValueGreaterThan0 > 0;
                // read String.valueOf(safeUnbox(assignment.number.getValue()))
                stringValueOfNumberValue = java.lang.String.valueOf(integerIntegerValueGreaterThan0);
            }

            // Also runs on status changes (0x524 includes 0x4), because the number background
            // depends on both the planned time id and the status.
            if ((dirtyFlags & 0x524L) != 0) {
                LiveData<UUID> assignmentPlannedTimeId = null;
                if (assignment != null) {
                    // read assignment.plannedTimeId
                    assignmentPlannedTimeId = assignment.plannedTimeId;
                }
                updateLiveDataRegistration(5, assignmentPlannedTimeId);
                // read assignment.plannedTimeId.getValue()
                UUID assignmentPlannedTimeIdGetValue = (assignmentPlannedTimeId == null ? null : assignmentPlannedTimeId.getValue());
                // read assignment.plannedTimeId.getValue() == null
                assignmentPlannedTimeIdIsNull = (assignmentPlannedTimeIdGetValue == null);
                if((dirtyFlags & 0x520L) != 0) {
                    dirtyFlags |= assignmentPlannedTimeIdIsNull ? 0x1000L : 0x800L;
                }
                // Bit 0x20000 means a planned time id exists and triggers the background color
                // step further down; 0x40000 means there is none.
                if((dirtyFlags & 0x524L) != 0) {
                    dirtyFlags |= assignmentPlannedTimeIdIsNull ? 0x40000L : 0x20000L;
                }
                // Visibility and the not-null flag are recomputed only when the id, the model or
                // everything changed, not on a status change alone.
                if((dirtyFlags & 0x520L) != 0) {
                    // GONE without a planned time, VISIBLE otherwise
                    linearlayoutReanimationVisibility = ((assignmentPlannedTimeIdIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read assignment.plannedTimeId.getValue() != null
                    assignmentPlannedTimeIdNotNull = (assignmentPlannedTimeIdGetValue != null);
                }
            }

            // Bit 0x80 or a new model rebuilds the social security line.
            if ((dirtyFlags & 0x580L) != 0) {
                LiveData<java.lang.String> assignmentSocialSecurityNumber = null;
                if (assignment != null) {
                    // read assignment.socialSecurityNumber
                    assignmentSocialSecurityNumber = assignment.socialSecurityNumber;
                }
                updateLiveDataRegistration(7, assignmentSocialSecurityNumber);
                // read assignment.socialSecurityNumber.getValue()
                assignmentSocialSecurityNumberValue = (assignmentSocialSecurityNumber == null ? null : assignmentSocialSecurityNumber.getValue());
                // read assignment.socialSecurityNumber.getValue() == null
                assignmentSocialSecurityNumberIsNull = (assignmentSocialSecurityNumberValue == null);
                if((dirtyFlags & 0x580L) != 0) {
                    dirtyFlags |= assignmentSocialSecurityNumberIsNull ? 0x400000L : 0x200000L;
                }
            }
        }

        // Runs only when this pass found a planned time id. It reads the status again because the
        // status block may have been skipped: 0x524 can be dirty through 0x20 alone. Example: an
        // id is present and the status is DOING, giving colorAccent; any other status, or none,
        // gives white_disabled_divider, both read through the container view's resources.
        if ((dirtyFlags & 0x20000L) != 0) {
                if(assignment != null) {
                    // read assignment.status
                    assignmentStatus = assignment.status;
                }
                updateLiveDataRegistration(2, assignmentStatus);

                if (assignmentStatus != null) {
                    // read assignment.status.getValue()
                    assignmentStatusGetValue = assignmentStatus.getValue();
                }

                // read assignment.status.getValue() == ch.root.perigonmobile.vo.ui.AssignmentStatus.DOING
                assignmentStatusIsDoing = (assignmentStatusGetValue == AssignmentStatus.DOING);
            if((dirtyFlags & 0x20000L) != 0) {
                if(assignmentStatusIsDoing) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // Sets the DOING/not-DOING bits again from the re-read status, so the DONE test below
            // sees the current value.
            if((dirtyFlags & 0x504L) != 0) {
                if(assignmentStatusIsDoing) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            // read assignment.status.getValue() == ch.root.perigonmobile.vo.ui.AssignmentStatus.DOING ? @color/colorAccent : @color/white_disabled_divider
            layoutPlannedTimeDetailNumberContainerBackgroundColor = ((assignmentStatusIsDoing) ? (getColorFromResource(layoutPlannedTimeDetailNumberContainer, R.color.colorAccent)) : (getColorFromResource(layoutPlannedTimeDetailNumberContainer, R.color.white_disabled_divider)));
        }

        // the schedule status card is shown only when a status text exists
        boolean cardScheduleStatusVisible = (dirtyFlags & 0x10000L) != 0 && assignmentScheduleStatusTextGetValue != null;
        // A null number becomes an empty string, so the line reads the label and a space instead
        // of the label followed by the word null.
        if ((dirtyFlags & 0x580L) != 0) {
            if (assignmentSocialSecurityNumberIsNull) {
                assignmentSocialSecurityNumberValue = "";
            }
            // read @string/all_social_security_number + " " + assignment.socialSecurityNumber.getValue()
            assignmentStrBuilderSocialSecurityNumber = textviewPlannedTimesCarePlanHeaderAhvnr.getResources().getString(R.string.all_social_security_number) + " " + assignmentSocialSecurityNumberValue;
        }
        // Forces the card hidden when the model is null; when 0x502 is clean, the value goes
        // unused because the card is not written.
        if ((dirtyFlags & 0x502L) == 0 || !assignmentNotNull) {
            cardScheduleStatusVisible = false;
        }
        // Without a planned time id, the background color is 0, and convertColorToDrawable turns
        // that into a drawable of color value 0. Example: status DOING with a null id still gives
        // 0.
        if ((dirtyFlags & 0x524L) == 0 || assignmentPlannedTimeIdIsNull) {
            layoutPlannedTimeDetailNumberContainerBackgroundColor = 0;
        }
        // DONE is tested only on the not-DOING branch (0x80000). A status of DOING or DONE makes
        // the icon flag true; any other status, or none, makes it false.
        boolean assignmentStatusIsDone = (dirtyFlags & 0x80000L) != 0 && assignmentStatusGetValue == AssignmentStatus.DONE;
        // the status icon is shown while the assignment is in progress or done
        boolean imageviewPlannedTimesCarePlanHeaderStatusIconVisible = (dirtyFlags & 0x504L) != 0 && (assignmentStatusIsDoing || assignmentStatusIsDone);

        // Each view is written only when one of its inputs is dirty, so views whose inputs did not
        // change keep their current state.
        if ((dirtyFlags & 0x502L) != 0) {
            CustomBindingAdapter.showHide(this.cardScheduleStatus, cardScheduleStatusVisible);
            TextViewBindingAdapter.setText(this.scheduleStatusTextView, assignmentScheduleStatusTextGetValue);
        }
        if ((dirtyFlags & 0x508L) != 0) {
            this.cardScheduleStatus.setCardBackgroundColor(assignmentScheduleStatusColorValue);
        }
        // The subtitle gets its text from the status here and its visibility from the planned time
        // id below, so the two are driven by different bits.
        if ((dirtyFlags & 0x504L) != 0) {
            CustomBindingAdapter.setImageFromId(this.imageviewPlannedTimesCarePlanHeaderStatusIcon, assignmentStatusGetDrawableResourceId);
            CustomBindingAdapter.showHide(this.imageviewPlannedTimesCarePlanHeaderStatusIcon, imageviewPlannedTimesCarePlanHeaderStatusIconVisible);
            CustomBindingAdapter.setTextFromId(this.textviewPlannedTimesCarePlanHeaderSubtitle, assignmentStatusGetTextResourceId);
        }
        if ((dirtyFlags & 0x524L) != 0) {
            ViewBindingAdapter.setBackground(this.layoutPlannedTimeDetailNumberContainer, Converters.convertColorToDrawable(layoutPlannedTimeDetailNumberContainerBackgroundColor));
        }
        // Title and subtitle visibility follow the planned time id, while the title text comes
        // from the start/end range written under 0x541.
        if ((dirtyFlags & 0x520L) != 0) {
            this.linearlayoutReanimation.setVisibility(linearlayoutReanimationVisibility);
            CustomBindingAdapter.showHide(this.textviewPlannedTimesCarePlanHeaderSubtitle, assignmentPlannedTimeIdNotNull);
            CustomBindingAdapter.showHide(this.textviewPlannedTimesCarePlanHeaderTitle, assignmentPlannedTimeIdNotNull);
        }
        if ((dirtyFlags & 0x580L) != 0) {
            TextViewBindingAdapter.setText(this.textviewPlannedTimesCarePlanHeaderAhvnr, assignmentStrBuilderSocialSecurityNumber);
        }
        if ((dirtyFlags & 0x541L) != 0) {
            TextViewBindingAdapter.setText(this.textviewPlannedTimesCarePlanHeaderTitle, assignmentStartEndTimeValue);
        }
        // Text and visibility of the number come from the same unboxed value, so they always
        // change together.
        if ((dirtyFlags & 0x510L) != 0) {
            TextViewBindingAdapter.setText(this.textviewPlannedTimesCarePlanNumber, stringValueOfNumberValue);
            CustomBindingAdapter.showHide(this.textviewPlannedTimesCarePlanNumber, integerIntegerValueGreaterThan0Boolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
