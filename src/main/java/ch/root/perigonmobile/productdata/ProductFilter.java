package ch.root.perigonmobile.productdata;

import ch.root.perigonmobile.data.entity.Product;

/**
 * Describes a filter for a product
 */
public class ProductFilter {

    private final ProductType type;
    private final Boolean billable;
    /**
     * When true, products flagged as transit never match.
     */
    private final boolean excludeTransit;

    public ProductFilter(final ProductType type, final Boolean billable, final boolean excludeTransit) {

        this.type = type;
        this.billable = billable;
        this.excludeTransit = excludeTransit;
    }

    /**
     * Checks if the specified product matches the filter
     *
     * @param product The product to check
     * @return true if the product matches the filter; otherwise false
     */
    public boolean matches(final Product product) {

        final boolean okValid = product != null;

        if (!okValid) {
            return false;
        }

        final boolean okBillability = this.billable == null || this.billable.booleanValue() == product.getBillable();

        final boolean okTransit = !this.excludeTransit || !product.isTransit();

        final boolean okType = matchesType(this.type, product);

        return okValid && okBillability && okTransit && okType;
    }

    /**
     * Checks if the product matches the product type
     * @param type The product type
     * @param product The product to check
     * @return true if the products matched the type; otherwise false
     */
    private static boolean matchesType(final ProductType type, final Product product) {
        final boolean okMaterial = type == ProductType.MATERIAL && product.isMaterial();
        final boolean okService = type == ProductType.SERVICE && product.isService();

        // ALL accepts any product. A null type matches nothing, because it equals none of the
        // constants.
        return type == ProductType.ALL || okMaterial || okService;
    }

    /**
     * Types of products
     */
    public enum ProductType {
        MATERIAL,
        SERVICE,
        ALL
    }
}
