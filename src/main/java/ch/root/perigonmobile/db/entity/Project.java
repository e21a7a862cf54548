package ch.root.perigonmobile.db.entity;

import ch.root.perigonmobile.data.entity.AddressSearchItem;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Database entity that represents a {@link ch.root.perigonmobile.data.entity.Customer} with a project id.
 */
public class Project {
    /**
     * Column names for the project table; the strings must match the stored names.
     */
    public static final String COLUMN_PROJECT_ID = "project_id";

    public static final String COLUMN_ADDRESS_ID = "address_id";

    @SerializedName("Id")
    public final Integer projectId;

    @SerializedName("AddressId")
    public final UUID addressId;

    public Project(Integer projectId, UUID addressId) {
        this.projectId = projectId;
        this.addressId = addressId;
    }

    /**
     * Converts a {@link Customer} to {@link Project} if a {@link Customer#getPrjId()} is set.
     *
     * @param customer The {@link Customer} that should be converted to  {@link Project}.
     * @return The converted {@link Project} or {@code null} if no {@link Customer#getPrjId()} is set.
     */
    public static Project fromCustomer(Customer customer) {
        // Returns null for a customer without a project id; fromCustomers relies on this to drop
        // such customers.
        if (customer.getPrjId() == null)
            return null;

        return new Project(customer.getPrjId(), customer.getAddressId());
    }

    /**
     * Converts {@link Customer}s to {@link Project}s, skipping those without a {@link Customer#getPrjId()}.
     *
     * @param customers The {@link Customer}'s that should be converted to  {@link Project}.
     * @return The converted {@link Project}'s.
     */
    public static Project[] fromCustomers(Iterable<Customer> customers) {
        // Customers without a project id map to null, and the where step removes them before the
        // array is built.
        return Aggregate.of(customers)
            .map(Project::fromCustomer)
            .where(Objects::nonNull)
            .toList()
            .toArray(new Project[0]);
    }

    /**
     * Skips items without a project id and keeps the input order. An empty list gives an empty
     * array.
     */
    public static Project[] fromAddressSearchItems(List<AddressSearchItem> addressSearchItems) {
        var projectsIds = new ArrayList<Project>();

        for (var item : addressSearchItems) {
            if (item.getPrjId() == null) {
                continue;
            }

            projectsIds.add(new Project(item.getPrjId(), item.getAddressId()));
        }

        return projectsIds.toArray(new Project[0]);
    }

    /**
     * equals dereferences both projectId and addressId, so both must be non-null. The converters
     * guarantee only projectId. Integer.equals compares values, whereas == would compare
     * references for values outside the small cached range.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        var project = (Project) o;
        return this.projectId.equals(project.projectId)
                && this.addressId.equals(project.addressId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.projectId, this.addressId);
    }
}
