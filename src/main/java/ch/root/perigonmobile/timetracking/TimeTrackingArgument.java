/*
 * Immutable bundle of the project, article and planned-time id for a time tracking entry, any of
 * which may be null. Equality and hash code compare all three parts through their own equals, so
 * two arguments built separately with the same content are equal. The package-private with methods
 * return modified copies that keep the other two fields.
 */
package ch.root.perigonmobile.timetracking;

import java.util.Objects;
import java.util.UUID;

public class TimeTrackingArgument {
    private final ProjectArgument _project;
    private final ArticleArgument _article;
    private final UUID _plannedTimeId;

    /**
     * Leaves article and planned-time id null; TimeTrackingArgumentFactory.empty builds its shared
     * instance here with a null project too.
     */
    public TimeTrackingArgument(ProjectArgument project) {
        this(project, null, null);
    }

    public TimeTrackingArgument(ProjectArgument project, ArticleArgument article, UUID plannedTimeId) {
        _project = project;
        _article = article;
        _plannedTimeId = plannedTimeId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance is not equal to a base
        // instance even with equal fields.
        if (o == null || getClass() != o.getClass()) return false;
        TimeTrackingArgument that = (TimeTrackingArgument) o;
        return Objects.equals(_project, that._project) &&
               Objects.equals(_article, that._article) &&
               Objects.equals(_plannedTimeId, that._plannedTimeId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_project, _article, _plannedTimeId);
    }

    @Override
    public String toString() {
        return "TimeTrackingArgument{" +
               "_project=" + _project +
               ", _article=" + _article +
               ", _plannedTimeId=" + _plannedTimeId +
               '}';
    }

    private boolean strictEquals(TimeTrackingArgument obj) {
        return Objects.equals(_project, obj._project) &&
               Objects.equals(_article, obj._article) &&
               Objects.equals(_plannedTimeId, obj._plannedTimeId);
    }

    public ProjectArgument getProject() {
        return _project;
    }

    TimeTrackingArgument withProject(ProjectArgument project) {
        return new TimeTrackingArgument(project, _article, _plannedTimeId);
    }

    public ArticleArgument getArticle() {
        return _article;
    }

    TimeTrackingArgument withArticle(ArticleArgument article) {
        return new TimeTrackingArgument(_project, article, _plannedTimeId);
    }

    public UUID getPlannedTimeId() {
        return _plannedTimeId;
    }
}
