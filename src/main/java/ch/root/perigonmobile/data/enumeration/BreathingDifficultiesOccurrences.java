/*
 * Describes when breathing difficulties occur as bit flags combined into a single int, with NONE
 * as zero. fromInt expands such an int into an EnumSet, toString produces a localized label via
 * getEnumString, and getValue exposes the flag that BreathingDifficultiesOccurrencesProperty adds
 * up when saving a set.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

/**
 * The declaration order matters: NONE comes first, then flag 2^k at ordinal k+1. This is because
 * bit positions are turned into ordinals by incrementing pos.
 */
public enum BreathingDifficultiesOccurrences implements IBesaEnum {
    NONE(0),
    EFFORT(1),
    CALM(2),
    EXCITEMENT(4),
    ASTHMA(8),
    SECRETION_CONGESTION(16),
    OTHER(32);

    private final int _value;

    BreathingDifficultiesOccurrences(int value) {
	this._value = value;
    }

    public static Set<BreathingDifficultiesOccurrences> fromInt(int value) {

	if (0 == value) {
	    return EnumSet.of(NONE);
	}

	BreathingDifficultiesOccurrences[] values = BreathingDifficultiesOccurrences.values();
	Set<BreathingDifficultiesOccurrences> enums = EnumSet.noneOf(BreathingDifficultiesOccurrences.class);

	// Clears one low bit per pass. For 12 (binary 1100), bit 2 yields EXCITEMENT and bit 3 yields
	// ASTHMA. Any bit above 32 maps beyond OTHER and throws ArrayIndexOutOfBoundsException, and a
	// negative value sets bit 31 and does the same.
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

	BreathingDifficultiesOccurrences[] values = BreathingDifficultiesOccurrences.values();
	int value = _value;
	StringBuilder str = new StringBuilder();

	// A constant has at most one bit set, so one label comes out. A zero value was already handled
	// above.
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

    private static String getEnumString(BreathingDifficultiesOccurrences value) {
		
	int stringId;
		
	switch (value) {
	    case EFFORT:
		stringId = R.string.LabelEnumBreathingDifficultiesOccurrencesEffort;
		break;
	    case CALM:
		stringId = R.string.LabelEnumBreathingDifficultiesOccurrencesCalm;
		break;
	    case EXCITEMENT:
		stringId = R.string.LabelEnumBreathingDifficultiesOccurrencesExcitement;
		break;
	    case ASTHMA:
		stringId = R.string.LabelEnumBreathingDifficultiesOccurrencesAsthma;
		break;
	    case SECRETION_CONGESTION:
		stringId = R.string.LabelEnumBreathingDifficultiesOccurrencesSecretionCongestion;
		break;
	    case OTHER:
		stringId = R.string.LabelEnumBreathingDifficultiesOccurrencesOther;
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
