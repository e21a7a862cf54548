/*
 * Models a pain intensity scale from none to unbearable. Each level is kept as an int equal to the
 * constant's ordinal and displayed through localized string resources.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

public enum BesaPainLevel implements IBesaEnum {
    NONE(0),
    LIGHT_PAIN(1),
    MODERATE_PAIN(2),
    VIOLENT_PAIN(3),
    UNBEARABLE_PAIN(4);
	
    private final int _value;
	
    private BesaPainLevel(int value) {
	this._value = value;
    }
	
    public static BesaPainLevel fromInt(int value) {
	
	// The bounds check makes any value outside 1 to 4 decode as NONE. So 4 gives UNBEARABLE_PAIN,
	// but 5 or -1 give NONE.
	if (value > 0 && BesaPainLevel.values().length > value) {
		return BesaPainLevel.values()[value]; 
	}
	return NONE;
    }
	    
    @Override
    public String toString() {
	
	int stringId;
	
	// NONE falls through to the default unknown label.
	switch (this) {
	    case LIGHT_PAIN:
		stringId = R.string.LabelEnumBesaPainLevelLightPain;
		break;
	    case MODERATE_PAIN:
		stringId = R.string.LabelEnumBesaPainLevelModeratePain;
		break;
	    case VIOLENT_PAIN:
		stringId = R.string.LabelEnumBesaPainLevelViolentPain;
		break;
	    case UNBEARABLE_PAIN:
		stringId = R.string.LabelEnumBesaPainLevelUnbearablePain;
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
