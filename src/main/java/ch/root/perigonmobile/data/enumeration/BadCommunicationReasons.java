/*
 * Represents communication problems as bit flags packed into one int, with zero meaning NONE.
 * fromInt unpacks such an int into an EnumSet, toString resolves a constant to a localized label
 * via getEnumString, and getValue supplies the flag that BadCommunicationReasonsProperty sums back
 * into an int.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

public enum BadCommunicationReasons implements IBesaEnum {
    NONE(0),
    CANT_EXPRESS(1),
    TALK_TOO_QUIET(2),
    SPEAKING_ANOTHER_LANG(4),
    OTHER(8);

    private final int _value;

    BadCommunicationReasons(int value) {
	this._value = value;
    }

    public static Set<BadCommunicationReasons> fromInt(int value) {

	if (0 == value) {
	    return EnumSet.of(NONE);
	}

	BadCommunicationReasons[] values = BadCommunicationReasons.values();
	Set<BadCommunicationReasons> enums = EnumSet.noneOf(BadCommunicationReasons.class);

	// Takes the lowest set bit on each pass. Because NONE occupies ordinal 0, flag 2^k sits at
	// ordinal k+1, which is why pos is incremented. For 6 (binary 110), bit 1 gives TALK_TOO_QUIET
	// and bit 2 gives SPEAKING_ANOTHER_LANG. Any bit above 8 indexes past OTHER and throws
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

	BadCommunicationReasons[] values = BadCommunicationReasons.values();
	int value = _value;
	StringBuilder str = new StringBuilder();

	// Each constant holds a single bit, so this loop runs once and no separator is appended.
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

    private static String getEnumString(BadCommunicationReasons value) {
		
	int stringId;
		
	switch (value) {
	    case CANT_EXPRESS:
		stringId = R.string.LabelEnumBadCommunicationReasonsCantExpress;
		break;
	    case TALK_TOO_QUIET:
		stringId = R.string.LabelEnumBadCommunicationReasonsTalkTooQuiet;
		break;
	    case SPEAKING_ANOTHER_LANG:
		stringId = R.string.LabelEnumBadCommunicationReasonsSpeakingAnotherLang;
		break;
	    case OTHER:
		stringId = R.string.LabelEnumBadCommunicationReasonsOther;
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
