/*
 * Maps the code for when a client medicament becomes valid to Now or Today, and back.
 */
package ch.root.perigonmobile.data.enumeration;

public enum ClientMedicamentValidFromValueEnum {
    Now(0),
    Today(1);

    private final int _value;

    ClientMedicamentValidFromValueEnum(int value) {
        _value = value;
    }

    public static ClientMedicamentValidFromValueEnum fromInt(int value) {
        // Only 1 selects Today; 0 and any other code, including unknown ones, fall back to Now.
        return switch (value) {
            case 1 -> ClientMedicamentValidFromValueEnum.Today;
            default -> ClientMedicamentValidFromValueEnum.Now;
        };
    }

    public int getValue() {
        return _value;
    }
}
