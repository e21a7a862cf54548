package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.data.enumeration.BfsRelevance;
import ch.root.perigonmobile.data.enumeration.DecimalFormat;
import ch.root.perigonmobile.data.enumeration.ProductType;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.util.ObjectUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;
import java.util.UUID;

/**
 * Represents perigon product.
 */
public class Product implements Comparable<Product>, Parcelable {

    /**
     * The product name of material.
     */
    public static final String PRODUCT_MATERIAL = "Material";
    /**
     * The product name of service.
     */
    public static final String PRODUCT_SERVICE = "Service";
    /**
     * Creates Product from Parcel.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
    private String ArtId;
    private UUID ProductId;
    private String Name;
    private boolean Billable;
    @SerializedName("BfsRelevance")
    private BfsRelevance bfsRelevance = BfsRelevance.No;
    private boolean ForTrainees;
    /**
     * Cache for getDisplayName; null means it has not been built yet.
     */
    private String displayName = null;
    private ProductType Type = ProductType.Material;
    private String Unit;
    @SerializedName("TacsCode")
    private String _tacsCode;
    /**
     * This field is final, so every constructor must assign it.
     */
    @SerializedName("DecimalFormat")
    private final DecimalFormat _decimalFormat;
    @SerializedName("Note")
    private String _note;

    /**
     * Initializes a new instance of the Product class.
     */
    public Product() {
        _decimalFormat = DecimalFormat.INTEGER;
        ProductId = UUID.randomUUID();
    }

    /**
     * Mirrors writeToParcel field by field, including Name, which is written twice and so is read
     * twice. Both sides must change together, or every later field is misread.
     */
    private Product(Parcel in) {
        ArtId = in.readString();
        Name = in.readString();
        ProductId = ParcelableT.readUUID(in);
        Name = in.readString();
        Type = ProductType.fromInt(in.readInt());
        Unit = in.readString();
        Billable = ParcelableT.readBoolean(in);
        // A BFS relevance value follows only after a true indicator. Otherwise the field keeps its
        // initializer value, BfsRelevance.No.
        if (ParcelableT.readIndicator(in))
            bfsRelevance = BfsRelevance.fromInt(in.readInt());
        ForTrainees = ParcelableT.readBoolean(in);
        _tacsCode = ParcelableT.readString(in);
        _note = ParcelableT.readString(in);
        // Pairs with the nullable Integer written last in writeToParcel, with
        // DecimalFormat.INTEGER passed as the fallback.
        _decimalFormat = ObjectUtils.tryGet(ParcelableT.readInteger(in), DecimalFormat::fromInt, DecimalFormat.INTEGER);
    }

    /**
     * Initializes a new instance of Product class
     *
     * @param decimalFormat valid decimal format
     */
    public Product(DecimalFormat decimalFormat) {
        // ProductId stays null here until setProductId is called, unlike the no-argument
        // constructor, which assigns a random ID. Type and BFS relevance keep their field
        // defaults.
        _decimalFormat = decimalFormat;
    }

    /**
     * Check if given article ID is the default one
     *
     * @param artId - article ID
     * @return is the given ID the default material or default service ID
     */
    public static boolean isDefaultProduct(String artId) {
        return isDefaultService(artId) || isDefaultMaterial(artId);
    }

    /**
     * Check if given article ID is the default material
     *
     * @param artId - article ID
     * @return is given article ID the default material
     */
    public static boolean isDefaultMaterial(String artId) {
        var serviceUser = PerigonMobileApplication.getInstance().getServiceUser();
        return serviceUser != null && Objects.equals(serviceUser.getDefaultMaterialId(), artId);
    }

    /**
     * Check if given article ID is the default service
     *
     * @param artId - article ID
     * @return is given article ID the default service ID
     */
    public static boolean isDefaultService(String artId) {
        var serviceUser = PerigonMobileApplication.getInstance().getServiceUser();
        return serviceUser != null && Objects.equals(serviceUser.getDefaultServiceId(), artId);
    }

    /**
     * Check if transit product ID is defined and not empty
     *
     * @return transit product ID is defined and not empty
     */
    public static boolean isTransitProductIdDefined() {
        var serviceUser = PerigonMobileApplication.getInstance().getServiceUser();
        // An empty transit product ID counts as undefined, the same as null.
        return serviceUser != null && serviceUser.getTransitProductId() != null && serviceUser.getTransitProductId().length() > 0;
    }

    /**
     * Check if transit product is defined, check if this product is equal to that transit product
     *
     * @return this is transit product
     */
    public boolean isTransit() {
        return isTransit(ArtId);
    }

    /**
     * Check if transit product is defined, check if specified product is equal to that transit product
     *
     * @param artId - the article ID to check
     * @return is product given by artId equal to transit product
     */
    public static boolean isTransit(String artId) {
        // This relies on short-circuit evaluation. getServiceUser() is dereferenced only after
        // isTransitProductIdDefined has confirmed it is non-null.
        return isTransitProductIdDefined() && Objects.equals(PerigonMobileApplication.getInstance().getServiceUser().getTransitProductId(), artId);
    }

    @Override
    public int compareTo(Product another) {
        // A null argument makes this product compare greater, so nulls sort first. Ordering uses
        // the display name alone, so products with equal article ID and name compare as 0.
        if (another == null)
            return 1;

        return getDisplayName().compareTo(another.getDisplayName());
    }

    /**
     * Gets product article ID.
     *
     * @return The product article ID
     */
    public String getArtId() {
        return ArtId;
    }

