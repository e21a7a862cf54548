package ch.root.perigonmobile.care.assessment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.ActionDialogFragment;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.care.progressreport.ProgressReportEditFragment;
import ch.root.perigonmobile.care.progressreport.ProgressReportInputRequest;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.entity.Attribute;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.FormDefinition;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.data.enumeration.AssessmentCatalog;
import ch.root.perigonmobile.data.enumeration.AssessmentStatus;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.image.DecodeBitmapListener;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.ui.dialog.alert.AlertDialogFactory;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.system.permission.DevicePermissionRequester;
import ch.root.perigonmobile.util.system.permission.PermissionComponentFactory;
import ch.root.perigonmobile.util.ui.UIComponentFactory;
import ch.root.perigonmobile.widget.AttributeForm;
import ch.root.perigonmobile.widget.ConfirmationDialogFragment;
import ch.root.perigonmobile.widget.DialogFragmentFactory;
import ch.root.perigonmobile.widget.ImageGallery;
import ch.root.perigonmobile.widget.OnItemListener;
import ch.root.perigonmobile.widget.ProgressRetryView;
import ch.root.perigonmobile.widget.form.EditBase;
import ch.root.perigonmobile.widget.form.EditDate;
import ch.root.perigonmobile.widget.form.EditText;
import ch.root.perigonmobile.widget.form.FormFactory;
import ch.root.perigonmobile.widget.form.ImageAdapterItem;
import ch.root.perigonmobile.workreportdata.WorkReportData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * This dialog records or edits the attribute values of one assessment, including captured images.
 * It loads a missing form definition through DataListener and turns captured images into gallery
 * thumbnails through DecodeBitmapListener.
 */
public class AttributeMeasureFragment extends ActionDialogFragment implements DecodeBitmapListener, DataListener
{
    private static final String TAG = "AttributeMeasureFragment";
    private static final String ARG_ASSESSMENT_PARAMETER = "ch.root.perigonmobile.ASSESSMENT_PARAMETER";
    private static final String TAG_PROGRESS_REPORT = "progressReport";
    private static final int REQUEST_CODE_VETO_ASSESSMENT_DIALOG = 532;

    private final static String KEY_IMAGE_GALLERY_ATTRIBUTE_ID = "attributeId";
    private final static String KEY_CAPTURED_IMAGE_PATH = "capturedImagePath";

    // Required permission request codes
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 251;
    private static final int REQUEST_CODE_CAMERA_PERMISSION_RATIONALE = 784;
    /**
     * Whether saving creates a new assessment as a copy instead of updating the existing one.
     */
    private final static String ARG_ENFORCE_NEW_ASSESSMENT = AttributeMeasureFragment.class.getCanonicalName() + "::" + "enforceNewAssessment;";
    private final static String TAG_CONFIRM_DELETE = "confirmAssessmentDeletion";
    private final static String TAG_CONFIRM_REFUSE = "confirmAssessmentRefuse";

    /**
     * The request code used to capture an image from the camera.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;

    private ScrollView _scrollView;
    private ProgressRetryView _progressView;

    private AttributeForm _attributeForm;
    private String _capturedImagePath;
    private UUID _imageGalleryAttributeId;

    private EditBase _surveyDateTimeView;
    private EditText _creatorTextView;

    private UUID _selectedVerifiedAttributeId;

    private AssessmentParameter _parameter;
    /**
     * This stays 0 unless the care plan task defines a minimum number of measurements.
     */
    private int _assessmentCount;
    private int _minMeasurements;

    private CharSequence _subtitle;

    private DevicePermissionRequester _permissionRequester;

    private AssessmentCopiedListener _assessmentCopyListener;

    /**
     * This is notified with the id of the copy created when saving with a new assessment enforced.
     */
    interface AssessmentCopiedListener
    {
        void onCopied(UUID copiedVerifiedAssessmentId);
    }

    void setOnCopiedListener(AssessmentCopiedListener listener)
    {
        _assessmentCopyListener = listener;
    }

    /**
     * When enforceNewAssessment is true, saving an existing assessment stores a copy instead of
     * updating it.
     */
    public static AttributeMeasureFragment newInstance(AssessmentParameter parameter, boolean enforceNewAssessment)
    {
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_ASSESSMENT_PARAMETER, parameter);
        arguments.putBoolean(ARG_ENFORCE_NEW_ASSESSMENT, enforceNewAssessment);

