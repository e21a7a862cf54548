/*
 * Converts care plan task execution statuses to and from their stored strings, using the same four
 * string constants in both directions so that a written value reads back as the same enum
 * constant. Null maps to null, and any unmatched value logs a warning and yields null instead of
 * throwing.
 */
package ch.root.perigonmobile.db.entity.enumeration;

import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;
import ch.root.perigonmobile.tools.log.LogT;

/**
 * Converts between the value of the {@link CarePlanTaskExecutionStatus} enum and its string value.
 */
public final class CarePlanTaskExecutionStatusTypeConverter {

    private static final String LOG_TAG = "CarePlanTaskExecutionStatusTypeConverter";
    public static final String PENDING = "Pending";
    public static final String EXECUTED = "Executed";
    public static final String NOT_EXECUTED = "NotExecuted";
    public static final String NONE = "None";

    CarePlanTaskExecutionStatusTypeConverter() {
    }

    public static String carePlanTaskExecutionStatusTypeToString(CarePlanTaskExecutionStatus status) {
        if (status == null) {
            return null;
        }
        // Case labels name the enum constants, while the arrow results name the string constants
        // above with the same names; for example, EXECUTED maps to "Executed". The default branch
        // is reached by any enum constant not listed.
        return switch (status) {
            case PENDING -> PENDING;
            case EXECUTED -> EXECUTED;
            case NOT_EXECUTED -> NOT_EXECUTED;
            case NONE -> NONE;
            default -> {
                LogT.w(LOG_TAG, "Could not convert unknown care plan task execution status type value: " + status + ".");
                yield null;
            }
        };
    }

    public static CarePlanTaskExecutionStatus carePlanTaskExecutionStatusTypeFromString(String stringValue) {
        if (stringValue == null) {
            return null;
        }
        // Matching is exact and case-sensitive, so "pending" falls to the default branch, is
        // logged and returns null.
        return switch (stringValue) {
            case PENDING -> CarePlanTaskExecutionStatus.PENDING;
            case EXECUTED -> CarePlanTaskExecutionStatus.EXECUTED;
            case NOT_EXECUTED -> CarePlanTaskExecutionStatus.NOT_EXECUTED;
            case NONE -> CarePlanTaskExecutionStatus.NONE;
            default -> {
                LogT.w(LOG_TAG, "Could not convert unknown care plan task execution status string value: " + stringValue + ".");
                yield null;
            }
        };
    }
}
