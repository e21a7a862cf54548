/*
 * Converts the three visibility levels to and from their stored integers 0 to 2.
 */
package ch.root.perigonmobile.data.enumeration;

public enum Visibility {
    INVISIBLE(0),
    SECRET(1),
    INTERNAL(2);

    private final int value;

    Visibility(int value){

        this.value = value;
    }

    public static Visibility fromInt(int value){

        switch(value){
            case 1:
                return SECRET;
            case 2:
                return INTERNAL;
            // Any unrecognized integer falls back to INVISIBLE, the same as 0.
            case 0:
            default:
                return INVISIBLE;
        }
    }

    public int getValue() {
        return value;
    }
}
