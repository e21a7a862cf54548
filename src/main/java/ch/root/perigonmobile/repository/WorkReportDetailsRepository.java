/*
 * Declares the operations on one work report group and its items. These include watching the
 * group's row data, counting its items, appending items singly or in bulk, changing an item's
 * quantity or self-application flag, refreshing a group, and renaming its customer or an item's
 * product. Reads and renames are exposed as LiveData. Appends and updates return their result
 * directly.
 */
package ch.root.perigonmobile.repository;

import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.repository.implementation.AppendWorkReportItemInfo;
import ch.root.perigonmobile.vo.ApiResponse;
import ch.root.perigonmobile.vo.ProductInfo;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.workreportdata.WorkReportData;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

public interface WorkReportDetailsRepository
{
  LiveData<WorkReportGroupRowData> getWorkReportGroupRowData(UUID workReportGroupId);

  /**
   * Returns a plain int rather than LiveData, so the count is read synchronously.
   */
  int getItemCountOfWorkReportGroup(UUID workReportGroupId);

  ApiResponse<WorkReportItem> appendWorkReportItem(UUID productId,
                                                   ProductInfo productInfo,
                                                   WorkReportData.ServiceQuantityTypeCreateBehaviour quantityTypeCreateBehaviour,
                                                   ArrayList<String> breadcrumbNodeIds);

  /**
   * Declares the checked InterruptedException and ExecutionException from java.util.concurrent, so
   * every caller must handle an interrupted wait and a failed background computation.
   */
  List<WorkReportItem> appendWorkReportItemsToGroup(UUID workReportGroupId, Collection<AppendWorkReportItemInfo> appendedWorkReportItems) throws InterruptedException, ExecutionException;

  /**
   * The raw ApiResponse carries no typed payload, unlike appendWorkReportItem, which returns a
   * WorkReportItem.
   */
  ApiResponse updateQuantityForWorkReportItem(UUID workReportItemId, double quantity, boolean isLongPressed);

  ApiResponse updateSelfApplication(UUID workReportItemId, boolean isSelfApplication);
  
  void refreshWorkReportGroup(UUID workReportGroupId);

  /**
   * The Void type argument means the emitted Resource carries no data value, only whatever state
   * Resource itself reports. The same holds for setProductNameOfWorkReportItem.
   */
  LiveData<Resource<Void>> setCustomerNameOfWorkReportGroup(String customerName, UUID workReportGroupId);

  LiveData<Resource<Void>> setProductNameOfWorkReportItem(String productName, UUID workReportItemId);
}
