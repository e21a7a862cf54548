/*
 * Shows the form for a new customer's initial entry, backed by a CustomerInitialEntryViewModel
 * scoped to the parent fragment rather than to itself. onCreateView obtains that view model and
 * sets up the title input, which becomes a text block when the form definition asks for one. It
 * also installs the SSN formatter, subscribes to error LiveData, and seeds the view model from the
 * arguments unless the view model reports they were already applied. The parent reads back through
 * three package-visible methods: getCustomerInitialEntry saves first, while
 * getCustomerInitialEntryData and hasChanges only read.
 */
package ch.root.perigonmobile.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.dto.CustomerInitialEntry;
import ch.root.perigonmobile.data.entity.FormDefinition;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.enumeration.TextBlockTypeEnum;
import ch.root.perigonmobile.databinding.FragmentCustomerInitialEntryBinding;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.inputfilter.TextLengthInputFilter;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.FragmentUtils;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.viewmodel.CustomerInitialEntryViewModel;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public final class CustomerInitialEntryFragment extends Hilt_CustomerInitialEntryFragment {
    /**
     * Character limit applied to the title text block by setMaxLengthInputFilters.
     */
    private static final int TITLE_MAX_LENGTH = 30;
    private CustomerInitialEntryViewModel _viewModel;
    private FragmentCustomerInitialEntryBinding _dataBinding;

    /**
     * Stores the entry under CreateCustomerFragment's key, which onCreateView reads back with the
     * same key.
     */
    public static CustomerInitialEntryFragment newInstance(CustomerInitialEntry customerInitialEntry) {
        Bundle args = new BundleUtils.Builder()
            .withParcelable(CreateCustomerFragment.ARGS_CUSTOMER_INITIAL_ENTRY, customerInitialEntry)
            .getBundle();

        return FragmentUtils.newInstance(CustomerInitialEntryFragment::new, args);
    }

    CustomerInitialEntry getCustomerInitialEntry() {

        // Returns data only when save() reports success; null tells the caller nothing is ready to
        // use.
        if (_viewModel.save()) {
            return _viewModel.getCustomerInitialEntry();
        } else {
            return null;
        }
    }

    /**
     * Reads the current data without saving, so values are returned even when save() would refuse
     * them.
     */
    CustomerInitialEntry getCustomerInitialEntryData() {
        return _viewModel.getCustomerInitialEntry();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        _dataBinding = FragmentCustomerInitialEntryBinding.inflate(inflater, container, false);
        _dataBinding.setLifecycleOwner(getViewLifecycleOwner());

        // The view model comes from the parent fragment's ViewModelProvider, so the parent and
        // this fragment see the same instance.
        ObjectUtils.tryInvoke(getParentFragment(), fragment -> _viewModel = new ViewModelProvider(fragment).get(CustomerInitialEntryViewModel.class));

        _dataBinding.setViewModel(_viewModel);

        initialize();

        subscribeViewModel(_viewModel);

        CustomerInitialEntry customerInitialEntry = BundleUtils.getParcelable(getArguments(), CreateCustomerFragment.ARGS_CUSTOMER_INITIAL_ENTRY);

        // Arguments are applied only while the view model reports they have not been; re-applying
        // on a recreated view would replace values already held in the shared view model.
        if (customerInitialEntry != null && !_viewModel.isCustomerInitialEntrySetByArgs()) {
            _viewModel.setData(customerInitialEntry);
        }

        return _dataBinding.getRoot();
    }

    private void subscribeViewModel(CustomerInitialEntryViewModel viewModel) {

        viewModel.getOverallError().observe(getViewLifecycleOwner(), error -> {
            // Null, empty and whitespace-only messages produce no toast.
            if (StringT.isNullOrWhiteSpace(error)) return;
            Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
        });

        viewModel.birthDateError.observe(getViewLifecycleOwner(), error -> {
            // Only a cleared (null) error acts here: it turns off the error display and restores
            // the birth-date helper hint.
            if (error != null) return;

            _dataBinding.textInputLayoutBirthDate.setErrorEnabled(false);
            _dataBinding.textInputLayoutBirthDate.setHelperText(getText(R.string.customer_initial_entry_birthdate_hint));
            _dataBinding.textInputLayoutBirthDate.setHelperTextEnabled(true);

        });
    }

    private void initialize() {
        // Ensure the maximum length of the title input
        setMaxLengthInputFilters();
        // Sets the helper hint initially; the birthDateError observer sets it again each time an
        // error is cleared.
        _dataBinding.textInputLayoutBirthDate.setHelperText(getText(R.string.customer_initial_entry_birthdate_hint));
        initializeScreen();
    }

    boolean hasChanges() {
        return _viewModel.hasChanges();
    }

    private void setListener() {
        _dataBinding.textInputEditTextSsn.addTextChangedListener(
            new TextWatcher() {
                // Set in beforeTextChanged for each edit and read in afterTextChanged to skip
                // reformatting on deletions.
                boolean removeValue;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // characters are being removed if fewer characters replace the current ones
                    removeValue = after < count;
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    // We dont have to add points if the user has removed some.
                    if (removeValue) return;

                    // Detached while setText runs so that this watcher's own edit does not call
                    // afterTextChanged again; it is re-attached right after.
                    _dataBinding.textInputEditTextSsn.removeTextChangedListener(this);

                    //recreate the spannable builder.
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(s.toString().replace(".", ""));

                    if (spannableStringBuilder.length() >= 3)
                        spannableStringBuilder.insert(3, ".");
                    if (spannableStringBuilder.length() >= 8)
                        spannableStringBuilder.insert(8, ".");
                    if (spannableStringBuilder.length() >= 13)
                        spannableStringBuilder.insert(13, ".");

                    //set the formatted text
                    _dataBinding.textInputEditTextSsn.setText(spannableStringBuilder.toString());

                    _dataBinding.textInputEditTextSsn.addTextChangedListener(this);
                    // move the cursor to the end once the text has been updated
                    _dataBinding.textInputEditTextSsn.post(() -> {
                        // ObjectUtils.tryGet falls back to 0 when getText() returns null, so the
                        // cursor still gets a valid position.
                        int characterCount = ObjectUtils.tryGet(_dataBinding.textInputEditTextSsn.getText(), CharSequence::length, 0);
                        _dataBinding.textInputEditTextSsn.setSelection(characterCount);
                    });
                }
            }
        );
    }

    private void initializeScreen(){
        initializeTitle();
        setListener();
    }
    private void initializeTitle() {
        // Without this form definition, or without a usable Title element, the plain title input
        // stays visible.
        FormDefinition formDefinition = FormDefinitionData.getInstance().getFormDefinition("Root.RootAppData.PersonDetailViewModel_PersonDetailView");

        if (formDefinition == null) return;

        FormDefinitionElement formDefinitionElement = formDefinition.getElement("Title");

        // A missing element or a NONE text-block type keeps the plain input.
        if (formDefinitionElement == null || formDefinitionElement.getTextBlockType() == TextBlockTypeEnum.NONE)
            return;

        // Swaps the inputs: the text block is shown and the plain title input is removed from the
        // layout.
        _dataBinding.titleTextBlock.setVisibility(View.VISIBLE);
        _dataBinding.textInputLayoutTitle.setVisibility(View.GONE);

        if (formDefinitionElement.getTextBlockGroup() != null) {
            _dataBinding.titleTextBlock.addTextBlockGroup(formDefinitionElement.getTextBlockGroup().getName(), formDefinitionElement.getTextBlockGroup().getTextBlockItems());
        }
        _dataBinding.titleTextBlock.setTextBlockType(formDefinitionElement.getTextBlockType());
        _dataBinding.titleTextBlock.setReadonly(false);
        // The text block receives the fragment manager this fragment belongs to.
        _dataBinding.titleTextBlock.setFragmentManager(getFragmentManager());
    }

    private void setMaxLengthInputFilters() {
        // The 30-character limit is set on the text block, not on the plain title input layout.
        _dataBinding.titleTextBlock.setFilter(new TextLengthInputFilter(TITLE_MAX_LENGTH));
    }
}
