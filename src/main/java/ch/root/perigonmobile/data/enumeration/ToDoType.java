/*
 * Maps the to-do recipient mode to a stored integer, a sort position and a localized label.
 * fromInt and fromValue decode stored integers, and getTextId picks the string resource that
 * toString resolves.
 */
package ch.root.perigonmobile.data.enumeration;

import androidx.annotation.StringRes;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.EnumUtils;

/**
 * Represents the ToDoType
 */
public enum ToDoType implements EnumUtils.SortableEnum, TypeAdapterEnum<ToDoType> {
    OneOfTheRecipients(1, 1),
    AllRecipients(0, 0),
    Unknown(99, 99);

    private int _value;
    private int _sortPosition;

    ToDoType(int value, int sortPosition) {
        _value = value;
        _sortPosition = sortPosition;
    }

    /**
     * Only 0 and 1 are recognized; every other integer, including 99, decodes to Unknown instead
     * of failing.
     */
    public static ToDoType fromInt(int value) {
        switch (value) {
            case 0:
                return AllRecipients;
            case 1:
                return OneOfTheRecipients;
            default:
                return Unknown;
        }
    }

    @Override
    public int getSortPosition() {
        return _sortPosition;
    }

    @StringRes
    public int getTextId(){
        // Switches on the stored value, so Unknown (99) and any unmatched value share
        // LabelUnknown.
        switch (_value){
            case 0:
                return R.string.LabelToDoAll;
            case 1:
                return R.string.LabelToDoOne;
            case 99:
            default:
                return R.string.LabelUnknown;
        }
    }

    @Override
    public ToDoType fromValue(int dbValue) {
        return fromInt(dbValue);
    }

    @Override
    public int getValue() {
        return _value;
    }

    @Override
    public String toString(){
        return PerigonMobileApplication.getInstance().getString(getTextId());
    }
}
