/*
 * fromInt walks values() comparing codes, so 2 gives WOUND. Because an unmatched code returns
 * null, callers that switch on the result must check for null first.
 */
package ch.root.perigonmobile.data.enumeration;

/**
 * Kind of a form definition. Unknown codes give null.
 */
public enum FormDefinitionType {
    FORM(0),
    VITAL_SIGNS(1),
    WOUND(2);

    private final int value;

    FormDefinitionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static FormDefinitionType fromInt(int value) {
        for (FormDefinitionType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
