/*
 * Observer callbacks for a search: loading started, load failed, or results loaded, possibly null.
 */
package ch.root.perigonmobile.controller;

import java.util.ArrayList;

public interface ISearchControllerListener<TSearchResultItem> {
    void onLoading();
    void onDataLoadError(Exception exception);
    void onSearchLoaded(ArrayList<TSearchResultItem> resultItems);
}
