/*
 * Immutable value pairing an article id with an optional custom name; equality, hash code and
 * toString all use both fields, so two arguments differing only in custom name are distinct.
 * Changes go through withCustomName, which returns a new copy.
 */
package ch.root.perigonmobile.timetracking;

import java.util.Objects;

public final class ArticleArgument {
    private final String _articleId;
    private final String _customName;

    public ArticleArgument(String articleId) {
        this(articleId, null);
    }

    /**
     * Package-private, so only this package can set a custom name; outside callers get a null name
     * through the one-argument constructor.
     */
    ArticleArgument(String articleId, String customName) {
        _articleId = articleId;
        _customName = customName;
    }

    @Override
    public int hashCode() {
        return Objects.hash(_articleId, _customName);
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof ArticleArgument && strictEquals((ArticleArgument)obj));
    }

    @Override
    public String toString() {
        return "ArticleArgument{" +
               "_articleId='" + _articleId + '\'' +
               ", _customName='" + _customName + '\'' +
               '}';
    }

    private boolean strictEquals(ArticleArgument obj) {
        return Objects.equals(_articleId, obj._articleId) &&
                Objects.equals(_customName, obj._customName);
    }

    public String getArticleId() {
        return _articleId;
    }

    public String getCustomName() {
        return _customName;
    }

    ArticleArgument withCustomName(String customName) {
        return new ArticleArgument(_articleId, customName);
    }
}
