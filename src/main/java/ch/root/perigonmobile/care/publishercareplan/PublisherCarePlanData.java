/*
 * Keeps an in-memory copy of publisher care plan catalogs in three maps: items by id, loaded
 * catalog ids with their tokens, and parent id to child ids, all guarded by the object's monitor.
 * loadOfflineModeData can send the loaded catalog ids and tokens to the server. It then removes
 * the catalogs reported for deletion and downloads those reported for update, each in its own
 * task. A QueueListener tracks the running downloads and notifies the caller once: after the last
 * one finishes, or on the first error. Readers walk the tree through getChildItems, and the maps
 * are written to and restored from a Parcel in a fixed order.
 */
package ch.root.perigonmobile.care.publishercareplan;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.IOfflineDataSubscriber;
import ch.root.perigonmobile.data.entity.CatalogCheck;
import ch.root.perigonmobile.data.entity.CatalogCheckResult;
import ch.root.perigonmobile.data.entity.CatalogCheckResultSummary;
import ch.root.perigonmobile.data.entity.PublisherCarePlanItem;
import ch.root.perigonmobile.data.entity.PublisherCarePlanPackage;
import ch.root.perigonmobile.data.entity.PublisherCarePlanRelation;
import ch.root.perigonmobile.data.entity.TextBlockGroup;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.repository.implementation.SettingsProvider;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.delegate.FunctionR1I1;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.UUID;

/**
 * Manages the data of the diagnosis catalogs.
 */
public class PublisherCarePlanData implements IOfflineDataSubscriber {
	/**
	 * Carries one catalog download: the catalog id, the token stored with it after a successful
	 * load, and the QueueListener to report back to.
	 */
	class LoadRequest {
		private final UUID _catalogId;
		private final QueueListener _listener;
		private final String _token;

		public LoadRequest(UUID catalogId, String token, QueueListener listener) {
			_catalogId = catalogId;
			_listener = listener;
			_token = token;
		}

		private String getToken() {
			return _token;
		}

		UUID getCatalogId() {
			return _catalogId;
		}

		QueueListener getListener() {
			return _listener;
		}
	}
	/**
	 * Collects download tasks by id, starts them together and sends one result to the wrapped
	 * listener. That result is onResponse with the owning PublisherCarePlanData once nothing is
	 * queued or running, or onError on the first failure. Setting _innerListener to null
	 * afterwards turns every later callback into a no-op.
	 */
	private class QueueListener implements AsyncResultListener<String> {
		private final HashMap<String, AsyncTask> _parallelTasks = new HashMap<>();
		private final HashMap<String, FunctionR1I1<AsyncTask, QueueListener>> taskQueue = new HashMap<>();
		private AsyncResultListener<IOfflineDataSubscriber> _innerListener;

		private QueueListener(AsyncResultListener<IOfflineDataSubscriber> innerListener) {
			_innerListener = innerListener;
		}

		/**
		 * A second factory under an id that is already queued replaces the first, and a null
		 * factory is ignored. Ids are catalog id plus token, so each entry stands for one catalog
		 * version.
		 */
		void queueTask(String id, FunctionR1I1<AsyncTask, QueueListener> taskFactory) {
			if(taskFactory != null) {
				taskQueue.put(id, taskFactory);
			}
		}

		/**
		 * Responds only when nothing is queued or running and the caller has not been answered
		 * yet.
		 */
		void tryResponse() {
			if(_parallelTasks.isEmpty() && taskQueue.isEmpty() && _innerListener != null) {
				_innerListener.onResponse(PublisherCarePlanData.this);
				_innerListener = null;
			}
		}

		@Override
		public void onError(Exception exception) {
			// Once the running ids are dropped, responses from tasks still in flight no longer
			// match and cannot cause a second notification.
			_parallelTasks.clear();
			if(_innerListener != null) {
				_innerListener.onError(exception);
				_innerListener = null;
			}
		}

		@Override
		public void onResponse(String id) {
			// Ids that run never started, or that were dropped after an error, are ignored.
			if(_parallelTasks.containsKey(id)){
				_parallelTasks.remove(id);
				tryResponse();
			}
		}

