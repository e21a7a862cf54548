/*
 * Holds a verified diagnosis title and details with two icon flags as final values for a list row;
 * only separatorLineVisible stays mutable.
 */
package ch.root.perigonmobile.vo.ui;

public class TaskCarePlanVerifiedDiagnosisItem extends BaseItem {

    public final String verifiedDiagnosisDetails;
    public final String verifiedDiagnosisTitle;
    public final boolean showAssistanceIcon;
    public final boolean showCareIcon;
    /**
     * The constructor leaves it unset, so it starts false until assigned, unlike
     * TaskCarePlanTaskItem, whose Builder defaults it to true.
     */
    public boolean separatorLineVisible;

    public TaskCarePlanVerifiedDiagnosisItem(final String verifiedDiagnosisTitle,
                                             final String verifiedDiagnosisDetails,
                                             final boolean showAssistanceIcon,
                                             final boolean showCareIcon) {
        this.verifiedDiagnosisDetails = verifiedDiagnosisDetails;
        this.verifiedDiagnosisTitle = verifiedDiagnosisTitle;
        this.showAssistanceIcon = showAssistanceIcon;
        this.showCareIcon = showCareIcon;
    }
}
