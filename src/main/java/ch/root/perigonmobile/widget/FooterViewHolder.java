package ch.root.perigonmobile.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;

/**
 * Footer row that shows loading progress, an error message, or the load-more prompt in a
 * ProgressRetryView.
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {

    private final ProgressRetryView _progressRetryView;
    private String _loadMoreText;

    private FooterViewHolder(View item) {
        super(item);

        _progressRetryView = item.findViewById(R.id.progress_retry_view);
    }

    /**
     * Factory method to create a ViewHolder instance
     *
     * @param parent       Value of the parent view group
     * @param loadMoreText Value of the load more text
     * @return A new FooterViewHolder instance
     */
    public static FooterViewHolder create(ViewGroup parent, String loadMoreText) {
        FooterViewHolder vh = new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_progress_retry_view, parent, false));
        vh.setLoadMoreText(loadMoreText);

        return vh;
    }

    /**
     * Binds this view holder with data
     *
     * @param isLoading Indicator reflecting the loading status
     * @param error     An error if the loading failed
     */
    public void bind(boolean isLoading, Exception error) {
        // Loading takes precedence over an error. When not loading, an error's message replaces
        // the load-more text; a null message is passed on as is.
        if (isLoading) {
            _progressRetryView.showProgress(_progressRetryView.getContext().getString(R.string.LabelLoadingData));
        } else {
            _progressRetryView.showInformation(error == null ? _loadMoreText : error.getMessage());
        }
    }

    /**
     * Gets the _progressRetryView
     *
     * @return The current value
     */
    public ProgressRetryView getProgressRetryView() {
        return _progressRetryView;
    }

    /**
     * Sets the loadMoreText
     *
     * @param loadMoreText The new value
     */
    public void setLoadMoreText(String loadMoreText) {
        this._loadMoreText = loadMoreText;
    }
}
