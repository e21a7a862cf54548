/*
 * Static builders for TimeTrackingArgument: empty returns one shared instance with every part
 * null, while createTravelTimeArgument reads the internal project id and, when configured, the
 * travel time product id from ConfigurationProvider.
 */
package ch.root.perigonmobile.timetracking;

import ch.root.perigonmobile.util.ConfigurationProvider;

public final class TimeTrackingArgumentFactory {
    private TimeTrackingArgumentFactory() {
    }

    public static TimeTrackingArgument empty() {
        return EmptyInstanceHolder.INSTANCE;
    }

    public static TimeTrackingArgument createTravelTimeArgument(ConfigurationProvider configurationProvider) {
        return createTravelTimeArgument(configurationProvider, null);
    }

    /**
     * The destination becomes the article's custom name; with no travel time product configured
     * the article is null and the destination is dropped, leaving a project-only argument with no
     * planned-time id.
     */
    public static TimeTrackingArgument createTravelTimeArgument(ConfigurationProvider configurationProvider, String destination) {
        ProjectArgument project = new ProjectArgument(configurationProvider.getInternalProjectId());
        ArticleArgument article = tryCreateTravelTimeArticle(configurationProvider, destination);
        return new TimeTrackingArgument(project, article, null);
    }

    private static ArticleArgument tryCreateTravelTimeArticle(ConfigurationProvider configurationProvider, String destination) {
        return configurationProvider.isTravelTimeProductIdConfigured()
            ? new ArticleArgument(configurationProvider.getTravelTimeProductId(), destination) : null;
    }

    private static final class EmptyInstanceHolder {
        private static final TimeTrackingArgument INSTANCE = new TimeTrackingArgument(null);
    }
}
