/*
 * Maps address kinds to integers and localized labels. fromInt and toString each switch on the
 * constant explicitly, so the declaration order, with Company first, does not affect the mapping.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;

public enum AddressType {

	Company(5), Family(4), Female(3), Male(2), Neutral(1), Null(0);

	private final int value;

	private AddressType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Values 1 to 5 map to their constants; 0 and any other number, such as 9, yield Null.
	 */
	public static AddressType fromInt(int value) {
		AddressType result;

		switch (value) {
		case 1:
			result = Neutral;
			break;
		case 2:
			result = Male;
			break;
		case 3:
			result = Female;
			break;
		case 4:
			result = Family;
			break;
		case 5:
			result = Company;
			break;
		default:
			result = Null;
		}

		return result;
	}

	/**
	 * Male and Female reuse labels from the customer initial entry strings, while Null falls to
	 * the default label.
	 */
	@Override
	public String toString() {	
		int resId;
		switch (this) {
		case Neutral:
			resId = R.string.LabelEnumAddressTypeNeutral;
			break;
		case Male:
			resId = R.string.customer_initial_entry_address_type_male;
			break;
		case Female:
			resId = R.string.customer_initial_entry_address_type_female;
			break;
		case Family:
			resId = R.string.LabelEnumAddressTypeFamily;
			break;
		case Company:
			resId = R.string.LabelEnumAddressTypeCompany;
			break;
		default:
			resId = R.string.LabelEnumAddressTypeNull;
		}
		return PerigonMobileApplication.getInstance().getString(resId);		
	}
}
