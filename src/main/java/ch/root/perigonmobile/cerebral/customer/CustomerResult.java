/*
 * Holds one page of customer addresses and a flag saying whether more pages exist. The constructor
 * copies the given list, so later changes to the caller's list do not show here.
 */
package ch.root.perigonmobile.cerebral.customer;

import java.util.ArrayList;
import java.util.List;

class CustomerResult {

    public final List<CustomerAddress> customerAddresses = new ArrayList<>();
    public final boolean canLoadMore;

    public CustomerResult(List<CustomerAddress> customerAddresses, boolean canLoadMore) {
        this.customerAddresses.addAll(customerAddresses);
        this.canLoadMore = canLoadMore;
    }

}
