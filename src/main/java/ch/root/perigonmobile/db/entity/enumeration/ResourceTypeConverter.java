/*
 * Converts resource types to and from their stored strings through the five constants below, so
 * each written string reads back as the same enum value. Null maps to null in both directions.
 * Unknown input is handled differently in each direction: an unlisted enum value throws, while an
 * unknown string only logs a warning and yields null.
 */
package ch.root.perigonmobile.db.entity.enumeration;

import ch.root.perigonmobile.data.enumeration.ResourceType;
import ch.root.perigonmobile.tools.log.LogT;

/**
 * Converts between the value of the {@link ResourceType} enum and its string value.
 */
public final class ResourceTypeConverter {

    private ResourceTypeConverter() {
    }

    private static final String LOG_TAG = "ResourceTypeConverter";

    public static final String AREA = "Area";
    public static final String CUSTOMER = "Customer";
    public static final String HUMAN = "Human";
    public static final String MATERIAL = "Material";
    public static final String NONE = "None";

    public static String resourceTypeToString(ResourceType resourceType) {
        if (resourceType == null) {
            return null;
        }

        // Case labels are the capitalised enum constants, and each maps to the upper-case string
        // constant with the same spelling; for example, Customer gives "Customer".
        return switch (resourceType) {
            case Area -> AREA;
            case Customer -> CUSTOMER;
            case Human -> HUMAN;
            case Material -> MATERIAL;
            case None -> NONE;
            default -> throw new IllegalArgumentException("Could not parse unknown resource type value: " + resourceType + ".");
        };
    }

    public static ResourceType resourceTypeFromString(String stringValue) {
        if (stringValue == null) {
            return null;
        }

        // Matching is exact and case-sensitive; for example, "area" does not match AREA, so it
        // returns null after the warning.
        return switch (stringValue) {
            case AREA -> ResourceType.Area;
            case CUSTOMER -> ResourceType.Customer;
            case HUMAN -> ResourceType.Human;
            case MATERIAL -> ResourceType.Material;
            case NONE -> ResourceType.None;
            default -> {
                LogT.w(LOG_TAG, "Could not parse unknown resource type string value: " + stringValue + ".");
                yield null;
            }
        };
    }
}
