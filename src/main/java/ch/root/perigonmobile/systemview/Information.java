/*
 * Shows a list of system information through InformationAdapter. Tapping the row at position 1
 * asks the service for its version asynchronously, shows a progress bar and text inside that row,
 * and then replaces the text with the result or the error message. A successful result is kept in
 * _serviceVersion, which is saved in and restored from the instance state and exposed by
 * getServiceVersion.
 */
package ch.root.perigonmobile.systemview;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.RActivity;
import ch.root.perigonmobile.systemdata.GetServiceVersionTask;
import ch.root.perigonmobile.tools.AsyncResultListener;

/**
 * Displays information about the system
 */
public class Information extends RActivity {
    /**
     * Bundle key under which the queried service version survives activity recreation.
     */
    private static final String STATE_SERVICE_VERSION = "SV";

    private ListView _listView;
    private InformationAdapter _adapter;
    /**
     * Stays null until a version query succeeds or a saved value is restored.
     */
    private String _serviceVersion = null;

    /**
     * Works on the tapped row's own views; a null row is ignored, so nothing is shown when no view
     * is supplied.
     */
    private void startProgess(View view, String progressInfoText) {
        if (view != null) {
            var progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
            var textVIew = (TextView) view.findViewById(R.id.textView2);
            textVIew.setText(progressInfoText);
            textVIew.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides only the progress bar, and the text view stays visible with the result text, e.g. a
     * version or an error message.
     */
    private void stopProgess(View view, String resultText) {
        if (view != null) {
            var progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);
            var textVIew = (TextView) view.findViewById(R.id.textView2);
            textVIew.setText(resultText);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // The stored value may itself be null if no query succeeded before the state was
            // saved.
            this._serviceVersion = savedInstanceState.getString(STATE_SERVICE_VERSION);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(STATE_SERVICE_VERSION, this._serviceVersion);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getTitleImageResource() {
        return R.drawable.info;
    }

    public String getServiceVersion() {
        return _serviceVersion;
    }

    @Override
    public String getViewTitle() {
        return this.getString(R.string.MenuAbout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(this, R.layout.information, null));

        this._listView = findViewById(R.id.AboutListView);
        // The listener reaches the tapped row through the view argument, so progress and result
        // are drawn inside that row.
        this._listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the second row starts an action; taps on other positions do nothing.
                switch (position) {
                    case 1: {
                        startProgess(view, getString(R.string.LabelQueryingServiceVersion));
                        new GetServiceVersionTask(new AsyncResultListener<String>() {
                            @Override
                            public void onError(Exception e) {
                                // A null exception yields an empty text instead of a message.
                                stopProgess(view, e == null ? "" : e.getMessage());
                            }

                            @Override
                            public void onResponse(String version) {
                                stopProgess(view, version);
                                // The version is only stored here; nothing in this method
                                // refreshes the adapter with it.
                                _serviceVersion = version;
                            }
                        }).execute();
                        break;
                    }
                }
            }

        });

        // The adapter receives the activity itself, which is how it can reach getServiceVersion.
        _adapter = new InformationAdapter(this);
        this._listView.setAdapter(_adapter);
    }
}
