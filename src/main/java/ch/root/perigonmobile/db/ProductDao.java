/*
 * Declares reads and writes for Product records: bulk inserts from an array or any Iterable,
 * lookups by product id returning plain values or LiveData, and lookups by article id. It also
 * declares a full delete and a search filtered by BfsRelevance, product types and whether
 * unavailable products are included.
 */
package ch.root.perigonmobile.db;

import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.data.enumeration.BfsRelevance;
import ch.root.perigonmobile.data.enumeration.ProductType;
import ch.root.perigonmobile.db.entity.Product;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Data access object for product table/entity
 */
public interface ProductDao {
    void insertProducts(Product[] products);

    void insertProducts(Iterable<Product> products);

    /**
     * Single lookups take the id as a String, while the collection lookups take UUIDs.
     */
    Product get(String productId);

    LiveData<Product> find(String productId);

    List<Product> getAll(Collection<UUID> productIds);

    LiveData<List<Product>> findAll(Collection<UUID> productIds);

    LiveData<List<Product>> findAllWithArtId(Collection<String> articleIdsForCustomer);

    List<Product> getAllWithArtId(Collection<String> articleIdsForCustomer);

    void deleteAll();

    List<Product> findProducts(
            BfsRelevance deviceRelevance,
            ProductType[] productTypes,
            boolean includeUnavailable);
}
