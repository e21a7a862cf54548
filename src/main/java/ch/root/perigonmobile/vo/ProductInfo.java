/*
 * Holds an article id and a mutable description, and can be passed between Android components as a
 * Parcelable. writeToParcel writes the id, then the description, and the Parcel constructor reads
 * them back in that order. The helper methods ask Product whether the id is the default or the
 * transit article.
 */
package ch.root.perigonmobile.vo;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.timetracking.ArticleArgument;

public class ProductInfo implements Parcelable {
    private final String artId;
    private String description;

    public ProductInfo(String artId) {
        this(artId, null);
    }

    public ProductInfo(String artId, String description) {
        this.artId = artId;
        this.description = description;
    }

    /**
     * Read order must match writeToParcel: artId first, then description. Changing only one side
     * would swap the two strings.
     */
    protected ProductInfo(Parcel in) {
        artId = in.readString();
        description = in.readString();
    }

    public static final Creator<ProductInfo> CREATOR = new Creator<ProductInfo>() {
        @Override
        public ProductInfo createFromParcel(Parcel in) {
            return new ProductInfo(in);
        }

        @Override
        public ProductInfo[] newArray(int size) {
            return new ProductInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero signals that no file descriptors or other special objects are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(artId);
        dest.writeString(description);
    }

    public String getArtId() {
        return artId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isDefaultArt() {
        return Product.isDefaultProduct(artId);
    }

    public boolean isTransit() {
        return Product.isTransit(artId);
    }

    /**
     * Maps an ArticleArgument's article id and custom name. A null argument throws.
     */
    public static ProductInfo fromArticleArgument(ArticleArgument article) {
        return new ProductInfo(article.getArticleId(), article.getCustomName());
    }

    @Override
    public String toString() {
        // Joins id and description with a space. A null description prints as the text null.
        return String.format("%s %s", getArtId(), getDescription());
    }
}
