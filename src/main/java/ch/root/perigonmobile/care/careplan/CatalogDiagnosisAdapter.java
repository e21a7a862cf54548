/*
 * Shows the flattened rows of a catalog diagnosis as plain TextViews, one per item, styled by the
 * kind of row its Token names. getItemViewType turns the token into one of seven view types.
 * onCreateViewHolder sets padding, text size and boldness for that type, and bind only writes the
 * item's Text.
 */
package ch.root.perigonmobile.care.careplan;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.PublisherCarePlanItem;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a catalog of diagnosis items.
 */
class CatalogDiagnosisAdapter extends RecyclerView.Adapter<CatalogDiagnosisAdapter.ViewHolder>
{
    /**
     * Rows are displayed in list order; nothing here sorts or filters them.
     */
    private List<PublisherCarePlanItem> _items;

    /**
     * View type codes; -1 marks a token that matches none of them.
     */
    private static final int TYPE_DIAGNOSIS = 0;
    private static final int TYPE_DETAIL = 1;
    private static final int TYPE_CAPTION = 2;
    private static final int TYPE_DESCRIPTION = 3;
    private static final int TYPE_GROUP = 4;
    private static final int TYPE_ITEM = 5;
    private static final int TYPE_INFORMATION = 6;

    public CatalogDiagnosisAdapter(List<PublisherCarePlanItem> items)
    {
        _items = items;
    }

    @Override
    public int getItemCount()
    {
        return _items == null ? 0 : _items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Tokens are compared in lower case, so matching ignores case. A null token becomes "" and
        // falls through to -1.
        String token = _items.get(position).Token == null ? "" : _items.get(position).Token.toLowerCase();
        if (token.equals("Diagnosis".toLowerCase()))
        {
            return TYPE_DIAGNOSIS;
        }
        else if (token.equals("DiagnosisDetail".toLowerCase()))
        {
            return TYPE_DETAIL;
        }
        else if (token.equals("DiagnosisInformation".toLowerCase()))
        {
            return TYPE_INFORMATION;
        }
        else if (token.equals("caption".toLowerCase()))
        {
            return TYPE_CAPTION;
        }
        else if (token.matches(".*description$"))
        {
            // The suffix tests run only after the exact matches above. For example,
            // "GoalDescription" lower-cases to "goaldescription" and ends in "description", while
            // "TaskItem" gives TYPE_ITEM and "CauseGroup" gives TYPE_GROUP.
            return TYPE_DESCRIPTION;
        }
        else if (token.matches(".*group$"))
        {
            return TYPE_GROUP;
        }
        else if (token.matches(".*item$"))
        {
            return TYPE_ITEM;
        }
        else
        {
            // An unknown token still gets a TextView, but with default styling, because no case in
            // onCreateViewHolder handles -1.
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position)
    {
        holder.bind(_items.get(position).Text);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType)
    {
        // Rows are built in code rather than inflated, and the text appearance, padding and
        // typeface are set per type below.
        TextView view = new TextView(parent.getContext());
        switch (viewType)
        {
            case TYPE_DIAGNOSIS:
                view.setPadding(0, 0, 0, parent.getContext().getResources().getDimensionPixelSize(R.dimen.margin_small));
                view.setTextAppearance(parent.getContext(), android.R.style.TextAppearance_Large);
                break;
            case TYPE_CAPTION:
                view.setPadding(0, parent.getContext().getResources().getDimensionPixelSize(R.dimen.margin_small), 0, parent.getContext().getResources().getDimensionPixelSize(R.dimen.margin_tiny));
                view.setTextAppearance(parent.getContext(), android.R.style.TextAppearance_Medium);
                view.setTypeface(view.getTypeface(), Typeface.BOLD);
                break;
            case TYPE_DESCRIPTION:
                view.setTextAppearance(parent.getContext(), android.R.style.TextAppearance_Medium);
                break;
            case TYPE_GROUP:
                view.setPadding(0, parent.getContext().getResources().getDimensionPixelSize(R.dimen.margin_tiny), 0, 0);
                view.setTextAppearance(parent.getContext(), android.R.style.TextAppearance_Small);
                view.setTypeface(view.getTypeface(), Typeface.BOLD);
                break;
            case TYPE_ITEM:
                // Items are indented by the medium margin, which places them under their group.
                view.setPadding(parent.getContext().getResources().getDimensionPixelSize(R.dimen.margin_medium), 0, 0, 0);
                view.setTextAppearance(parent.getContext(), android.R.style.TextAppearance_Small);
                break;
            case TYPE_DETAIL:
            case TYPE_INFORMATION:
                view.setTextAppearance(parent.getContext(), android.R.style.TextAppearance_Small);
                break;
        }
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        public ViewHolder(View itemView)
        {
            super(itemView);
        }

        void bind(String text)
        {
            // The holder always wraps a TextView here; the check keeps bind harmless if another
            // view is ever passed.
            if (itemView instanceof TextView)
            {
                ((TextView)itemView).setText(text);
            }
        }
    }
}