		/**
		 * Must follow all queueTask calls. It moves each factory into _parallelTasks as it starts
		 * the task, and with an empty queue it answers the caller at once.
		 */
		public void run() {
			Iterator<Map.Entry<String, FunctionR1I1<AsyncTask, QueueListener>>> tasksIterator = taskQueue.entrySet().iterator();
			while (tasksIterator.hasNext()) {
				Map.Entry<String, FunctionR1I1<AsyncTask, QueueListener>> current = tasksIterator.next();
				_parallelTasks.put(current.getKey(), current.getValue().invoke(this));
				tasksIterator.remove();
			}
			tryResponse();
		}
	}
	/**
	 * Asks the server which loaded catalogs are stale, posting one CatalogCheck per entry of
	 * _loadedPublisherCatalogs. On the UI thread it applies the answer: Delete entries are removed
	 * at once, Update entries are queued for download, and then the queue is run.
	 */
	private class OfflineCatalogCheckLoadTask extends AsyncTask<AsyncResultListener, Void, CatalogCheckResultSummary> {
		private Exception _exception;
		private AsyncResultListener _listener;

		@Override
		protected CatalogCheckResultSummary doInBackground(AsyncResultListener... listener) {

			try {
				// The listener is stored first, so onPostExecute can still answer when read
				// permission is missing. In that case null comes back without an exception, and
				// the caller gets an empty, successful response.
				_listener = listener[0];
				if (_listener != null &&
						PerigonMobileApplication.getInstance().isAllowedToReadPublisherCarePlanData() ) {
					List<CatalogCheck> catalogChecks = new ArrayList<>();
					for (Map.Entry<UUID, String> current : _loadedPublisherCatalogs.entrySet()) {
						catalogChecks.add(new CatalogCheck(current.getKey(), current.getValue()));
					}

					return HttpTransceiver.getInstance().post(CatalogCheckResultSummary.class, UrlManager.getCheckDiagnosisCatalogUrl(), JsonHelper.getGsonInstance().toJson(catalogChecks));
				}
			} catch (Exception e) {
				_exception = e;
			}
			return null;
		}

		@Override
		protected void onPostExecute(CatalogCheckResultSummary result) {
			if(_listener != null) {
				if(_exception != null) {
					_listener.onError(_exception);
				} else {
					SettingsProvider settingsProvider = new SettingsProvider();
					// The update check is switched off as soon as the check itself succeeds,
					// before any queued download has finished.
					settingsProvider.setCheckForPublisherCarePlanDataUpdates(false);

					QueueListener queueListener = new QueueListener(_listener);

					if (result != null && !result.CatalogCheckResults.isEmpty()) {
						// All-or-nothing: if one catalog needs more heap than the device allows,
						// every Update in this answer is skipped. For example, a 192 MB catalog on
						// a 128 MB heap blocks all other downloads as well. Delete entries are
						// still applied.
						Boolean mayLoadCatalogs = true;
						for (CatalogCheckResult current : result.CatalogCheckResults) {
							mayLoadCatalogs = mayLoadCatalogs & isHeapSizeLargeEnough(current.ClassificationId);
						}

						if (PerigonMobileApplication.getInstance().isAllowedToReadPublisherCarePlanData() && !mayLoadCatalogs) {
							_catalogsNotLoadedBecauseOfHeapSize = true;
						}
						for (CatalogCheckResult current : result.CatalogCheckResults) {
							if (current != null && current.ClassificationId != null) {
								if (current.UpdateInformation == CatalogCheckResult.CatalogStatus.Update) {
									if (mayLoadCatalogs) {
										// Each factory creates its CatalogLoadTask only when run
										// invokes it, passing in the QueueListener so the task
										// reports under the same id.
										queueListener.queueTask(current.ClassificationId + current.Token, (loadListener) -> new CatalogLoadTask().execute(new LoadRequest(current.ClassificationId, current.Token, loadListener)));
									}
								} else if (current.UpdateInformation == CatalogCheckResult.CatalogStatus.Delete) {
									removeCatalog(current.ClassificationId);
								}
							}
						}
					}
					queueListener.run();
				}
			}
		}
	}
	/**
	 * Downloads and parses one catalog in the background. It then applies the catalog with update
	 * in a second background task, so the shared maps are rewritten off the UI thread. Finally it
	 * reports catalog id plus token to the QueueListener.
	 */
	private class CatalogLoadTask extends AsyncTask<LoadRequest, Void, PublisherCarePlanPackage> {
		private Exception _exception;
		private LoadRequest _request;

