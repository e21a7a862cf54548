/*
 * Base for observable list items, giving each one a type string and a UUID that together identify
 * it across list updates. The no-arg constructor sets the default type, a Builder subclass can set
 * any type, and the shared DiffUtil callback compares these two values to match old and new
 * entries.
 */
package ch.root.perigonmobile.vo.ui;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;

import java.util.Objects;
import java.util.UUID;

public abstract class BaseItem extends BaseObservable {

    /**
     * Resolves to the class name plus ":default", i.e.
     * ch.root.perigonmobile.vo.ui.BaseItem:default.
     */
    public static final String TYPE_DEFAULT = BaseItem.class.getName() + ':' + "default";
    public final String type;
    private UUID _uuid;

    public BaseItem() {
        type = TYPE_DEFAULT;
    }

    @SuppressWarnings("unchecked")
    public BaseItem(BaseItem.Builder builder) {
        type = builder._type;
        _uuid = builder._uuid;
    }

    public UUID getUUID() {
        return _uuid;
    }

    public void setUuid(UUID uuid) {
        _uuid = uuid;
    }

    public static class DiffUtil {
        public static final androidx.recyclerview.widget.DiffUtil.ItemCallback<BaseItem> CALLBACK
                = new androidx.recyclerview.widget.DiffUtil.ItemCallback<BaseItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull BaseItem oldItem, @NonNull BaseItem newItem) {
                // Same type and equal UUIDs mean the same item; two items of one type with null
                // UUIDs also match, since Objects.equals treats two nulls as equal.
                return oldItem == newItem
                        || oldItem != null && newItem != null
                        && Objects.equals(oldItem.type, newItem.type)
                        && Objects.equals(oldItem.getUUID(), newItem.getUUID());
            }

            @Override
            public boolean areContentsTheSame(@NonNull BaseItem oldItem, @NonNull BaseItem newItem) {
                // Any two non-null items count as equal in content, so DiffUtil requests no rebind
                // for an item whose identity matched.
                return oldItem == newItem
                        || oldItem != null && newItem != null;
            }
        };
    }

    public static abstract class Builder<T extends BaseItem.Builder> {
        private String _type;
        private UUID _uuid;
        private final Class<T> _class;

        protected Builder(Class<T> clazz) {
            _type = TYPE_DEFAULT;
            _class = clazz;
        }

        public T withType(final String type) {
            _type = type;
            // The cast returns this as the subclass type for chaining; it throws
            // ClassCastException if the Class given to the constructor is not this builder's own
            // class.
            return _class.cast(this);
        }

        public T withUuid(final UUID uuid) {
            _uuid = uuid;
            return _class.cast(this);
        }

    }

    static final class BaseItemBuilder extends Builder<BaseItemBuilder> {
        BaseItemBuilder() {
            super(BaseItemBuilder.class);
        }
    }
}
