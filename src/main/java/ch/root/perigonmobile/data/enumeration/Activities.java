/*
 * Models a set of activity flags as a bitmask: each constant after NONE owns one power of two, and
 * NONE (0) means no bit is set. fromInt splits an integer into the matching EnumSet,
 * ActivitiesProperty sums a set back into an integer, and toString turns a constant's bits into
 * localized labels, one per line, through getEnumString.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

/**
 * Aktivitäten ausserhalb des Bettes oder des gewohnten Lebensraums. Zum Beispiel: Lesen, fernsehen
 * , Pflanzen giessen. Es sind verschiedene Einzel- und er Doppelnennungen machbar.
 */
public enum Activities implements IBesaEnum {
	NONE(0), NO(1), OBSERVE_ENVIRONMENT(2), TIDINESS(4), PLANT(8), PET(16), SMALL_PURCHASES(32), HUMAN_RELATIONS(
			64), PLAY(128), READ(256), TELEVISION(512), RADIO(1024), EXERCISE(2048), GO_ON_TRIPS(4096), OTHER(8192);

	private final int _value;

	private Activities(int value) {
		_value = value;
	}

	/**
	 * Zero yields a set holding only NONE. Otherwise each set bit adds one constant, so 6 (binary
	 * 110) gives OBSERVE_ENVIRONMENT and TIDINESS, and for a non-zero input the set never contains
	 * NONE.
	 */
	public static Set<Activities> fromInt(int value) {	
		if (value == 0) {
			return EnumSet.of(Activities.NONE);
		}
		
		Activities[] enums = Activities.values();
		Set<Activities> activities = EnumSet.noneOf(Activities.class);
		
		// bit n maps to constant n + 1, since NONE takes index 0
		while (value != 0)
	    {
	        // numberOfTrailingZeros finds the lowest set bit and the XOR clears it, so the loop
	        // runs once per set bit: for 6, i is 1 and then 2.
	        int i = Integer.numberOfTrailingZeros(value);
	        value ^= Integer.lowestOneBit(value);
	        activities.add(enums[i + 1]);
	    }
		
		return activities;
	}
	@Override
	public int getValue() {
		return _value;
	}
	
	@Override
	public String toString() {
		
		// NONE has no bit to walk, so it gets the generic unknown label.
		if(_value == 0) {
			return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);
		}	
		
		Activities[] enums = Activities.values();
		StringBuilder sb = new StringBuilder();	
		int number = _value;
		while (number != 0) {
			int i = Integer.numberOfTrailingZeros(number);
	        number ^= Integer.lowestOneBit(number);
			
			// A line separator goes between labels but never before the first one; for a single
			// constant the loop runs once and yields one label.
			if (sb.toString().length() != 0){
				sb.append(System.getProperty("line.separator"));
			}
			
			sb.append(getEnumString(enums[i + 1]));
		}
		return sb.toString();
	}

	private static String getEnumString(Activities enumValue) {
		int resId;
		switch (enumValue) {
		case NO:
			resId = R.string.LabelEnumActivitiesNo;
			break;
		case OBSERVE_ENVIRONMENT:
			resId = R.string.LabelEnumActivitiesObserveEnvironment;
			break;
		case TIDINESS:
			resId = R.string.LabelEnumActivitiesTidiness;
			break;
		case PLANT:
			resId = R.string.LabelEnumActivitiesPlant;
			break;
		case PET:
			resId = R.string.LabelEnumActivitiesPet;
			break;
		case SMALL_PURCHASES:
			resId = R.string.LabelEnumActivitiesSmallPurchases;
			break;
		case HUMAN_RELATIONS:
			resId = R.string.LabelEnumActivitiesHumanRelations;
			break;
		case PLAY:
			resId = R.string.LabelEnumActivitiesPlay;
			break;
		case READ:
			resId = R.string.LabelEnumActivitiesRead;
			break;
		case TELEVISION:
			resId = R.string.LabelEnumActivitiesTelevision;
			break;
		case RADIO:
			resId = R.string.LabelEnumActivitiesRadio;
			break;
		case EXERCISE:
			resId = R.string.LabelEnumActivitiesExercise;
			break;
		case GO_ON_TRIPS:
			resId = R.string.LabelEnumActivitiesGoOnTrips;
			break;
		case OTHER:
			resId = R.string.LabelEnumActivitiesOther;
			break;
		default:
			resId = R.string.LabelUnknown;
		}
		return PerigonMobileApplication.getInstance().getString(resId);	
	}
}
