/*
 * Declares the bindable showAssistanceIcon and showCareIcon flags for the
 * verified_diagnosis_type_icon_view layout. It also holds the layout's two icon ImageViews and
 * their LinearLayout container. The getters read the protected fields directly, while the setters
 * are left to a subclass, which marks the change and schedules a rebind. Static inflate and bind
 * overloads create instances through ViewDataBinding with that layout id.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

public abstract class VerifiedDiagnosisTypeIconViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView isLinkedToAssistanceVerifiedDiagnosis;

  @NonNull
  public final ImageView isLinkedToCareVerifiedDiagnosis;

  @NonNull
  public final LinearLayout verifiedDiagnosisTypeIconContainer;

  /**
   * Both flags default to false until a setter runs; the getters return the fields without
   * triggering a rebind.
   */
  @Bindable
  protected boolean mShowAssistanceIcon;

  @Bindable
  protected boolean mShowCareIcon;

  /**
   * Only subclasses construct this binding, passing in views they have already located.
   */
  protected VerifiedDiagnosisTypeIconViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView isLinkedToAssistanceVerifiedDiagnosis,
      ImageView isLinkedToCareVerifiedDiagnosis, LinearLayout verifiedDiagnosisTypeIconContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.isLinkedToAssistanceVerifiedDiagnosis = isLinkedToAssistanceVerifiedDiagnosis;
    this.isLinkedToCareVerifiedDiagnosis = isLinkedToCareVerifiedDiagnosis;
    this.verifiedDiagnosisTypeIconContainer = verifiedDiagnosisTypeIconContainer;
  }

  /**
   * The concrete setter stores the flag and requests a rebind that shows or hides the assistance
   * icon.
   */
  public abstract void setShowAssistanceIcon(boolean showAssistanceIcon);

  public boolean getShowAssistanceIcon() {
    return mShowAssistanceIcon;
  }

  /**
   * Same contract as the assistance setter, applied to the care icon.
   */
  public abstract void setShowCareIcon(boolean showCareIcon);

  public boolean getShowCareIcon() {
    return mShowCareIcon;
  }

  @NonNull
  public static VerifiedDiagnosisTypeIconViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VerifiedDiagnosisTypeIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is returned unattached.
    return ViewDataBinding.<VerifiedDiagnosisTypeIconViewBinding>inflateInternal(inflater, R.layout.verified_diagnosis_type_icon_view, null, false, component);
  }

  @NonNull
  public static VerifiedDiagnosisTypeIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VerifiedDiagnosisTypeIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is required; attachToRoot decides whether the inflated view is added to it.
    return ViewDataBinding.<VerifiedDiagnosisTypeIconViewBinding>inflateInternal(inflater, R.layout.verified_diagnosis_type_icon_view, root, attachToRoot, component);
  }

  public static VerifiedDiagnosisTypeIconViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VerifiedDiagnosisTypeIconViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind resolves the layout id to a concrete binding, and the result is cast to this
    // type.
    return (VerifiedDiagnosisTypeIconViewBinding)bind(component, view, R.layout.verified_diagnosis_type_icon_view);
  }
}
