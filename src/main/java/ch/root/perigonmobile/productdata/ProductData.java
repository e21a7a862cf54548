/*
 * Keeps product state in memory: every product seen so far keyed by product id, the customer's
 * favourites, and a hot list holding the result of the latest search or favourites load.
 * loadProduct and loadProductFavorite fill the hot list from a cache or through a background task.
 * They report through the registered ProductDataListener instances with onLoading, onSearchLoaded,
 * onFavouritesLoaded or onDataLoadError, after which callers read getProductHotList. As an
 * IOfflineDataSubscriber it tracks a changed flag and, for offline mode, loads favourites and
 * reports back once. Only products and favourites go into a parcel; listeners, hot list and search
 * caches do not.
 */
package ch.root.perigonmobile.productdata;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.data.ExpiringCache;
import ch.root.perigonmobile.data.IOfflineDataSubscriber;
import ch.root.perigonmobile.data.LoadTaskFactory;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.db.ProductInsertionTask;
import ch.root.perigonmobile.db.SensitiveDataDb;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings("unused")
public class ProductData implements IOfflineDataSubscriber {

	/**
	 * Products added through addProduct or restored from a parcel, keyed by product id; products
	 * newly added through addProduct are also queued for insertion into the database.
	 */
	private final HashMap<UUID, Product> _products;
	/**
	 * Null until favourites first load or are restored from a parcel; while null,
	 * addProductFavourite does nothing and loadProductFavorite fetches from the server.
	 */
	private ProductFavourites productFavouriteCache;
	/**
	 * Result of the latest loadProduct or loadProductFavorite call, replaced rather than merged on
	 * each load, and null until the first.
	 */
	private ArrayList<Product> productHotList;

	/*
	The caches are used to store previous search results of all filters. The key of the caches is the search string. For
	every filter there is a dedicated cache. The caches will automatically expire after a fixed amount of time.
	 */
	private ExpiringCache<String, ArrayList<Product>> billableMaterialSearchCache =
			new ExpiringCache<>(PerigonMobileApplication.CACHE_DURATION_SHORT_MILLISECOND);
	private ExpiringCache<String, ArrayList<Product>> billableServiceSearchCache =
			new ExpiringCache<>(PerigonMobileApplication.CACHE_DURATION_SHORT_MILLISECOND);
	private ExpiringCache<String, ArrayList<Product>> billableSearchCache =
			new ExpiringCache<>(PerigonMobileApplication.CACHE_DURATION_SHORT_MILLISECOND);
	private ExpiringCache<String, ArrayList<Product>> nonBillableMaterialSearchCache =
			new ExpiringCache<>(PerigonMobileApplication.CACHE_DURATION_SHORT_MILLISECOND);
	private ExpiringCache<String, ArrayList<Product>> nonBillableServiceSearchCache =
			new ExpiringCache<>(PerigonMobileApplication.CACHE_DURATION_SHORT_MILLISECOND);
	private ExpiringCache<String, ArrayList<Product>> nonBillableSearchCache =
			new ExpiringCache<>(PerigonMobileApplication.CACHE_DURATION_SHORT_MILLISECOND);
	private ExpiringCache<String, ArrayList<Product>> searchCache =
			new ExpiringCache<>(PerigonMobileApplication.CACHE_DURATION_SHORT_MILLISECOND);
	private ExpiringCache<String, ArrayList<Product>> serviceSearchCache =
			new ExpiringCache<>(PerigonMobileApplication.CACHE_DURATION_SHORT_MILLISECOND);
	private ExpiringCache<String, ArrayList<Product>> materialSearchCache =
			new ExpiringCache<>(PerigonMobileApplication.CACHE_DURATION_SHORT_MILLISECOND);

	/**
	 * True for a fresh instance and false after unparcelling; set by changes to products or
	 * favourites and cleared by resetChangedState.
	 */
	private boolean dataChanged = true;
	private ProductDataListener offlineCacheLoadListener;
	/**
	 * Copy-on-write so a listener can remove itself while a notification loop is iterating, as the
	 * offline load listener does.
	 */
	private CopyOnWriteArrayList<ProductDataListener> productDataListeners;

	public ProductData() {
		_products = new HashMap<>();
		productDataListeners = new CopyOnWriteArrayList<>();
	}

	/**
	 * Restores products and favourites in the order writeToParcel writes them; the hot list and
	 * search caches start empty.
	 */
	private ProductData(Parcel in) {
		_products = ParcelableT.readHashMap(
				in, s -> UUID.fromString(s), Product.class);

		this.productFavouriteCache = (ProductFavourites) ParcelableT.readParcelable(in, ProductFavourites.class.getClassLoader());
		this.dataChanged = false;
		productDataListeners = new CopyOnWriteArrayList<>();
	}

	public void addProductDataListener(ProductDataListener productDataListener) {
		productDataListeners.add(productDataListener);
	}

