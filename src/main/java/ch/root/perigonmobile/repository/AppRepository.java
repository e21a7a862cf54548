/*
 * Reads details of the logged-in service user from the application object. getCurrentUserAddress
 * builds a new Address from the user's address ID and first and last name on every call.
 */
package ch.root.perigonmobile.repository;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.ServiceUser;

import java.util.UUID;

import javax.inject.Inject;

public class AppRepository {

    private final PerigonMobileApplication _application;

    @Inject
    public AppRepository(PerigonMobileApplication application) {
        _application = application;
    }

    /**
     * If getServiceUser returns null, this method and getCurrentUserAddress both throw
     * NullPointerException.
     */
    public UUID getCurrentUserAddressId() {
        return _application.getServiceUser().getAddressId();
    }

    public Address getCurrentUserAddress() {
        ServiceUser serviceUser = _application.getServiceUser();
        return new Address(
                serviceUser.getAddressId(),
                serviceUser.getFirstName(),
                serviceUser.getLastName()
        );
    }
}
