/*
 * Reads products from ProductDao in two ways. One product is returned as LiveData, converted
 * through Product.fromProduct. Service products are returned as a synchronous list cut down to art
 * id and name.
 */
package ch.root.perigonmobile.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.enumeration.BfsRelevance;
import ch.root.perigonmobile.data.enumeration.ProductType;
import ch.root.perigonmobile.db.ProductDao;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.vo.ProductInfo;

import java.util.List;

import javax.inject.Inject;

/**
 * Provides access to products.
 */
public final class ProductRepository {

    private final ProductDao _productDao;

    @Inject
    ProductRepository(ProductDao productDao) {
        _productDao = productDao;
    }

    /**
     * Loads the product with the specified identifier.
     */
    public LiveData<Product> getProduct(String artId) {
        // Transformations.map applies the conversion again on every emission of the DAO query, so
        // later changes to the stored row reach observers.
        return Transformations.map(_productDao.find(artId), product ->
                ObjectUtils.tryGet(product, Product::fromProduct));
    }

    /**
     * Provides a minimal projection of all service products for the given relevance and billable.
     */
    public List<ProductInfo> findServiceProducts(BfsRelevance bfsRelevance, boolean isBillable) {
        // Only the Time and WorkingTime types count as service products here.
        ProductType[] types = {ProductType.Time, ProductType.WorkingTime};
        // The DAO query runs directly on the calling thread and its rows are projected into a
        // plain list, not LiveData.
        return Aggregate.of(_productDao.findProducts(bfsRelevance, types, isBillable))
                .map(product -> new ProductInfo(product.artId, product.name))
                .toList();
    }
}