	/**
	 * Does nothing until favourites are loaded; after that the product is registered both as a
	 * favourite for the project and in the product map.
	 */
	public void addProductFavourite(Product product, Integer projectIdFilter) {
		if (this.productFavouriteCache == null) {
			return;
		}
		this.productFavouriteCache.addProductFavourite(product, projectIdFilter);
		this.addProduct(product);
		this.dataChanged = true;
	}

	public void addProduct(Product product) {
		// Only an unknown product id is stored and queued for database insertion; a duplicate
		// keeps the earlier object but still marks the data as changed.
		if (!this._products.containsKey(product.getProductId())) {
			this._products.put(product.getProductId(), product);

			ch.root.perigonmobile.db.entity.Product entityProduct = ch.root.perigonmobile.db.entity.Product.fromProduct(product);
			new ProductInsertionTask(SensitiveDataDb.INSTANCE.productDao()).execute(entityProduct);
		}
		this.dataChanged = true;
	}

	public Product get(UUID id) {
		return this._products.get(id);
	}

	/**
	 * Gets the product for the article id
	 *
	 * @param artId The article id (article number)
	 * @return The product
	 */
	public Product get(String artId) {
		// Linear, case-insensitive scan over a copy of the values; with several matches, whichever
		// the HashMap yields first is returned, and a null artId throws once any product is held.
		for (Product product : new ArrayList<>(this._products.values())) {
			if (artId.equalsIgnoreCase(product.getArtId())) {
				return product;
			}
		}
		return null;
	}

	/**
	 * Checks if a product with the specified article number exists
	 *
	 * @param artId The article number
	 * @return true if a product with the specified article number exists; otherwise, false
	 */
	public boolean exists(String artId) {
		return get(artId) != null;
	}

