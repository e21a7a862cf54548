/*
 * Models a weekly frequency scale from NEVER to DAILY_CONSTANT. Each answer is stored as an int
 * equal to its ordinal, with NONE reserved for zero, and is rendered as a localized label.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

public enum BesaWeeklyFrequencyA implements IBesaEnum {
    NONE(0),
    NEVER(1),
    ONE_TO_THREE_DAYS(2),
    FOUR_TO_SIX_DAYS(3),
    DAILY_NOT_CONSTANT(4),
    DAILY_CONSTANT(5);
	
    private final int _value;
	
    private BesaWeeklyFrequencyA(int value) {
	this._value = value;
    }
	
    public static BesaWeeklyFrequencyA fromInt(int value) {
	
	// Indexing by value works only because declaration order matches the numbers. So 2 gives
	// ONE_TO_THREE_DAYS, and anything not between 1 and 5 gives NONE.
	if (value > 0 && BesaWeeklyFrequencyA.values().length > value) {
	    return BesaWeeklyFrequencyA.values()[value]; 
	}
	return NONE;
    }
	    
    @Override
    public String toString() {
	
	int stringId;
	
	// NONE is the only constant handled by the default branch, which shows the unknown label.
	switch (this) {
	    case NEVER:
		stringId = R.string.LabelEnumBesaWeeklyFrequencyANever;
		break;
	    case ONE_TO_THREE_DAYS:
		stringId = R.string.LabelEnumBesaWeeklyFrequencyAOneToThreeDays;
		break;
	    case FOUR_TO_SIX_DAYS:
		stringId = R.string.LabelEnumBesaWeeklyFrequencyAFourToSixDays;
		break;
	    case DAILY_NOT_CONSTANT:
		stringId = R.string.LabelEnumBesaWeeklyFrequencyADailyNotConstant;
		break;
	    case DAILY_CONSTANT:
		stringId = R.string.LabelEnumBesaWeeklyFrequencyADailyConstant;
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
