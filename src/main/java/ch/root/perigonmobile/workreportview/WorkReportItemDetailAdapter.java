package ch.root.perigonmobile.workreportview;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.assessment.AssessmentData;
import ch.root.perigonmobile.data.entity.Configuration;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.ServiceUser;
import ch.root.perigonmobile.data.entity.TacsBeneficiary;
import ch.root.perigonmobile.data.entity.TacsStatisticCode;
import ch.root.perigonmobile.data.entity.WorkContext;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.widget.ImageTextListItem;
import ch.root.perigonmobile.widget.ListItemFactory;

import java.util.ArrayList;
import java.util.Collections;

/**
 * List adapter with items representing the properties of a {@link WorkReportItem}.
 */
class WorkReportItemDetailAdapter extends BaseAdapter {
    /**
     * Row positions in display order. The offset logic depends on DISPO < TRAINEE <
     * TACS_BENEFICIARY < TACS_STATISTIC_CODE, and getCount depends on DELETE being the last and
     * highest value.
     */
    static final int CONTEXT = 0;
    static final int CUSTOMER = 1;
    static final int PRODUCT = 2;
    static final int PRODUCT_NOTE = 3;
    static final int SALESPRICE = 4;
    static final int EXTERNAL_COMMENT = 5;
    static final int INTERNAL_COMMENT = 6;
    static final int DISPO = 7;
    static final int START = 8;
    static final int DURATION = 9;
    static final int END = 10;
    static final int TRAINEE = 11;
    static final int TACS_BENEFICIARY = 12;
    static final int TACS_STATISTIC_CODE = 13;
    static final int DELETE = 14;

    private boolean _canDelete;
    private boolean _isWorkReportRunning;
    private String customer;
    private String trainees;
    private Product product;
    private WorkReportItem item;
    private PlannedTime plannedTime;
    private TacsBeneficiary tacsBeneficiary;
    private TacsStatisticCode tacsStatisticCode;
    private WorkContext workContext;

    /**
     * Creates a {@link WorkReportItemDetailAdapter} instance.
     *
     * @param item the work report item to show the properties.
     */
    WorkReportItemDetailAdapter(WorkReportItem item, boolean isWorkReportRunning) {
        _isWorkReportRunning = isWorkReportRunning;
        this.item = item;
        this._canDelete = item != null // No workReportItem means creating new one so cannot be deleted
                && !AssessmentData.getInstance().existsAssessmentToWorkReportItem(item.getWorkReportItemId()) // Only if no assessment exists.
                && !isWorkReportRunning;
    }

    @Override
    public int getCount() {
        // While running, _canDelete is always false, so both reductions apply: 15 - 1 - 3 = 11
        // positions (CONTEXT to END) before hidden rows are subtracted.
        int count = DELETE + 1;

        if (!_canDelete) { // Remove delete item
            count--;
        }

        if (_isWorkReportRunning) { // Show three items less while the work report is running
            count -= 3;
        }

        // The offset at count is the number of hidden rows up to that point. For example,
        // deletable, no planned time and both TACS rows inactive gives 15 - 3 = 12 rows.
        // While running, only the dispo row can be hidden among the remaining rows.
        return count
                - getPositionAdjustmentForNonStaticListItems(_isWorkReportRunning ? DISPO : count);
    }

    /**
     * Returns the row constant shown at this position, not a data object.
     */
    public Object getItem(int position) {
        return position
                + getPositionAdjustmentForNonStaticListItems(position);
    }

    public long getItemId(int position) {
        return position
                + getPositionAdjustmentForNonStaticListItems(position);
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {

            case DELETE:
                return 1;

            default:
                return super.getItemViewType(position);
        }

    }

