/*
 * Per-pattern cache entry: rows, null until the first page arrives, and a more-pages flag.
 */
package ch.root.perigonmobile.controller;

import java.util.ArrayList;

class SearchCacheItem<TSearchResultItem> {
	ArrayList<TSearchResultItem> Data = null;
	boolean MoreRowsAvailable = true;
}
