package ch.root.perigonmobile.cerebral.customer;

/**
 * Handles clicks on a {@link CustomerAddressItem}.
 */
interface CustomerAddressItemClickHandler {
    /**
     * Called when a {@link CustomerAddressItem} is clicked.
     *
     * @param item the {@link CustomerAddressItem} that is clicked
     */
    void onItemClicked(CustomerAddressItem item);
}
