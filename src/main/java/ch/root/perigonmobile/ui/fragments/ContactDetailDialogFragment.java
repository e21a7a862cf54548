/*
 * Shows a dialog listing the contact entries of one customer address, from which the user can open
 * an email, a call or a website. onCreateDialog reads the address UUID from the arguments and
 * builds the binding and adapter. onActivityCreated then creates the view model, gives it that id
 * and binds it, so it relies on onCreateDialog having run first. The view model's items feed the
 * binding, and right-icon clicks go through the injected Navigator.
 */
package ch.root.perigonmobile.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.databinding.FragmentContactDetailDialogBinding;
import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.ui.clickhandler.StandardItemClickHandler;
import ch.root.perigonmobile.ui.recyclerview.adapter.BaseItemAdapter;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.viewmodel.ContactDetailDialogViewModel;
import ch.root.perigonmobile.vo.ui.InfoItem;
import ch.root.perigonmobile.vo.ui.StandardItem;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.UUID;

import javax.inject.Inject;

@AndroidEntryPoint
public class ContactDetailDialogFragment extends Hilt_ContactDetailDialogFragment {

    /**
     * Argument key that newInstance writes the address UUID under and onCreateDialog reads it back
     * from.
     */
    private static final String ARG_CUSTOMER_ADDRESS_ID = "customerAddressId";

    /**
     * Set by the members injector; only the right-icon click handler uses it.
     */
    @Inject
    Navigator _navigator;

    private FragmentContactDetailDialogBinding _dataBinding;
    private ContactDetailDialogViewModel _viewModel;
    private UUID _addressId;

    /**
     * Only right-icon clicks do anything; plain and left-icon clicks are ignored.
     */
    private final StandardItemClickHandler _standardItemClickHandler = new StandardItemClickHandler() {
        @Override
        public void onStandardItemRightIconClicked(StandardItem item) {

            // The title is the address or number passed to the navigator, so a null or blank title
            // opens nothing.
            if (StringT.isNullOrWhiteSpace(item.getTitle())) {
                return;
            }

            // Item types other than these three strings match no case and do nothing.
            switch (item.type) {
                case "itemTypeEmail":
                    _navigator.navigateToEmail(item.getTitle());
                    break;
                case "itemTypeTelephone":
                    _navigator.navigateToPhone(item.getTitle());
                    break;
                case "itemTypeWebsite":
                    _navigator.navigateToWebsite(item.getTitle());
            }
        }

        @Override
        public void onStandardItemClicked(StandardItem item) { }

        @Override
        public void onStandardItemLeftIconClicked(StandardItem item) { }
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        setHasOptionsMenu(false);
        // Back presses and outside touches don't close the dialog; only its Close button does.
        setCancelable(false);

        _addressId = BundleUtils.getUuid(getArguments(), ARG_CUSTOMER_ADDRESS_ID);

        _dataBinding = FragmentContactDetailDialogBinding.inflate(LayoutInflater.from(getContext()));
        _dataBinding.recyclerviewCustomerInformation.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseItemAdapter.Default baseItemAdapter = new BaseItemAdapter.Default();
        // Standard items get the click handler, while info items are display-only.
        baseItemAdapter.registerLayout(StandardItem.class, R.layout.item_standard, _standardItemClickHandler);
        baseItemAdapter.registerLayout(InfoItem.class, R.layout.item_info);
        _dataBinding.recyclerviewCustomerInformation.setAdapter(baseItemAdapter);

        // A null listener on the negative button still dismisses the dialog, as AlertDialog
        // buttons do by default.
        return new AlertDialog.Builder(getContext())
            .setTitle(R.string.contact_detail_all_contacts)
            .setView(_dataBinding.getRoot())
            .setNegativeButton(R.string.all_close, null)
            .create();
    }

    public static ContactDetailDialogFragment newInstance(UUID addressId) {
        ContactDetailDialogFragment fragment = new ContactDetailDialogFragment();

        Bundle args = new BundleUtils.Builder()
            .withUuid(ARG_CUSTOMER_ADDRESS_ID, addressId)
            .getBundle();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The provider is scoped to this fragment, so a re-created dialog gets the same view
        // model; the id is set again each time.
        _viewModel = new ViewModelProvider(this).get(ContactDetailDialogViewModel.class);
        _viewModel.setAddressId(_addressId);
        // Lets the layout's binding expressions observe LiveData from the view model.
        _dataBinding.setLifecycleOwner(this);
        _dataBinding.setViewModel(_viewModel);

        subscribeUi();
    }

    private void subscribeUi() {
        if (_viewModel == null) {
            return;
        }

        // Each emitted list goes to the binding's resource variable, and the layout decides how it
        // is shown.
        _viewModel.items.observe(this, itemList -> _dataBinding.setResource(itemList));
    }
}
