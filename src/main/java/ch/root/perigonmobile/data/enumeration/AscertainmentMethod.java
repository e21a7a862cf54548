package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

/**
 * Prinzipiell kann die Selbst- und die Fremdeinschätzung mit 3 Einschätzkonzepten für Pflegebedarf
 * vorgenommen werden:
 * 
 * - bei Eintritt (einmaliges Hilfeplanungsinstrument bei Eintritt in die Spitex)
 * 
 * - regulär nach einem festgelegten Rhythmus (ist zu definieren und in der Tourenplanung
 * abzubilden!)
 * 
 * - zu einem ausserordentlichen Zeitpunkt, wenn dies aufgrund der Situation nötig scheint
 */
public enum AscertainmentMethod implements IBesaEnum {
	/**
	 * Values match ordinals, and fromInt relies on this when it indexes values().
	 */
	NONE(0), ENTRY(1), REGULAR(2), EXCEPTIONAL(3);

	private final int _value;

	private AscertainmentMethod(int value) {
		_value = value;
	}

	/**
	 * Example: 2 gives REGULAR. Zero, negatives and anything above 3 return NONE.
	 */
	static public AscertainmentMethod fromInt(int i) {
		if (i > 0 && values().length > i) {
			return values()[i];
		}

		return NONE;
	}

	@Override
	public String toString() {
		int resId;
		switch (this) {
		case ENTRY:
			resId = R.string.LabelEnumAscertainmentMethodEntry;
			break;
		case REGULAR:
			resId = R.string.LabelEnumAscertainmentMethodRegular;
			break;
		case EXCEPTIONAL:
			resId = R.string.LabelEnumAscertainmentMethodExceptional;
			break;
		default:
			resId = R.string.LabelUnknown;
		}
		return PerigonMobileApplication.getInstance().getString(resId);
	}

	@Override
	public int getValue() {
		return _value;
	}
}
