/*
 * Callbacks through which ProductData reports loading, errors, loaded favourites and search
 * results.
 */
package ch.root.perigonmobile.productdata;

public interface ProductDataListener {

	void onDataLoadError(Exception exception);

	void onFavouritesLoaded();

	void onLoading();

	void onDefaultProductLoaded();

	void onSearchLoaded();
}
