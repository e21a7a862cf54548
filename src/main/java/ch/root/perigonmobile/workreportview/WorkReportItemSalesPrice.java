package ch.root.perigonmobile.workreportview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.RActivity;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.productdata.SalesPriceLoadTask;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.DialogHelper;
import ch.root.perigonmobile.tools.ExceptionHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.inputfilter.Windows1252InputFilter;
import ch.root.perigonmobile.workreportdata.WorkReportData;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.UUID;

/**
 * Allows reviewing and input of a sales price for the current work report item
 */
public class WorkReportItemSalesPrice extends RActivity {

    private static final String KEY_HAS_SALESPRICE = "B";
    private static final String KEY_SALESPRICE = "S";
    /**
     * The extras carry the item id, not the item. The item is reloaded from WorkReportData by id.
     */
    public static final String INTENT_EXTRA_WORK_REPORT_ITEM = "P";
    public static final String INTENT_EXTRA_PRODUCT = "WRI";


    private boolean backWithoutSave = false;

    private boolean valuesLoaded = false;

    private boolean hasSalesPrice = true;
    private Double salesPrice = null;

    /**
     * Gets a suitable intent to start this activity
     *
     * @param c              the context in which the new activity is started
     * @param workReportItem the work report item to use for loading the sales price
     * @param product        the product to use as the base for the sales price
     * @return a suitable intent
     */
    public static Intent getSalesPriceIntent(Context c, WorkReportItem workReportItem, Product product) {
        // workReportItem must not be null. The product must be Parcelable, because getProduct
        // reads it with getParcelableExtra.
        return new Intent(c, WorkReportItemSalesPrice.class)
                .putExtra(INTENT_EXTRA_WORK_REPORT_ITEM, workReportItem.getWorkReportItemId())
                .putExtra(INTENT_EXTRA_PRODUCT, product);
    }

