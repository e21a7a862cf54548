/*
 * Runs text searches through a task factory, caching rows per pattern and paging them 15 at a
 * time. search(pattern, withDelay) makes the pattern current and then does one of three things:
 * serves cached rows, waits on a load already running, or starts a task, optionally after a
 * cancellable delay. Each task's callbacks add their page to the pattern's cache entry, evict
 * beyond 20 entries and tell listeners what the current pattern holds. searchCounter counts tasks
 * not yet answered.
 */
package ch.root.perigonmobile.controller;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import ch.root.perigonmobile.tools.AsyncResultListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class SearchController<TSearchResultItem> {
	
	//region Constants 
	public static final long SEARCH_EXECUTION_DELAY_MS = 1500;
	public static final int MINIMUM_CHARS_FOR_AUTOMATIC_SEARCH = 3;
	/**
	 * Once a response leaves more entries than this, the oldest-added pattern is evicted.
	 */
	private static final int MAX_CACHE_SIZE = 20;
	//endregion 
	
	//region enums 
	public enum SearchState {NO_RESULT, RESULT_PRESENT, SEARCH_IN_PROGRESS} 
	//endregion 
	
	//region Fields 
	private final LinkedHashMap<String, SearchCacheItem<TSearchResultItem>> searchCache = new LinkedHashMap<String, SearchCacheItem<TSearchResultItem>>();
	private final CopyOnWriteArrayList<ISearchControllerListener<TSearchResultItem>> searchListeners;
	private final ISearchTaskFactory<TSearchResultItem> searchTaskFactory;
	/**
	 * Pattern whose rows listeners are shown; null means no current search.
	 */
	private String mostActualSearchKey;
	/**
	 * Tasks started but not yet answered, across all patterns, raised before each start.
	 */
	private AtomicInteger searchCounter = new AtomicInteger(0);	
	private Timer searchTimer;
	//endregion 
	
	//region Constructors 
	public SearchController(ISearchTaskFactory<TSearchResultItem> searchTaskFactory) {
		this.searchListeners = new CopyOnWriteArrayList<ISearchControllerListener<TSearchResultItem>>();
		this.searchTaskFactory=searchTaskFactory;
		this.searchTimer=null;
	}
	//endregion 
	
	//region Methods 
	private void search(final String searchPattern, int offsetRows, int limitRows)
	{
		// Starte Suche
		searchCounter.incrementAndGet();
		// An entry with null Data marks a load in flight: search(pattern, withDelay) then waits
		// instead of starting another task, and the callbacks below find the entry to fill.
		synchronized (searchCache) {
			if (!searchCache.containsKey(searchPattern)){ 
				searchCache.put(searchPattern, new SearchCacheItem<TSearchResultItem>());
			}
		}		
		for(ISearchControllerListener<TSearchResultItem> listener : this.searchListeners) {
			listener.onLoading();
		}
		AsyncResultListener<ArrayList<TSearchResultItem>> resultListener = new AsyncResultListener<ArrayList<TSearchResultItem>>() {
			@Override
			public void onError(Exception e) {
				synchronized (searchCache) {
					// Only a failed first page drops the entry, else the pattern would wait
					// forever on a result that never comes; failed later pages keep the rows
					// already loaded.
					if (searchCache.get(searchPattern).Data == null) {
						searchCache.remove(searchPattern);
						if (searchPattern.equals(mostActualSearchKey)) {
							mostActualSearchKey = null;
						}
					}
				}
				searchCounter.decrementAndGet();
				for (ISearchControllerListener<TSearchResultItem> listener : searchListeners) {
					listener.onDataLoadError(e);
				}
			}

			@Override
			public void onResponse(ArrayList<TSearchResultItem> result) {
				ArrayList<TSearchResultItem> actualResult = result;
				boolean isActualResultLoaded = true;
				synchronized (searchCache) {
					//Update searchCache
					if(searchCache.get(searchPattern).Data == null) {
						searchCache.get(searchPattern).Data = result;
					} else{
						if(!result.isEmpty()) {
							searchCache.get(searchPattern).Data.addAll(result);
						} else {
							//keine neuen Resultate --> Prüfe, ob weitere Resultate verfügbar sind
							if(searchPattern.equals(mostActualSearchKey)) {
								// An empty later page marks the current pattern exhausted for
								// getAreMoreRowsAvailable.
								searchCache.get(searchPattern).MoreRowsAvailable = false;
							}
						}
					}
						
					//Cache-Grösse begrenzen:
					if(searchCache.size() > MAX_CACHE_SIZE) {
						// Removes the first key in insertion order, one per response; e.g. with 21
						// entries the earliest-added pattern goes.
						searchCache.remove(searchCache.keySet().iterator().next());
					}					
					// A response for a pattern that is no longer current only fills its cache entry.
					// Listeners get the current pattern's rows instead (null after a reset), or
					// nothing while those are still loading, since their own response follows.
					if (!searchPattern.equals(mostActualSearchKey)) {
						SearchCacheItem<TSearchResultItem> actualItem = mostActualSearchKey == null ? null : searchCache.get(mostActualSearchKey);
						actualResult = actualItem == null ? null : actualItem.Data;
						isActualResultLoaded = mostActualSearchKey == null || actualResult != null;
					}
				}
				// Lowered before listeners run, so getIsSearchInProgress no longer counts this
				// task there.
				searchCounter.decrementAndGet();
				if (isActualResultLoaded) {
					for(ISearchControllerListener<TSearchResultItem> listener : searchListeners) {
						listener.onSearchLoaded(actualResult);
					}
				}
			}
		};
		// Pages are requested 15 rows at a time, the step getMoreRows and getAreMoreRowsAvailable
		// assume; each call needs a new task since an AsyncTask executes only once.
		AsyncTask<String, Void, ArrayList<TSearchResultItem>> einsamerTask = this.searchTaskFactory.getExecutableSearchTask(resultListener, offsetRows, 15);
		einsamerTask.execute(searchPattern);
	}
	//endregion 
	
	//region Properties

	public void addSearchControllerListener(ISearchControllerListener<TSearchResultItem> searchControllerListener) {
		this.searchListeners.add(searchControllerListener);
	}		
	
	/**
	 * More rows are assumed while no empty page came back and the count fills whole 15-row pages;
	 * e.g. 30 rows give true, 37 give false.
	 */
	public boolean getAreMoreRowsAvailable() {
		synchronized (searchCache) {
			if(this.mostActualSearchKey == null) {
				return false;
			}
			SearchCacheItem<TSearchResultItem> mostActualCacheItem = searchCache.get(this.mostActualSearchKey);
			if(mostActualCacheItem != null && mostActualCacheItem.Data != null) {
				return mostActualCacheItem.MoreRowsAvailable && !mostActualCacheItem.Data.isEmpty() && mostActualCacheItem.Data.size() % 15 == 0;
			} else {
				return false;
			}
		}
	}	
	
	/**
	 * True only when the current pattern already has rows and a task for any pattern is running; a
	 * first-page load doesn't count.
	 */
	public boolean getIsLoadingMoreRows() {
		if(this.mostActualSearchKey == null) {
			return false;
		}
		synchronized (searchCache) {
			
			if(this.mostActualSearchKey == null) {
				return false;
			}
			SearchCacheItem<TSearchResultItem> mostActualCacheItem = searchCache.get(this.mostActualSearchKey);
			if(mostActualCacheItem != null && mostActualCacheItem.Data != null) {
				return this.searchCounter.get() > 0;
			} else {
				return false;
			}
		}
		
	}
	
	public boolean getIsSearchInProgress() {
		return this.searchCounter.get() > 0;
	}	

	/**
	 * False while the first page loads, since the entry's Data is still null.
	 */
	public boolean getIsSearchResultPresent(String searchPattern) {
		synchronized (searchCache) {
			if(searchCache.containsKey(searchPattern)) {
				return searchCache.get(searchPattern).Data != null;
			}
			return false;	
		}	
	}
	
	/**
	 * Fetches the next page starting at the number of cached rows, e.g. 30 cached rows give offset
	 * 30; does nothing before the first page arrives.
	 */
	public synchronized void getMoreRows() {
		if(this.mostActualSearchKey == null) {
			return;
		}
		synchronized (searchCache) {
			if(this.mostActualSearchKey == null) {
				return;
			}
			if(searchCache.containsKey(this.mostActualSearchKey) ) {
				ArrayList<TSearchResultItem> res = searchCache.get(this.mostActualSearchKey).Data;	
				if(res != null) {
					search(mostActualSearchKey, res.size(), 15);
				}
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public synchronized Collection<TSearchResultItem> getMostActualSearchResult()
	{
		if(this.mostActualSearchKey == null) {
			return Collections.EMPTY_LIST;
		}
		synchronized (searchCache) {
			if(this.mostActualSearchKey == null) {
				return Collections.EMPTY_LIST;
			}
			SearchCacheItem<TSearchResultItem> result = searchCache.get(this.mostActualSearchKey);
			return result != null ? result.Data : Collections.EMPTY_LIST;	
		}		
	}	
	
	/**
	 * A running task for an older pattern still reports SEARCH_IN_PROGRESS.
	 */
	public SearchState getSearchState() {
		return this.mostActualSearchKey == null ? SearchState.NO_RESULT : this.getIsSearchInProgress() ? SearchState.SEARCH_IN_PROGRESS : SearchState.RESULT_PRESENT;
	}
	
	public void removeSearchControllerListener(ISearchControllerListener<TSearchResultItem> listener) {
		this.searchListeners.remove(listener);
	}
	
	public synchronized void resetActualSearchResult()
	{
		if(this.mostActualSearchKey == null) {
			return;
		}
		// Stops a pending delayed search from sending a request after the reset.
		if (this.searchTimer != null) {
			this.searchTimer.cancel();
		}
		// Lösche lediglich die actuelle Suche. Lösche den Cache nicht (ggf. sinnvolle Resultate vorhanden)!
		this.mostActualSearchKey = null;
		for (ISearchControllerListener<TSearchResultItem> listener : this.searchListeners) {
			listener.onSearchLoaded(null);
		}
	}
	
	/**
	 * Sets the current pattern before checking the cache, so a response already under way reaches
	 * listeners as current.
	 */
	public synchronized void search(final String searchPattern, boolean withDelay) {
		if (searchPattern == null) {
			return;
		}
		synchronized (searchCache) {
			mostActualSearchKey = searchPattern;
			if (searchCache.containsKey(searchPattern)) {
				ArrayList<TSearchResultItem> result = searchCache.get(searchPattern).Data;
				if (result == null) {
					// Resultat ist noch nicht da --> Resultat wird in nicht allzu ferner Zukunft herein schneien...(oder es
					// kommt eine Fehlermeldung).
					return;
				}
				for (ISearchControllerListener<TSearchResultItem> listener : this.searchListeners) {
					listener.onSearchLoaded(result);
				}
				return;
			}
		}
		
		// Only uncached patterns get here, so a cached hit leaves a pending timer running; typing
		// "a", "ab", "abc" within 1.5 s sends one request.
		if (this.searchTimer != null) {
			this.searchTimer.cancel();
		}
		if (withDelay) {
			// A new Timer each time, since a cancelled Timer accepts no more tasks.
			final Timer timer = new Timer();
			TimerTask tt = new TimerTask() {
				@Override
				public void run() {
					// A single delayed run per timer, so its thread ends here. The search itself is
					// posted to the main thread, where its listeners and its task expect to run.
					timer.cancel();
					new Handler(Looper.getMainLooper()).post(() -> search(searchPattern, 0, 15));
				}
			};
			this.searchTimer = timer;
			this.searchTimer.schedule(tt, SearchController.SEARCH_EXECUTION_DELAY_MS);
		} else {
			search(searchPattern, 0, 15);
		}
		
	}
	//endregion 
	
	
}
