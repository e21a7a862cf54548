/*
 * Provides the customer-list DAO by combining abstract Room queries with other DAOs received
 * through setter injection. The external-customer lookup passes the configured internal and
 * emergency project ids to an abstract query and retypes its rows. Address search results are
 * fanned out into address, project, client, resource and group-membership writes. Every setter
 * must run before any method is used, since the fields start as null.
 */
package ch.root.perigonmobile.db;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.cerebral.customer.CerebralCustomerListDao;
import ch.root.perigonmobile.cerebral.customer.CustomerAddress;
import ch.root.perigonmobile.data.entity.AddressSearchItem;
import ch.root.perigonmobile.data.entity.ResourceGroupWithPermission;
import ch.root.perigonmobile.db.entity.Address;
import ch.root.perigonmobile.db.entity.Client;
import ch.root.perigonmobile.db.entity.Project;
import ch.root.perigonmobile.db.entity.Resource;
import ch.root.perigonmobile.db.entity.ResourceGroup;
import ch.root.perigonmobile.db.pojo.RoomCustomerAddress;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.vo.ValueFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;

public abstract class CerebralCustomerListRoomDao implements CerebralCustomerListDao
{
  /**
   * These fields are set only by the injected setters below and stay null until injection has run.
   */
  private AddressDao _addressDao;
  private ClientDao _clientDao;
  private ProjectDao _projectDao;
  private ResourceDao _resourceDao;
  private ResourceGroupDao _resourceGroupDao;
  private ConfigurationProvider _configurationProvider;


  @Override
  public LiveData<List<CustomerAddress>> getExternalCustomers(UUID resourceGroupId)
  {
    // ArrayList::new copies each emitted list of RoomCustomerAddress into a new
    // List<CustomerAddress>, which works because the copy constructor accepts a collection of a
    // subtype. The configuration ids are read once, when this method is called.
    return Transformations.map(getExternalCustomers(
      _configurationProvider.getInternalProjectId(),
      _configurationProvider.getEmergencyProjectId(),
      resourceGroupId), ArrayList::new);
  }

  @Override
  public void saveAddressSearchItems(List<AddressSearchItem> addresses)
  {
    // Null or empty lists write nothing.
    if (addresses != null && !addresses.isEmpty())
    {
      // Each DAO receives rows derived from the same search items, in this order: addresses,
      // projects, clients, resources, then group memberships. These calls are separate and are not
      // wrapped in a transaction here.
      _addressDao.insertOrUpdate(Address.fromAddressSearchItem(addresses));
      _projectDao.updateOrInsertProject(Project.fromAddressSearchItems(addresses));
      _clientDao.updateOrInsertClient(Client.fromAddressSearchItems(addresses));
      _resourceDao.updateOrInsertResource(Resource.fromAddressSearchItems(addresses));
      _resourceGroupDao.updateOrInsertResourceGroupMemberships(ResourceGroup.fromAddressSearchItems(addresses));
    }
  }

  @Override
  public List<ch.root.perigonmobile.db.pojo.ResourceGroup> getResourceGroups(ValueFilter<ResourceGroupWithPermission> permissions)
  {
    // The shared all and none filters short-circuit to a full query or to an empty list without
    // building an id list.
    if (ValueFilter.all().equals(permissions))
      return getAllResourceGroups();

    if (ValueFilter.none().equals(permissions))
      return Collections.emptyList();

    // Any other filter is turned into the resource group ids it holds, and requireNonNull throws
    // if the filter yields no stream.
    return getResourceGroupsWithReadPermission(Objects.requireNonNull(permissions.asStream())
      .map(p -> p.resourceGroupId)
      .collect(Collectors.toList()));
  }

  /**
   * Because injection happens through methods, these fields cannot be final and are set after
   * construction.
   */
  @Inject
  void setConfigurationProvider(final ConfigurationProvider configurationProvider)
  {
    _configurationProvider = configurationProvider;
  }

  @Inject
  void setAddressDao(final AddressDao addressDao)
  {
    _addressDao = addressDao;
  }

  @Inject
  void setClientDao(final ClientDao clientDao)
  {
    _clientDao = clientDao;
  }

  @Inject
  void setProjectDao(final ProjectDao projectDao)
  {
    _projectDao = projectDao;
  }

  @Inject
  void setResourceDao(ResourceDao resourceDao)
  {
    _resourceDao = resourceDao;
  }

  @Inject
  void setResourceGroupDao(ResourceGroupDao resourceGroupDao)
  {
    _resourceGroupDao = resourceGroupDao;
  }

  /**
   * The boxed Integer lets the emergency project id be null, unlike the primitive internal project
   * id.
   */
  abstract LiveData<List<RoomCustomerAddress>> getExternalCustomers(int internalProjectId, Integer emergencyProjectId, UUID resourceId);

  protected abstract List<ch.root.perigonmobile.db.pojo.ResourceGroup> getResourceGroupsWithReadPermission(List<UUID> resourceGroupIds);

  protected abstract List<ch.root.perigonmobile.db.pojo.ResourceGroup> getAllResourceGroups();
}