    /**
     * Two types: the default 0 for two-line rows and 1 for the delete row.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * A new view is built on every call and convertView is ignored, so nothing from an earlier row
     * carries over.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Adjust position to overcome conditional list items, e.g. dispo
        position += getPositionAdjustmentForNonStaticListItems(position);

        // These defaults stay when item is null or a quantity type is not handled, which gives a
        // blank row.
        String text1 = "";
        String text2 = "";

        boolean valueIsItalic = false;
        ServiceUser serviceUser = PerigonMobileApplication.getInstance().getServiceUser();

        if (null != item) {

            // Fill fields depending on position
            switch (position) {

                case CONTEXT:
                    text1 = parent.getContext().getString(R.string.LabelWorkContext);

                    if (null != workContext) {
                        // Work context determined, show name
                        text2 = workContext.getName();
                    } else {
                        // The value stays blank when there is no work context and none is
                        // expected. The error appears only if the user has a main work context.
                        if (null != serviceUser && null != serviceUser.getMainWorkContextId()) {
                            // Work context unknown, load failed
                            text2 = parent.getContext().getString(R.string.ErrorLoadingDepartments);
                        }
                    }

                    break;

                case CUSTOMER:
                    text1 = parent.getContext().getString(R.string.LabelCustomer);
                    text2 = customer;
                    break;

                case PRODUCT:
                    text1 = parent.getContext().getString(R.string.LabelArticle);
                    // Determine product depending on value types

                    if (null != product) {
                        if (product.isDefaultProduct()) {
                            // Default products are described by the comment
                            text2 = item.getComment();
                        } else {
                            text2 = product.getArtId() + " " + product.getName();
                        }
                    }
                    // Italics mark that the value comes from the item's comment rather than a
                    // product name.
                    if (null != product && product.isDefaultProduct()) {
                        valueIsItalic = true;
                    }
                    break;

                case PRODUCT_NOTE:
                    text1 = parent.getContext().getString(R.string.all_product_note);
                    if (null == product) {
                        break;
                    }
                    text2 = product.getNote();
                    break;

                case SALESPRICE:
                    text1 = parent.getContext().getString(R.string.LabelSalesPrice);

                    // Decide on sales price string content of text2
                    Double salesPrice = item.getSalesPrice();
                    // Null, NaN and zero all count as no price. Otherwise Double.toString is used,
                    // so 12.5 shows as "12.5" plus the currency abbreviation.
                    if (salesPrice == null || salesPrice.isNaN() || salesPrice == 0d) {
                        text2 = parent.getContext().getString(R.string.LabelSalesPriceUnspecified);
                    } else {
                        text2 = salesPrice.toString()
                                + " " + parent.getContext().getString(R.string.LabelCurrencyAbbreviation);
                    }
                    break;

                case EXTERNAL_COMMENT:
                    text1 = parent.getContext().getString(R.string.LabelExternalComment);
                    text2 = item.getDescription();
                    break;

                case INTERNAL_COMMENT:
                    text1 = parent.getContext().getString(R.string.LabelInternalComment);
                    text2 = item.getComment();
                    break;

                case DISPO:
                    // The roster label is used only for a planned time that is not dispo.
                    text1 = parent.getContext().getString(plannedTime != null && !plannedTime.getIsDispo() ?
                            R.string.LabelPlannedTimeRoster : R.string.LabelPlannedTimeDispo);

                    if (plannedTime != null) {
                        text2 = plannedTime.getName();
                    }
                    break;

                case START:
                    text1 = parent.getContext().getString(R.string.LabelStart);
                    // Any other quantity type leaves the value blank. A null quantity type throws
                    // NullPointerException in the switch.
                    switch (item.getQuantityType()) {
                        case FixedDuration:
                            // Fallthrough
                        case VariableDuration:
                            // Fallthrough
                        case Quantity:
                            // Determine start string depending on quantity type
                            text2 = DateHelper.weekDayDateTimeFormat.format(item.getStartDateTime());
                            break;
                    }
                    break;

                case DURATION:
                    // The label also depends on the type. An unhandled type leaves both texts
                    // blank.
                    switch (item.getQuantityType()) {
                        case FixedDuration:
                            // Fallthrough
                        case VariableDuration:
                            // Determine duration string depending on quantity type
                            text1 = parent.getContext().getString(R.string.LabelDuration);
                            text2 = StringT.getMinutesAsDurationString(item.getQuantity());
                            break;

                        case Quantity:
                            // Determine amount string depending on quantity type
                            text1 = parent.getContext().getString(R.string.LabelAmount);
                            // A missing quantity shows "0.0". A unit is appended, so 3.0 with unit
                            // U gives "3.0 (U)".
                            text2 = (item.getQuantity() != null
                                    ? item.getQuantity().toString()
                                    : "0.0");

                            if (product != null && product.getUnit() != null) {
                                text2 += " (" + product.getUnit() + ")";
                            }
                            break;
                    }
                    break;

                case END:
                    text1 = parent.getContext().getString(R.string.LabelEnd);
                    switch (item.getQuantityType()) {
                        case FixedDuration:
                            // Fallthrough
                        case VariableDuration:
                            // Determine end string depending on quantity type
                            text2 = DateHelper.weekDayDateTimeFormat.format(DateHelper.addMinutesToDate(item.getStartDateTime(), item.getQuantity()));
                            break;

                        case Quantity:
                            // A plain quantity has no end time.
                            text2 = "-";
                            break;
                    }
                    break;

                case TRAINEE:
                    text1 = parent.getContext().getString(R.string.LabelTrainee);
                    text2 = trainees;
                    break;

                case TACS_BENEFICIARY:
                    text1 = parent.getContext().getString(R.string.LabelTacsBeneficiary);
                    if (null != tacsBeneficiary) {
                        // TacsBeneficiary determined, show some information
                        text2 = tacsBeneficiary.getBeneficiaryCode();
                    }
                    break;

                case TACS_STATISTIC_CODE:
                    text1 = parent.getContext().getString(R.string.LabelTacsStatisticCode);
                    if (null != tacsStatisticCode) {
                        // TacsStatisticCode determined, add information to text
                        text2 = tacsStatisticCode.getStatisticCode() + " "
                                + tacsStatisticCode.getDescription();
                    }
                    break;

                case DELETE:
                    // The delete row returns its own view and skips the italic setup below. It is
                    // reached only when item is not null.
                    return
                            new ImageTextListItem(
                                    parent.getContext(),
                                    R.drawable.delete,
                                    parent.getContext().getString(R.string.LabelDeleteWorkReportItem),
                                    false,
                                    48);

            }
        }

        // Get view and set text
        View listItem =
                ListItemFactory.getTwoLineListItem(
                        parent.getContext(),
                        text1,
                        text2,
                        null);

        // Show the value in italics if required
        ((TextView) listItem.findViewById(R.id.textView2)).setTypeface(Typeface.DEFAULT, valueIsItalic ? Typeface.ITALIC : Typeface.NORMAL);

        // Return list item
        return listItem;
    }

    /**
     * @return the offset to add to the given position.
     * <p>
     * Some items are
     * only shown when certain requirements are met. For example if there is a dispo.
     * Therefore this function computes an offset, so that the list shows items in the
     * correct lines, without the useless empty lines.
     */
    private int getPositionAdjustmentForNonStaticListItems(int position) {

        // Each check tests the already shifted position, so the checks must follow row order: a
        // hidden earlier row moves the later thresholds. Example: no planned time, trainee
        // skipped, both TACS rows off: 10 → 11 → 12 → 13 → 14, offset 4, so list position 10 shows
        // DELETE. A null product keeps the trainee row. The configuration is read on every call,
        // for each row and for the count.
        int adjustedPosition = position;

        // Get current configuration
        Configuration
                configuration =
                PerigonMobileApplication.getInstance().getAuthenticationResult().getConfiguration();

        // Adjust position if no dispo is available
        adjustedPosition += plannedTime == null && adjustedPosition >= DISPO ? 1 : 0;

        // Skip trainee line if not applicable
        adjustedPosition +=
                product != null
                        && adjustedPosition >= TRAINEE
                        && (
                        !configuration.isGroupReportingActive()
                                || configuration.isGroupReportingActive() && !product.getForTrainees())
                        ? 1
                        : 0;

        // Remove tacsBeneficiary line if not available or active
        adjustedPosition += !configuration.isTacsBeneficiaryActive() && adjustedPosition >= TACS_BENEFICIARY ? 1 : 0;

        // Remove tacsStatisticCode line if not available or active
        adjustedPosition += !configuration.isTacsStatisticCodeActive() && adjustedPosition >= TACS_STATISTIC_CODE ? 1 : 0;

        // Returns the offset, not the adjusted position.
        return adjustedPosition - position;
    }

