/*
 * Immutable pair of a product and its service-quantity creation behaviour, one per item to append.
 * appendWorkReportItemsToGroup in the same package reads the package-private fields directly when
 * it creates items in parallel.
 */
package ch.root.perigonmobile.repository.implementation;

import ch.root.perigonmobile.vo.ProductInfo;
import ch.root.perigonmobile.workreportdata.WorkReportData;

public final class AppendWorkReportItemInfo {
    final ProductInfo productInfo;
    final WorkReportData.ServiceQuantityTypeCreateBehaviour serviceQuantityTypeCreateBehaviour;

    public AppendWorkReportItemInfo(final ProductInfo productInfo, final WorkReportData.ServiceQuantityTypeCreateBehaviour serviceQuantityTypeCreateBehaviour) {
        this.productInfo = productInfo;
        this.serviceQuantityTypeCreateBehaviour = serviceQuantityTypeCreateBehaviour;
    }
}
