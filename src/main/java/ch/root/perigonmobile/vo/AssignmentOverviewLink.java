/*
 * Pairs an id with a ParameterType that says whether the id refers to a work report group or a
 * planned time.
 */
package ch.root.perigonmobile.vo;

import java.util.UUID;

public final class AssignmentOverviewLink {
    public enum ParameterType {
        WORK_REPORT_GROUP,
        PLANNED_TIME
    }

    public final UUID id;
    public final ParameterType type;

    public AssignmentOverviewLink(UUID id, ParameterType type) {
        this.id = id;
        this.type = type;
    }
}
