/*
 * Static helpers for Android views: null-tolerant visibility, text and edit-control calls,
 * dp-to-pixel conversion, list padding that clears a visible floating action button, locking and
 * releasing screen orientation, and a saved-state base class that keeps child view state in its
 * own container.
 */
package ch.root.perigonmobile.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.customview.view.AbsSavedState;

import ch.root.perigonmobile.widget.ViewFactory;
import ch.root.perigonmobile.widget.form.EditBase;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.concurrent.atomic.AtomicInteger;

public final class ViewUtilities {

    private static final double DEGREES_FULL_ANGLE = 360.0;
    private static final double DEGREES_RIGHT_ANGLE = 90.0;

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public static boolean canScrollUp(AbsListView absListView) {
        return ViewCompat.canScrollVertically(absListView, -1);
    }

    /**
     * Depth-first search of the view tree that stops at the first visible FloatingActionButton; a
     * button inside a hidden parent still counts, since only the button's own visibility is
     * checked.
     */
    private static boolean hasVisibleFab(final View root) {
        if (root instanceof FloatingActionButton && root.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup rootGroup = (ViewGroup) root;
            for (int i = 0; i < rootGroup.getChildCount(); i++) {
                if (hasVisibleFab(rootGroup.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets the padding at the bottom of the list, to show the last item above the FloatingActionButton.
     *
     * @param viewGroup The view group to pad.
     */
    public static void setListFabPadding(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }

        // The search starts at the window's root view, not at the given group, so a visible button
        // anywhere in the window triggers the padding.
        if (!hasVisibleFab(viewGroup.getRootView())) {
            return;
        }

        Context context = viewGroup.getContext();
        // Bottom padding is the medium space plus 56 dp; setting clipToPadding to false lets items
        // scroll through the padded area while the last item can still rise above the button.
        int padding = transformDpToPixel(context, ViewFactory.getMediumSpace() + 56);
        viewGroup.setPadding(viewGroup.getPaddingLeft(), viewGroup.getPaddingTop(), viewGroup.getPaddingRight(), padding);
        viewGroup.setClipToPadding(false);
    }

    public static int getThemedResourceId(int attrResId, Resources.Theme theme) {
        TypedValue typedValue = new TypedValue();
        // The TypedValue is new, so its resourceId stays 0 if the attribute cannot be resolved.
        theme.resolveAttribute(attrResId, typedValue, true);
        return typedValue.resourceId;
    }

    public static void setTextAppearance(TextView textView, int styleResId) {
        if (textView == null) {
            return;
        }

        textView.setTextAppearance(styleResId);
    }

    public static void setVisibilityOfView(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }


    public static void preventNextValueChangedNotification(EditBase editBase) {
        if (editBase != null) {
            editBase.preventNextValueChangedNotification();
        }
    }

    // region Prevent orientation change
    public static void preventOrientationChange(Activity activity) {
        if (activity != null) {
            // The current rotation is mapped to a fixed orientation so the screen stays as it is;
            // ROTATION_180 matches no branch and leaves the requested orientation unchanged.
            if (activity.getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_0) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (activity.getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_90) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            if (activity.getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_270) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        }
    }

    // endregion

    public static void reactivateOrientationChange(Activity activity) {
        if (activity != null) {
            // UNSPECIFIED hands the orientation choice back to the system, undoing
            // preventOrientationChange.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    public static int transformDpToPixel(Context context, int dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        // Rounding up keeps small sizes from becoming zero: at density 1.5, 15 dp gives 22.5 px
        // and returns 23.
        return (int) Math.ceil(px);
    }

    /**
     * Rotates the view clockwise by 90°
     */
    public static void rotateClockwise(View view) {
        final float rotation = view.getRotation();
        // Taking the sum modulo 360 keeps the angle in range: 270 plus 90 gives 0, not 360.
        view.setRotation((float) ((rotation + DEGREES_RIGHT_ANGLE) % DEGREES_FULL_ANGLE));
    }

    public static int getVisibleGone(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    /**
     * Saved state that keeps a hierarchy's view states in its own SparseArray, written into the
     * parcel after the super state; saveHierarchyState fills it and restoreHierarchyState applies
     * it back to a root view.
     */
    public abstract static class IsolatedSavedState extends AbsSavedState {

        private final SparseArray<Parcelable> _container;

        protected IsolatedSavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            // The container is read after the super state, in the same order writeToParcel writes
            // it, so the two must change together.
            _container = ParcelableT.readSparseArray(source, loader);
        }

        public IsolatedSavedState(Parcelable superState) {
            super(superState);
            // A new state starts with an empty container, which saveHierarchyState then fills by
            // view id.
            _container = new SparseArray<>();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            ParcelableT.writeSparseArray(out, _container);
        }

        public void restoreHierarchyState(View rootView) {
            if (rootView != null) {
                rootView.restoreHierarchyState(_container);
            }
        }

        public void saveHierarchyState(View rootView) {
            if (rootView != null) {
                rootView.saveHierarchyState(_container);
            }
        }
    }
}
