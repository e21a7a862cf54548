/*
 * Immutable value combining a project id and a billable flag. Equality, hashing and the text form
 * are all derived from exactly these two fields.
 */
package ch.root.perigonmobile.vo;

import java.util.Objects;

public final class ProductConstraint {

    private final int _projectId;
    private final boolean _billable;

    public ProductConstraint(int projectId, boolean billable){
        _projectId = projectId;
        _billable = billable;
    }

    /**
     * @return projectId the product is assigned to
     */
    public int getProjectId(){ return _projectId;}


    /** @return true for billable products */
    public boolean isBillable(){ return _billable; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison keeps equality strict to this exact type, so only another
        // ProductConstraint can match.
        if (o == null || getClass() != o.getClass()) return false;
        ProductConstraint that = (ProductConstraint) o;
        return _projectId == that._projectId && _billable == that._billable;
    }

    @Override
    public int hashCode() {
        // Consistent with equals because both use the same two fields, so instances behave
        // correctly as map or set keys.
        return Objects.hash(_projectId, _billable);
    }

    @Override
    public String toString() {
        return "ProductConstraint{" +
                "_projectId=" + _projectId +
                ", _billable=" + _billable +
                '}';
    }
}
