/*
 * Lists the verified diagnosis kinds, each with a stored integer, a display order, a label
 * resource and a UI visibility flag. fromInt and fromValue decode stored integers, and the getters
 * supply the EnumUiDefinition contract.
 */
package ch.root.perigonmobile.data.enumeration;

import androidx.annotation.StringRes;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.EnumUtils;

import java.security.InvalidParameterException;

/**
 * Represents a enum type for diagnosis types for a client.
 */
public enum VerifiedDiagnosisType implements TypeAdapterEnum<VerifiedDiagnosisType>, EnumUtils.EnumUiDefinition {
    // the values of the enum value are persisted in the DB and must remain stable
    CARE(0, 0, R.string.LabelCare, true),
    /**
     * Order value differs from stored value: sorted by order value the sequence is CARE (0),
     * ASSISTANCE (1), WOUND (2). WOUND is the only constant hidden from the UI.
     */
    WOUND(1, 2, R.string.LabelWound, false),
    ASSISTANCE(2, 1, R.string.LabelAssistance, true);

    private final int _value;
    private final int _orderValue;
    private final @StringRes
    int _resId;
    private final boolean _showInUi;

    VerifiedDiagnosisType(int value, int orderValue, @StringRes int resId, boolean showInUi) {
        _value = value;
        _orderValue = orderValue;
        _resId = resId;
        _showInUi = showInUi;
    }

    public static VerifiedDiagnosisType fromInt(int value) {
        switch (value) {
            case 0:
                return CARE;
            case 1:
                return WOUND;
            case 2:
                return ASSISTANCE;
            default:
                // Unlike the fallbacks in the other enums here, an unrecognized integer such as 3
                // throws InvalidParameterException at read time.
                throw new InvalidParameterException("unknown value for VerifiedDiagnosisType: " + value);
        }
    }

    @Override
    public VerifiedDiagnosisType fromValue(int dbValue) {
        return fromInt(dbValue);
    }

    @Override
    public int getValue() {
        return _value;
    }

    @Override
    public int getOrderValue() {
        return _orderValue;
    }

    @Override
    public int getDisplayTextResId() {
        return _resId;
    }

    @Override
    public boolean showInUi() {
        return _showInUi;
    }
}