		@Override
		protected PublisherCarePlanPackage doInBackground(LoadRequest... requestArray) {
			_request = requestArray[0];

			// Without permission or enough heap, the task fails with an exception carrying a
			// localized message, which reaches the caller through QueueListener.onError.
			if (PerigonMobileApplication.getInstance().isAllowedToReadPublisherCarePlanData() && isHeapSizeLargeEnough(_request.getCatalogId())) {
				if (_request == null || _request.getCatalogId() == null) {
					return null;
				}

				try {
					String result = HttpTransceiver.getInstance().get(UrlManager.getDiagnosisCatalogUrl(_request.getCatalogId()));

					// A blank response yields null without an exception. update then does nothing,
					// so the catalog keeps its old contents, but the download still counts as
					// done.
					if (!StringT.isNullOrWhiteSpace(result)) {
						return JsonHelper.getGsonInstance().fromJson(result, PublisherCarePlanPackage.class);
					}
					return null;

				} catch (Exception e) {
					_exception = e;
				}
			} else {
				_exception = new UnsupportedOperationException(PerigonMobileApplication.getInstance().getString(R.string.ErrorUnableToLoadClassificationException));
			}
			return null;
		}

		@Override
		protected void onPostExecute(final PublisherCarePlanPackage result) {
			if(_request != null && _request.getListener() != null ) {
				if (_exception == null) {
					new AsyncTask<Void, Void, Void>() {
						@Override
						protected Void doInBackground(Void... params) {
							update(result, _request.getCatalogId(), _request.getToken());
							return null;
						}

						@Override
						protected void onPostExecute(Void unused) {
							// The id must equal the key used in queueTask (catalog id plus token);
							// otherwise the QueueListener never sees the task finish.
							_request.getListener().onResponse(_request.getCatalogId() + _request.getToken());
						}
					}.execute();
				} else {
					_request.getListener().onError(_exception);
				}
			}
		}
	}

    /**
     * Recreates the data from a Parcel written by writeToParcel.
     */
    public static final Parcelable.Creator<PublisherCarePlanData> CREATOR = new Parcelable.Creator<PublisherCarePlanData>() {
		@Override
		public PublisherCarePlanData createFromParcel(Parcel source) {
			return new PublisherCarePlanData(source);
		}

		@Override
		public PublisherCarePlanData[] newArray(int size) {
			return new PublisherCarePlanData[size];
		}
	};
	private static final UUID CLASSIFICATION_ID_ENP = UUID.fromString("2bf894bc-0a9c-4a39-ab57-f7c0e86cb51d");
	public static final UUID CLASSIFICATION_ID_PROBLEM = UUID.fromString("FDD850E6-8765-48C4-B235-5612FDC0E4E1");
    /**
     * Items of all loaded catalogs, keyed by item id. The code also looks up a catalog's own id
     * here as its root item, whose Text serves as the catalog name.
     */
    private final LinkedHashMap<UUID, PublisherCarePlanItem> _itemIdToItemMap = new LinkedHashMap<>();
    /**
     * Catalog id mapped to the token sent to the server when checking for updates; insertion order
     * is kept.
     */
    private final LinkedHashMap<UUID, String> _loadedPublisherCatalogs = new LinkedHashMap<>();
    /**
     * Parent item id mapped to the ids of its direct children, built from the relations of every
     * loaded catalog.
     */
    private final LinkedHashMap<UUID, Set<UUID>> _parentIdToItemsMap = new LinkedHashMap<>();
    /**
     * Set by any add or remove and cleared only by resetChangedState. Neither flag is written to
     * the Parcel, so both start false after restoring.
     */
    private boolean _dataChanged;
    /**
     * Set when the update check skipped downloads for lack of heap; nothing in this class resets
     * it.
     */
    private boolean _catalogsNotLoadedBecauseOfHeapSize;

	public PublisherCarePlanData() {}

