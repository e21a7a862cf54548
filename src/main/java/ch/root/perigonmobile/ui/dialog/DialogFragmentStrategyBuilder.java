/*
 * Self-typed builder contract: withFragmentFactory and withFragmentTag return BuilderType so
 * chains keep the concrete builder, and DialogFragmentStrategy's constructor reads the getters.
 */
package ch.root.perigonmobile.ui.dialog;

import androidx.fragment.app.DialogFragment;

import ch.root.perigonmobile.util.InstanceFactory;

public interface DialogFragmentStrategyBuilder<BuilderType extends DialogFragmentStrategyBuilder> {
    BuilderType withFragmentFactory(InstanceFactory<? extends DialogFragment> fragmentFactory);
    BuilderType withFragmentTag(String fragmentTag);

    FragmentHost getFragmentHost();
    Class<? extends DialogFragment> getFragmentClass();
    InstanceFactory<? extends DialogFragment> getFragmentFactory();
    String getFragmentTag();
}