        AttributeMeasureFragment instance = new AttributeMeasureFragment();
        instance.setArguments(arguments);

        return instance;
    }

    private final ConfirmationDialogFragment.OnResultListener _onConfirmationListener = new ConfirmationDialogFragment.OnResultListener()
    {
        @Override
        public void onConfirm(String comment, Parcelable data)
        {
            if (_parameter != null)
            {
                try
                {
                    // After deletion the dialog closes and reports a non-cancelled dismiss.
                    AssessmentData.getInstance().deleteAssessment(_parameter.assessmentId);
                    dismiss();
                    notifyOnDismiss(false);
                }
                catch (Exception e)
                {
                    handleError(e, R.string.ErrorUnexpectedError);
                }
            }
        }

        @Override
        public void onCancel()
        {

        }
    };

    private final BaseDialogFragment.OnDismissListener _onProgressReportDismissListener =
        cancelled ->
        {
            // A cancelled progress report leaves this dialog open and creates nothing.
            if (!cancelled)
            {
                // Creates one REFUSED assessment for each measurement still missing in this
                // planned time. For example, a minimum of 3 with 1 already recorded gives 2. If
                // the count already meets the minimum, the loop does not run. Each copy carries
                // the values currently in the form.
                for (int i = 0; i < _minMeasurements - _assessmentCount; i++)
                {
                    try
                    {
                        AssessmentData.getInstance().createAssessment(
                                _parameter,
                                _attributeForm.getFormDefinitionId(),
                                _attributeForm.getValues(),
                                AssessmentStatus.REFUSED,
                                null);
                    }
                    catch (Exception e)
                    {
                        handleError(e, R.string.ErrorCreatingAssessment);
                    }
                }

                // The dialog closes even if creating some refused assessments failed; each failure
                // is only reported.
                dismiss();
                notifyOnDismiss(false);
            }
        };

    private final ConfirmationDialogFragment.OnResultListener _onConfirmRefuseListener =
        new ConfirmationDialogFragment.OnResultListener()
        {
            @Override
            public void onConfirm(String comment, Parcelable data)
            {
                showProgressReport();
            }

            @Override
            public void onCancel()
            {

            }
        };

    private final OnItemListener<String> _descriptionItemListener =
        description ->
        {
            VerifiedAttributeValue verifiedAttributeValue = getVerifiedAttributeValue(_selectedVerifiedAttributeId);
            if (verifiedAttributeValue != null)
            {
                Attribute attribute = FormDefinitionData.getInstance()
                                                        .getAttributeOfAttributeValue(verifiedAttributeValue.getAttributeValueId());
                if (attribute != null)
                {
                    ImageGallery imageGallery = _attributeForm.getImageGallery(attribute.getAttributeId());
                    if (imageGallery != null)
                    {
                        ImageAdapterItem imageAdapterItem = imageGallery.getItem(_selectedVerifiedAttributeId);
                        if (imageAdapterItem != null)
                        {
                            imageAdapterItem.setDescription(description);
                        }
                    }
                }
            }

            // The selection is cleared after each description so a later callback cannot change
            // the same image again.
            _selectedVerifiedAttributeId = null;
        };

    private void applyValues()
    {
        Assessment assessment = AssessmentData.getInstance().getAssessment(_parameter.assessmentId);
        if (assessment == null || _attributeForm == null)
        {
            return;
        }

        HashMap<UUID, List<ImageAdapterItem>> imageAdapterItems = createImageAdapterItems(assessment.getVerifiedAttributeValues());
        _attributeForm.applyValues(assessment.getVerifiedAttributeValues(), imageAdapterItems);

        // When a new assessment is enforced, the survey date and the creator keep the defaults set
        // in createForm rather than the source assessment's values.
        if (_surveyDateTimeView != null && !shouldEnforceNewAssessment())
        {
            FormFactory.trySetValue(assessment.getSurveyDateTime(), _surveyDateTimeView);
        }

        if (_creatorTextView != null && !shouldEnforceNewAssessment())
        {
            FormFactory.trySetValue(assessment.getCreatorName(), _creatorTextView);
        }
    }

    /**
     * Collects image values into lists per attribute id, each item carrying its cached thumbnail
     * and text. Values that are not images, or whose attribute is unknown, are skipped.
     */
    private static HashMap<UUID, List<ImageAdapterItem>> createImageAdapterItems(Iterable<VerifiedAttributeValue> values)
    {
        HashMap<UUID, List<ImageAdapterItem>> imagesByAttributeId = new HashMap<>();

        for (VerifiedAttributeValue value : values)
        {
            Attribute attribute = FormDefinitionData.getInstance().getAttributeOfAttributeValue(value.getAttributeValueId());
            if (attribute == null || attribute.getDataType() != Attribute.AttributeDataType.Image)
            {
                continue;
            }

            // The list for an attribute is created on its first image. Putting it back on every
            // pass is harmless because it is the same list.
            List<ImageAdapterItem> imageAdapterItems = imagesByAttributeId.get(attribute.getAttributeId());
            if (imageAdapterItems == null)
            {
                imageAdapterItems = new ArrayList<>();
            }

            Bitmap thumbnail = AssessmentData.getInstance().getThumbnail(value.getVerifiedAttributeValueId());
            ImageAdapterItem item = createImageAdapterItem(value.getVerifiedAttributeValueId(), thumbnail, value.getTextValue());
            imageAdapterItems.add(item);

            imagesByAttributeId.put(attribute.getAttributeId(), imageAdapterItems);
        }

        return imagesByAttributeId;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the camera permission request is passed to the requester.
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION)
        {
            _permissionRequester.handleRequestPermissionResult(permissions, grantResults);
        }
    }

    /**
     * Starts the camera app and allows a picture to be taken.
     * @param attributeId The attribute id of the image gallery to add the taken image to.
     */
    private void startCameraApp(UUID attributeId)
    {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (getActivity() == null)
        {
            LogT.w(TAG,"Couldn't start the camera app, because getActivity() is null.");
            return;
        }

        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) == null)
        {
            Toast.makeText(getActivity(), getString(R.string.InfoNoImageCaptureAppFound), Toast.LENGTH_LONG).show();
            return;
        }

        // The permission-granted callback calls this method with null. A null id leaves the stored
        // gallery id unchanged.
        if (attributeId != null)
        {
            _imageGalleryAttributeId = attributeId;
        }

        // Without the camera permission, the request is made and this call ends. The requester
        // calls back into this method once the permission is granted.
        if (!_permissionRequester.isPermissionGranted(Manifest.permission.CAMERA))
        {
            _permissionRequester.requestPermission(false);
            return;
        }

        try
        {
            File imageFile = AssessmentData.createTempImageFile();
            Uri photoURI = FileProvider.getUriForFile(getActivity(), "ch.root.PerigonMobile.fileprovider", imageFile);
            // The camera app writes to photoURI, so the file path is kept here. It is used to
            // build the thumbnail once the result arrives.
            _capturedImagePath = imageFile.getAbsolutePath();

            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            // These grants let the camera app write to the content URI from the FileProvider.
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
        catch (IOException e)
        {
            handleError(e, R.string.ErrorSavingImage);
        }
    }

    private void createForm(FormDefinition formDefinition)
    {
        _attributeForm = FormFactory.createAttributeForm(
                getActivity(),
                formDefinition,
                getParentFragmentManager(),
                this::startCameraApp,
                attributeValueId ->
                {
                    VerifiedAttributeValue verifiedAttributeValue = getVerifiedAttributeValue(attributeValueId);
                    if (verifiedAttributeValue != null)
                    {
                        // The attribute value id of the selected image is needed for the update.
                        _selectedVerifiedAttributeId = attributeValueId;

                        VerifiedAttributeValueImageFragment imageFragment =
                                VerifiedAttributeValueImageFragment.newInstance(
                                        verifiedAttributeValue.getVerifiedAttributeValueId(),
                                        NavigationUtilities.createCustomerActivityTitle(_parameter.customerId),
                                        _subtitle,
                                        verifiedAttributeValue.getTextValue(),
                                        true);
                        imageFragment.setOnDescriptionListener(_descriptionItemListener);
                        imageFragment.show(getParentFragmentManager(), "ch.root.perigonmobile.VerifiedAttributeValueImageFragment.tag");
                    }
                },
                _parameter.assessmentId == null,
                (initialView, element, context, nextViewId) ->
                {
                    View view = initialView;
                    // Element names are compared ignoring case. The survey date and creator rows
                    // are built here and kept in fields so getSurveyDate and applyValues can reach
                    // them. Every other element keeps initialView.
                    if ("SurveyDateTime".equalsIgnoreCase(element.getElementName()))
                    {
                        _surveyDateTimeView = FormFactory.createDateRow(
                                element, context,
                                getChildFragmentManager(),
                                element.getViewMode() != FormDefinitionElement.ElementMode.Enabled,
                                true, true,
                                true);
                        _surveyDateTimeView.setId(nextViewId);
                        _surveyDateTimeView.setTag(element.getElementName());
                        _surveyDateTimeView.setRequired(element.isRequired());

                        FormFactory.trySetValue(element.getDefaultValue(), _surveyDateTimeView);

                        view = _surveyDateTimeView;
                    }
                    if ("CreatedByAppUserId".equalsIgnoreCase(element.getElementName()))
                    {
                        _creatorTextView = FormFactory.createTextRow(
                                element, context,
                                false,
                                0,
                                Integer.MAX_VALUE,
                                true,
                                getChildFragmentManager(),
                                true,
                                true);
                        _creatorTextView.setId(nextViewId);
                        _creatorTextView.setTag(element.getElementName());

                        // The creator is prefilled with the current service user's name. For an
                        // existing assessment, applyValues overwrites it unless a new assessment
                        // is enforced.
                        FormFactory.trySetValue(PerigonMobileApplication.getInstance().getServiceUser().getReversedName(), _creatorTextView);
                        view = _creatorTextView;
                    }

                    return view;
                },
                null,
                true,
                true);
        _scrollView.addView(_attributeForm.getView());
    }

    private static ImageAdapterItem createImageAdapterItem(UUID imageId, Bitmap thumbnail, String description)
    {
        // An image without a cached thumbnail is shown with the placeholder icon.
        if (thumbnail == null)
        {
            return new ImageAdapterItem(imageId, R.drawable.ic_image_white_48dp, description);
        }
        else
        {
            return new ImageAdapterItem(imageId, thumbnail, description);
        }
    }

    private VerifiedAttributeValue getVerifiedAttributeValue(UUID verifiedAttributeValueId)
    {
        // This is a linear search over the form's current values. It returns null when no value
        // has this id.
        for (VerifiedAttributeValue value : _attributeForm.getValues())
        {
            if (value.getVerifiedAttributeValueId().equals(verifiedAttributeValueId))
            {
                return value;
            }
        }

        return null;
    }

    private void handleError(Exception e, int textResourceId)
    {
        LogT.e(e);

        Toast.makeText(getActivity(), getString(textResourceId), Toast.LENGTH_LONG).show();
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        _scrollView = new ScrollView(getActivity());

        FormDefinition formDefinition = FormDefinitionData.getInstance().getFormDefinition(_parameter.formDefinitionId);
        if (formDefinition == null)
        {
            _progressView = new ProgressRetryView(getActivity());
            _scrollView.addView(_progressView);

            _progressView.setOnRetryListener(view -> loadMissingFormDefinition());

            // The form is built later in onLoaded. The retry view starts the same load again after
            // an error.
            loadMissingFormDefinition();
        }
        else
        {
            createForm(formDefinition);

            // On recreation the views restore their own input, and applying stored values here
            // would replace it. After a delayed load, onLoaded always applies them.
            if (savedInstanceState == null)
            {
                applyValues();
            }
        }

        return _scrollView;
    }

    @Override
    public void onDestroyView()
    {
        FormDefinitionData.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public boolean isDirty()
    {
        // Any value in the form counts as unsaved input.
        return !_attributeForm.getValues().isEmpty();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The attribute id key is saved only while a capture is pending (see onSaveInstanceState).
        // When it is present after recreation, the thumbnail is rebuilt from the saved path and
        // onDecoded adds it to the gallery.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_IMAGE_GALLERY_ATTRIBUTE_ID))
        {
            _capturedImagePath = savedInstanceState.getString(KEY_CAPTURED_IMAGE_PATH);
            _imageGalleryAttributeId = IntentUtilities.getUUIDExtra(savedInstanceState, KEY_IMAGE_GALLERY_ATTRIBUTE_ID);

            AssessmentData.getInstance().createThumbnail(_capturedImagePath, this);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,  Intent data)
    {
        // The result is ignored when the form, the target gallery or the file path is missing, for
        // example after the state was cleared.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK)
        {
            if (_attributeForm == null || _imageGalleryAttributeId == null || StringT.isNullOrWhiteSpace(_capturedImagePath))
            {
                return;
            }

            AssessmentData.getInstance().createThumbnail(_capturedImagePath, this);
        }
        else if (requestCode == REQUEST_CODE_CAMERA_PERMISSION_RATIONALE)
        {
            // Once the rationale screen returns, the permission is requested again.
            _permissionRequester.requestPermission(true);
        }

        // This is a separate if, not part of the chain above, so the veto dialog result is handled
        // on its own. The copy made here does not call notifyOnCopied; only the save action does.
        if (requestCode == REQUEST_CODE_VETO_ASSESSMENT_DIALOG && resultCode == Activity.RESULT_OK)
        {
            try
            {
                createCopyFromCurrentAssessment();
                // Dismissing is posted to the UI thread.
                requireActivity().runOnUiThread(() -> invokeDismiss(false));
            }
            catch (Exception e)
            {
                handleException(e);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        _permissionRequester = new DevicePermissionRequester(
                Manifest.permission.CAMERA, REQUEST_CODE_CAMERA_PERMISSION, R.string.LabelCaptureImagePermissionRationale,
                REQUEST_CODE_CAMERA_PERMISSION_RATIONALE,
                PermissionComponentFactory.fromFragment(this),
                UIComponentFactory.fromFragment(this),
                () -> startCameraApp(null));

        if (getArguments() != null)
        {
            _parameter = getArguments().getParcelable(ARG_ASSESSMENT_PARAMETER);

            if (_parameter != null && _parameter.carePlanTaskId != null && _parameter.workReportItemId != null)
            {
                WorkReportItem workReportItem = WorkReportData.getInstance().getWorkReportItemById(_parameter.workReportItemId);
                CarePlanTask task = CarePlanData.getInstance().getCarePlanTask(_parameter.carePlanTaskId);

                // The count and the minimum are filled only when the work report item has a
                // planned time and the task defines a minimum. Otherwise both stay 0, and the
                // refuse action stays hidden.
                if (workReportItem != null && workReportItem.getPlannedTimeId() != null && task != null && task.getMinMeasurements() != null)
                {
                    _assessmentCount = AssessmentData.getInstance()
                                                     .getCarePlanTaskAssessmentCount(_parameter.formDefinitionId,
                                                                                     _parameter.carePlanTaskId,
                                                                                     workReportItem.getPlannedTimeId());
                    _minMeasurements = task.getMinMeasurements();
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_attribute_measure, menu);
        NavigationUtilities.setMenuItemVisible(menu, R.id.action_delete, isDeleteEnabled());
        // Refusing is offered only for a new assessment that still lacks measurements, for example
        // 1 of 3 recorded.
        NavigationUtilities.setMenuItemVisible(menu, R.id.action_refuse,
                                               _parameter != null && _parameter.isNew() && _minMeasurements > _assessmentCount);
    }

    private boolean isDeleteEnabled()
    {
        // Delete is offered only for a deletable assessment being edited. It is not offered in
        // creator mode, for an assessment tied to a verified diagnosis, or for a form assessment.
        return _parameter != null && AssessmentData.getInstance().canDelete(_parameter.assessmentId) &&
               !isCreatorMode() && _parameter.verifiedDiagnosisId == null && !_parameter.isFormAssessment();
    }

    private boolean isCreatorMode()
    {
        // This is creator mode when a new assessment is enforced or the parameter describes a new
        // one.
        return shouldEnforceNewAssessment() || (_parameter != null && _parameter.isNew());
    }

    private boolean shouldEnforceNewAssessment()
    {
        Bundle arguments = getArguments();

        return arguments != null && arguments.getBoolean(ARG_ENFORCE_NEW_ASSESSMENT, false);
    }

    @Override
    public void onDecoded(Bitmap thumbnail)
    {
        if (thumbnail != null)
        {
            // If the gallery cannot be found, the image is not added, but the state below is still
            // cleared.
            ImageGallery gallery = _attributeForm.getImageGallery(_imageGalleryAttributeId);
            if (gallery != null)
            {
                // A new image gets a random id. The file path and the thumbnail are registered
                // under that same id, which is the id the gallery item carries.
                UUID attributeValueId = UUID.randomUUID();

                gallery.addImage(thumbnail, attributeValueId, "");
                AssessmentData.getInstance().registerImagePath(attributeValueId, _capturedImagePath);
                AssessmentData.getInstance().addThumbnail(attributeValueId, thumbnail);
            }
        }

        // The capture state is cleared even when decoding gives no thumbnail or the gallery is
        // missing, so the next result never reuses a stale path.
        _capturedImagePath = null;
        _imageGalleryAttributeId = null;
    }

    @Override
    public void onError(Exception e)
    {
        // A failed decode clears the pending capture the same way a successful one does.
        _capturedImagePath = null;
        _imageGalleryAttributeId = null;

        handleError(e, R.string.ErrorCreatingThumbnail);
    }

    @Override
    public void onError(Exception e, String token)
    {
        // The token must match the one built in loadMissingFormDefinition. Unrelated load errors
        // are ignored.
        if (("AttributeFormDefinitions" + _parameter.formDefinitionId).equals(token))
        {
            FormDefinitionData.getInstance().removeListener(this);
            _progressView.showRetry(getText(R.string.ErrorLoadingFormDefinition));
        }
    }

    @Override
    public void onLoaded(String token)
    {
        if (("AttributeFormDefinitions" + _parameter.formDefinitionId).equals(token))
        {
            // The listener is removed before the form is built, so a later load of the same token
            // does not build it twice. The save action disabled while loading is enabled again
            // here.
            FormDefinitionData.getInstance().removeListener(this);
            setActionEnabled(true);

            FormDefinition formDefinition = FormDefinitionData.getInstance().getFormDefinition(_parameter.formDefinitionId);

            _scrollView.removeView(_progressView);
            createForm(formDefinition);
            applyValues();
        }
    }

    @Override
    public void onLoading(String token)
    {
        // not required here
    }

    @Override
    public void onModified(Action action, Object[] values)
    {
        // not required here
    }

    @Override
    public void onNewDataAvailable()
    {
        // not required here
    }

    private void loadMissingFormDefinition()
    {
        _progressView.showProgress(getText(R.string.InfoLoadingFormDefinition));
        setActionEnabled(false);

        FormDefinitionData.getInstance().registerListener(this);
        FormDefinitionData.getInstance().load(
                new FormDefinitionData.AttributeFormDefinitionRequest(_parameter.formDefinitionId, false),
                "AttributeFormDefinitions" + _parameter.formDefinitionId);
    }

    private void showProgressReport()
    {
        if (_parameter == null || _parameter.customerId == null)
        {
            return;
        }

        ProgressReportEditFragment progressReportEditFragment =
                ProgressReportEditFragment.newInstance(new ProgressReportInputRequest(_parameter.customerId));
        progressReportEditFragment.setOnDismissListener(_onProgressReportDismissListener);
        progressReportEditFragment.show(getChildFragmentManager(), TAG_PROGRESS_REPORT);
    }

    @Override
    protected boolean onAction()
    {
        if (!isDirty())
        {
            Toast.makeText(getActivity(), getString(R.string.ErrorNothingToSave), Toast.LENGTH_LONG).show();
            return false;
        }

        if (!validate())
        {
            Toast.makeText(getActivity(), getString(R.string.InfoCheckUserInput), Toast.LENGTH_LONG).show();
            return false;
        }

        try
        {
            // If no stored assessment has this id, it is created as LOCKED and the other save
            // paths are skipped.
            if (!AssessmentData.getInstance().existsAssessment(_parameter.assessmentId))
            {
                createAssessment();
                return true;
            }

            if (shouldEnforceNewAssessment())
            {
                // Copying drops every image whose file is not loaded
                // (tryCreateCopyOfVerifiedAttributeValue returns null for it). So the user is
                // asked first, and the copy is made in onActivityResult once the veto dialog
                // returns RESULT_OK.
                if (hasUnloadedImages(_attributeForm))
                {
                    AlertDialogFactory dialogFactory = new AlertDialogFactory(this, REQUEST_CODE_VETO_ASSESSMENT_DIALOG);
                    dialogFactory.showAssessmentVetoDialog();
                    return false;
                }

                UUID assessmentId = createCopyFromCurrentAssessment();
                notifyOnCopied(assessmentId);
            }
            else
            {
                AssessmentData.getInstance().updateAssessment(
                        _parameter.assessmentId,
                        _attributeForm.getValues(),
                        getSurveyDate());
            }
        }
        catch (Exception e)
        {
            super.handleException(e);
            return false;
        }

        return true;
    }

    private void notifyOnCopied(UUID newAssessmentId)
    {
        ObjectUtils.tryInvoke(_assessmentCopyListener, listener -> listener.onCopied(newAssessmentId));
    }

    private void createAssessment() throws Exception
    {
        AssessmentData.getInstance().createAssessment(
                _parameter,
                _attributeForm.getFormDefinitionId(),
                _attributeForm.getValues(),
                AssessmentStatus.LOCKED,
                getSurveyDate());
    }

    private UUID createCopyFromCurrentAssessment() throws Exception
    {
        return AssessmentData.getInstance().createAssessment(
                AssessmentParameter.createAssessmentCopyParameter(_parameter),
                        _attributeForm.getFormDefinitionId(),
                        createCopyOfVerifiedAttributeValues(_attributeForm.getValues()),
                        AssessmentStatus.LOCKED,
                        getSurveyDate());
    }

    private Date getSurveyDate()
    {
        // This is null when the form has no survey date row or the row is not a date editor.
        return _surveyDateTimeView instanceof EditDate ? ((EditDate)_surveyDateTimeView).getDate() : null;
    }

    private static boolean hasUnloadedImages(AttributeForm form)
    {
        for (VerifiedAttributeValue value : form.getValues())
        {
            if (isImage(value) && !AssessmentData.getInstance().isImageLoaded(value.getVerifiedAttributeValueId()))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Values that cannot be copied are left out, so the result can be shorter than the source.
     */
    private static ArrayList<VerifiedAttributeValue> createCopyOfVerifiedAttributeValues(Iterable<VerifiedAttributeValue> source)
    {
        ArrayList<VerifiedAttributeValue> result = new ArrayList<>();
        for (VerifiedAttributeValue value : source)
        {
            VerifiedAttributeValue valueCopy = tryCreateCopyOfVerifiedAttributeValue(value);
            if (valueCopy != null)
            {
                result.add(valueCopy);
            }
        }

        return result;
    }

    private static boolean isImage(VerifiedAttributeValue verifiedAttributeValue)
    {
        Attribute attribute = FormDefinitionData.getInstance()
                .getAttributeOfAttributeValue(verifiedAttributeValue.getAttributeValueId());

        // An attribute that cannot be found is treated as not an image.
        return attribute != null && attribute.getDataType() == Attribute.AttributeDataType.Image;
    }

    private static VerifiedAttributeValue tryCreateCopyOfVerifiedAttributeValue(VerifiedAttributeValue source)
    {
        // Every copied value gets a fresh id. Image thumbnails and file paths are registered again
        // under that id, so the copy and the source each have their own entries.
        UUID verifiedAttributeValueId = UUID.randomUUID();

        if (isImage(source))
        {
            if (!AssessmentData.getInstance().isImageLoaded(source.getVerifiedAttributeValueId()))
            {
                return null;
            }

            AssessmentData.getInstance().addThumbnail(
                    verifiedAttributeValueId,
                    AssessmentData.getInstance().getThumbnail(source.getVerifiedAttributeValueId()));

            AssessmentData.getInstance().registerImagePath(
                    verifiedAttributeValueId,
                    AssessmentData.getInstance().getImagePath(source.getVerifiedAttributeValueId()));
        }

        return new VerifiedAttributeValue(
                verifiedAttributeValueId,
                source.getAttributeValueId(),
                source.getTextValue(),
                source.getValue(),
                source.getMeasuredOn(),
                source.getGroupIndex());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        if (itemId == R.id.action_delete)
        {
            ConfirmationDialogFragment confirmDialogFragment = DialogFragmentFactory.createConfirmDeleteDialogFragment(
                    getContext(),
                    null,
                    _onConfirmationListener);
            confirmDialogFragment.show(getChildFragmentManager(), TAG_CONFIRM_DELETE);
            return true;
        }
        else if (itemId == R.id.action_refuse)
        {
            // With values entered, refusing goes through a confirmation before the progress report
            // opens.
            if (isDirty() && PerigonMobileApplication.getInstance().isAllowedToCreateProgressReports())
            {
                ConfirmationDialogFragment confirmProgressReportDialogFragment =
                    DialogFragmentFactory.createConfirmDialogFragment(
                        getContext(),
                        R.string.LabelConfirmRefuse,
                        R.string.QuestionConfirmRefuse,
                        R.string.LabelRefuse,
                        null,
                        _onConfirmRefuseListener);
                confirmProgressReportDialogFragment.show(getChildFragmentManager(), TAG_CONFIRM_REFUSE);
            }
            else if (PerigonMobileApplication.getInstance().isAllowedToCreateProgressReports())
            {
                showProgressReport();
            }
            else
            {
                DialogFragmentFactory.createCannotCreateProgressReportDialogFragment(
                        getContext(),
                        getString(R.string.LabelRefuse),
                        getString(R.string.ErrorProgressReportCreatePermissionMissing))
                    .show(getChildFragmentManager(), "CannotCreateProgressReportDialog");
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Only a pending capture is saved. The UUID is wrapped in a ParcelUuid so it can go into
        // the Bundle.
        if (_imageGalleryAttributeId != null)
        {
            outState.putString(KEY_CAPTURED_IMAGE_PATH, _capturedImagePath);
            outState.putParcelable(KEY_IMAGE_GALLERY_ATTRIBUTE_ID, new ParcelUuid(_imageGalleryAttributeId));
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        Toolbar toolbar = getToolbar();
        if (toolbar != null)
        {
            toolbar.setTitle(NavigationUtilities.createCustomerActivityTitle(_parameter.customerId));
            // set the subtitle of the toolbar
            if (_parameter.catalog == AssessmentCatalog.WOUND)
            {
                _subtitle = NavigationUtilities.createVerifiedDiagnosisSubtitle(_parameter.verifiedDiagnosisId);
            }
            else if (_parameter.carePlanTaskId != null)
            {
                _subtitle = NavigationUtilities.createCarePlanTaskSubtitle(_parameter.carePlanTaskId);
            }
            toolbar.setSubtitle(_subtitle);
        }

        setAcknowledgementText(getString(R.string.InfoAttributeFormSaved));

        // The listener fields belong to this instance. Dialogs restored after recreation are wired
        // to them again here so their results still reach this fragment.
        ConfirmationDialogFragment confirmDeleteFragment = (ConfirmationDialogFragment)getChildFragmentManager().findFragmentByTag(TAG_CONFIRM_DELETE);
        if (confirmDeleteFragment != null)
        {
            confirmDeleteFragment.setOnResultListener(_onConfirmationListener);
        }

        ConfirmationDialogFragment confirmRefuseFragment = (ConfirmationDialogFragment)getChildFragmentManager().findFragmentByTag(TAG_CONFIRM_REFUSE);
        if (confirmRefuseFragment != null)
        {
            confirmRefuseFragment.setOnResultListener(_onConfirmRefuseListener);
        }

        Fragment progressReportFragment = getChildFragmentManager().findFragmentByTag(TAG_PROGRESS_REPORT);
        if (progressReportFragment instanceof ProgressReportEditFragment)
        {
            ProgressReportEditFragment progressReportEditFragment = (ProgressReportEditFragment)progressReportFragment;
            progressReportEditFragment.setOnDismissListener(_onProgressReportDismissListener);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null)
        {
            VerifiedAttributeValueImageFragment imageFragment =
                    (VerifiedAttributeValueImageFragment)
                            getParentFragmentManager().findFragmentByTag("ch.root.perigonmobile.VerifiedAttributeValueImageFragment.tag");
            if (imageFragment != null)
            {
                // The selection is restored from the reopened image dialog, so a description
                // entered there updates the right gallery item.
                _selectedVerifiedAttributeId = imageFragment.getVerifiedAttributeValueId();
                imageFragment.setOnDescriptionListener(_descriptionItemListener);
            }
        }
    }
}
