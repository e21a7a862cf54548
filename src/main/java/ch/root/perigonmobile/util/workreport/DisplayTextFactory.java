/*
 * Builds display texts for one WorkReportItem: the product name, the quantity formatted with the
 * product's text decimal format, and the quantity unit. Subclasses decide how a product id becomes
 * a Product through getProduct(String). The base class keeps no cache, so every getter call runs
 * that lookup again. A missing product yields a placeholder holding the raw id. Products accepted
 * by ProductUtils.isEmergencyProduct show the item's comment instead of a product name.
 */
package ch.root.perigonmobile.util.workreport;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.tools.DoubleT;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.vo.ProductUtils;

import java.text.DecimalFormat;

public abstract class DisplayTextFactory {
  private final ProductUtils _productUtils;
  private final WorkReportItem _workReportItem;

  // region Constructor
  DisplayTextFactory(@NonNull ProductUtils productUtils, @NonNull WorkReportItem workReportItem) {
    _productUtils = productUtils;
    _workReportItem = workReportItem;
  }
  // endregion

  // region Properties
  public String getProduct() {
    String productId = _workReportItem.getProductId();

    // For these products the comment stands in for the name, so no lookup is made; otherwise an id
    // such as "42" with no known product returns "unknown_product_42".
    if (isCustomizedProduct(productId)) {
      return _workReportItem.getComment();
    } else {
      Product product = getProduct(productId);

      return product == null
          ? "unknown_product_" + productId
          : product.getName();
    }
  }

  private boolean isCustomizedProduct(@Nullable String productId) {
    return _productUtils.isEmergencyProduct(productId);
  }

  private DecimalFormat getTextDecimalFormat(String productId) {
    return ObjectUtils.tryGet(getProduct(productId), p -> p.getDecimalFormat().getTextDecimalFormat(), DoubleT.FORMAT_INTEGER);
  }

  @NonNull
  public String getQuantity() {
    Double value = _workReportItem.getQuantity();
    return getTextDecimalFormat(_workReportItem.getProductId()).format(value);
  }

  public String getShortQuantityUnit() {
    return getQuantityUnit(true);
  }

  public String getQuantityUnit() {
    return getQuantityUnit(false);
  }

  private String getQuantityUnit(boolean short_) {
    String productId = _workReportItem.getProductId();
    Product product = getProduct(productId);

    // Follows the same placeholder rule as the product name, so a missing product shows for
    // example "unknown_unit_42" instead of a unit text.
    return product == null
        ? "unknown_unit_" + productId
        : _productUtils.getUnitDisplayText(product, short_);
  }
  // endregion

  // region Abstract methods
  @Nullable
  abstract Product getProduct(String productId);
  // endregion
}
