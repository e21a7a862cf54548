/*
 * Declares the injection hook that the fragment component uses to fill the customer list
 * fragment's fields.
 */
package ch.root.perigonmobile.cerebral.customer;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CerebralCustomerListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CerebralCustomerListFragment_GeneratedInjector {
  void injectCerebralCustomerListFragment(CerebralCustomerListFragment unused);
}
