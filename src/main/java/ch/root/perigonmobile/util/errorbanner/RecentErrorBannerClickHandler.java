package ch.root.perigonmobile.util.errorbanner;

/**
 * A single-method callback, so a method reference can serve as the banner's click handler.
 */
interface RecentErrorBannerClickHandler
{
    /**
     * Invokes the click.
     */
    void onClick();
}