    /**
     * Sets the customer name to use in the list.
     *
     * @param customer the name of the customer to use in the list.
     */
    void setCustomer(String customer) {
        this.customer = customer;
    }

    /**
     * Sets some planned time to use in the list.
     *
     * @param plannedTime the planned time to show in the list.
     */
    void setPlannedTime(PlannedTime plannedTime) {
        this.plannedTime = plannedTime;
    }

    /**
     * Sets the product to use in the list.
     *
     * @param product the product to show in the list.
     */
    void setProduct(Product product) {
        this.product = product;
    }

    /**
     * Sets the tacsBeneficiary to use in the list.
     *
     * @param tacsBeneficiary the tacsBeneficiary to show in the list.
     */
    void setTacsBeneficiary(TacsBeneficiary tacsBeneficiary) {
        this.tacsBeneficiary = tacsBeneficiary;
    }

    /**
     * Sets the tacsStatisticCode to use in the list.
     *
     * @param tacsStatisticCode the tacsStatisticCode to show in the list.
     */
    void setTacsStatisticCode(TacsStatisticCode tacsStatisticCode) {
        this.tacsStatisticCode = tacsStatisticCode;
    }

    /**
     * Sets the trainees to use in the list.
     */
    void setTrainees() {
        // Rebuilt from the item on each call, so item must not be null here. The result is sorted
        // ids, one "id name" per line joined by StringT.NL. A null list gives an empty string.
        trainees = "";

        ArrayList<String> traineeIds = item.getTraineeIds();
        if (traineeIds != null) {
            // Sorts the list returned by getTraineeIds in place.
            Collections.sort(traineeIds);
            for (String traineeId : traineeIds) {
                if (!StringT.isNullOrEmpty(trainees)) {
                    trainees += StringT.NL;
                }
                trainees += traineeId + " " + PerigonMobileApplication
                        .getInstance()
                        .getTraineeData()
                        .getFullName(traineeId);
            }
        }
    }

    /**
     * Sets the work context to use in the list.
     *
     * @param workContext the work context to show in the list.
     */
    void setWorkContext(WorkContext workContext) {
        this.workContext = workContext;
    }
}
