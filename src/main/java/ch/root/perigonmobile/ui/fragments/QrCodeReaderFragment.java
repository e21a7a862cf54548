/*
 * Shows a camera code scanner and passes the text of each decoded code to the medication import
 * navigation controller, which opens the medication overview for it. The scanner exists only if
 * the fragment had an activity when its view was built. The preview starts on resume and on a tap,
 * and its resources are released on pause.
 */
package ch.root.perigonmobile.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.ui.common.MedicationImportNavigationController;
import ch.root.perigonmobile.util.ObjectUtils;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class QrCodeReaderFragment extends Hilt_QrCodeReaderFragment {

    @Inject
    MedicationImportNavigationController _navigationController;

    /**
     * Stays null if no activity was available in onCreateView; onResume and onPause pass it
     * through ObjectUtils.tryInvoke.
     */
    private CodeScanner _codeScanner;

    public static QrCodeReaderFragment newInstance() {
        return new QrCodeReaderFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        final View root = inflater.inflate(R.layout.fragment_qr_code_reader, container, false);

        final CodeScannerView scannerView = root.findViewById(R.id.scanner_view);
        // Without an activity, no scanner is created, and the layout is returned without decode or
        // click handling.
        if (activity != null) {
            _codeScanner = new CodeScanner(activity, scannerView);
            _codeScanner.setDecodeCallback(new DecodeCallback() {
                @Override
                public void onDecoded(@NonNull final Result result) {
                    // The raw decoded text is handed on unchanged.
                    _navigationController.navigateToMedicationOverview(result.getText());
                }
            });
            // A tap on the scanner view starts the preview again.
            scannerView.setOnClickListener(view -> _codeScanner.startPreview());

        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        ObjectUtils.tryInvoke(_codeScanner, CodeScanner::startPreview);
    }

    @Override
    public void onPause() {
        super.onPause();
        ObjectUtils.tryInvoke(_codeScanner, CodeScanner::releaseResources);
    }
}
