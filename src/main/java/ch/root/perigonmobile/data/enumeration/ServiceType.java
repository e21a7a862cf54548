/*
 * Maps service type codes 0 to 3 to constants and renders each constant as a localized label from
 * Android string resources.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

/**
 * Enumerated Domain
 */
public enum ServiceType implements IBesaEnum
{
    NONE(0),
    REGULAR(1),
    INDIVIDUAL(2),
    TEMPORARY(3),
    ;

    private final int _value;

    ServiceType(final int value)
    {
        _value = value;
    }

    @Override
    public int getValue()
    {
        return _value;
    }

    /**
     * Maps an integer to an enum value
     *
     * @param value The business value
     * @return The enum instance
     */
    public static ServiceType fromInt(final int value)
    {
        // Codes other than 1 to 3, including 0 and negatives, map to NONE.
        switch (value)
        {
            case 1:
                return REGULAR;
            case 2:
                return INDIVIDUAL;
            case 3:
                return TEMPORARY;
            default:
                return NONE;
        }
    }

    @Override
    public String toString()
    {
        final int stringId;
        // NONE takes the default branch and shows LabelUnknown, and a new constant without its own
        // case would do the same.
        switch (this)
        {
            case REGULAR:
                stringId = R.string.LabelEnumServiceTypeRegular;
                break;
            case INDIVIDUAL:
                stringId = R.string.LabelEnumServiceTypeIndividual;
                break;
            case TEMPORARY:
                stringId = R.string.LabelEnumServiceTypeTemporary;
                break;
            default:
                stringId = R.string.LabelUnknown;
        }
        // The label is read from Android string resources, so the text follows the resources of
        // the current configuration.
        return PerigonMobileApplication.getInstance().getString(stringId);
    }
}
