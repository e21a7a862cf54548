/*
 * Immutable record that ties a device id to a project number, client id, address id, and a name
 * and first name, read from JSON through the @SerializedName keys. Identity is defined by device
 * id, project number and client id only. Both equals and hashCode ignore addressId, name and
 * firstName, so two sensors that differ only in those fields are equal and collide in hash sets.
 */
package ch.root.perigonmobile.db.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;
import java.util.UUID;

public class IrSensor {
    public static final String COLUMN_DEVICE_ID = "device_id";
    public static final String COLUMN_PROJECT_ID = "project_id";
    public static final String COLUMN_CLIENT_ID = "client_id";
    public static final String COLUMN_ADDRESS_ID = "address_id";
    private static final String COLUMN_FIRST_NAME = "first_name";
    private static final String COLUMN_LAST_NAME = "last_name";

    @SerializedName("DeviceId")
    public final String deviceId;

    @SerializedName("AddressId")
    public final UUID addressId;

    @SerializedName("PrjId")
    public final int prjId;

    @SerializedName("ClientId")
    public final UUID clientId;

    @SerializedName("Name")
    public final String name;

    @SerializedName("FirstName")
    public final String firstName;

    /**
     * Parameter order differs from field order: addressId comes last, after firstName, so callers
     * must follow this signature rather than the field list.
     */
    public IrSensor(
            String deviceId,
            int prjId,
            UUID clientId,
            String name,
            String firstName,
            UUID addressId) {
        this.deviceId = deviceId;
        this.addressId = addressId;
        this.clientId = clientId;
        this.prjId = prjId;
        this.name = name;
        this.firstName = firstName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        var that = (IrSensor) o;
        return Objects.equals(this.deviceId, that.deviceId)
                && this.prjId == that.prjId
                && Objects.equals(this.clientId, that.clientId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.deviceId, this.prjId, this.clientId);
    }
}
