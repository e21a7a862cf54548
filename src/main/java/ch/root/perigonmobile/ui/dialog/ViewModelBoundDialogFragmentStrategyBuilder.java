/*
 * Builder contract that adds the view-model strategy a bound dialog strategy needs.
 */
package ch.root.perigonmobile.ui.dialog;

public interface ViewModelBoundDialogFragmentStrategyBuilder extends DialogFragmentStrategyBuilder<ViewModelBoundDialogFragmentStrategyBuilder> {
    ViewModelStrategy getViewModelStrategy();
}
