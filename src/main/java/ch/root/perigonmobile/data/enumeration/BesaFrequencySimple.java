/*
 * Models a three-step frequency scale stored as an int, with NONE at zero. fromInt converts the
 * int back by ordinal, and toString shows it as a localized label.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

public enum BesaFrequencySimple implements IBesaEnum {
    NONE(0),
    ALWAYS(1),
    SOMETIMES(2),
    NEVER(3);
	
    private final int _value;
	
    private BesaFrequencySimple(int value) {
	this._value = value;
    }
	
    public static BesaFrequencySimple fromInt(int value) {
	
	// Values equal ordinals, so 2 maps to SOMETIMES. Zero, negative numbers and anything from 4 up
	// return NONE.
	if (value > 0 && BesaFrequencySimple.values().length > value) {
	    return BesaFrequencySimple.values()[value]; 
	}
	return NONE;
    }
	    
    @Override
    public String toString() {
	
	int stringId;
	
	// Only NONE takes the default branch, which gives it the unknown label.
	switch (this) {
	    case ALWAYS:
		stringId = R.string.LabelEnumBesaFrequencySimpleAlways;
		break;
	    case SOMETIMES:
		stringId = R.string.LabelEnumBesaFrequencySimpleSometimes;
		break;
	    case NEVER:
		stringId = R.string.LabelEnumBesaFrequencySimpleNever;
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
