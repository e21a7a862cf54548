/*
 * Holds a customer's favourite products plus a mapping from project ids to the article ids
 * favoured in each project, and survives parcelling. Products is the backing array; productLookup
 * is an index by article id, built when first needed, that addProduct keeps in step and
 * getProductsOfPrjId uses to turn article ids into products. When the authentication configuration
 * does not filter products by customer, the mapping is bypassed: containsPrjId answers true and
 * getProductsOfPrjId returns all products. Arrays grow by copying into a new array one longer, so
 * an array obtained earlier from getProducts does not see later additions.
 */
package ch.root.perigonmobile.productdata;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.data.entity.AuthenticationResult;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unused")
public class ProductFavourites implements Parcelable {

    /**
     * Backing array; addProduct keeps article ids unique, but entries read from a parcel are not
     * checked for duplicates.
     */
    private Product[] Products;
    /**
     * Each pair holds a project id and its favoured article ids; merging can leave several pairs
     * for the same project id.
     */
    private Int32StringListPair[] PrjArtMapping;
    /**
     * Built from Products on first need, so it is null until then, including after unparcelling.
     */
    private java.util.HashMap<String, Product> productLookup = null;


    public ProductFavourites(Parcel in) {
        this.Products = ParcelableT.readArray(in, Product.class);
        this.PrjArtMapping = ParcelableT.readArray(in, Int32StringListPair.class);
    }

    /**
     * Appends by copying into an array one longer, e.g. 3 pairs become 4 with the new pair last;
     * an existing pair for the same project is not checked.
     */
    private void addInt32StringListPair(Int32StringListPair prjArtMap) {
        int prjArtMapLength = this.PrjArtMapping != null ? this.PrjArtMapping.length : 0;
        Int32StringListPair[] updatedPrjArtMap = new Int32StringListPair[prjArtMapLength + 1];
        if (prjArtMapLength > 0) {
            System.arraycopy(this.PrjArtMapping, 0, updatedPrjArtMap, 0, prjArtMapLength);
        }
        updatedPrjArtMap[prjArtMapLength] = prjArtMap;
        this.PrjArtMapping = updatedPrjArtMap;
    }

    private void addProduct(Product product) {
        if (product == null) {
            return;
        }

        if (this.productLookup == null) {
            this.createProductLookup();
        }

        // A product whose article id is already indexed is dropped, so the first product for an
        // article id wins.
        if (this.productLookup.containsKey(product.getArtId())) {
            return;
        }

        this.productLookup.put(product.getArtId(), product);

        int productsLength = this.Products != null ? this.Products.length : 0;
        Product[] updatedProducts = new Product[productsLength + 1];
        if (productsLength > 0) {
            System.arraycopy(this.Products, 0, updatedProducts, 0, productsLength);
        }
        updatedProducts[productsLength] = product;
        this.Products = updatedProducts;
    }

    /**
     * Skips null products and null article ids, and keeps the first product for each article id,
     * matching addProduct.
     */
    private void createProductLookup() {
        HashMap<String, Product> tmpLookup = new HashMap<>();

        if (this.Products != null) {
            for (Product p : this.Products) {
                if (p != null) {
                    String artId = p.getArtId();
                    if (artId != null && !tmpLookup.containsKey(artId)) {
                        tmpLookup.put(artId, p);
                    }
                }
            }
        }

        this.productLookup = tmpLookup;
    }

    /**
     * False when there is no authentication result, so without one the project mapping is
     * bypassed.
     */
    private boolean isProductFavouriteFilteredByCustomer() {
        AuthenticationResult authResult = PerigonMobileApplication.getInstance().getAuthenticationResult();
        if (authResult == null) {
            return false;
        }
        return authResult.getConfiguration().getFilterProductsByCustomer();
    }

