/*
 * Inserts the given products through ProductDao.insertProducts on an AsyncTask background thread.
 * It returns early on null or empty input and logs any exception through LogT instead of
 * rethrowing it.
 */
package ch.root.perigonmobile.db;

import android.os.AsyncTask;

import ch.root.perigonmobile.db.entity.Product;
import ch.root.perigonmobile.tools.log.LogT;

public class ProductInsertionTask extends AsyncTask<Product, Void, Void> {
    private final ProductDao _productDao;

    public ProductInsertionTask(ProductDao productDao) {
        _productDao = productDao;
    }

    @Override
    protected Void doInBackground(Product[] products) {
        if (products == null || products.length == 0) return null;

        try {
            _productDao.insertProducts(products);
        } catch (Exception e) {
            LogT.e(e);
        }

        return null;
    }
}
