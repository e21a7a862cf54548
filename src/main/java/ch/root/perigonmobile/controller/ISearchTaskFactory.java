/*
 * Creates a new, not yet executed AsyncTask that searches a pattern string for limitRows rows from
 * offsetRows and reports to resultListener.
 */
package ch.root.perigonmobile.controller;

import android.os.AsyncTask;

import ch.root.perigonmobile.tools.AsyncResultListener;

import java.util.ArrayList;

public interface ISearchTaskFactory<TSearchResultItem> {
	AsyncTask<String, Void, ArrayList<TSearchResultItem>> getExecutableSearchTask(AsyncResultListener<ArrayList<TSearchResultItem>> resultListener, int offsetRows, int limitRows);
}
