/*
 * Immutable value pairing an integer project id with an optional custom name; equality, hash code
 * and toString all cover both fields. withCustomName returns a new copy instead of changing this
 * one, so hash codes stay stable once stored.
 */
package ch.root.perigonmobile.timetracking;

import java.util.Objects;

public final class ProjectArgument {
    private final int _projectId;
    private final String _customName;

    public ProjectArgument(int projectId) {
        this(projectId, null);
    }

    /**
     * Unlike ArticleArgument, this constructor is public, so any caller can supply a custom name
     * directly.
     */
    public ProjectArgument(int projectId, String customName) {
        _projectId = projectId;
        _customName = customName;
    }

    @Override
    public int hashCode() {
        return Objects.hash(_projectId, _customName);
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this || (obj instanceof ProjectArgument && strictEquals((ProjectArgument)obj));
    }

    @Override
    public String toString() {
        return "ProjectArgument{" +
               "_projectId=" + _projectId +
               ", _customName='" + _customName + '\'' +
               '}';
    }

    private boolean strictEquals(ProjectArgument obj) {
        return _projectId == obj._projectId &&
                Objects.equals(_customName, obj._customName);
    }

    public int getProjectId() {
        return _projectId;
    }

    public String getCustomName() {
        return _customName;
    }

    ProjectArgument withCustomName(String customName) {
        return new ProjectArgument(_projectId, customName);
    }
}
