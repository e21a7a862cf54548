/*
 * Holds a fixed project id and an optional, mutable description. It can be built from a
 * ProjectArgument's project id and custom name.
 */
package ch.root.perigonmobile.vo;

import ch.root.perigonmobile.timetracking.ProjectArgument;

public class CustomerInfo {
    private final int prjId;
    private String description;

    public CustomerInfo(int prjId) {
        // The description defaults to null.
        this(prjId, null);
    }

    public CustomerInfo(int prjId, String description) {
        this.prjId = prjId;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPrjId() {
        return prjId;
    }

    /**
     * project is dereferenced, so a null argument throws NullPointerException.
     */
    public static CustomerInfo fromProjectArgument(ProjectArgument project) {
        return new CustomerInfo(project.getProjectId(), project.getCustomName());
    }
}
