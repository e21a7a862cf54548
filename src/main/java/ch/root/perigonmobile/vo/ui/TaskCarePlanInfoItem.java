/*
 * Holds a care plan info title and details plus two icon flags as final values for a list row;
 * separatorLineVisible is the only field left mutable.
 */
package ch.root.perigonmobile.vo.ui;

public class TaskCarePlanInfoItem extends BaseItem {

    public final String carePlanInfoTitle;
    public final String carePlanInfoDetails;
    public final boolean showAssistanceIcon;
    public final boolean showCareIcon;
    /**
     * Not set by the constructor, so it starts false until a caller assigns it.
     */
    public boolean separatorLineVisible;

    public TaskCarePlanInfoItem(final String carePlanInfoTitle,
                                final String carePlanInfoDetails,
                                final boolean showAssistanceIcon,
                                final boolean showCareIcon) {
        this.carePlanInfoTitle = carePlanInfoTitle;
        this.carePlanInfoDetails = carePlanInfoDetails;
        this.showAssistanceIcon = showAssistanceIcon;
        this.showCareIcon = showCareIcon;
    }
}
