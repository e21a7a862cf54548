/*
 * Persists a service user's resource groups, the user's memberships in them, and extra
 * permission-bearing resource groups to the local database. save() first maps the user's own
 * groups to database rows with the third constructor argument fixed at true. It then derives one
 * membership per such row, linking the user's system id to the group. Next it adds permission
 * groups the user does not already belong to, and hands everything to storeToDatabase, which
 * writes on a separate thread. The permission stream is captured once in the constructor and
 * consumed by save, so each instance supports a single save call; a second call fails on the
 * already-used stream.
 */
package ch.root.perigonmobile.repository;

import ch.root.perigonmobile.data.entity.ResourceGroup;
import ch.root.perigonmobile.data.entity.ResourceGroupWithPermission;
import ch.root.perigonmobile.data.entity.ServiceUser;
import ch.root.perigonmobile.data.enumeration.ResourceType;
import ch.root.perigonmobile.db.ResourceDao;
import ch.root.perigonmobile.db.ResourceGroupDao;
import ch.root.perigonmobile.db.entity.Resource;
import ch.root.perigonmobile.db.entity.ResourceGroupMembership;
import ch.root.perigonmobile.vo.ValueFilter;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class ResourceGroupSaver
{
  private final ResourceGroupDao _resourceGroupDao;
  private final ResourceDao _resourceDao;
  private final UUID _resourceId;
  /**
   * May be null; every reader checks for that before streaming it.
   */
  private final List<ResourceGroup> _resourceGroupsFromServiceUser;
  /**
   * A Java stream can be traversed only once, so this field is used up by the first call to
   * getResourceGroupsWithPermissions.
   */
  private final Stream<ResourceGroupWithPermission> _resourceGroupWithPermission;

  ResourceGroupSaver(ServiceUser serviceUser, ValueFilter<ResourceGroupWithPermission> nursingHomeResourceGroupFilter, ResourceGroupDao resourceGroupDao, ResourceDao resourceDao)
  {
    _resourceGroupDao = resourceGroupDao;
    _resourceDao = resourceDao;
    // This id becomes the resource side of every membership and the id of the Resource row
    // inserted in storeToDatabase.
    _resourceId = serviceUser.getSystemUserId();
    _resourceGroupsFromServiceUser = serviceUser.getResourceGroups();
    _resourceGroupWithPermission = nursingHomeResourceGroupFilter.asStream();
  }

  void save()
  {
    final Set<ch.root.perigonmobile.db.entity.ResourceGroup> resourceGroupsToSave = new HashSet<>(getResourceGroupsFromServiceUser());
    // Memberships are built before the permission groups are added on the next line, so the user
    // is linked only to its own groups; swapping these two lines would create memberships for
    // permission groups too.
    final List<ResourceGroupMembership> resourceGroupMemberships = getResourceGroupMemberships(resourceGroupsToSave);

    resourceGroupsToSave.addAll(getResourceGroupsWithPermissions());

    storeToDatabase(resourceGroupsToSave, resourceGroupMemberships);
  }

  private List<ch.root.perigonmobile.db.entity.ResourceGroup> getResourceGroupsFromServiceUser()
  {
    // A null or empty list yields no rows, hence no memberships, and storeToDatabase then skips
    // the Resource insert.
    if (_resourceGroupsFromServiceUser == null || _resourceGroupsFromServiceUser.isEmpty())
      return Collections.emptyList();

    return _resourceGroupsFromServiceUser.stream()
        .map(resourceGroup -> new ch.root.perigonmobile.db.entity.ResourceGroup(resourceGroup.getResourceGroupId(), resourceGroup.getName(), true))
        .collect(Collectors.toList());
  }

  private List<ResourceGroupMembership> getResourceGroupMemberships(Set<ch.root.perigonmobile.db.entity.ResourceGroup> dbResourceGroups)
  {
    return dbResourceGroups.stream()
        .map(resourceGroup -> new ResourceGroupMembership(_resourceId, resourceGroup.getResourceGroupId()))
        .collect(Collectors.toList());
  }

  private List<ch.root.perigonmobile.db.entity.ResourceGroup> getResourceGroupsWithPermissions()
  {
    if (_resourceGroupWithPermission == null)
      return Collections.emptyList();

    final List<UUID> resourceGroupIdsFromServiceUser =
        _resourceGroupsFromServiceUser == null
            ? Collections.emptyList()
            : _resourceGroupsFromServiceUser.stream()
                                            .map(ResourceGroup::getResourceGroupId)
                                            .collect(Collectors.toList());

    // Drops null or incomplete entries and any group id the user already has. For example, with
    // user groups {A} and permission groups {A, B}, only B is added, so A keeps the flag true from
    // getResourceGroupsFromServiceUser rather than A's hasReadAccess value.
    return _resourceGroupWithPermission.filter(x -> isNursingHomeResourceGroupValid(x) && !resourceGroupIdsFromServiceUser.contains(x.resourceGroupId))
                                       .map(x -> new ch.root.perigonmobile.db.entity.ResourceGroup(
                                            Objects.requireNonNull(x.resourceGroupId),
                                            Objects.requireNonNull(x.name),
                                            x.hasReadAccess))
                                       .collect(Collectors.toList());
  }

  private void storeToDatabase(Set<ch.root.perigonmobile.db.entity.ResourceGroup> dbResourceGroups, List<ResourceGroupMembership> resourceGroupMemberships)
  {
    final ExecutorService executor = Executors.newSingleThreadExecutor();

    // The group rows are written first, and the Resource row is written before its memberships,
    // all inside one task in that order.
    executor.execute(() ->
    {
      _resourceGroupDao.updateOrInsertResourceGroup(dbResourceGroups.toArray(new ch.root.perigonmobile.db.entity.ResourceGroup[0]));

      if (!resourceGroupMemberships.isEmpty()) {
        // The user is inserted as a Human resource, with the second constructor argument left
        // null, only when it has at least one membership.
        _resourceDao.insertResource(new Resource(_resourceId, null, ResourceType.Human));
        _resourceGroupDao.updateOrInsertResourceGroupMemberships(resourceGroupMemberships.toArray(new ResourceGroupMembership[0]));
      }
    });
    
    // shutdown lets the queued task run but does not wait for it, so save returns before the
    // writes finish. An exception inside the task never reaches the caller of save.
    executor.shutdown();
  }

  private static boolean isNursingHomeResourceGroupValid(ResourceGroupWithPermission resourceGroupWithPermission)
  {
    return resourceGroupWithPermission != null && resourceGroupWithPermission.areAllPropertiesNonNull();
  }
}
