/*
 * Supplies products to a ListView. The given products are copied into an internal list and sorted
 * by their natural order, and only then are the default product and the default material appended,
 * so the defaults sit after the sorted part. Each row is a one-line text item. The two defaults
 * appear in italics under a label, and every other product shows its display name.
 */
package ch.root.perigonmobile.productview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.widget.ListItemFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

/**
 * Adapter to provide the {@link ch.root.perigonmobile.data.entity.Product} for display in a
 * {@link android.widget.ListView}.
 */
public class ProductAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Product> products = new ArrayList<>();

    private Product defaultProduct;
    private Product defaultMaterial;

    public ProductAdapter(Context context, ArrayList<Product> products, Product defaultProduct, Product material) {
        this.context = context;
        this.defaultProduct = defaultProduct;
        this.defaultMaterial = material;
        this.products.clear();
        Objects.requireNonNull(this.products);
        // The copy is sorted before the defaults are added, so Collections.sort relies on Product
        // being Comparable and the defaults keep their place at the end.
        ObjectUtils.tryInvoke(products, this.products::addAll);
        Collections.sort(this.products);
        Objects.requireNonNull(this.products);
        ObjectUtils.tryInvoke(defaultProduct, this.products::add);
        Objects.requireNonNull(this.products);
        ObjectUtils.tryInvoke(material, this.products::add);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The list is not changed after construction, so a row's position stays valid as its ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Product product = products.get(position);
        if (convertView == null) {
            convertView = ListItemFactory.getOneLineListItem(context, "");
        }
        // Recycled views are cast straight to TextView, so the one-line item from ListItemFactory
        // is expected to be a TextView itself.
        TextView product_text = (TextView) convertView;
        // Identity (==) is compared, so only the exact default object gets a label, and an equal
        // product in the sorted part still shows its name. The default product is labelled as
        // material when its article ID equals the service user's default material ID, and as
        // service otherwise.
        if (this.defaultProduct != null && product == defaultProduct && defaultProduct.getArtId() != null) {
            product_text.setText(context.getText(!defaultProduct.getArtId().equals(PerigonMobileApplication.getInstance().getServiceUser().getDefaultMaterialId()) ? R.string.LabelDefaultService : R.string.LabelDefaultMaterial));
            product_text.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
        } else if (this.defaultMaterial != null && product == defaultMaterial) {
            product_text.setText(R.string.LabelDefaultMaterial);
            product_text.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
        } else {
            product_text.setText(product.getDisplayName());
            product_text.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
        return convertView;
    }
}
