/*
 * Grades how understandable a person's speech is, from UNDERSTANDABLE (1) to RARELY_UNDERSTANDABLE
 * (5), with NONE (0) for no entry, and supplies localized labels through toString.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

/**
 * Wörter werden klar und sprachlich korrekt artikuliert. Die Betreuungsperson versteht das Gesagte
 * in den meisten Fällen.
 */
public enum Articulation implements IBesaEnum {
	NONE(0), UNDERSTANDABLE(1), MOSTLY_UNDERSTANDABLE(2), OFTEN_UNDERSTANDABLE(3), SOMETIMES_UNDERSTANDABLE(
			4), RARELY_UNDERSTANDABLE(5);

	private final int _value;

	private Articulation(int value) {
		_value = value;
	}

	/**
	 * Looks the constant up by array index, which works because each constant's value equals its
	 * declaration position: 3 gives values()[3], OFTEN_UNDERSTANDABLE. Zero, negative numbers and
	 * anything of 6 or more return NONE.
	 */
	static public Articulation fromInt(int i) {
		if (i > 0 && values().length > i) {
			return values()[i];
		}

		return NONE;
	}

	@Override
	public int getValue() {
		return _value;
	}
	
	@Override
	public String toString() {		
		int resId;
		switch (this) {
		case UNDERSTANDABLE:
			resId = R.string.LabelEnumArticulationUnderstandable;
			break;
		case MOSTLY_UNDERSTANDABLE:
			resId = R.string.LabelEnumArticulationMostlyUnderstandable;
			break;
		case OFTEN_UNDERSTANDABLE:
			resId = R.string.LabelEnumArticulationOftenUnderstandable;
			break;
		case SOMETIMES_UNDERSTANDABLE:
			resId = R.string.LabelEnumArticulationSometimesUnderstandable;
			break;
		case RARELY_UNDERSTANDABLE:
			resId = R.string.LabelEnumArticulationRarelyUnderstandable;
			break;
		// NONE shows the generic unknown label.
		default:
			resId = R.string.LabelUnknown;
		}
		return PerigonMobileApplication.getInstance().getString(resId);
	}
}
