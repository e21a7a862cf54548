/*
 * Models a weekly frequency scale from NEVER to DAILY_NOT_MORE. Each answer is stored as an int
 * equal to the constant's ordinal, with NONE at zero, and is shown through localized string
 * resources.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

public enum BesaWeeklyFrequencyC implements IBesaEnum {
    NONE(0),
    NEVER(1),
    ONE_OF_THREE_DAYS(2),
    TWO_OF_THREE_DAYS(3),
    DAILY_ONCE(4),
    DAILY_NOT_MORE(5);
	
    private final int _value;
	
    private BesaWeeklyFrequencyC(int value) {
	this._value = value;
    }
	
    public static BesaWeeklyFrequencyC fromInt(int value) {
	
	// Declaration order matches the values, so indexing values() decodes directly. For example, 3
	// gives TWO_OF_THREE_DAYS, while 0, negatives or 6 and above give NONE.
	if (value > 0 && BesaWeeklyFrequencyC.values().length > value) {
	    return BesaWeeklyFrequencyC.values()[value]; 
	}
	return NONE;
    }
	    
    @Override
    public String toString() {
	
	int stringId;
	
	// Each constant other than NONE has its own label. NONE lands in the default branch and shows
	// the unknown label.
	switch (this) {
	    case NEVER:
		stringId = R.string.LabelEnumBesaWeeklyFrequencyCNever;
		break;
	    case ONE_OF_THREE_DAYS:
		stringId = R.string.LabelEnumBesaWeeklyFrequencyCOneOfThreeDays;
		break;
	    case TWO_OF_THREE_DAYS:
		stringId = R.string.LabelEnumBesaWeeklyFrequencyCTwoOfThreeDays;
		break;
	    case DAILY_ONCE:
		stringId = R.string.LabelEnumBesaWeeklyFrequencyCDailyOnce;
		break;
	    case DAILY_NOT_MORE:
		stringId = R.string.LabelEnumBesaWeeklyFrequencyCDailyNotMore;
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
