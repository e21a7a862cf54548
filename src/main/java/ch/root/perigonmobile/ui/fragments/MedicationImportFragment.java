/*
 * Shows the preview of a medication import for a QR code passed as an argument and runs the import
 * from the options menu. The fragment shares MedicationImportViewModel with its host activity and
 * binds the response, warnings, regular and reserve medication resources to the layout. It asks
 * the view model for the review only on first creation. The menu's import item follows
 * isImportEnabled, and a non-null success text shows a toast and finishes the activity.
 */
package ch.root.perigonmobile.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.databinding.FragmentMedicationImportPreviewBinding;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.ui.activities.MedicationImportActivity;
import ch.root.perigonmobile.ui.recyclerview.adapter.BaseItemAdapter;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.viewmodel.MedicationImportViewModel;
import ch.root.perigonmobile.vo.ui.HeaderItem;
import ch.root.perigonmobile.vo.ui.MedicationImportWarningItem;
import ch.root.perigonmobile.vo.ui.MedicationListBaseItem;
import ch.root.perigonmobile.widget.DividerItemDecoration;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * This fragment shows the medication import result in the {@link MedicationImportActivity}.
 */
@AndroidEntryPoint
public final class MedicationImportFragment extends Hilt_MedicationImportFragment {

    /**
     * Prefixed with the class name so the key stays apart from other bundle keys.
     */
    private static final String ARG_QR_CODE = MedicationImportFragment.class.getName() + "::qrCode";

    private MedicationImportViewModel _viewModel;
    /**
     * Null until onCreateOptionsMenu runs; the isImportEnabled observer uses it to enable or
     * disable the import item.
     */
    private Menu _menu;

    public MedicationImportFragment() {
    }

    public static MedicationImportFragment newInstance(String qrCode) {

        Bundle args = new Bundle();
        BundleUtils.putString(args, ARG_QR_CODE, qrCode);

        MedicationImportFragment fragment = new MedicationImportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu and onOptionsItemSelected are never invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        _menu = menu;
        inflater.inflate(R.menu.menu_medication_import, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // _viewModel is only set when the host is a MedicationImportActivity, so with any other
        // host the import item does nothing and returns true.
        if (item.getItemId() == R.id.menu_import_medications && _viewModel != null) {
            ObjectUtils.tryInvoke(BundleUtils.getString(getArguments(), ARG_QR_CODE), _viewModel::importMedications);
            return true;
        }

        return false;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // Resolves to null for any other host activity, and the view model, observers and review
        // request are then skipped.
        MedicationImportActivity activity = ObjectUtils.tryGet(getActivity(), a -> a instanceof MedicationImportActivity ? (MedicationImportActivity) a : null);

        FragmentMedicationImportPreviewBinding binding = FragmentMedicationImportPreviewBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(this);

        ObjectUtils.tryInvoke(activity, a -> {
            // Scoped to the activity, so the activity and this fragment share one view model that
            // also outlives the fragment's view.
            _viewModel = new ViewModelProvider(a).get(MedicationImportViewModel.class);
            subscribeToVieModel(a, _viewModel, binding);
        });

        binding.setViewModel(_viewModel);

        setAdapters(binding);

        ObjectUtils.tryInvoke(getContext(), context -> addItemDecoration(binding, context));

        // Requests the review only on first creation, so a recreated fragment does not load it
        // again.
        if (savedInstanceState == null && _viewModel != null) {
            ObjectUtils.tryInvoke(BundleUtils.getString(getArguments(), ARG_QR_CODE), _viewModel::showMedicationImportReview);
        }

        return binding.getRoot();
    }

    private void subscribeToVieModel(
            MedicationImportActivity activity,
            MedicationImportViewModel viewModel,
            FragmentMedicationImportPreviewBinding binding) {

        viewModel.successText.observe(getViewLifecycleOwner(), successText -> {
            if (successText != null) {
                Toast.makeText(
                        activity,
                        successText,
                        Toast.LENGTH_LONG).show();

                // Closes the whole import screen once a success text arrives; a null text is
                // ignored.
                activity.finish();
            }
        });

        viewModel.isImportEnabled.observe(getViewLifecycleOwner(),
                isEnabled -> ObjectUtils.tryInvoke(_menu, m -> NavigationUtilities.setMenuItemEnabled(m, R.id.menu_import_medications, Boolean.TRUE.equals(isEnabled))));

        viewModel.response.observe(getViewLifecycleOwner(), binding::setResourceResponse);
        viewModel.warnings.observe(getViewLifecycleOwner(), binding::setResourceWarnings);
        viewModel.regularMedications.observe(getViewLifecycleOwner(), binding::setResourceRegularMedications);
        viewModel.reserveMedications.observe(getViewLifecycleOwner(), binding::setResourceReserveMedications);
    }

    /**
     * Each list gets its own adapter instance.
     */
    private static void setAdapters(FragmentMedicationImportPreviewBinding binding) {
        binding.recyclerViewRegularMedications.setAdapter(createMedicationAdapter());
        binding.recyclerViewReserveMedications.setAdapter(createMedicationAdapter());
        binding.recyclerViewWarnings.setAdapter(createWarningAdapter());
    }

    private static void addItemDecoration(FragmentMedicationImportPreviewBinding binding, Context context) {
        // Dividers go only on the two medication lists and not on the warnings list.
        binding.recyclerViewRegularMedications.addItemDecoration(new DividerItemDecoration(context, LinearLayout.VERTICAL));
        binding.recyclerViewReserveMedications.addItemDecoration(new DividerItemDecoration(context, LinearLayout.VERTICAL));
    }

    private static BaseItemAdapter.Default createMedicationAdapter() {
        BaseItemAdapter.Default itemAdapter = new BaseItemAdapter.Default();
        // Maps each item class to its layout; header items and medication items share one list.
        itemAdapter.registerLayout(HeaderItem.class, R.layout.item_header);
        itemAdapter.registerLayout(MedicationListBaseItem.class, R.layout.item_list_medication);

        return itemAdapter;
    }

    private static BaseItemAdapter.Default createWarningAdapter() {
        BaseItemAdapter.Default itemAdapter = new BaseItemAdapter.Default();
        itemAdapter.registerLayout(HeaderItem.class, R.layout.item_header);
        itemAdapter.registerLayout(MedicationImportWarningItem.class, R.layout.item_medication_import_warning);

        return itemAdapter;
    }
}