	@Override
	public boolean getDataChanged() {
		return this.dataChanged;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public ArrayList<Product> getProductHotList() {
		return productHotList;
	}

	@Override
	public void loadOfflineModeData(final AsyncResultListener<IOfflineDataSubscriber> listener) {
		// One-shot listener: on the first favourites or error notification it removes itself and
		// forwards the outcome to the caller.
		this.offlineCacheLoadListener = new ProductDataListener() {
			@Override
			public void onDataLoadError(Exception exception) {
				ProductData.this.removeProductDataListener(this);
				listener.onError(exception);
			}

			@Override
			public void onFavouritesLoaded() {
				ProductData.this.removeProductDataListener(this);
				listener.onResponse(ProductData.this);
			}

			@Override
			public void onLoading() {
			}

			@Override
			public void onDefaultProductLoaded() {
			}

			@Override
			public void onSearchLoaded() {
			}
		};
		this.addProductDataListener(this.offlineCacheLoadListener);
		// No type, billable or project filter: favourites are loaded if missing, and the hot list
		// becomes all favourites.
		this.loadProductFavorite(null, null, null);
	}

	/**
	 * Notifies onLoading first. On a cache hit it sets the hot list and notifies onSearchLoaded
	 * synchronously; otherwise it starts a search task whose result is cached under the pattern
	 * and reported later.
	 */
	public synchronized void loadProduct(final String searchPattern, String type, Boolean billable) {
		for (ProductDataListener cb : productDataListeners) {
			if (cb != null) {
				cb.onLoading();
			}
		}

		final ExpiringCache<String, ArrayList<Product>> cache = getAppropriateSearchCache(type, billable);

		this.productHotList = cache.get(searchPattern, false);

		if (this.productHotList == null) {
			ProductSearchLoadTask loadTask = new ProductSearchLoadTask(type, billable,
					new AsyncResultListener<ArrayList<Product>>() {
						@Override
						public void onError(Exception data) {
							for (ProductDataListener cb : productDataListeners) {
								if (cb != null) {
									cb.onDataLoadError(data);
								}
							}
						}

						@Override
						public void onResponse(ArrayList<Product> data) {
							// Set when the task completes, so with overlapping searches the one
							// that finishes last decides the hot list.
							ProductData.this.productHotList = data;
							cache.put(searchPattern, data);
							for (ProductDataListener cb : productDataListeners) {
								if (cb != null) {
									cb.onSearchLoaded();
								}
							}
						}
					});
			loadTask.execute(searchPattern);

		} else {
			for (ProductDataListener cb : productDataListeners) {
				if (cb != null) {
					cb.onSearchLoaded();
				}
			}
		}
	}

	/**
	 * Picks one of nine caches so results for different filters never mix; for example, type
	 * "Service" with billable false gives nonBillableServiceSearchCache. Matching is
	 * case-sensitive here, and any other type, null included, uses the unfiltered group.
	 */
	private ExpiringCache<String, ArrayList<Product>> getAppropriateSearchCache(final String type, final Boolean billable) {
		if ("Material".equals(type)) {
			if (billable == null) {
				return materialSearchCache;
			}
			return billable ? billableMaterialSearchCache : nonBillableMaterialSearchCache;
		} else if ("Service".equals(type)) {
			if (billable == null) {
				return serviceSearchCache;
			}
			return billable ? billableServiceSearchCache : nonBillableServiceSearchCache;
		} else {
			if (billable == null) {
				return searchCache;
			}
			return billable ? billableSearchCache : nonBillableSearchCache;
		}
	}

	public synchronized void loadProductFavorite(final String type, final Boolean billable, final Integer prjId) {

		// A server load is needed when favourites are missing, or when a project id is given that
		// containsPrjId does not know; otherwise the hot list is built from the cache.
		if (this.productFavouriteCache == null || (prjId != null && !this.productFavouriteCache.containsPrjId(prjId))) {
			for (ProductDataListener cb : productDataListeners) {
				if (cb != null) {
					cb.onLoading();
				}
			}

			if (this.productFavouriteCache == null) {
				// With no favourites yet, the response replaces the cache entirely before the hot
				// list is built.
				LoadTaskFactory.getProductFavouriteByCustomerFavouriteLoadTask(
				new AsyncResultListener<ProductFavourites>() {
					@Override
					public void onError(Exception exception) {
						onDataLoadError(exception);
					}

					@Override
					public void onResponse(ProductFavourites data) {
						ProductData.this.productFavouriteCache = data;
						ProductData.this.dataChanged = true;

						pushFavouriteIntoHotList(prjId, type, billable);
						onFavouritesLoaded();
					}
				}).execute();

			} else {
				// Favourites exist but lack this project, so the fetched favourites are merged
				// into the existing cache.
				LoadTaskFactory.getProductFavouriteOfCustomerLoadTask(prjId,
						new AsyncResultListener<ProductFavourites>() {
							@Override
							public void onError(Exception exception) {
								onDataLoadError(exception);
							}

							@Override
							public void onResponse(ProductFavourites data) {
								if (ProductData.this.productFavouriteCache == null) {
									ProductData.this.productFavouriteCache = data;
								} else {
									ProductData.this.productFavouriteCache.mergeProductFavourites(data);
								}
								ProductData.this.dataChanged = true;

								pushFavouriteIntoHotList(prjId, type, billable);
								onFavouritesLoaded();
							}
						}).execute();
			}
		} else {
			// Cache path: the hot list is rebuilt and listeners are notified synchronously, with
			// no onLoading call first.
			pushFavouriteIntoHotList(prjId, type, billable);
			onFavouritesLoaded();
		}
	}

	public void removeProductDataListener(ProductDataListener productDataListener) {
		productDataListeners.remove(productDataListener);
	}

	@Override
	public void resetChangedState() {
		this.dataChanged = false;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Order must match the Parcel constructor: the product map first, then the favourites.
		ParcelableT.writeMap(_products, parcel);
		ParcelableT.writeParcelable(parcel, productFavouriteCache, flags);
	}

	public static final Parcelable.Creator<ProductData> CREATOR
			= new Parcelable.Creator<ProductData>() {
		@Override
		public ProductData createFromParcel(Parcel in) {
			return new ProductData(in);
		}

		@Override
		public ProductData[] newArray(int size) {
			return new ProductData[size];
		}
	};

	private void onDataLoadError(Exception exception) {for (ProductDataListener cb : productDataListeners) {
			if (cb != null) {
				cb.onDataLoadError(exception);
			}
		}
	}

	private void onFavouritesLoaded() {
		for (ProductDataListener cb : productDataListeners) {
			if (cb != null) {
				cb.onFavouritesLoaded();
			}
		}
	}

	/**
	 * Replaces the hot list with favourites filtered by type and billability, and needs
	 * productFavouriteCache to be non-null. Type matching is case-insensitive and null accepts
	 * both kinds; for example, type "material" with billable true keeps only billable materials.
	 */
	private synchronized void pushFavouriteIntoHotList(Integer prjId, String typeMaterial, Boolean billableMaterial) {
		this.productHotList = new ArrayList<>();

		boolean acceptMaterials = typeMaterial == null || typeMaterial.compareToIgnoreCase("Material") == 0;
		boolean acceptServices = typeMaterial == null || typeMaterial.compareToIgnoreCase("Service") == 0;

		Product[] favoritProducts;
		if (null != prjId) {
			favoritProducts = this.productFavouriteCache.getProductsOfPrjId(prjId);
		} else {
			favoritProducts = this.productFavouriteCache.getProducts();
		}

		// An unknown project yields null from getProductsOfPrjId, which leaves the hot list empty
		// rather than null.
		if (favoritProducts == null) {
			return;
		}

		for (Product p : favoritProducts) {
			if (p != null &&
					(billableMaterial == null || billableMaterial == p.getBillable()) &&
					((acceptMaterials && p.isMaterial()) ||
							(acceptServices && p.isService()))) {
				this.productHotList.add(p);
			}
		}
	}
}
