/*
 * Models a mutable list row carrying a title, a subtitle, left and right drawable resource ids,
 * and flags for a separator line and for touchability. An instance is filled either through the
 * no-argument constructor and setters or through the nested Builder, whose fields the builder
 * constructor copies one by one after handing the builder to BaseItem. The nested DiffUtil exposes
 * a RecyclerView ItemCallback that takes item identity from BaseItem's callback and adds this
 * class's own fields to the content comparison.
 */
package ch.root.perigonmobile.vo.ui;

import java.util.Objects;

public class StandardItem
        extends BaseItem {

    public static final String TYPE_EMAIL = "itemTypeEmail";
    public static final String TYPE_PLANNED_TIME = "itemTypePlannedTime";
    public static final String TYPE_TELEPHONE = "itemTypeTelephone";
    public static final String TYPE_WEBSITE = "itemTypeWebsite";

    private String _title;
    private String _subTitle;
    /**
     * Zero is Android's null resource id; it is the default here and in the Builder when no
     * drawable is given.
     */
    private int _leftDrawableResourceId = 0;
    private int _rightDrawableResourceId = 0;
    /**
     * Both flags start true, the same defaults the Builder uses, so items from either construction
     * path agree when nothing is set.
     */
    private boolean _hasSeparatorLine = true;
    private boolean _isTouchable = true;

    public StandardItem() {
    }

    /**
     * Copies every Builder field, so a field added to both classes must also be copied here, or
     * built items keep this class's field default.
     */
    public StandardItem(final Builder builder) {
        super(builder);
        _title = builder._title;
        _subTitle = builder._subTitle;
        _leftDrawableResourceId = builder._leftDrawableResourceId;
        _rightDrawableResourceId = builder._rightDrawableResourceId;
        _hasSeparatorLine = builder._hasSeparatorLine;
        _isTouchable = builder._touchable;
    }

    public String getTitle() {
        return _title;
    }

    public void setTitle(final String title) {
        _title = title;
    }

    public String getSubTitle() {
        return _subTitle;
    }

    public void setSubTitle(final String subTitle) {
        _subTitle = subTitle;
    }

    public int getLeftDrawableResourceId() {
        return _leftDrawableResourceId;
    }

    public void setLeftDrawableResourceId(final int leftDrawableResourceId) {
        _leftDrawableResourceId = leftDrawableResourceId;
    }

    public int getRightDrawableResourceId() {
        return _rightDrawableResourceId;
    }

    public void setRightDrawableResourceId(final int rightDrawableResourceId) {
        _rightDrawableResourceId = rightDrawableResourceId;
    }

    public boolean isHasSeparatorLine() {
        return _hasSeparatorLine;
    }

    public void setHasSeparatorLine(final boolean hasSeparatorLine) {
        _hasSeparatorLine = hasSeparatorLine;
    }

    public boolean isTouchable() {
        return _isTouchable;
    }

    public void setIsTouchable(final boolean isTouchable) {
        _isTouchable = isTouchable;
    }

    public static final class Builder
            extends BaseItem.Builder<Builder> {

        private String _title;
        private String _subTitle;
        private int _leftDrawableResourceId = 0;
        private int _rightDrawableResourceId = 0;
        private boolean _hasSeparatorLine = true;
        private boolean _touchable = true;

        public Builder() {
            super(Builder.class);
        }

        /**
         * Each call creates a new item from the builder's current values. This class's own fields
         * are copied as ints, booleans or immutable strings, so later builder changes do not reach
         * them.
         */
        public final StandardItem build() {
            return new StandardItem(this);
        }

        public Builder withHasSeparatorLine(final boolean hasSeparatorLine) {
            _hasSeparatorLine = hasSeparatorLine;
            return this;
        }

        public Builder withLeftDrawableResourceId(final int leftDrawableResourceId) {
            _leftDrawableResourceId = leftDrawableResourceId;
            return this;
        }

        public Builder withRightDrawableResourceId(final int rightDrawableResourceId) {
            _rightDrawableResourceId = rightDrawableResourceId;
            return this;
        }

        public Builder withSubTitle(final String subTitle) {
            _subTitle = subTitle;
            return this;
        }

        public Builder withTitle(final String title) {
            _title = title;
            return this;
        }

        public Builder withTouchable(final boolean touchable) {
            _touchable = touchable;
            return this;
        }
    }

    public static final class DiffUtil {

        /**
         * Identity is left entirely to BaseItem's callback; this class only widens the content
         * check.
         */
        public static final androidx.recyclerview.widget.DiffUtil.ItemCallback<StandardItem> CALLBACK =
                new androidx.recyclerview.widget.DiffUtil.ItemCallback<StandardItem>() {

                    @Override
                    public boolean areItemsTheSame(final StandardItem oldItem,
                                                   final StandardItem newItem) {
                        return BaseItem.DiffUtil.CALLBACK.areItemsTheSame(oldItem, newItem);
                    }

                    @Override
                    public boolean areContentsTheSame(final StandardItem oldItem,
                                                      final StandardItem newItem) {
                        // Contents match only if the base content check passes and all six own
                        // fields agree; Objects.equals lets two null titles or subtitles count as
                        // equal. A field added to the class must be compared here too, or
                        // RecyclerView will treat a changed row as unchanged and skip rebinding
                        // it.
                        return BaseItem.DiffUtil.CALLBACK.areContentsTheSame(oldItem, newItem)
                                && Objects.equals(oldItem._title, newItem._title)
                                && Objects.equals(oldItem._subTitle, newItem._subTitle)
                                && oldItem._leftDrawableResourceId == newItem._leftDrawableResourceId
                                && oldItem._rightDrawableResourceId == newItem._rightDrawableResourceId
                                && oldItem._hasSeparatorLine == newItem._hasSeparatorLine
                                && oldItem._isTouchable == newItem._isTouchable;
                    }
                };
    }
}
