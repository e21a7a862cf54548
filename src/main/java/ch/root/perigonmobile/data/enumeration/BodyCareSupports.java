/*
 * Encodes body care support areas as bit flags packed into one int, with NONE as zero. fromInt
 * unpacks an int into an EnumSet, toString turns a constant into a localized label through
 * getEnumString, and getValue gives the flag that BodyCareSupportsProperty sums when storing a
 * set.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

/**
 * Flag 2^k must sit at ordinal k+1, right after NONE, because fromInt and toString map bit
 * positions to ordinals. A new area needs the next power of two, appended at the end.
 */
public enum BodyCareSupports implements IBesaEnum {
    NONE(0),
    WASH(1),
    BATH_SHOWER(2),
    HAIR(4),
    MOUTH(8),
    INTIMATE(16),
    FOOT(32),
    SKIN(64),
    SHAVING(128),
    OTHER(256);

    private final int _value;

    BodyCareSupports(int value) {
	this._value = value;
    }

    public static Set<BodyCareSupports> fromInt(int value) {

	if (0 == value) {
	    return EnumSet.of(NONE);
	}

	BodyCareSupports[] values = BodyCareSupports.values();
	Set<BodyCareSupports> enums = EnumSet.noneOf(BodyCareSupports.class);

	// Walks the set bits from the lowest. For 18 (binary 10010), bit 1 yields BATH_SHOWER and bit
	// 4 yields INTIMATE. A bit above 256 lands past OTHER and throws
	// ArrayIndexOutOfBoundsException.
	while (value != 0) {
	    int pos = Integer.numberOfTrailingZeros(value);
	    value ^= Integer.lowestOneBit(value);
	    enums.add(values[++pos]);
	}

	return enums;
    }

    @Override
    public String toString() {

	if (0 == _value) {
	    return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);
	}

	BodyCareSupports[] values = BodyCareSupports.values();
	int value = _value;
	StringBuilder str = new StringBuilder();

	// Each constant carries one bit, so a single label results.
	while (value != 0) {
	    int pos = Integer.numberOfTrailingZeros(value);
	    value ^= Integer.lowestOneBit(value);
	    if (str.length() != 0) {
		str.append(System.getProperty("line.separator"));
	    }
	    str.append(getEnumString(values[++pos]));
	}

	return str.toString();
    }

    private static String getEnumString(BodyCareSupports value) {
		
	int stringId;

	switch (value) {
	    case WASH:
		stringId = R.string.LabelEnumBodyCareSupportsWash;
		break;
	    case BATH_SHOWER:
		stringId = R.string.LabelEnumBodyCareSupportsBathShower;
		break;
	    case HAIR:
		stringId = R.string.LabelEnumBodyCareSupportsHair;
		break;
	    case MOUTH:
		stringId = R.string.LabelEnumBodyCareSupportsMouth;
		break;
	    case INTIMATE:
		stringId = R.string.LabelEnumBodyCareSupportsIntimate;
		break;
	    case FOOT:
		stringId = R.string.LabelEnumBodyCareSupportsFoot;
		break;
	    case SKIN:
		stringId = R.string.LabelEnumBodyCareSupportsSkin;
		break;
	    case SHAVING:
		stringId = R.string.LabelEnumBodyCareSupportsShaving;
		break;
	    case OTHER:
		stringId = R.string.LabelEnumBodyCareSupportsOther;
		break;
    	default:
		stringId = R.string.LabelUnknown;
    		break;
	}
		
	return PerigonMobileApplication.getInstance().getString(stringId);
    }

    @Override
	public int getValue() {
	return _value;
    }
}
