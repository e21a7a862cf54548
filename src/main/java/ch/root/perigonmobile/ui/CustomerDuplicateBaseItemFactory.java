/*
 * Turns a list of address duplicates into list items for the customer duplicate list, dropping
 * null entries first so that each item is built from an actual duplicate.
 */
package ch.root.perigonmobile.ui;

import ch.root.perigonmobile.api.dto.AddressDuplicate;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.vo.ui.CustomerDuplicateListBaseItem;

import java.util.List;
import java.util.Objects;

/**
 * Creates the basic list items for customer duplicates.
 */
public final class CustomerDuplicateBaseItemFactory {
    private CustomerDuplicateBaseItemFactory() {}

    public static List<CustomerDuplicateListBaseItem> createCustomerDuplicateBaseItems(List<AddressDuplicate> addressDuplicates) {
        return Aggregate.of(addressDuplicates)
                .where(Objects::nonNull)
                .map(CustomerDuplicateListBaseItem::new)
                .toList();
    }
}