    /**
     * Gets BfsRelevance value.
     *
     * @return The BfsRelevance value
     */
    public BfsRelevance getBfsRelevance() {
        return bfsRelevance;
    }

    /**
     * Sets BfsRelevance value.
     *
     * @param bfsRelevance The BfsRelevance value
     */
    public void setBfsRelevance(BfsRelevance bfsRelevance) {
        this.bfsRelevance = bfsRelevance;
    }

    /**
     * Gets flag if product is billable.
     *
     * @return true if product is billable
     */
    public boolean getBillable() {
        return Billable;
    }

    /**
     * Gets flag if product is for trainees.
     *
     * @return true if product is for trainees
     */
    public boolean getForTrainees() {
        return ForTrainees;
    }

    /**
     * Gets display name, made of the optional article ID and the product name
     *
     * @return article ID followed by product name, separated by a space
     */
    public String getDisplayName() {
        // Built on the first call and then reused. For example, ArtId "A1" and Name "Pen" give "A1
        // Pen", a null ArtId gives "Pen", and an empty Name gives "A1". With both null or empty
        // the result is "".
        if (displayName == null) {
            displayName = "";
            if (ArtId != null)
                displayName += ArtId;

            if (Name != null && Name.length() > 0) {
                if (displayName.length() > 0)
                    displayName += " ";

                displayName += Name;
            }
        }
        return displayName;
    }

    /**
     * Gets product name.
     *
     * @return The product name
     */
    public String getName() {
        return Name;
    }

    /**
     * Gets product ID.
     *
     * @return The product ID
     */
    public UUID getProductId() {
        return ProductId;
    }

    /**
     * Gets product type.
     *
     * @return The product type
     */
    public ProductType getType() {
        return Type;
    }

    /**
     * Gets product unit name.
     *
     * @return The product unit name
     */
    public String getUnit() {
        return Unit;
    }

    /**
     * Gets tacs-code
     *
     * @return tacs-code
     */
    public String getTacsCode() {
        return _tacsCode;
    }

    /**
     * Gets product Note
     *
     * @return Product Note
     */
    public String getNote() {
        return _note;
    }

    /**
     * Gets product's decimal format
     *
     * @return valid decimal format
     */
    public DecimalFormat getDecimalFormat() {
        return _decimalFormat;
    }

    /**
     * Gets whether this is a default product (is either default material or default service)
     *
     * @return true when is default product, false otherwise
     */
    public boolean isDefaultProduct() {
        return isDefaultProduct(getArtId());
    }

    /**
     * Gets flag if product is a material
     *
     * @return true if product is a material
     */
    public boolean isMaterial() {
        // The default material article counts as material whatever its Type is. One product can
        // therefore satisfy both isMaterial and isService.
        return Type == ProductType.Material || Type == ProductType.Stock || Type == ProductType.Expenses || isDefaultMaterial(ArtId);
    }

    /**
     * Gets flag if product is a miGel material
     *
     * @return true if product is a miGel material
     */
    public boolean isMiGelMaterial() {
        return isMaterial() && getBfsRelevance() == BfsRelevance.Migel;
    }

    /**
     * Gets flag if product is a service
     *
     * @return true if product is a service
     */
    public boolean isService() {
        // The default service article counts as a service whatever its Type is.
        return Type == ProductType.WorkingTime || Type == ProductType.Time || isDefaultService(ArtId);
    }

    public void setArtId(String artId) {
        ArtId = artId;
    }

    /**
     * The Boolean argument unboxes into a primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setBillable(Boolean billable) {
        Billable = billable;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setProductId(UUID productId) {
        ProductId = productId;
    }

    public void setType(ProductType type) {
        Type = type;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    private void setForTrainees(boolean forTrainees) {
        ForTrainees = forTrainees;
    }

    private void setTacsCode(String tacsCode) {
        _tacsCode = tacsCode;
    }

    private void setNote(String note) {
        _note = note;
    }

    /**
     * Create new instance of Product based on db entity
     *
     * @param product db entity
     * @return new instance of {@link Product}
     */
    public static Product fromProduct(ch.root.perigonmobile.db.entity.Product product) {
        // The decimal format goes through the constructor because the field is final. Every other
        // field is copied through a setter.
        var newProduct = new Product(product.decimalFormat);
        newProduct.setArtId(product.artId);
        newProduct.setBfsRelevance(product.bfsRelevance);
        newProduct.setBillable(product.billable);
        newProduct.setForTrainees(product.forTrainees);
        newProduct.setName(product.name);
        newProduct.setProductId(product.productId);
        newProduct.setType(product.productType);
        newProduct.setUnit(product.unit);
        newProduct.setTacsCode(product.tacsCode);
        newProduct.setNote(product.note);

        return newProduct;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ArtId);
        dest.writeString(Name);
        ParcelableT.writeUUID(dest, ProductId);
        dest.writeString(Name);
        dest.writeInt(Type.getValue());
        dest.writeString(Unit);
        ParcelableT.writeBoolean(dest, Billable);
        // Writes a presence indicator first and the enum value only when it is non-null, matching
        // readIndicator in the Parcel constructor.
        if (ParcelableT.writeNullIndicator(dest, bfsRelevance))
            dest.writeInt(bfsRelevance.getValue());
        ParcelableT.writeBoolean(dest, ForTrainees);
        ParcelableT.writeString(dest, _tacsCode);
        ParcelableT.writeString(dest, _note);
        // Written as a nullable Integer so the Parcel constructor can fall back to
        // DecimalFormat.INTEGER.
        ParcelableT.writeInteger(dest, ObjectUtils.tryGet(_decimalFormat, DecimalFormat::getValue));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
