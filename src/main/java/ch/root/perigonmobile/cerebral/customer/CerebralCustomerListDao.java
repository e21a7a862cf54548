/*
 * Declares the storage operations the customer list needs: observing the external customers of one
 * resource group, reading resource groups through a permission filter, and saving address search
 * results.
 */
package ch.root.perigonmobile.cerebral.customer;

import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.data.entity.AddressSearchItem;
import ch.root.perigonmobile.data.entity.ResourceGroupWithPermission;
import ch.root.perigonmobile.db.pojo.ResourceGroup;
import ch.root.perigonmobile.vo.ValueFilter;

import java.util.List;
import java.util.UUID;

public interface CerebralCustomerListDao {
    LiveData<List<CustomerAddress>> getExternalCustomers(UUID resourceGroupId);

    List<ResourceGroup> getResourceGroups(ValueFilter<ResourceGroupWithPermission> filter);

    void saveAddressSearchItems(List<AddressSearchItem> addressSearchItems);
}
