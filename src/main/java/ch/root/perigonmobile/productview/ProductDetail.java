/*
 * An activity that lists a product's details and loads its sales price asynchronously. The product
 * arrives in the starting intent, and the list adapter is built from it by whichever lifecycle
 * callback runs first. On resume, a SalesPriceLoadTask starts if the adapter holds no price yet,
 * and its listener stores the price or an error marker in the adapter and refreshes the list. The
 * price and its flag go into the instance state and are restored, so a recreated activity does not
 * request a price it already had.
 */
package ch.root.perigonmobile.productview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.RListActivity;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.productdata.SalesPriceLoadTask;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.DateHelper;

/**
 * Shows details for a {@link ch.root.perigonmobile.data.entity.Product}.
 */
public class ProductDetail extends RListActivity {

    /**
     * Intent attribute - the product to show.
     */
    public static final String INTENT_PRODUCT = "ProductDetail.PRODUCT";

    private static final String KEY_SALESPRICE = "S";
    private static final String KEY_HAS_SALESPRICE = "B";


    /**
     * Create an intent to start a {@link ProductDetail}.
     *
     * @param context Context to use.
     * @param product The product to show.
     */
    public static Intent getProductDetailIntent(Context context, Product product) {
        Intent intent = new Intent(context, ProductDetail.class);
        // The back image resource travels as an extra and is read again in getBackImageResource.
        intent.putExtra("BACKIMG", R.drawable.avalaibity_back);
        intent.putExtra(INTENT_PRODUCT, product);
        return intent;
    }

    /**
     * Every lifecycle method goes through this method, so the adapter exists whether
     * onRestoreInstanceState or onResume runs first. It requires the intent extras to hold a
     * Product under INTENT_PRODUCT.
     */
    private ProductDetailAdapter getOrCreateListAdapter() {
        ProductDetailAdapter adapter = (ProductDetailAdapter) getListAdapter();
        if (adapter == null) {
            Object product = getIntent().getExtras().get(INTENT_PRODUCT);
            adapter = new ProductDetailAdapter((Product) product);
            setListAdapter(adapter);
        }
        return adapter;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        ProductDetailAdapter adapter = getOrCreateListAdapter();
        // Double.MIN_VALUE means "nothing saved", because onSaveInstanceState stores the price
        // only when one is set. For example, a saved NaN error marker is restored as NaN, so the
        // error text shows again and onResume starts no new request.
        Double salesPrice = savedInstanceState.getDouble(KEY_SALESPRICE, Double.MIN_VALUE);
        boolean hasSalesPrice = savedInstanceState.getBoolean(KEY_HAS_SALESPRICE, true);
        if (salesPrice != Double.MIN_VALUE) {
            adapter.setSalesPrice(salesPrice, hasSalesPrice);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        final ProductDetailAdapter adapter = getOrCreateListAdapter();

        if (adapter.getSalesPrice() == null) {
            Product product = adapter.getProduct();
            // The call passes project 0, today's date and quantity 1.
            SalesPriceLoadTask salesPriceLoadTask = new SalesPriceLoadTask(product.getArtId(), 0, DateHelper.getToday(), 1,
                    new AsyncResultListener<Double>() {
                        @Override
                        public void onError(Exception ex) {
                            // NaN marks a failed load. The adapter shows error text for it, and
                            // because the value is non-null, later resumes do not retry.
                            adapter.setSalesPrice(Double.NaN, true);
                            adapter.notifyDataSetChanged();
                            if (ex != null) {
                                handleException(ex);
                            }
                        }

                        @Override
                        public void onResponse(Double result) {
                            // A null result, which comes from a blank reply, sets the flag to
                            // false, so the adapter shows "no sales price" instead of the loading
                            // state.
                            adapter.setSalesPrice(result, result != null);
                            adapter.notifyDataSetChanged();
                        }
                    });
            salesPriceLoadTask.execute();
        }

        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        ProductDetailAdapter adapter = getOrCreateListAdapter();
        if (adapter.getSalesPrice() != null) {
            outState.putDouble(KEY_SALESPRICE, adapter.getSalesPrice());
        }
        outState.putBoolean(KEY_HAS_SALESPRICE, adapter.getHasSalesPrice());
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getBackImageResource() {
        final Intent intent = getIntent();
        // The method returns -1 when the intent has no extras. When extras exist but lack BACKIMG,
        // getInt returns 0.
        int backImg = -1;
        final Bundle b = intent.getExtras();
        if (b != null) {
            backImg = b.getInt("BACKIMG");
        }
        return backImg;
    }

    @Override
    public String getViewTitle() {
        return getString(R.string.LabelProductDetail);
    }

    @Override
    public void handleException(final Exception ex) {
        // The handler is posted to the UI thread, so it can be called from the background task's
        // thread. If the inherited handler throws, the original message is shown as a short toast
        // instead.
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    ProductDetail.super.handleException(ex);
                } catch (Exception e) {
                    Toast.makeText(ProductDetail.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getTitleImageResource() {
        return R.drawable.avalaibity;
    }

}
