/*
 * Models an ordinal-coded frequency answer that converts to and from an int and renders a
 * localized label through the application's string resources.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

public enum BesaFrequency implements IBesaEnum {
    NONE(0),
    ALWAYS(1),
    FREQUENT(2),
    SOMETIMES(3),
    RARE(4),
    NEVER(5);
	
    private final int _value;
	
    private BesaFrequency(int value) {
	this._value = value;
    }
	
    public static BesaFrequency fromInt(int value) {
	
	// Relies on each constant's value matching its ordinal. So 3 returns SOMETIMES, while 0,
	// negatives or 6 and above fall back to NONE instead of throwing.
	if (value > 0 && BesaFrequency.values().length > value) {
	    return BesaFrequency.values()[value]; 
	}
	return NONE;
    }
	    
    @Override
    public String toString() {
	
	int stringId;
	
	// NONE reaches the default branch and shows the generic unknown label.
	switch (this) {
	    case ALWAYS:
		stringId = R.string.LabelEnumBesaFrequencyAlways;
		break;
	    case FREQUENT:
		stringId = R.string.LabelEnumBesaFrequencyFrequent;
		break;
	    case SOMETIMES:
		stringId = R.string.LabelEnumBesaFrequencySometimes;
		break;
	    case RARE:
		stringId = R.string.LabelEnumBesaFrequencyRare;
		break;
	    case NEVER:
		stringId = R.string.LabelEnumBesaFrequencyNever;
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
