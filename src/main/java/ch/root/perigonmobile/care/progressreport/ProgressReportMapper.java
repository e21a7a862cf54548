/*
 * Maps a verified diagnosis type to the progress report group id and to the group type used for
 * new reports. WOUND and ASSISTANCE map to their own group id and type, and every other type falls
 * back to the care group and the CARE type. A null type also gives the care group id but the
 * TEXT_ONLY type.
 */
package ch.root.perigonmobile.care.progressreport;

import ch.root.perigonmobile.data.entity.ProgressReportGroup;
import ch.root.perigonmobile.data.enumeration.ProgressReportGroupType;
import ch.root.perigonmobile.data.enumeration.VerifiedDiagnosisType;
import ch.root.perigonmobile.data.type.ProgressReportGroupId;

import java.util.UUID;

final class ProgressReportMapper {

    /**
     * Private constructor; the class only holds static mapping methods.
     */
    private ProgressReportMapper() {
    }

    /**
     * For example WOUND gives GROUP_ID_WOUND, wrapped as a ProgressReportGroupId; both null and
     * unlisted types give GROUP_ID_CARE.
     */
    static ProgressReportGroupId mapProgressReportGroupId(VerifiedDiagnosisType verifiedDiagnosisType) {
        UUID groupId;
        if (verifiedDiagnosisType == null) {
            groupId = ProgressReportGroup.GROUP_ID_CARE;
        } else {
            switch (verifiedDiagnosisType) {
                case WOUND:
                    groupId = ProgressReportGroup.GROUP_ID_WOUND;
                    break;
                case ASSISTANCE:
                    groupId = ProgressReportGroup.GROUP_ID_ASSISTANCE;
                    break;
                default:
                    groupId = ProgressReportGroup.GROUP_ID_CARE;
                    break;
            }
        }
        return ProgressReportGroupId.fromUuid(groupId);
    }

    /**
     * Null is handled before the switch, since switching on a null enum throws; it gives
     * TEXT_ONLY, while an unlisted non-null type gives CARE.
     */
    static ProgressReportGroupType mapProgressReportGroupType(VerifiedDiagnosisType verifiedDiagnosisType) {
        if (verifiedDiagnosisType == null) {
            return ProgressReportGroupType.TEXT_ONLY;
        }

        ProgressReportGroupType progressReportGroupType;
        switch (verifiedDiagnosisType) {
            case WOUND:
                progressReportGroupType = ProgressReportGroupType.WOUND_DOCUMENTATION;
                break;
            case ASSISTANCE:
                progressReportGroupType = ProgressReportGroupType.ASSISTANCE;
                break;
            default:
                progressReportGroupType = ProgressReportGroupType.CARE;
        }
        return progressReportGroupType;
    }
}