	/**
	 * Reads the three maps in the order writeToParcel writes them; a null map leaves the field
	 * empty.
	 */
	private PublisherCarePlanData(Parcel in) {
		LinkedHashMap<UUID, PublisherCarePlanItem> itemIdToClassificationItemMap = ParcelableT.readLinkedHashMap(
				in,
				new TypeToken<LinkedHashMap<UUID, PublisherCarePlanItem>>() {}
		);
		if(itemIdToClassificationItemMap != null) {
			_itemIdToItemMap.putAll(itemIdToClassificationItemMap);
		}

		LinkedHashMap<UUID, String> loadedClassificationCatalogs = ParcelableT.readLinkedHashMap(
				in,
				new TypeToken<LinkedHashMap<UUID, String>>() {}
		);
		if(loadedClassificationCatalogs != null) {
			_loadedPublisherCatalogs.putAll(loadedClassificationCatalogs);
		}
		LinkedHashMap<UUID, Set<UUID>> parentIdToChildrenIdSetMap = ParcelableT.readLinkedHashMap(
				in,
				new TypeToken<LinkedHashMap<UUID, Set<UUID>>>() {}
		);
		if(parentIdToChildrenIdSetMap != null) {
			_parentIdToItemsMap.putAll(parentIdToChildrenIdSetMap);
		}
	}

	public static PublisherCarePlanData getInstance() {
        return PerigonMobileApplication.getInstance().getPublisherCarePlanData();
    }

    /**
     * Merges a package into the maps in three steps. Items go in by id, and a later package
     * overwrites equal ids. Each relation is added to its parent's child set, where duplicates
     * collapse. Last comes the catalog id with its token. A null or empty package changes nothing.
     */
    private void addCatalog(PublisherCarePlanPackage data, UUID catalogId, String token) {
        if (data != null && !data.isEmpty()) {
            synchronized (this) {
                // 1. ItemIds and Items
                for (PublisherCarePlanItem current : data.getPublisherCarePlanItems()) {
                    _itemIdToItemMap.put(current.ItemId, current);
                }

                // 2. Parent-Child relations
                Set<UUID> parent2Children;
	            for (PublisherCarePlanRelation current : data.getPublisherCarePlanRelations()) {
		            parent2Children = _parentIdToItemsMap.get(current.ParentId);
		            if (parent2Children == null) {
		                parent2Children = new HashSet<>();
		                _parentIdToItemsMap.put(current.ParentId, parent2Children);
		            }
		            parent2Children.add(current.ChildId);
	            }

                // 3. Add catalog
                _loadedPublisherCatalogs.put(catalogId, token);
            }

            _dataChanged = true;
        }
    }

	private synchronized String getDiagnosisTitle(UUID title) {
		PublisherCarePlanItem item = _itemIdToItemMap.get(title);

		return item == null? "" : item.Text;
	}

	/**
	 * The default requirement is 112 MB, and 192 MB for CLASSIFICATION_ID_ENP; a null id uses the
	 * default. 192*1024*1024 = 201,326,592 bytes, which still fits in an int. This is compared
	 * with Runtime.maxMemory, the heap limit of the process.
	 */
	private static Boolean isHeapSizeLargeEnough(UUID classificationId) {
		int requiredMBHeapSize = 112;
		if(classificationId != null && classificationId.equals(CLASSIFICATION_ID_ENP)) {
			requiredMBHeapSize = 192;
		}
		long maxHeapSize = Runtime.getRuntime().maxMemory();
		return maxHeapSize >= (requiredMBHeapSize*1024*1024);
	}

	/**
	 * Drops the catalog entry, then removeFromCache removes its root item and everything below it.
	 */
	private void removeCatalog(UUID catalogId) {
        synchronized (this) {
            _loadedPublisherCatalogs.remove(catalogId);
        }

        removeFromCache(catalogId);
        _dataChanged = true;
    }

    /**
     * Removes the catalog identified by the catalogId.
     * Also removes linked classification items.
     * @param rootId The catalogId identifying the catalog to remove.
     */
    private void removeFromCache(UUID rootId) {
        // Walks down from rootId. Each id whose item is still present is removed, the set stored
        // under it in _parentIdToItemsMap is taken out, and the ids in that set are queued. An id
        // with no item ends that branch, so visiting order does not matter. Example: root R with
        // children A and B, where A has child C, removes R, A, B and C plus the set entries of R
        // and A.
        UUID current;
        Set<UUID> parentIds;
        synchronized (this) {
	        PriorityQueue<UUID> queue = new PriorityQueue<>();
	        queue.offer(rootId);
	        while (!queue.isEmpty()) {
	            current = queue.poll();
	            if (_itemIdToItemMap.remove(current) != null) {
	                _dataChanged = true;
	                parentIds = _parentIdToItemsMap.remove(current);
	                if (parentIds != null) {
	                    for (UUID parentId : parentIds) {
	                        queue.offer(parentId);
	                    }
	                }
	            }
	        }
        }
    }

