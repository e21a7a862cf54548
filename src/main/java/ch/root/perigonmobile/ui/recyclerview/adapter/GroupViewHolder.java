/*
 * Holds one group card whose nested vertical list gets its layout manager and divider once, when
 * the holder is created. bind only swaps the adapter, so rebinding a recycled card does not stack
 * extra dividers.
 */
package ch.root.perigonmobile.ui.recyclerview.adapter;

import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;

/**
 * This class describes a ViewHolder for item of a ```RecyclerView```.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder {

    private final RecyclerView _recyclerView;

    GroupViewHolder(View itemView) {
        super(itemView);
        _recyclerView = itemView.findViewById(R.id.recyclerview_card_with_list);
        _recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        _recyclerView.addItemDecoration(new DividerItemDecoration(itemView.getContext(), RecyclerView.VERTICAL));
    }

    public void bind(RecyclerView.Adapter adapter) {
        _recyclerView.setAdapter(adapter);
    }
}
