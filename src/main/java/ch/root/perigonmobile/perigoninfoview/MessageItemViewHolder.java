/*
 * Holds the views of one row in the message list and fills them for a message. The constructor
 * looks up each child view once and keeps the folder. bind blanks the row for a null message;
 * otherwise it hands the whole item view, the folder and false to MessageFragment.setMessageView.
 */
package ch.root.perigonmobile.perigoninfoview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.Message;
import ch.root.perigonmobile.perigoninfodata.folder.Folder;

class MessageItemViewHolder extends RecyclerView.ViewHolder {

    private final RelativeLayout _unreadLayout;
    private final ImageView _messageTypeView;
    private final ImageView _deliveryStatusView;
    private final TextView _personView;
    private final ImageView _importanceView;
    private final TextView _dateView;
    private final TextView _todoStatusTextView;
    private final TextView _subjectView;
    private final ImageView _dueDateImageView;
    private final TextView _dueDateView;
    private final TextView _peekView;
    private final LinearLayout _validFromLayout;
    private final TextView _validFromView;
    /**
     * Passed along on every bind of a real message.
     */
    private final Folder _folder;

    MessageItemViewHolder(View itemView, Folder folder) {
        super(itemView);

        _unreadLayout = itemView.findViewById(R.id.unread_layout);
        _messageTypeView = itemView.findViewById(R.id.message_type);
        _deliveryStatusView = itemView.findViewById(R.id.delivery_status);
        _personView = itemView.findViewById(R.id.person);
        _importanceView = itemView.findViewById(R.id.importance);
        _dateView = itemView.findViewById(R.id.date);
        _todoStatusTextView = itemView.findViewById(R.id.todo_status_text);
        _subjectView = itemView.findViewById(R.id.subject);
        _dueDateImageView = itemView.findViewById(R.id.due_date_image);
        _dueDateView = itemView.findViewById(R.id.due_date);
        _peekView = itemView.findViewById(R.id.peek);
        _validFromLayout = itemView.findViewById(R.id.valid_from_container);
        _validFromView = itemView.findViewById(R.id.valid_from);

        _folder = folder;
    }

    /**
     * A null message clears each text and hides each indicator, so a reused row shows no data from
     * its earlier message.
     */
    void bind(Message message) {
        if (message == null) {
            _unreadLayout.setVisibility(View.GONE);
            _messageTypeView.setVisibility(View.GONE);
            _deliveryStatusView.setVisibility(View.GONE);
            _personView.setText(null);
            _importanceView.setVisibility(View.GONE);
            _dateView.setText(null);
            _todoStatusTextView.setText(null);
            _subjectView.setText(null);
            _dueDateImageView.setVisibility(View.GONE);
            _dueDateView.setText(null);
            _peekView.setText(null);
            _validFromLayout.setVisibility(View.GONE);
            _validFromView.setText(null);
        } else {
            // The fields above are used only for the null case; for a real message, setMessageView
            // fills the item view.
            MessageFragment.setMessageView(itemView, message, _folder, false);
        }
    }
}
