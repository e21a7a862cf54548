package ch.root.perigonmobile.db.entity;

import ch.root.perigonmobile.data.enumeration.BfsRelevance;
import ch.root.perigonmobile.data.enumeration.DecimalFormat;
import ch.root.perigonmobile.data.enumeration.ProductType;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.List;
import java.util.UUID;

/**
 * Database object that contains the basic information of a {@link ch.root.perigonmobile.data.entity.Product}
 */
public class Product {
    /**
     * Gets the code number of the product.
     */
    public final String artId;

    /**
     * Gets the {@link BfsRelevance} of this product.
     */
    public final BfsRelevance bfsRelevance;

    /**
     * Gets a value indicating whether this product is billable.
     */
    public final boolean billable;

    /**
     * Gets a value indicating whether this product is meant for trainees.
     */
    public final boolean forTrainees;

    /**
     * Gets the user readable name of this product.
     */
    public final String name;

    /**
     * Gets the unique key for this product.
     */
    public final UUID productId;

    /**
     * Gets the product type.
     */
    public final ProductType productType;

    /**
     * Gets the unit of measure of this product.
     */
    public final String unit;

    /**
     * Gets the tacs code, if applicable.
     */
    public final String tacsCode;

    /**
     * Gets a note for this product.
     */
    public final String note;

    /**
     * Gets the format of the decimal numbers used with this product.
     */
    public final DecimalFormat decimalFormat;

    /**
     * Eleven positional parameters, several sharing a type (String, boolean). Swapping two of them
     * still compiles, so keep the order of the field declarations.
     */
    public Product(String artId, BfsRelevance bfsRelevance, boolean billable, boolean forTrainees, String name, UUID productId, ProductType productType, String unit, String tacsCode, String note, DecimalFormat decimalFormat) {
        this.artId = artId;
        this.bfsRelevance = bfsRelevance;
        this.billable = billable;
        this.forTrainees = forTrainees;
        this.name = name;
        this.productId = productId;
        this.productType = productType;
        this.unit = unit;
        this.tacsCode = tacsCode;
        this.note = note;
        this.decimalFormat = decimalFormat;
    }

    /**
     * Map {@link ch.root.perigonmobile.data.entity.Product} to {@link Product} database entity.
     *
     * @return The mapped database entity.
     */
    public static Product fromProduct(ch.root.perigonmobile.data.entity.Product product) {
        // product must not be null. Arguments follow the constructor order: artId, bfsRelevance,
        // billable, forTrainees, name, productId, type, unit, tacsCode, note, decimalFormat.
        // getType() feeds productType.
        return new Product(product.getArtId(),
                product.getBfsRelevance(),
                product.getBillable(),
                product.getForTrainees(),
                product.getName(),
                product.getProductId(),
                product.getType(),
                product.getUnit(),
                product.getTacsCode(),
                product.getNote(),
                product.getDecimalFormat());
    }

    /**
     * Map an iterable of {@link ch.root.perigonmobile.data.entity.Product} to {@link Product} database entities.
     *
     * @param products An iterable of products that are mapped to database entities.
     * @return The mapped database entities.
     */
    public static List<Product> fromProductList(Iterable<ch.root.perigonmobile.data.entity.Product> products) {
        // Maps each element with fromProduct. Unlike the Project and Resource converters, nothing
        // is filtered out here.
        return Aggregate.of(products).map(Product::fromProduct).toList();
    }
}
