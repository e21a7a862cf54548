package ch.root.perigonmobile.tools;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.Arrays;
import java.util.Comparator;

public final class EnumUtils {

    /**
     * Creates a sorted array adapter for an enum that should be displayed in an ui component
     */
    @SuppressWarnings("unchecked")
    public static <T extends SortableEnum> ArrayAdapter<T> createArrayAdapter(Context context, T[] enums) {
        Arrays.sort(enums, Comparator.comparing(SortableEnum::getSortPosition));
        ArrayAdapter<T> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, enums);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Defines how the enum value should be displayed
     */
    public interface EnumUiDefinition {

        /**
         * The order value. Might be the ui order of the enum elements
         */
        int getOrderValue();

        /**
         *  The ui text representation
         */
        int getDisplayTextResId();

        /**
         * Indicates whether this element should be show in an ui component
         */
        boolean showInUi();
    }

    /**
     * @deprecated Please use {@link EnumUiDefinition}
     */
    @Deprecated
    public interface SortableEnum {

        /**
         * There is no default order value for an enum element. Therefor this value needs to be defined here.
         * This is only necessary if the enum is for spinner controls which need a sorted list.
         */
        int getSortPosition();
    }
}
