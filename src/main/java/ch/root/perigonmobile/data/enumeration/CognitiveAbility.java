/*
 * Maps stored integer codes for cognitive ability to enum constants and to localized display
 * labels. Each constant's code equals its position in the declaration, which lets fromInt index
 * values() directly. toString resolves a string resource through the application instance.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

public enum CognitiveAbility implements IBesaEnum
{
    NONE(0),
    INDEPENDENT(1),
    ALTERED_INDEPENDENT(2),
    LOW_IMPAIRMENT(3),
    MODERATE_IMPAIRMENT(4),
    HIGH_IMPAIRMENT(5),
    COMA(6);

    private final int _value;

    CognitiveAbility(int value)
    {
        _value = value;
    }

    @Override
    public int getValue()
    {
        return _value;
    }

    /**
     * Indexing values() by the code only holds while the constants stay declared in code order.
     * Example: 3 gives LOW_IMPAIRMENT, while 0, negative codes and codes of 7 or more all give
     * NONE.
     */
    public static CognitiveAbility fromInt(int value)
    {
        if (value > 0 && values().length > value)
            return values()[value];

        return NONE;
    }

    @Override
    public String toString()
    {
        int stringId;
        switch (this)
        {
            case INDEPENDENT:
                stringId = R.string.LabelEnumCognitiveAbilityIndependent;
                break;
            case ALTERED_INDEPENDENT:
                stringId = R.string.LabelEnumCognitiveAbilityAlteredIndependent;
                break;
            case LOW_IMPAIRMENT:
                stringId = R.string.LabelEnumCognitiveAbilityLowImpairment;
                break;
            case MODERATE_IMPAIRMENT:
                stringId = R.string.LabelEnumCognitiveAbilityModerateImpairment;
                break;
            case HIGH_IMPAIRMENT:
                stringId = R.string.LabelEnumCognitiveAbilityHighImpairment;
                break;
            case COMA:
                stringId = R.string.LabelEnumCognitiveAbilityComa;
                break;
            // NONE reaches this branch and shows the generic unknown label.
            default:
                stringId = R.string.LabelUnknown;
                break;
        }
        // The label is read from the application's resources at call time, so the application
        // instance must already exist.
        return PerigonMobileApplication.getInstance().getString(stringId);
    }
}
