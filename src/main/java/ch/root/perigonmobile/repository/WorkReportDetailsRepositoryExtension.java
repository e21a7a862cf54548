package ch.root.perigonmobile.repository;

import java.util.UUID;

/**
 * Adds an explicit load step to the repository contract.
 */
public abstract class WorkReportDetailsRepositoryExtension
    implements WorkReportDetailsRepository
{
  /**
   * Loads the data of the selected work report group.
   *
   * @param workReportGroupId Id of the selected work report group
   */
  public abstract void load(UUID workReportGroupId);
}
