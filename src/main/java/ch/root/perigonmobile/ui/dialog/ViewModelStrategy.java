/*
 * Callback that sets up a view model for a lifecycle owner.
 */
package ch.root.perigonmobile.ui.dialog;

import androidx.lifecycle.LifecycleOwner;

public interface ViewModelStrategy {
    void setupViewModel(LifecycleOwner lifecycleOwner);
}
