/*
 * Lists the scheduling modules, each paired with a fixed integer code, and converts between codes
 * and constants.
 */
package ch.root.perigonmobile.data.entity;

public enum DispoModule {
    Area(8),
    CareService(4),
    Dispo(3),
    DispoTemplate(2),
    Pps(6),
    PpsCropIndependentWork(7),
    Roster(1),
    RosterTemplate(0),
    SerialRoster(5);

    private int value;

    DispoModule(int value) {
        this.value = value;
    }

    /**
     * Maps the codes 0 to 8 to their constants. Any other value, such as 9 or -1, returns null, so
     * callers must handle a null result.
     */
    public static DispoModule fromInt(int value){
        switch(value){
            case 0:
                return RosterTemplate;
            case 1:
                return Roster;
            case 2:
                return DispoTemplate;
            case 3:
                return Dispo;
            case 4:
                return CareService;
            case 5:
                return SerialRoster;
            case 6:
                return Pps;
            case 7:
                return PpsCropIndependentWork;
            case 8:
                return Area;
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
