/*
 * Extends DialogFragmentStrategy so each dialog fragment is tied to a view model through a
 * ViewModelStrategy. A newly created fragment gets setupViewModel before showDialog shows it, and
 * restoreDialog repeats the setup on a fragment already held under the tag. The nested Builder
 * hands the base settings to a wrapped DialogFragmentStrategy.Builder and adds only the
 * ViewModelStrategy.
 */
package ch.root.perigonmobile.ui.dialog;

import androidx.fragment.app.DialogFragment;

import ch.root.perigonmobile.util.InstanceFactory;
import ch.root.perigonmobile.util.ObjectUtils;

public final class ViewModelBoundDialogFragmentStrategy extends DialogFragmentStrategy {

    private final ViewModelStrategy _viewModelStrategy;

    public ViewModelBoundDialogFragmentStrategy(ViewModelBoundDialogFragmentStrategyBuilder builder) {
        super(builder);
        _viewModelStrategy = builder.getViewModelStrategy();
    }

    @Override
    public void restoreDialog() {
        super.restoreDialog();

        // findFragment returns null when no matching fragment exists; that result and
        // setupViewModel are both handed to ObjectUtils.tryInvoke.
        ObjectUtils.tryInvoke(findFragment(), _viewModelStrategy::setupViewModel);
    }

    @Override
    protected DialogFragment createFragment() {
        // A DialogFragment is a LifecycleOwner, so it can go straight to setupViewModel; a null
        // fragment is skipped.
        DialogFragment fragment = super.createFragment();
        if (fragment != null) {
            _viewModelStrategy.setupViewModel(fragment);
        }

        return fragment;
    }

    public static class Builder implements ViewModelBoundDialogFragmentStrategyBuilder {

        private final ViewModelStrategy _viewModelStrategy;
        /**
         * Holds host, class, factory and tag; the with methods forward to it but return this
         * builder for chaining.
         */
        private final DialogFragmentStrategy.Builder _builder;

        public Builder(FragmentHost fragmentHost, Class<? extends DialogFragment> fragmentClass, ViewModelStrategy viewModelStrategy) {
            _builder = new DialogFragmentStrategy.Builder(fragmentHost, fragmentClass);
            _viewModelStrategy = viewModelStrategy;
        }

        @Override
        public ViewModelStrategy getViewModelStrategy() {
            return _viewModelStrategy;
        }

        @Override
        public ViewModelBoundDialogFragmentStrategy.Builder withFragmentFactory(InstanceFactory<? extends DialogFragment> fragmentFactory) {
            _builder.withFragmentFactory(fragmentFactory);
            return this;
        }

        @Override
        public ViewModelBoundDialogFragmentStrategy.Builder withFragmentTag(String fragmentTag) {
            _builder.withFragmentTag(fragmentTag);
            return this;
        }

        @Override
        public InstanceFactory<? extends DialogFragment> getFragmentFactory() {
            return _builder.getFragmentFactory();
        }

        @Override
        public Class<? extends DialogFragment> getFragmentClass() {
            return _builder.getFragmentClass();
        }

        @Override
        public FragmentHost getFragmentHost() {
            return _builder.getFragmentHost();
        }

        @Override
        public String getFragmentTag() {
            return _builder.getFragmentTag();
        }
    }
}
