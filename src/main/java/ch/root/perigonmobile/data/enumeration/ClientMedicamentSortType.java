/*
 * Maps the medicament sort-order code to a constant, with the code kept in a public field.
 */
package ch.root.perigonmobile.data.enumeration;

public enum ClientMedicamentSortType {
    MEDICAMENT_BASE_UNIT(0),
    ROUTE_OF_ADMINISTRATION(1);

    public final int value;

    ClientMedicamentSortType(int value) {
        this.value = value;
    }

    public static ClientMedicamentSortType fromInt(int value) {
        // Only 1 selects ROUTE_OF_ADMINISTRATION; every other code, including unknown ones, falls
        // back to MEDICAMENT_BASE_UNIT.
        return switch (value) {
            case 1 -> ROUTE_OF_ADMINISTRATION;
            default -> MEDICAMENT_BASE_UNIT;
        };
    }
}
