/*
 * Contract for loading key information for a customer id and exposing it as observable contact
 * items.
 */
package ch.root.perigonmobile.repository;

import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.vo.ui.ContactItem;

import java.util.List;

public interface KeyUsedRepository {
    void loadInformation(String customerId);

    LiveData<List<ContactItem>> getKeyInformationForCustomer();
}
