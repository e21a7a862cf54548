package ch.root.perigonmobile.data;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.NotificationResult;
import ch.root.perigonmobile.productdata.ProductFavourites;
import ch.root.perigonmobile.tools.AsyncResultListener;

/**
 * Generates AsyncLoadTasks from server data
 */
public final class LoadTaskFactory
{
    //region Customer

    /**
     * Generates an AsyncLoadTask for product favourites
     *
     * @param callback The callback for results of the task
     * @return The generated task
     */
    public static AsyncLoadTask<ProductFavourites> getProductFavouriteByCustomerFavouriteLoadTask(AsyncResultListener<ProductFavourites> callback) {
        // The URL is built when the task is created, from the employee id of the application's
        // current service user. Later user changes do not affect an existing task.
        return new AsyncLoadTask<ProductFavourites>(callback, ProductFavourites.class, UrlManager.getProductFavouriteByCustomerFavourite(PerigonMobileApplication.getInstance().getServiceUser().getEmployeeId()));
    }

    /**
     * Generates an AsyncLoadTask for product favourites of a customer
     *
     * @param prjId    ID of the project
     * @param callback The callback for results of the task
     * @return The generated task
     */
    public static AsyncLoadTask<ProductFavourites> getProductFavouriteOfCustomerLoadTask(int prjId, AsyncResultListener<ProductFavourites> callback) {
        // Keyed by the given project id rather than by the current user.
        return new AsyncLoadTask<>(callback, ProductFavourites.class, UrlManager.getCustomerProductFavourites(prjId));
    }

    //endregion

    //region Message

    public static AsyncLoadTask<Integer> getUnreadMessageCountLoadTask(AsyncResultListener<Integer> callback) {
        return new AsyncLoadTask<>(callback, Integer.class, UrlManager.getUnreadMessageCountUrl());
    }

    //endregion

    //region Common

    public static AsyncLoadTask<NotificationResult> getEmployeeNotificationsLoadTask(AsyncResultListener<NotificationResult> callback, long lastTimestamp) {
        // Uses the current user's system user id, not the employee id. lastTimestamp is passed on
        // into the URL.
        return new AsyncLoadTask<NotificationResult>(callback, NotificationResult.class, UrlManager.getEmployeeNotifications(PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId(), lastTimestamp));
    }

    //endregion
}
