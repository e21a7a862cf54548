/*
 * Picks the UI component for the owner type, keeping the activity and fragment implementations
 * package-private behind UIComponent.
 */
package ch.root.perigonmobile.util.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public final class UIComponentFactory {

    private UIComponentFactory() { /* Utility class */ }

    public static UIComponent fromActivity(AppCompatActivity activity) {
        return new ActivityComponent(activity);
    }

    public static UIComponent fromFragment(Fragment fragment) {
        return new FragmentComponent(fragment);
    }
}
