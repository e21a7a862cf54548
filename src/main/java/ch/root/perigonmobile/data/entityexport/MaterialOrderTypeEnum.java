/*
 * Maps material order kinds to the integers used when a MaterialOrder is parcelled; fromInt turns
 * 0 to 3 back into constants and falls back to AndroidIntent for any other number, such as 7 or
 * -1.
 */
package ch.root.perigonmobile.data.entityexport;

public enum MaterialOrderTypeEnum {
	AndroidIntent(0),

	Cosanum(1),

	Hartmann(2),

	Publicare(3);
 
	private int value;
 
	private MaterialOrderTypeEnum(int value) {
		this.value = value;
	}
    public static MaterialOrderTypeEnum fromInt(int value) {
        switch (value) {
        case 0:
            return AndroidIntent;
        case 1:
            return Cosanum;
        case 2:
            return Hartmann;
        case 3:
            return Publicare;          
        default:
            return AndroidIntent;
        }
    }
	public int getValue() {
		return value;
	}
}
