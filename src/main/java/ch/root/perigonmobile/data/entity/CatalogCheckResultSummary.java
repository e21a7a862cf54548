/*
 * A service result whose list of catalog check results starts empty and, being final, is never
 * replaced or null.
 */
package ch.root.perigonmobile.data.entity;

import ch.root.perigonmobile.communication.ServiceResult;

import java.util.ArrayList;
import java.util.List;

public class CatalogCheckResultSummary extends ServiceResult {
    public final List<CatalogCheckResult> CatalogCheckResults = new ArrayList<>();
}
