/*
 * Row model for one category of a work report entry, keyed by the work report item id through
 * setUuid. The ACTION_ constants are the integer codes callers put into the actions list, and
 * hasAction checks a code against that list. getQuantityWithUnit joins quantity and unit for
 * display.
 */
package ch.root.perigonmobile.vo.ui;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class TimeTrackingCategoryItem extends BaseItem {
    /** Indicates the ability to delete the time tracking category. */
    public static final int ACTION_DELETE = 1;

    /** Indicates the ability to show details of the time tracking category. */
    public static final int ACTION_DETAILS = 2;

    /** Indicates the ability to fix the duration of the time tracking category. */
    public static final int ACTION_FIX_DURATION = 3;

    /** Indicates the ability to unfix the duration of the time tracking category. */
    public static final int ACTION_UNFIX_DURATION = 4;

    public final String label;
    public final String subTitle;
    public final String unit;
    public final String quantity;
    public final boolean isReadOnly;
    public final Boolean isService;
    public final int decimalDigits;
    public final List<Integer> actions;

    public TimeTrackingCategoryItem(final UUID workReportItemId,
                                    final String label,
                                    final String subTitle,
                                    final String unit,
                                    final String quantity,
                                    final int decimalDigits,
                                    final boolean isReadOnly,
                                    final boolean isService,
                                    final List<Integer> actions) {
        setUuid(workReportItemId);

        this.label = label;
        this.subTitle = subTitle;
        this.unit = unit;
        this.quantity = quantity;
        this.isReadOnly = isReadOnly;
        // The boolean parameter is boxed into the Boolean field, so from this constructor the
        // field is never null.
        this.isService = isService;
        this.decimalDigits = decimalDigits;
        // Wraps the caller's list without copying, so later changes to it show through; a null
        // list throws a NullPointerException here.
        this.actions = Collections.unmodifiableList(actions);
    }

    /**
     * Joins with one space: quantity "1.5" and unit "h" give "1.5 h", and a null unit prints as
     * "null".
     */
    public String getQuantityWithUnit() {
        return quantity + " " + unit;
    }

    /**
     * The int is boxed to an Integer for contains, so hasAction(ACTION_DELETE) is true when the
     * list holds 1.
     */
    public boolean hasAction(int action) {
        return actions.contains(action);
    }

    @Override
    public String toString() {
        return "TimeTrackingCategoryItem{" +
                "label='" + label + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", unit='" + unit + '\'' +
                ", quantity='" + quantity + '\'' +
                ", isReadOnly=" + isReadOnly +
                ", isService=" + isService +
                ", decimalDigits=" + decimalDigits +
                ", actions=" + actions +
                '}';
    }
}
