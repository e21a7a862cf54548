/*
 * Callbacks for customer loading: start, default customer, one customer, favourites, and failures
 * with their exception.
 */
package ch.root.perigonmobile.customerdata;

import ch.root.perigonmobile.data.entity.Customer;

/**
 * Listener for customer data.
 */
public interface CustomerDataListener {
	void onLoading();
	void onDefaultCustomerLoaded();
	void onCustomerLoaded(Customer customer);

	void onFavouritesLoaded();
	void onDataLoadError(Exception e);
}
