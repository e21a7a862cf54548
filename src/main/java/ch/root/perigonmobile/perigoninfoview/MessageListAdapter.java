/*
 * Backs a RecyclerView with a folder's messages, followed by one optional footer row in the last
 * position that shows loading more or a load error. setData replaces the message list without
 * notifying, so callers notify afterwards. updateFooter adds, removes or rebinds the footer row.
 * Item clicks go to the listener from setItemClickListener, and footer clicks go to the footer's
 * retry view listener. setPosition marks the message that getItem and deleteCurrentMessage act on.
 */
package ch.root.perigonmobile.perigoninfoview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.Message;
import ch.root.perigonmobile.perigoninfodata.folder.Folder;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.widget.FooterViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_FOOTER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * Passed to every message view holder this adapter creates.
     */
    private final Folder _folder;
    private final List<Message> _messages = new ArrayList<>();

    /**
     * Starts true, so the footer row exists before the first updateFooter call.
     */
    private boolean _showFooter = true;
    private boolean _isFooterLoading;
    private Exception _footerException;
    private FunctionR0I1<Message> _itemClickListener;
    private @Nullable View.OnClickListener _footerClickListener;
    /**
     * Index into _messages of the current message; it is set by setPosition and read by getItem
     * and deleteCurrentMessage.
     */
    private int _position;

    /**
     * Initializes a new {@link MessageListAdapter} instance.
     *
     * @param folder Folder to show in fragment.
     */
    MessageListAdapter(Folder folder) {
        _folder = folder;
    }

    void deleteCurrentMessage() {
        // Message indices equal adapter positions because the footer is always last, so the same
        // index serves for the removal notice; an index outside the list makes ArrayList throw.
        _messages.remove(_position);
        notifyItemRemoved(_position);
    }

    void setData(Collection<Message> messages) {
        // Copies into the adapter's own list, so later changes to the passed collection don't
        // touch the rows; null leaves the list empty.
        _messages.clear();
        if (messages != null) {
            _messages.addAll(messages);
        }
    }

    /**
     * Sets the listener for clicking on the footer.
     *
     * @param listener The listener
     */
    void setFooterClickListener(View.OnClickListener listener) {
        this._footerClickListener = listener;
    }

    void setItemClickListener(FunctionR0I1<Message> listener) {
        _itemClickListener = listener;
    }

    /**
     * Sets the state of the footer. This should be called after any data or visibility operation on the adapter (e.g.
     * after data change or setting visibility).
     *
     * @param isVisible True if the footer should be visible.
     * @param isLoading True if the data is being loaded.
     * @param exception Exception which occurred in the case of an error occurred during loading.
     */
    void updateFooter(boolean isVisible, boolean isLoading, Exception exception) {
        _footerException = exception;
        _isFooterLoading = isLoading;
        // Counted before _showFooter changes, so it still includes an old footer. With 5 messages
        // and the footer shown it is 6, and the footer sits at 5; with the footer hidden it is 5,
        // which is where a new footer is inserted.
        int footerIndex = getItemCount();

        if (_showFooter && !isVisible) {
            notifyItemRemoved(footerIndex - 1);
        } else if (!_showFooter && isVisible) {
            notifyItemInserted(footerIndex);
        } else if (_showFooter) {
            notifyItemChanged(footerIndex - 1);
        }
        _showFooter = isVisible;
    }

    public Message getItem() {
    	// Throws if _position is outside the list, for example after the last message was deleted.
    	return _messages.get(_position);
    }
    
    @Override
    public int getItemCount() {
        return _messages.size() + (_showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int count = getItemCount();
        // The last position is the footer only while the footer is shown; every other position is
        // a message.
        return _showFooter && position == count - 1 ? VIEW_TYPE_FOOTER : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (position < getItemCount()) {
            if (holder instanceof MessageItemViewHolder) {
                final Message message = _messages.get(position);
                // A null message clears the holder's binding and click listener.
                MessageItemViewHolder tasksViewHolder = (MessageItemViewHolder) holder;
                tasksViewHolder.bind(message);
                if (message != null) {
                    tasksViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (_itemClickListener != null) {
                                _itemClickListener.invoke(message);
                            }
                        }
                    });
                } else {
                    tasksViewHolder.itemView.setOnClickListener(null);
                }
            } else if (holder instanceof FooterViewHolder) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                if (_footerClickListener != null) {
                	// Attached to the footer's retry view, not the whole row, so that view is what
                	// the listener receives.
                	footerViewHolder.getProgressRetryView().setOnClickListener(_footerClickListener);
                }
                footerViewHolder.bind(_isFooterLoading, _footerException);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            return FooterViewHolder.create(parent, parent.getContext().getString(R.string.LabelLoadingMore));
        } else {
            return new MessageItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_message, parent, false), _folder);
        }
    }
    
    public void setPosition(int position) {
        this._position = position;
    }
   
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a message's id changes when rows above it are removed.
        return position;
    }

	private boolean isCustomerTodo(Message message) {
		// True only for a to-do message whose to-do is present and marked as a customer to-do.
		return message.isToDo() && message.getToDo() != null && message.getToDo().isCustomerToDo();
	}
}
