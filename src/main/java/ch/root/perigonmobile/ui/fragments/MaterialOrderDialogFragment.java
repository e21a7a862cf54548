/*
 * Dialog that loads a material order for the project id passed in its arguments. It then sends the
 * user to a web shop in a browser or to an ordering app through an intent. onCreateDialog inflates
 * the binding first, and onActivityCreated then wires the view model and observes its order
 * resource. handleResourceChanges acts on each update. If loading fails but some app can receive
 * the order intent, the dialog falls back to sending a minimal order that carries the project id
 * as customer id.
 */
package ch.root.perigonmobile.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.IntentHelper;
import ch.root.perigonmobile.data.entityexport.MaterialOrder;
import ch.root.perigonmobile.data.entityexport.MaterialOrderTypeEnum;
import ch.root.perigonmobile.data.entityexport.materialorderv3.MaterialOrderLoginPackage;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.databinding.FragmentMaterialOrderDialogBinding;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.viewmodel.MaterialOrderViewModel;
import ch.root.perigonmobile.vo.Resource;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class MaterialOrderDialogFragment extends Hilt_MaterialOrderDialogFragment {

    public static final String TAG = "ch.root.perigonmobile.ui.fragments.MaterialOrderDialogFragment";

    private static final String ARG_PROJECT_ID = "perigonMobile:projectId";

    /**
     * Created in onCreateDialog, which runs before onActivityCreated uses it.
     */
    private FragmentMaterialOrderDialogBinding _binding;

    public MaterialOrderDialogFragment() {
    }

    public static MaterialOrderDialogFragment newInstance(Integer projectId) {
        MaterialOrderDialogFragment fragment = new MaterialOrderDialogFragment();
        Bundle arguments = new BundleUtils.Builder()
                .withInteger(ARG_PROJECT_ID, projectId)
                .getBundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MaterialOrderViewModel viewModel = new ViewModelProvider(this).get(MaterialOrderViewModel.class);
        _binding.setViewModel(viewModel);
        _binding.setLifecycleOwner(this);

        // The close button only dismisses the dialog and starts no order.
        _binding.close.setOnClickListener(e -> dismiss());

        viewModel.materialOrder.observe(this, this::handleResourceChanges);
        // The project id is passed to the view model only on first creation; after recreation the
        // view model from ViewModelProvider already holds it.
        if (savedInstanceState == null) {
            viewModel.setProjectId(getProjectIdFromArguments());
        }
    }

    private Integer getProjectIdFromArguments() {
        return BundleUtils.getInteger(getArguments(), ARG_PROJECT_ID);
    }

    private void handleResourceChanges(Resource<MaterialOrder> resource) {
        _binding.setResource(resource);
        if (ResourceUtils.isSuccess(resource)) {
            // Any order type other than AndroidIntent counts as a web order.
            boolean isWebOrder = resource.data != null && resource.data.MaterialOrderType != MaterialOrderTypeEnum.AndroidIntent;
            if (isWebOrder) {
                // Removes this project's entry from the material order cache before the browser
                // opens.
                PerigonMobileApplication.getInstance().getCustomerData().getMaterialOrderCache().remove(getProjectIdFromArguments());
                openWebShop(resource.data.WebShopUrl);
                dismiss();
            } else {
                boolean success = openAndroidApp(resource.data);
                if (success) {
                    dismiss();
                } else {
                    // No app can take the intent, so the dialog stays open and shows this error
                    // instead of the loaded order.
                    _binding.setResource(Resource.createError(getString(R.string.ErrorNoMaterialOrderAppInstalled)));
                }
            }
        }

        Integer projectId = getProjectIdFromArguments();
        // On a load error, a minimal AndroidIntent order is sent when an ordering app exists and
        // the arguments hold a project id. For example, project 42 gives a login package with
        // CustomerId 42. Without such an app or without an id, the error stays on screen.
        if (ResourceUtils.isError(resource) && isMaterialOrderIntentPossible() && projectId != null) {
            MaterialOrder materialOrder = new MaterialOrder();
            materialOrder.MaterialOrderType = MaterialOrderTypeEnum.AndroidIntent;
            MaterialOrderLoginPackage loginPackage = new MaterialOrderLoginPackage();
            loginPackage.CustomerId = projectId;
            materialOrder.LoginPackage = loginPackage;

            // The result is not checked, because the condition above already confirmed an app
            // exists.
            openAndroidApp(materialOrder);
            dismiss();
        }
    }

    private void openWebShop(String url) {
        Intent browserIntent = new Intent();
        browserIntent.setAction(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        startActivity(browserIntent);
    }

    private boolean isMaterialOrderIntentPossible() {
        Intent intent = IntentHelper.createMaterialOrderIntentV3();
        return canAnyActivityHandleIntent(intent);
    }

    private boolean openAndroidApp(MaterialOrder materialOrder) {
        Intent intent = IntentHelper.createMaterialOrderIntentV3();
        boolean canAnyActivityHandleIntent = canAnyActivityHandleIntent(intent);
        if (canAnyActivityHandleIntent) {
            MaterialOrderLoginPackage loginPackage = materialOrder.LoginPackage;
            // loginPackage and materialOrder.LoginPackage are the same object, so the employee id
            // set here is included in the JSON below.
            materialOrder.LoginPackage.EmployeeId = PerigonMobileApplication.getInstance().getServiceUser().getEmployeeId();
            // The package is sent as JSON with dates in ISO format under this extra key.
            intent.putExtra("ch.root.perigonmobile.intent.extra.loginpackage3", JsonHelper.getGsonInstanceDateInIsoFormat().toJson(loginPackage));
            startActivity(intent);
        }

        return canAnyActivityHandleIntent;
    }

    private boolean canAnyActivityHandleIntent(Intent intent) {
        Context context = getContext();
        if (context == null) {
            return false;
        }

        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which is
        // what startActivity resolves for this intent.
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return activities.size() > 0;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        _binding = FragmentMaterialOrderDialogBinding.inflate(LayoutInflater.from(getContext()));

        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.LabelMaterialOrder)
                .setView(_binding.getRoot())
                .create();
    }
}
