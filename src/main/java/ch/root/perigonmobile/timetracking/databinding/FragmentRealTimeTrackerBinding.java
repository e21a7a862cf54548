/*
 * View binding for the fragment_real_time_tracker layout, whose root view is itself a ComposeView.
 * inflate creates the view and hands it to bind. The root and composeView fields both refer to
 * that same object.
 */
package ch.root.perigonmobile.timetracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import ch.root.perigonmobile.timetracking.R;

public final class FragmentRealTimeTrackerBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView composeView;

  private FragmentRealTimeTrackerBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRealTimeTrackerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRealTimeTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_real_time_tracker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRealTimeTrackerBinding bind(@NonNull View rootView) {
    // Fails early with the parameter name on null, since the annotation alone does not stop a null
    // at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child view to look up, so the root is cast directly. A root of any other type
    // throws ClassCastException here.
    ComposeView composeView = (ComposeView) rootView;

    return new FragmentRealTimeTrackerBinding((ComposeView) rootView, composeView);
  }
}
