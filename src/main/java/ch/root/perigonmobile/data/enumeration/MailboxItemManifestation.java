/*
 * Converts integer codes to mailbox item kinds, statically via fromInt and per instance via
 * fromValue.
 */
package ch.root.perigonmobile.data.enumeration;

public enum MailboxItemManifestation implements TypeAdapterEnum<MailboxItemManifestation> {
    Draft(1),
    Normal(0),
    Template(2),
    Unknown(99);

    private int _value;

    private MailboxItemManifestation(int value) {
        _value = value;
    }

    /**
     * Matches codes, not ordinals, since Draft is declared first but has code 1; unmatched codes
     * such as 7 give Unknown.
     */
    public static MailboxItemManifestation fromInt(int value) {
        switch (value) {
            case 1:
                return Draft;
            case 0:
                return Normal;
            case 2:
                return Template;
            default:
                return Unknown;
        }
    }

    @Override
    public MailboxItemManifestation fromValue(int value) {
        return fromInt(value);
    }

    @Override
    public int getValue() {
        return _value;
    }
}
