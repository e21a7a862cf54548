/*
 * Converts work context sources to and from stored integers through explicit constants, because
 * the stored numbers do not follow declaration order, so ordinal() must not be used for them.
 * Decoding is an instance method, so a caller needs some constant to call fromValue.
 */
package ch.root.perigonmobile.data.enumeration;

public enum WorkContextSource  implements TypeAdapterEnum<WorkContextSource> {
    DISPO,

    //NOTE The integer representation does not follow the declaration order, see the mapping below!
    ROSTER,
    CUSTOMER_ADDRESS_GROUP,
    PREVIOUS_EXTERNAL_WORK_REPORT,
    PREVIOUS_WORK_REPORT,
    EMPLOYEE_MAIN_DEPARTMENT;

    /**
     * For example, ROSTER is declared second (ordinal 1) but stored as 2, and PREVIOUS_WORK_REPORT
     * (ordinal 4) is stored as 0.
     */
    private static final int DISPO_AS_INT = 1;
    private static final int ROSTER_AS_INT = 2;
    private static final int CUSTOMER_ADDRESS_GROUP_AS_INT = 3;
    private static final int PREVIOUS_EXTERNAL_WORK_REPORT_AS_INT = 4;
    private static final int PREVIOUS_WORK_REPORT_AS_INT = 0;
    private static final int EMPLOYEE_MAIN_DEPARTMENT_AS_INT = 5;

    @Override
    public WorkContextSource fromValue(int value) {
        switch (value){
            case DISPO_AS_INT:return DISPO;
            case ROSTER_AS_INT:return ROSTER;
            case CUSTOMER_ADDRESS_GROUP_AS_INT:return CUSTOMER_ADDRESS_GROUP;
            case PREVIOUS_EXTERNAL_WORK_REPORT_AS_INT:return PREVIOUS_EXTERNAL_WORK_REPORT;
            case EMPLOYEE_MAIN_DEPARTMENT_AS_INT:return EMPLOYEE_MAIN_DEPARTMENT;
            case PREVIOUS_WORK_REPORT_AS_INT:return PREVIOUS_WORK_REPORT;
        }
        // Integers outside 0 to 5 decode to PREVIOUS_WORK_REPORT, the same constant as 0.
        return PREVIOUS_WORK_REPORT;
    }

    @Override
    public int getValue() {
        switch (this){
            case DISPO:return DISPO_AS_INT;
            case ROSTER:return ROSTER_AS_INT;
            case CUSTOMER_ADDRESS_GROUP:return CUSTOMER_ADDRESS_GROUP_AS_INT;
            case PREVIOUS_EXTERNAL_WORK_REPORT:return PREVIOUS_EXTERNAL_WORK_REPORT_AS_INT;
            case EMPLOYEE_MAIN_DEPARTMENT: return EMPLOYEE_MAIN_DEPARTMENT_AS_INT;
            case PREVIOUS_WORK_REPORT:
            default:
                return PREVIOUS_WORK_REPORT_AS_INT;
        }
    }
}