    /**
     * Tries to display an exception caught in a background thread
     *
     * @param e the exception that occurred
     */
    private void displayException(final Exception e) {
        // Load callbacks may arrive off the UI thread. If the base handler itself throws, that
        // second exception is shown as a toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    WorkReportItemSalesPrice.super.handleException(e);
                } catch (Exception e1) {
                    Toast.makeText(WorkReportItemSalesPrice.this, ExceptionHelper.getExceptionInfo(e1), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * @return the product to use as the base for the sales price or null if this activity was used
     * without a product
     */
    private Product getProduct() {
        return getIntent().getParcelableExtra(INTENT_EXTRA_PRODUCT);
    }

    /**
     * @return the note currently input by the user for the current value
     */
    private String getRemark() {
        EditText edit = findViewById(R.id.RemarkEditText);
        return edit.getText().toString().trim();
    }

    /**
     * @return the entered sales price
     */
    private Double getSalesPrice() {
        EditText edit = findViewById(R.id.SalesPriceEditText);

        Double result;
        try {
            // Empty or unparsable text gives null: "12.50" and "12,50" give 12.5, and
            // "NaN" parses to NaN.
            result = Double.valueOf(edit.getText().toString().replace(',', '.'));
        } catch (Exception ignored) {
            result = null;
        }

        return result;
    }

    /**
     * @return the work report item to edit
     */
    private WorkReportItem getWorkReportItem() {
        Serializable workReportItemId = getIntent().getSerializableExtra(INTENT_EXTRA_WORK_REPORT_ITEM);

        WorkReportItem
                workReportItem =
                workReportItemId != null && workReportItemId instanceof UUID
                        ?
                        PerigonMobileApplication.getInstance().getWorkReportData().getWorkReportItemById((UUID) workReportItemId)
                        :
                        null;

        return workReportItem;
    }

    /**
     * @return whether the note currently input by the user is valid
     */
    private boolean isRemarkValid() {
        String s = getRemark();

        return s != null && s.length() > 0;
    }

    /**
     * @return whether the work report item contains a valid sales price
     */
    private boolean isSalesPriceValid() {
        Double d = getSalesPrice();

        // Zero, negative and NaN prices are invalid.
        return d != null && !d.isNaN() && d > 0;
    }

    /**
     * @return whether any of the values that can be edited with this activity were changed from the
     * original values
     */
    private boolean isValueChanged() {
        WorkReportItem workReportItem = getWorkReportItem();
        if (workReportItem == null) {
            return false;
        }

        boolean isSalesPriceChanged;
        boolean isRemarkChanged;

        Double salesPrice = getSalesPrice();
        Double itemSalesPrice = workReportItem.getSalesPrice();
        // Null-safe comparison in which both null means unchanged. Double.equals treats 12 and
        // 12.0 as equal.
        isSalesPriceChanged = salesPrice == null && itemSalesPrice != null || salesPrice != null && itemSalesPrice == null || (
                salesPrice != null && itemSalesPrice != null && !salesPrice.equals(itemSalesPrice));

        String remark = getRemark();
        String itemRemark = workReportItem.getComment();
        // The remark is trimmed but the stored comment is not, so surrounding whitespace in the
        // stored comment counts as a change.
        isRemarkChanged = remark == null && itemRemark != null || remark != null && itemRemark == null || (
                remark != null && itemRemark != null && !remark.equals(itemRemark));

        return isSalesPriceChanged || isRemarkChanged;
    }

    /**
     * Saves the value in this activity
     *
     * @throws Exception if an error occurs
     */
    private void saveValues() throws Exception {

        WorkReportData workReportData = PerigonMobileApplication.getInstance().getWorkReportData();

        WorkReportItem workReportItem = getWorkReportItem();
        // Without an item nothing is saved and no error is raised.
        if (workReportItem == null) {
            return;
        }

        // Update workReportItem
        workReportItem.setSalesPrice(getSalesPrice());
        // An empty price field stores null. The remark is stored trimmed.
        workReportItem.setComment(getRemark());

        workReportData.updateWorkReportItem(workReportItem);
    }

    /**
     * Updates the UI with the given sales price
     *
     * @param salesPrice the price to show
     */
    private void setSalesPrice(Double salesPrice, boolean hasSalesPrice) {
        // Four states: null with a price expected means loading; null without means none
        // available; NaN means the load failed; anything else is a formatted price. The field also
        // keeps NaN, so a failed load is saved with the instance state. The hasSalesPrice argument
        // only drives the text, not the field.
        this.salesPrice = salesPrice;

        TextView tv = findViewById(R.id.textViewStandardSalesPrice);
        ProgressBar pb = findViewById(R.id.progressBar);

        // If sales price is null, it is being loaded or not available
        if (salesPrice == null) {
            // If has sales price is true, sales price is loading...
            if (hasSalesPrice) {
                tv.setText(getText(R.string.LabelLoadingSalesPrice));
                pb.setVisibility(View.VISIBLE);
            } else // Else, no sales price is available ...
            {
                tv.setText(getText(R.string.LabelNoSalesPrice));
                pb.setVisibility(View.GONE);
            }
        } else {
            if (Double.isNaN(salesPrice)) // If sales price is NaN, loading sales price failed
            {
                tv.setText(getText(R.string.ErrorLoadingSalesPrice));
            } else // Sales price retrieved successfully, show it
            {
                Product product = getProduct();
                String unit = "";
                String productName = "";
                if (product != null) {
                    unit = product.getUnit();
                    productName = product.getName();
                }
                // "#0.00" always shows two decimals: 7.5 gives "7.50", and 0.125 gives "0.12"
                // under half-even rounding.
                tv.setText(
                        new DecimalFormat("#0.00").format(salesPrice)
                                + " "
                                + this.getText(R.string.LabelCurrencyAbbreviation)
                                + " "
                                + this.getString(R.string.LabelSalesPriceFor,
                                unit,
                                productName));
            }
            pb.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        // Double.MIN_VALUE means nothing was saved, because onSaveInstanceState writes the price
        // only when it is not null. A price equal to Double.MIN_VALUE would read back as absent.
        Double salesPrice = savedInstanceState.getDouble(KEY_SALESPRICE, Double.MIN_VALUE); // Double.MIN_VALUE if no salesPrice saved

        hasSalesPrice = savedInstanceState.getBoolean(KEY_HAS_SALESPRICE, true);

        if (salesPrice != Double.MIN_VALUE) {
            setSalesPrice(salesPrice, hasSalesPrice);
        } else {
            setSalesPrice(null, hasSalesPrice);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // NaN from a failed load is saved as well.
        if (salesPrice != null) {
            outState.putDouble(KEY_SALESPRICE, salesPrice);
        }

        outState.putBoolean(KEY_HAS_SALESPRICE, hasSalesPrice);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Load data
        WorkReportItem workReportItem = getWorkReportItem();
        // Without an item the load error is shown and the edit fields keep their contents.
        if (workReportItem == null) {
            setSalesPrice(Double.NaN, hasSalesPrice);
        } else {
            // Only request new salesprice from server if there is no saved state
            if ((salesPrice == null) && hasSalesPrice) {
                // Try to get salesprice from the server
                (new SalesPriceLoadTask(workReportItem.getProductId(),
                        workReportItem.getProjectId(),
                        DateHelper.getToday(),
                        1.0,
                        new AsyncResultListener<Double>() {
                            @Override
                            public void onError(Exception e) {
                                hasSalesPrice = true; // Unknown whether a sales price exists, so assume one does
                                setSalesPrice(Double.NaN, hasSalesPrice);
                                if (e != null) {
                                    displayException(e);
                                }
                            }

                            @Override
                            public void onResponse(Double response) {
                                // A null response means no price exists. Setting hasSalesPrice to
                                // false stops later onStart calls from requesting again.
                                if (null == response) {
                                    hasSalesPrice = false;
                                }
                                setSalesPrice(response, hasSalesPrice);
                            }
                        })).execute();
            }

            if (valuesLoaded) {
                return;
            }
            valuesLoaded = true;

            EditText edit = findViewById(R.id.SalesPriceEditText);
            Double d = workReportItem.getSalesPrice();
            // A null or NaN stored price leaves the field empty. Both fields are filled from the
            // stored values on the first onStart only.
            edit.setText((d != null && !d.isNaN() ? d.toString() : ""));

            edit = findViewById(R.id.RemarkEditText);
            edit.setText(workReportItem.getComment());
        }
    }

    @Override
    public int getTitleImageResource() {
        return R.drawable.reward;
    }

    @Override
    public String getViewTitle() {
        return getString(R.string.LabelSpecifySalesPrice);
    }

    @Override
    public void onBackPressed() {
        // Set only by "no" in the dialog. The recursive call then skips validation and saving and
        // closes the screen.
        if (!backWithoutSave) {
            if (isValueChanged()) {
                // Review changed value. Maybe there is a validation error or the user wants to save.
                CharSequence error = null;

                // Check if new value is valid
                if (getSalesPrice() != null && !isRemarkValid()) {
                    // A price needs a remark. An empty price field can be saved with an empty
                    // remark.
                    error = getText(R.string.ErrorRemarkEmpty);
                }

                if (error != null) {
                    error = TextUtils.concat(
                            error,
                            StringT.NL,
                            StringT.NL,
                            getText(R.string.QuestionReviewValues));

                    // There is an error. Give the user the possibility to go back and correct the value
                    DialogHelper
                            .getYesNoDecision(
                                    this,
                                    error,
                                    new DialogHelper.DecisionHandlerYesNo() {
                                        @Override
                                        public void no() {
                                            backWithoutSave = true;
                                            onBackPressed();
                                        }

                                        // "Yes" keeps the screen open for correction.
                                        @Override
                                        public void yes() {
                                        }
                                    });

                    return;
                } else {
                    try {
                        saveValues();
                    } catch (Exception ex) {
                        displayException(ex);

                        // A failed save keeps the screen open with the edits intact.
                        return;
                    }
                }
            }
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sales_price_dialog);

        // Add an InputFilter for non-windows characters
        EditText remarkEdit = findViewById(R.id.RemarkEditText);
        // setFilters replaces any filters already on the field, such as a length limit from the
        // layout.
        remarkEdit.setFilters(new InputFilter[]{Windows1252InputFilter.getInstance()});
    }

}
