/*
 * Represents reasons for poor understanding as bit flags combined into one int, where zero is
 * NONE. fromInt splits an int into an EnumSet, toString looks up a localized label through
 * getEnumString, and getValue gives the flag that BadUnderstandingReasonsProperty adds into the
 * stored int.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

public enum BadUnderstandingReasons implements IBesaEnum {
    NONE(0),
    HEARING(1),
    LANGUAGE(2),
    SPEAKING_TOO_FAST(4),
    OTHER(8);

    private final int _value;

    BadUnderstandingReasons(int value) {
	this._value = value;
    }

    public static Set<BadUnderstandingReasons> fromInt(int value) {

	if (0 == value) {
	    return EnumSet.of(NONE);
	}

	BadUnderstandingReasons[] values = BadUnderstandingReasons.values();
	Set<BadUnderstandingReasons> enums = EnumSet.noneOf(BadUnderstandingReasons.class);

	// Each pass isolates and clears the lowest set bit; since NONE occupies ordinal 0, bit k maps
	// to ordinal k+1. For 9 (binary 1001), bit 0 gives HEARING and bit 3 gives OTHER. A bit above
	// 8 indexes past the array and throws ArrayIndexOutOfBoundsException.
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

	BadUnderstandingReasons[] values = BadUnderstandingReasons.values();
	int value = _value;
	StringBuilder str = new StringBuilder();

	// Every constant has at most one bit, so exactly one label is produced for any constant other
	// than NONE.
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
		    
    private static String getEnumString(BadUnderstandingReasons value) {
	
	int stringId;
	
	switch (value) {
	    case HEARING:
		stringId = R.string.LabelEnumBadUnderstandingReasonsHearing;
		break;
	    case LANGUAGE:
		stringId = R.string.LabelEnumBadUnderstandingReasonsLanguage;
		break;
	    case SPEAKING_TOO_FAST:
		stringId = R.string.LabelEnumBadUnderstandingReasonsSpeakingTooFast;
		break;
	    case OTHER:
		stringId = R.string.LabelEnumBadUnderstandingReasonsOther;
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
