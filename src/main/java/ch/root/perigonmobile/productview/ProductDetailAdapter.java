/*
 * Backs a five-row detail list for one product: article number, name, product type, unit and sales
 * price, each at the row index fixed below. The price row has its own view type and shows one of
 * four states derived from salesPrice and hasSalesPrice. The activity sets both fields through
 * setSalesPrice when a load finishes or state is restored.
 */
package ch.root.perigonmobile.productview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.widget.ListItemFactory;

import java.text.DecimalFormat;

class ProductDetailAdapter extends BaseAdapter {

    /**
     * These are the row positions. getCount returns 5, which is SALESPRICE plus one.
     */
    static final int ID = 0;
    static final int NAME = 1;
    static final int TYPE = 2;
    static final int UNIT = 3;
    static final int SALESPRICE = 4;

    /**
     * Together with salesPrice, this flag encodes the price row state. Null with true means
     * loading, null with false means no price, NaN means a load error, and any other number is the
     * price itself.
     */
    private boolean hasSalesPrice = true;
    private Product product;
    private Double salesPrice = null;

    ProductDetailAdapter(Product product) {
        this.product = product;
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public Object getItem(int position) {
        // Every row describes the same product, so the position is ignored.
        return product;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean getHasSalesPrice() {
        return hasSalesPrice;
    }

    public Product getProduct() {
        return product;
    }

    /**
     * The price row gets type 1 because it is built with a progress indicator. getViewTypeCount
     * returns 2 so that recycled views go back only to rows of the same kind.
     */
    public int getItemViewType(int position) {

        if (position == SALESPRICE)
            return 1;
        else
            return 0;
    }

    public Double getSalesPrice() {
        return salesPrice;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Context context = parent.getContext();

        String title = "";
        String value = "";
        switch (position) {
            case ID:
                title = context.getString(R.string.LabelNumber);
                value = product.getArtId();
                break;
            case NAME:
                title = context.getString(R.string.LabelName);
                value = product.getName();
                break;
            case TYPE:
                title = context.getString(R.string.LabelProductType);
                // Services are labelled external when billable and internal otherwise. Materials
                // are labelled billable or not billable.
                if (product.isService()) {
                    value = product.getBillable() ? StringT.firstLetterToUpper(context.getString(R.string.LabelExternalService))
                            : StringT.firstLetterToUpper(context.getString(R.string.LabelInternalService));
                } else {
                    value = product.getBillable() ? context.getString(R.string.LabelBillableMaterial)
                            : context.getString(R.string.LabelNotBillableMaterial);
                }
                break;
            case UNIT:
                title = context.getString(R.string.LabelUnit);
                value = product.getUnit();
                break;
            case SALESPRICE:

                // The loading indicator shows only while no price has arrived and no empty answer
                // has been recorded.
                boolean isLoading = getSalesPrice() == null && hasSalesPrice == true;
                String val;
                if (getSalesPrice() == null) {
                    if (isLoading)
                        val = context.getString(R.string.LabelLoadingSalesPrice);
                    else
                        val = context.getString(R.string.LabelNoSalesPrice);
                } else {
                    if (Double.isNaN(getSalesPrice()))
                        val = context.getString(R.string.ErrorLoadingSalesPrice);
                    else {
                        // The pattern gives at least one integer digit and exactly two decimals,
                        // followed by a space and the currency abbreviation. For example, 12.5
                        // becomes "12.50" and 0.5 becomes "0.50".
                        val = new DecimalFormat("#0.00").format(getSalesPrice());
                        val += " " + context.getString(R.string.LabelCurrencyAbbreviation);
                    }
                }
                return ListItemFactory.getTwoLineListItemProgressBottomRight(context, context.getString(R.string.LabelSalesPrice), val, isLoading, 0, convertView);
        }

        return ListItemFactory.getTwoLineListItem(context, title, value, convertView);
    }

    /**
     * Both values are stored as given. The activity passes false only for a null result, and true
     * for loaded prices and NaN errors.
     */
    public void setSalesPrice(Double salesPrice, boolean hasSeceivedSalesPrice) {
        this.salesPrice = salesPrice;
        this.hasSalesPrice = hasSeceivedSalesPrice;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

}
