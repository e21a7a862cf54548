/*
 * Data binding base class for the activity_main layout. It holds non-null references to the
 * layout's views and three bindable values (a version name, a title and a toolbar dropdown flag).
 * The setters are abstract, so a concrete subclass does the binding, while the getters here just
 * return the protected fields that subclass writes. The inflate overloads without a component, and
 * bind(View), delegate with DataBindingUtil.getDefaultComponent() to the deprecated variants, and
 * those end in ViewDataBinding's inflateInternal or bind with R.layout.activity_main.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityMainBinding extends ViewDataBinding {
    /**
     * The view fields are final and set once in the constructor, so each one points to the same
     * view for the binding's whole life.
     */
    @NonNull
    public final com.google.android.material.bottomnavigation.BottomNavigationView bottomNavigation;
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawerlayoutMain;
    @NonNull
    public final android.widget.FrameLayout framelayoutErrorBannerControlPlaceholder;
    @NonNull
    public final android.widget.FrameLayout framelayoutMainContentPlaceholder;
    @NonNull
    public final android.widget.FrameLayout mainTimeTrackingControlContainer;
    @NonNull
    public final com.google.android.material.navigation.NavigationView navigationviewMain;
    @NonNull
    public final android.widget.TextView textviewMainNavigationviewFooter;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbarAll;
    @NonNull
    public final android.widget.ImageView toolbarIconRight;
    @NonNull
    public final android.widget.TextView toolbarTitle;
    @Bindable
    protected java.lang.String mPerigonMobileVersionName;
    @Bindable
    protected java.lang.String mTitle;
    /**
     * Defaults to false until the subclass's setter stores a value.
     */
    @Bindable
    protected boolean mIsToolbarDropdownAvailable;

    /**
     * Receives the views already found in the inflated hierarchy; _localFieldCount tells
     * ViewDataBinding how many observable fields the subclass tracks.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.bottomnavigation.BottomNavigationView bottomNavigation
        , androidx.drawerlayout.widget.DrawerLayout drawerlayoutMain
        , android.widget.FrameLayout framelayoutErrorBannerControlPlaceholder
        , android.widget.FrameLayout framelayoutMainContentPlaceholder
        , android.widget.FrameLayout mainTimeTrackingControlContainer
        , com.google.android.material.navigation.NavigationView navigationviewMain
        , android.widget.TextView textviewMainNavigationviewFooter
        , androidx.appcompat.widget.Toolbar toolbarAll
        , android.widget.ImageView toolbarIconRight
        , android.widget.TextView toolbarTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.drawerlayoutMain = drawerlayoutMain;
        this.framelayoutErrorBannerControlPlaceholder = framelayoutErrorBannerControlPlaceholder;
        this.framelayoutMainContentPlaceholder = framelayoutMainContentPlaceholder;
        this.mainTimeTrackingControlContainer = mainTimeTrackingControlContainer;
        this.navigationviewMain = navigationviewMain;
        this.textviewMainNavigationviewFooter = textviewMainNavigationviewFooter;
        this.toolbarAll = toolbarAll;
        this.toolbarIconRight = toolbarIconRight;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Implemented by the concrete subclass; getPerigonMobileVersionName only returns what that
     * implementation stored.
     */
    public abstract void setPerigonMobileVersionName(@Nullable java.lang.String perigonMobileVersionName);

    @Nullable
    public java.lang.String getPerigonMobileVersionName() {
        return mPerigonMobileVersionName;
    }

    /**
     * Abstract like the other setters; getTitle reads mTitle back as set here, possibly null.
     */
    public abstract void setTitle(@Nullable java.lang.String title);

    @Nullable
    public java.lang.String getTitle() {
        return mTitle;
    }

    public abstract void setIsToolbarDropdownAvailable(boolean isToolbarDropdownAvailable);

    public boolean getIsToolbarDropdownAvailable() {
        return mIsToolbarDropdownAvailable;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component and passes everything on to the deprecated
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_main into root, attaching it only when attachToRoot is true, and
        // returns the binding for the new views.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, ch.root.perigonmobile.R.layout.activity_main, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent, again using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and attachToRoot false, so the caller has to put the
        // returned root view into a hierarchy itself.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, ch.root.perigonmobile.R.layout.activity_main, null, false, component);
    }

    public static ActivityMainBinding bind(@NonNull View view) {
        // Binds a view that was already inflated from activity_main, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because ViewDataBinding.bind returns the general binding type for the
        // given layout id.
        return (ActivityMainBinding)bind(component, view, ch.root.perigonmobile.R.layout.activity_main);
    }
}
