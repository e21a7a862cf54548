/*
 * Derives two icon flags from a set of verified diagnosis types: each flag is set when the set
 * contains ASSISTANCE or CARE respectively, and other values are ignored.
 */
package ch.root.perigonmobile.vo.ui;

import ch.root.perigonmobile.data.enumeration.VerifiedDiagnosisType;

import java.util.Set;

public class VerifiedDiagnosisTypeIconItem extends BaseItem {
    public final boolean showAssistanceIcon;
    public final boolean showCareIcon;

    public VerifiedDiagnosisTypeIconItem(Set<VerifiedDiagnosisType> types) {
        showAssistanceIcon = types.contains(VerifiedDiagnosisType.ASSISTANCE);
        showCareIcon = types.contains(VerifiedDiagnosisType.CARE);
    }
}
