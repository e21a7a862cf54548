package ch.root.perigonmobile.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.Toolbar;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.widget.NavigationWord;
import ch.root.perigonmobile.tools.ExceptionHelper;

/**
 * Dialog base implementation, displays fullscreen unless a large layout is used, and with toolbar
 * and close button when shown as a dialog. Define onCreateContentView and, if
 * there is an options menu, the onCreateOptionsMenu, onPrepareOptionsMenu and
 * onOptionsItemSelected.
 */
public abstract class BaseDialogFragment extends AppCompatDialogFragment {
    /**
     * Read from resources in onCreate; false until then.
     */
    private boolean _isLargeLayout;
    private OnDismissListener _listener;

    protected boolean isLargeLayout() {
        return _isLargeLayout;
    }

    /**
     * Calls the OnDismissListener
     * @param isCanceledByUser Flag if the dialog was canceled by user
     */
    protected void notifyOnDismiss(boolean isCanceledByUser) {
        // Does nothing when no listener is set.
        if(_listener != null) {
            _listener.onDismiss(isCanceledByUser);
        }
    }

    /**
     * Rebuilds the toolbar menu only when shown as a dialog. When embedded there is no dialog, the
     * toolbar is hidden, and the call does nothing.
     */
    protected void invalidateOptionsMenu() {
        View view = getView();
        if (view == null || getDialog() == null)
            return;

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        if (toolbar == null)
            return;

        // Cleared first, otherwise onCreateOptionsMenu would add every item a second time.
        toolbar.getMenu().clear();
        onCreateOptionsMenu(toolbar.getMenu(), new SupportMenuInflater(toolbar.getContext()));
        onPrepareOptionsMenu(toolbar.getMenu());
    }

    public Toolbar getToolbar() {
        // Null before onCreateView and after the view is destroyed. When embedded, the toolbar
        // exists but is GONE.
        return getView() == null ? null : getView().findViewById(R.id.toolbar);
    }

    public void handleException(Exception ex) {
        ExceptionHelper.showErrorSnackbar(getView(), ex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is a resource value, so it can differ by configuration. It must be read before
        // setStyle, which picks the style from it.
        _isLargeLayout = getResources().getBoolean(R.bool.large_layout);

        // determine fullscreen or normal based on layout size
        setStyle(AppCompatDialogFragment.STYLE_NORMAL, isLargeLayout() ?
                R.style.DialogFragmentLightStyle :
                R.style.DialogFragmentFullscreenLightStyle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Called only when shown as a dialog; when embedded, getDialog() stays null.
        Dialog dialog = new AppCompatDialog(getActivity(), getTheme());

        //Enable animations
        dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;

        return dialog;
   }

    /**
     * Creates the content view and toolbar. The onCreateContentView method is
     * called to inflate the dialog specific layout.
     *
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.toolbar_dialog_fragment, container, false);
        final Toolbar toolbar = view.findViewById(R.id.toolbar);

        // remove toolbar in normal style (containingActivity will provide), otherwise
        // 'manually' set up toolbar (dialog has no activity for this)
        if (getDialog() == null) {
            // no dialog if displayed as fragment
            toolbar.setVisibility(View.GONE);
        }
        else {
            // no title bar on the dialog window
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            // inflate and initialize toolbar options menu
            if(hasOptionsMenu()) {
                // Turned off so the host activity does not also put these items in its own menu;
                // the toolbar shows them instead.
                setHasOptionsMenu(false); // the toolbar handles the menu itself
                onCreateOptionsMenu(toolbar.getMenu(), new SupportMenuInflater(toolbar.getContext()));
                onPrepareOptionsMenu(toolbar.getMenu());
                toolbar.setOnMenuItemClickListener(item -> {
                    return onOptionsItemSelected(item);
                });
            }

            // dismiss on close
            toolbar.setNavigationOnClickListener(v -> {
                // Dismisses first, then reports a user cancel. In this class the toolbar close
                // button is the only caller, so other ways of closing do not reach the listener.
                dismiss();
                notifyOnDismiss(true);
            });

            NavigationWord.set(toolbar, R.drawable.ic_arrow_back_white_24dp);
        }

        // Without a content container, onCreateContentView is never called.
        FrameLayout content = view.findViewById(R.id.content);
        if(content != null) {
            View contentView = onCreateContentView(inflater, content, savedInstanceState);
            // The subclass may already have attached its view to the container. Adding it again
            // would throw, since a view can have only one parent.
            if(contentView.getParent() == null) {
                //Add default content view
                content.addView(contentView);
            }
        }

        return view;
    }

    /**
     * Inflates and returns the dialogs layout.
     *
     * @return View
     */
    protected abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                                Bundle savedInstanceState);

    @Override
    public void onStart() {
        super.onStart();

        // fullscreen appearance unless a large layout is used
        if (!isLargeLayout()) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                // Set after super.onStart has shown the dialog, so the full-screen size replaces
                // the window's default layout.
                int width = WindowManager.LayoutParams.MATCH_PARENT;
                int height = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setLayout(width, height);
            }
        }
    }

    /**
     * Holds a single listener; a later call replaces it and null removes it.
     */
    public void setOnDismissListener(OnDismissListener listener) {
        _listener = listener;
    }

    public interface OnDismissListener {
        void onDismiss(boolean isCanceledByUser);
    }
}
