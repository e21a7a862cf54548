/*
 * Immutable relation row built through a Builder that extends BaseItem.Builder, so the base values
 * and the name, relation and comment texts are set in one chain and handed to the constructor. A
 * DiffUtil callback compares rows for RecyclerView updates, reusing BaseItem's checks and adding
 * the three texts.
 */
package ch.root.perigonmobile.vo.ui;

import androidx.recyclerview.widget.DiffUtil.ItemCallback;

import java.util.Objects;

public class RelationItem extends BaseItem
{
    public final String name;
    public final String relation;
    public final String comment;

    public RelationItem(Builder builder)
    {
        // Hands the builder to BaseItem first, then copies the three texts; any of them left unset
        // stays null.
        super(builder);
        this.name = builder._name;
        this.relation = builder._relation;
        this.comment = builder._comment;
    }

    public static final class DiffUtil
    {
        public static final ItemCallback<RelationItem> CALLBACK = new ItemCallback<RelationItem>()
        {
            @Override
            public boolean areItemsTheSame(RelationItem oldItem, RelationItem newItem)
            {
                return ch.root.perigonmobile.vo.ui.BaseItem.DiffUtil.CALLBACK.areItemsTheSame(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(RelationItem oldItem, RelationItem newItem)
            {
                // Contents match only when BaseItem's comparison holds and all three texts are
                // equal, null-safely through Objects.equals.
                return ch.root.perigonmobile.vo.ui.BaseItem.DiffUtil.CALLBACK.areContentsTheSame(oldItem, newItem) &&
                        Objects.equals(oldItem.name, newItem.name) &&
                        Objects.equals(oldItem.relation, newItem.relation) &&
                        Objects.equals(oldItem.comment, newItem.comment);
            }
        };

        /**
         * Private so the holder is never instantiated; it only carries the static CALLBACK.
         */
        private DiffUtil()
        {
        }
    }

    public static final class Builder extends BaseItem.Builder<Builder>
    {
        private String _name;
        private String _relation;
        private String _comment;

        public Builder()
        {
            // Supplies Builder.class to the base builder, matching the type argument given in the
            // extends clause.
            super(Builder.class);
        }

        /**
         * Each call makes a new RelationItem from the values set so far, so one builder can
         * produce several items.
         */
        public final RelationItem build()
        {
            return new RelationItem(this);
        }

        public Builder withName(String name)
        {
            _name = name;
            return this;
        }

        public Builder withRelation(String relation)
        {
            _relation = relation;
            return this;
        }

        public Builder withComment(String comment)
        {
            _comment = comment;
            return this;
        }
    }
}
