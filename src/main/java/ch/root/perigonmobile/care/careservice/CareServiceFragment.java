/*
 * Shows one care service as a form inside a dialog with apply and back buttons. newInstance puts
 * the service id into the arguments, and getCareServiceId reads it back lazily. onViewCreated
 * hides the toolbar and stretches the content to full width. It then wires both buttons to one
 * listener that dismisses the dialog and reports whether back was pressed, and fills the form with
 * the service looked up in CareServiceData. onStart makes the dialog window wrap its content.
 */
package ch.root.perigonmobile.care.careservice;

import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.EntityFormFragment;
import ch.root.perigonmobile.data.entity.CareService;
import ch.root.perigonmobile.tools.IntentUtilities;

import java.util.UUID;

public class CareServiceFragment extends EntityFormFragment<CareService>
{
    /**
     * Shared by both buttons; notifyOnDismiss receives true only for the back button.
     */
    private final View.OnClickListener _buttonListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            dismiss();
            notifyOnDismiss(view != null && view.getId() == R.id.button_back);
        }
    };
    private UUID _careServiceId;

    public static CareServiceFragment newInstance(UUID careServiceId)
    {
        CareServiceFragment fragment = new CareServiceFragment();

        // With a null id no arguments are set at all.
        if (careServiceId != null)
        {
            Bundle arguments = new Bundle();
            arguments.putParcelable("ch.root.perigonmobile.EXTRA_CARE_SERVICE_ID", new ParcelUuid(careServiceId));
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    @Override
    protected Class<CareService> getEntityClass()
    {
        return CareService.class;
    }

    @Override
    protected View onCreateContentView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = layoutInflater.inflate(R.layout.fragment_confirmation_entity_form, container, false);
        ((FrameLayout) view.findViewById(R.id.form)).addView(createForm());
        return view;
    }

    public UUID getCareServiceId()
    {
        // Cached after the first non-null read; a null result is read again on the next call.
        if (_careServiceId == null)
            _careServiceId = IntentUtilities.getUUIDExtra(getArguments(), "ch.root.perigonmobile.EXTRA_CARE_SERVICE_ID");

        return _careServiceId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.DialogFragmentLightStyle);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Let the dialog wrap its content
        if (getDialog() != null && getDialog().getWindow() != null)
        {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = getToolbar();
        if (toolbar != null)
            toolbar.setVisibility(View.GONE);

        // Replaces the content's layout parameters so it fills the width and wraps its height.
        View content = view.findViewById(R.id.content);
        if (content != null)
            content.setLayoutParams(new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View confirmButton = view.findViewById(R.id.button_apply);
        if (confirmButton instanceof Button)
            confirmButton.setOnClickListener(_buttonListener);

        View backButton = view.findViewById(R.id.button_back);
        if (backButton instanceof Button)
            backButton.setOnClickListener(_buttonListener);

        // A service that is not in the cache yields null here.
        setValues(CareServiceData.getInstance().getCareService(getCareServiceId()));
    }

    @Override
    protected String getForm()
    {
        return "Root.RaiData.CareServiceDialog";
    }
}
