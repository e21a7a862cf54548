/*
 * Maps assessment catalogs to integer codes. The constants are not declared in value order, so
 * fromInt uses an explicit switch rather than array indexing, and numbers without a case, such as
 * 9, 12 or -1, return RAI.
 */
package ch.root.perigonmobile.data.enumeration;

public enum AssessmentCatalog {
	CMH(6), 
	DOMESTIC_ECONOMY(4), 
	HC(8), 
	NANDA(0), 
	NANDA_RAI(2), 
	RAI(1), 
	SDA(7), 
	VITAL_SIGNS(5), 
	WOUND(3),
	BESA(10),
	FORM(11);

	private int value;

	private AssessmentCatalog(int value) {
		this.value = value;
	}

	public static AssessmentCatalog fromInt(int i) {
		switch (i) {
		case 0:
			return NANDA;
		case 1:
			return RAI;
		case 2:
			return NANDA_RAI;
		case 3:
			return WOUND;
		case 4:
			return DOMESTIC_ECONOMY;
		case 5:
			return VITAL_SIGNS;
		case 6:
			return CMH;
		case 7:
			return SDA;
		case 8:
			return HC;
		case 10:
			return BESA;
		case 11:
			return FORM;
		default:
			return RAI;
		}
	}

	public int getValue() {
		return value;
	}
}