    /**
     * Replaces a catalog by removing the old tree, then adding the package. A null or empty
     * package leaves the old catalog in place. Being synchronized, the synchronized readers never
     * see the catalog half replaced.
     */
    private synchronized void update(PublisherCarePlanPackage data, UUID catalogId, String token) {
        if (data != null && !data.isEmpty()) {
            removeCatalog(catalogId);
            addCatalog(data, catalogId, token);
            _dataChanged = true;
        }
    }

    /**
     * Maps catalog id to catalog name, taken from the item whose id equals the catalog id, or a
     * placeholder when that item is missing. The result is a new HashMap, so order is not kept.
     */
    public synchronized Map<UUID, String> getCatalogs() {
		Map<UUID, String> catalogs = new HashMap<>();
		for (UUID current : _loadedPublisherCatalogs.keySet()) {
			PublisherCarePlanItem item = _itemIdToItemMap.get(current);
			catalogs.put(current, item == null ? "<CATALOG_TEXT_NOT_FOUND>" : item.Text);
		}
		return catalogs;
	}

	/**
	 * Keeps the direct children whose Text contains search, ignoring case. search must not be
	 * null, and an empty search keeps every child that has text.
	 */
	public List<PublisherCarePlanItem> getChildItems(UUID parentId, String search) {
		List<PublisherCarePlanItem> result = new ArrayList<>();
		for (PublisherCarePlanItem current : getChildItems(parentId)) {
			if(current != null && current.Text != null && current.Text.toLowerCase().contains(search.toLowerCase())) {
				result.add(current);
			}
		}
		return result;
	}

    /**
     * Returns the direct children of parentId in HashSet order. A child id without a loaded item
     * yields a null entry, so callers must skip nulls. A null or unknown parent gives an empty
     * list.
     */
    public synchronized List<PublisherCarePlanItem> getChildItems(UUID parentId) {
        List<PublisherCarePlanItem> result = new ArrayList<>();
        if (parentId != null && _parentIdToItemsMap.containsKey(parentId)) {
            Set<UUID> parent2Children = _parentIdToItemsMap.get(parentId);
            for (UUID current : parent2Children) {
                result.add(_itemIdToItemMap.get(current));
            }
        }
        return result;
    }

    @Override
    public boolean getDataChanged() {
        return _dataChanged;
    }

	public HashMap<String, List<TextBlockGroup>> getDiagnosisTextBlocks(UUID itemId, boolean includeDiagnosisTextInGroupTitle) {
		String groupPrefix = getDiagnosisTitle(itemId);
		// The diagnosis title prefixes group names only when requested and not blank.
		if(!includeDiagnosisTextInGroupTitle || StringT.isNullOrWhiteSpace(groupPrefix)) {
			groupPrefix = null;
		}

		return new PublisherItemTextBlockBuilder().build(itemId, groupPrefix, (parentId) -> PublisherCarePlanData.this.getChildItems(parentId));
	}

	public synchronized PublisherCarePlanItem getItem(UUID itemdId) {
		return _itemIdToItemMap.get(itemdId);
	}

	public synchronized String getItemText(UUID itemId) {
        PublisherCarePlanItem item = _itemIdToItemMap.get(itemId);

        return item == null? "" : item.Text;
    }

    @Override
    public void loadOfflineModeData(AsyncResultListener<IOfflineDataSubscriber> listener) {
		SettingsProvider settingsProvider = new SettingsProvider();
		if (settingsProvider.getCheckForPublisherCarePlanDataUpdates()) {
			new OfflineCatalogCheckLoadTask().execute(listener);
		} else {
			listener.onResponse(this);
		}
    }

    @Override
    public void resetChangedState() {
        _dataChanged = false;
    }

    public boolean wereCatalogsNotLoadedBecauseOfHeapSizeLimitations() {
        return _catalogsNotLoadedBecauseOfHeapSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes items, catalogs and relations in this order; the Parcel constructor must read them
     * back in the same order.
     */
    @Override
    public synchronized void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeLinkedHashMap(dest, _itemIdToItemMap);
        ParcelableT.writeLinkedHashMap(dest, _loadedPublisherCatalogs);
        ParcelableT.writeLinkedHashMap(dest, _parentIdToItemsMap);
    }
}
