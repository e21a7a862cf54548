/*
 * Carries one downloaded set of care service data: the service groups, the services, the custom
 * service IDs, four single service IDs for the bandage sizes and compression, and a time stamp.
 * Gson maps the fields from the JSON keys in the SerializedName annotations. The no-argument
 * constructor leaves every field null, which is the state isEmpty reports as empty. The array and
 * Date getters hand out copies, so callers cannot change what this package stores, though the
 * array elements themselves are shared.
 */
package ch.root.perigonmobile.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

/**
 * Perigon: CareServicePackage
 */
@SuppressWarnings({"NullableProblems", "unused"})
public class CareServicePackage {

    @SerializedName("CareServiceGroups")
    private CareServiceGroup[] _careServiceGroups;
    @SerializedName("CareServices")
    private CareService[] _careServices;
    @SerializedName("CompressionBandageServiceId")
    private UUID _compressionBandageServiceId;
    @SerializedName("CustomServiceIds")
    private UUID[] _customCareServiceIds;
    @SerializedName("LargeBandageServiceId")
    private UUID _largeBandageServiceId;
    @SerializedName("MediumBandageServiceId")
    private UUID _mediumBandageServiceId;
    @SerializedName("SmallBandageServiceId")
    private UUID _smallBandageServiceId;
    @SerializedName("Timestamp")
    private Date _timestamp;

    // region Constructors
    public CareServicePackage() {
    }

    public CareServicePackage(CareServiceGroup[] careServiceGroups,
                              CareService[] careServices,
                              UUID compressionBandageServiceId,
                              UUID[] customCareServiceIds,
                              UUID largeBandageServiceId,
                              UUID mediumBandageServiceId,
                              UUID smallBandageServiceId,
                              Date timestamp) {
        _careServiceGroups = careServiceGroups;
        _careServices = careServices;
        _compressionBandageServiceId = compressionBandageServiceId;
        _customCareServiceIds = customCareServiceIds;
        _largeBandageServiceId = largeBandageServiceId;
        _mediumBandageServiceId = mediumBandageServiceId;
        _smallBandageServiceId = smallBandageServiceId;
        _timestamp = timestamp;
    }
    // endregion

    // region Public properties
    public CareServiceGroup[] getCareServiceGroups() {
        // Arrays.copyOf builds a new array holding the same group objects, so replacing or
        // reordering entries in the result leaves this package unchanged.
        return (_careServiceGroups == null) ? null : Arrays.copyOf(_careServiceGroups, _careServiceGroups.length);
    }

    public CareService[] getCareServices() {
        return (_careServices == null) ? null : Arrays.copyOf(_careServices, _careServices.length);
    }

    public UUID getCompressionBandageServiceId() {
        return _compressionBandageServiceId;
    }

    public UUID[] getCustomCareServiceIds() {
        return (_customCareServiceIds == null) ? null : Arrays.copyOf(_customCareServiceIds, _customCareServiceIds.length);
    }

    public UUID getLargeBandageServiceId() {
        return _largeBandageServiceId;
    }

    public UUID getMediumBandageServiceId() {
        return _mediumBandageServiceId;
    }

    public UUID getSmallBandageServiceId() {
        return _smallBandageServiceId;
    }

    public Date getTimestamp() {
        // Date is mutable, so a clone is returned. The UUID getters need no copy because UUID is
        // immutable.
        return (_timestamp == null) ? null : (Date) _timestamp.clone();
    }
    // endregion

    // region Public methods
    public boolean isEmpty() {
        // Only the time stamp, services and groups are checked, so a package that holds only
        // bandage or custom IDs still counts as empty. A zero-length array is not null, so a
        // package with empty arrays is not empty.
        return (_timestamp == null && _careServices == null && _careServiceGroups == null);
    }
    // endregion
}
