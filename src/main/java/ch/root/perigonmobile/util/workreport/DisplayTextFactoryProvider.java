package ch.root.perigonmobile.util.workreport;

import androidx.annotation.Nullable;

import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.util.vo.ProductUtils;

import java.util.Objects;

import javax.inject.Inject;

/**
 * {@link DisplayTextFactory} instances are not meant to be created directly. Thus
 * this class makes sure that each {@link DisplayTextFactory} instance can only be created using a provider.
 */
public class DisplayTextFactoryProvider {
  /**
   * Handed to every factory it creates.
   */
  private final ProductUtils _productUtils;

  // region Constructor
  @Inject
  DisplayTextFactoryProvider(ProductUtils productUtils) {
    _productUtils = productUtils;
  }
  // endregion

  // region Public methods
  /**
   * Create a factory being able to translate exactly one {@link WorkReportItem} using fixed {@link Product} given when
   * calling this method.
   *
   * @param workReportItem work report being translated
   * @param productUsed product used for the given <code>workReportItem</code>
   * @return a {@link DisplayTextFactory} instance
   */
  public DisplayTextFactory get(WorkReportItem workReportItem, @Nullable Product productUsed) {
    // The returned factory only resolves the product whose art id equals the item's product id.
    // Otherwise, or when productUsed is null, it yields placeholder texts.
    return new CachedFactory(_productUtils, workReportItem, productUsed);
  }

  /**
   * Create a factory being able to translate a {@link WorkReportItem} looking up its {@link Product} using a
   * <code>productProvider</code>.
   *
   * @param workReportItem work report being translated
   * @param productProvider translates product ids to products
   * @return a {@link DisplayTextFactory} instance
   */
  public DisplayTextFactory get(WorkReportItem workReportItem, ProductProvider productProvider) {
    // No caching: every getter on the returned factory asks productProvider again.
    return new AdapterFactory(_productUtils, workReportItem, productProvider);
  }
  // endregion

  // region Private classes
  /**
   * Uses the product given when creating this instance. For multiple {@link WorkReportItem}s
   * where each item requires a different product separate factory instances are required.
   */
  private static final class CachedFactory extends DisplayTextFactory {
    /**
     * May be null. In that case every lookup yields null.
     */
    private final Product _product;

    // region Constructor
    /**
     * @param workReportItem work report being translated
     * @param productUsed product used for the given <code>workReportItem</code>
     */
    CachedFactory(ProductUtils productUtils, WorkReportItem workReportItem, Product productUsed) {
      super(productUtils, workReportItem);
      _product = productUsed;
    }
    // endregion

    // region Overrides
    @Override
    Product getProduct(String productId) {
      // CachedFactory is only meant for one instance of WorkReportItem.
      // So we return just that product if the id matches
      return _product != null
          && Objects.equals(productId, _product.getArtId())
          ? _product
          : null;
    }
    // endregion
  }

  /**
   * Delegates each product request to the provider given when creating this instance.
   */
  private static final class AdapterFactory extends DisplayTextFactory {
    /**
     * Called for every product lookup. Its result is not stored.
     */
    private final ProductProvider _provider;

    // region Constructor
    /**
     * @param workReportItem work report being translated
     * @param provider translates product ids to products
     */
    private AdapterFactory(ProductUtils productUtils, WorkReportItem workReportItem, ProductProvider provider) {
      super(productUtils, workReportItem);
      _provider = provider;
    }
    // endregion

    // region Overrides
    @Override
    Product getProduct(String productId) {
      // A null result makes DisplayTextFactory fall back to its placeholder texts.
      return _provider.getProduct(productId);
    }
    // endregion
  }
  // endregion

  // region ProductProvider
  /**
   * Translates product IDs to {@link Product} instances.
   */
  public interface ProductProvider {
    /**
     * Returns null for an unknown id.
     */
    @Nullable
    Product getProduct(String productId);
  }
  // endregion
}
