package ch.root.perigonmobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import ch.root.perigonmobile.R;

/**
 * This view shows either a progress or a retry button.
 */

public class ProgressRetryView extends ViewSwitcher {
    private OnRetryListener _retryListener;
    /**
     * false means the progress page is showing, true means the retry/info page.
     */
    private boolean _shown=false;

    private TextView _retryInfoView;
    private TextView _progressInfoView;
    private View _retryView;

    /**
     * The listener that listens for when one tries again. Standard listener pattern.
     */
    public interface OnRetryListener {

        /**
         * Occures when one presses the retry button.
         *
         * @param progressRetryView the progress retry view
         */
        void onRetry(ProgressRetryView progressRetryView);
    }

    public ProgressRetryView(Context context) {
        super(context);
        init();
    }

    public ProgressRetryView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        // A ViewSwitcher holds at most two children: the first is taken as the progress page, the
        // second as the retry/info page.
        inflate(getContext(), R.layout.progress_retry_view, this);

        _retryInfoView=findViewById(R.id.retry_info);
        _progressInfoView=findViewById(R.id.progress_info);

        _retryView=findViewById(R.id.retry);
        _retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(_retryListener!=null){
                    _retryListener.onRetry(ProgressRetryView.this);
                }
            }
        });
    }

    @Override
    public boolean isShown() {
        // Reports which page is showing, not whether the view is visible on screen.
        return _shown;
    }

    /**
     * Sets the layout gravity of a wrapped layout within the progressRetry switcher.
     *
     *@param gravity the gravity.
     * @see android.view.Gravity
     */
    public void setLayoutGravity(int gravity){

        // Gravity is set only when the parent gives FrameLayout params; other params are left
        // unchanged, and no new layout is requested.
        ViewGroup.LayoutParams layoutParams=findViewById(R.id.progress_layout).getLayoutParams();
        if(layoutParams instanceof FrameLayout.LayoutParams){
            ((FrameLayout.LayoutParams)layoutParams).gravity=gravity;
        }

        layoutParams=findViewById(R.id.retry_layout).getLayoutParams();

        if(layoutParams instanceof FrameLayout.LayoutParams){
            ((FrameLayout.LayoutParams)layoutParams).gravity=gravity;
        }
    }

    /**
     * Sets the retry listener
     *
     * @param retryListener the listener
     */
    public void setOnRetryListener(OnRetryListener retryListener){
        _retryListener=retryListener;
    }

    /**
     * Shows the given information
     *
     * @param information the information
     */
    public void showInformation(CharSequence information) {
        // The guard stops showNext from cycling back to the progress page when info is already
        // showing.
        if(!_shown){
            showNext();
            _shown=true;
        }

        _retryInfoView.setText(information);
        // Information reuses the retry page with the button hidden.
        _retryView.setVisibility(GONE);
    }

    /**
     * Shows the given information.
     *
     * @param progressInfo the progress information
     */
    public void showProgress(CharSequence progressInfo){
        if(_shown){
            showPrevious();
            _shown=false;
        }

        _progressInfoView.setText(progressInfo);

    }

    /**
     * Shows the given retry information
     *
     * @param retryInfo the retry information
     */
    public void showRetry(CharSequence retryInfo){
        if(!_shown){
            showNext();
            _shown=true;
        }

        _retryInfoView.setText(retryInfo);

        _retryView.setVisibility(VISIBLE);

    }
}