    /**
     * Ignores null arguments and default products. Past those checks the product joins Products,
     * but the project mapping changes only when customer filtering is on.
     */
    public synchronized void addProductFavourite(Product product, Integer projectIdFilter) {
        if (product == null || projectIdFilter == null) {
            return;
        }

        if (product.isDefaultProduct()) {
            return;
        }

        this.addProduct(product);

        if (!this.isProductFavouriteFilteredByCustomer()) {
            return;
        }

        String artId = product.getArtId();
        boolean hasPrjId = false;

        // Appends the article id to every pair for this project that lacks it, stopping at the
        // first pair that already holds it. Pairs without an article list are skipped, as in
        // getProductsOfPrjId. If no pair matches, a new pair is added below.
        for (int i = 0; this.PrjArtMapping != null && i < this.PrjArtMapping.length; i++) {
            if (this.PrjArtMapping[i].Int == projectIdFilter) {
                String[] availableArticleIds = this.PrjArtMapping[i].Strings;
                if (availableArticleIds == null) {
                    continue;
                }
                boolean containsArtId = false;

                for (String id : availableArticleIds) {
                    if (id != null && id.equals(artId)) {
                        containsArtId = true;
                        break;
                    }
                }

                if (containsArtId) {
                    hasPrjId = true;
                    break;
                }

                // For example, a pair holding [A, B] becomes [A, B, C] when C is added, and the
                // loop goes on to any later pair for the same project.
                String[] updatedAvailableArticleIds = new String[PrjArtMapping[i].Strings.length + 1];
                System.arraycopy(
                        this.PrjArtMapping[i].Strings,
                        0,
                        updatedAvailableArticleIds,
                        0,
                        this.PrjArtMapping[i].Strings.length);
                updatedAvailableArticleIds[updatedAvailableArticleIds.length - 1] = artId;
                this.PrjArtMapping[i].Strings = updatedAvailableArticleIds;

                hasPrjId = true;
            }
        }

        // Reached when no pair for this project has an article list, so a new pair holding just
        // this article id is appended.
        if (!hasPrjId) {
            this.addInt32StringListPair(
                    new Int32StringListPair(projectIdFilter, new String[]{product.getArtId()}));
        }
    }

    /**
     * With filtering on, true only if some pair carries the project id, even one whose article
     * list is null.
     */
    public synchronized boolean containsPrjId(int projectId) {
        if (!this.isProductFavouriteFilteredByCustomer()) {
            return true;
        }

        if (this.PrjArtMapping == null) {
            return false;
        }

        for (int i = 0; i < this.PrjArtMapping.length; i++) {
            if (this.PrjArtMapping[i].Int == projectId) {
                return true;
            }
        }

        return false;
    }

    public Product[] getProducts() {
        return this.Products;
    }

    /**
     * Resolves the first pair for the project that has an article list; article ids with no
     * matching product are left out, so the result may be shorter than the list or even empty.
     */
    public synchronized Product[] getProductsOfPrjId(int projectId) {
        if (this.productLookup == null) {
            this.createProductLookup();
        }

        if (!this.isProductFavouriteFilteredByCustomer()) {
            return this.Products;
        }

        // A null mapping becomes an empty array, so the loop does not run and the method returns
        // null.
        if (this.PrjArtMapping == null) {
            this.PrjArtMapping = new Int32StringListPair[] {};
        }

        for (int i = 0; i < this.PrjArtMapping.length; i++) {
            if (projectId == this.PrjArtMapping[i].Int) {
                String[] artNumbers = this.PrjArtMapping[i].getStrings();
                if (artNumbers == null) {
                    continue;
                }

                ArrayList<Product> retVal = new ArrayList<Product>(artNumbers.length);
                for (String number : artNumbers) {
                    if (number != null && this.productLookup.containsKey(number)) {
                        retVal.add(this.productLookup.get(number));
                    }
                }

                return retVal.toArray(new Product[retVal.size()]);
            }
        }

        // Null means no usable pair for this project; ProductData then leaves its hot list empty.
        return null;
    }

    /**
     * Products go through addProduct, so those with a known article id are skipped; pairs are
     * appended as given, without combining pairs that share a project.
     */
    public synchronized void mergeProductFavourites(ProductFavourites newProductFavourites) {
        if (newProductFavourites == null) {
            return;
        }

        // merging products
        if (newProductFavourites.Products != null) {
            for (Product p : newProductFavourites.Products) {
                this.addProduct(p);
            }
        }

        // merging prjArtMap
        if (newProductFavourites.PrjArtMapping != null) {
            for (Int32StringListPair p : newProductFavourites.PrjArtMapping) {
                this.addInt32StringListPair(p);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel index, int flags) {
        // Writes Products then PrjArtMapping, the order the Parcel constructor reads them;
        // productLookup is not written and is rebuilt on demand.
        ParcelableT.writeArray(index, this.Products);
        ParcelableT.writeArray(index, this.PrjArtMapping);
    }

    public static final Parcelable.Creator<ProductFavourites> CREATOR
            = new Parcelable.Creator<ProductFavourites>() {
        @Override
        public ProductFavourites createFromParcel(Parcel in) {
            return new ProductFavourites(in);
        }

        @Override
        public ProductFavourites[] newArray(int size) {
            return new ProductFavourites[size];
        }
    };
}
