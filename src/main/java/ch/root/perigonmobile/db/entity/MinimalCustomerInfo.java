/*
 * Immutable subset of customer data: client id, project id, names and birth date. equals requires
 * the exact same class and compares names, clientId and projectId, but not birthDate. hashCode
 * comes from clientId alone, so clientId must be non-null before an instance is hashed or
 * compared.
 */
package ch.root.perigonmobile.db.entity;

import java.util.Objects;
import java.util.UUID;

import org.joda.time.LocalDate;

public class MinimalCustomerInfo {
    public final UUID clientId;

    public final Integer projectId;

    public final String firstName;

    public final String lastName;

    public final LocalDate birthDate;

    public MinimalCustomerInfo(UUID clientId, Integer projectId, String firstName, String lastName, LocalDate birthDate) {
        this.clientId = clientId;
        this.projectId = projectId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthDate = birthDate;
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass") // No, obj IS a MinimalCustomerInfo
    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != this.getClass())
            return false;

        var other = (MinimalCustomerInfo)obj;
        // The hash check filters cheaply on clientId before the Objects.equals calls run.
        return hashCode() == other.hashCode()
                && Objects.equals(firstName, other.firstName)
                && Objects.equals(lastName, other.lastName)
                && Objects.equals(clientId, other.clientId)
                && Objects.equals(projectId, other.projectId);
    }

    @Override
    public int hashCode() {
        return clientId.hashCode();
    }
}
