/*
 * Inbox folder listing customer to-dos whose status is open or assumed, either for all customers
 * or narrowed to one customer. With a customer, the folder id gets an "@" plus the customer id, so
 * each customer's folder has its own id. Loads are scoped by filling the request's customer id.
 * Receipt confirmation is skipped, and loading more and deleting are disabled. The customer id is
 * parcelled after the base state.
 */
package ch.root.perigonmobile.perigoninfodata.folder;

import android.os.Parcel;

import ch.root.perigonmobile.data.entity.Message;
import ch.root.perigonmobile.data.entity.RootMessageNotification;
import ch.root.perigonmobile.data.enumeration.ToDoStatus;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.EnumSet;
import java.util.UUID;

public class CustomerInboxFolder extends InboxFolder
{
	private UUID _customerId;

	public CustomerInboxFolder(String folderId, int nameResourceId, UUID customerId)
	{
		// For example, folder id "inbox" with a customer becomes "inbox@" followed by that UUID;
		// with no customer it stays "inbox".
		super(customerId != null ? folderId + "@" + customerId : folderId, nameResourceId);
		_customerId = customerId;
	}

	@Override
	void confirmReceipt(UUID messageId)
	{
		if (!isCustomerSpecified())
		{
			// Only the folder without a customer confirms receipt.
			super.confirmReceipt(messageId);
		}
	}

	@Override
	boolean isMessageQualified(Message message)
	{
		return message != null && message.isToDo() && (message.getToDo() != null) && message.getToDo().isCustomerToDo() &&
				(_customerId == null || _customerId.equals(message.getToDo().getCustomerId())) &&
				EnumSet.of(ToDoStatus.Open, ToDoStatus.Assumed).contains(message.getToDo().getToDoStatus(true));
	}

	@Override
	boolean isNotificationQualified(RootMessageNotification notification)
	{
		return notification != null &&
				notification.CustomerId != null &&
				(!isCustomerSpecified() || _customerId.equals(notification.CustomerId)) &&
				!isSynchronized(notification.NotificationId);
	}

	@Override
	protected void loadData(MessageLoadRequest request)
	{
		// A customer id already set on the request takes precedence over the folder's.
		if (_customerId != null && request.getCustomerId() == null)
		{
			request.setCustomerId(_customerId);
		}
		super.loadData(request);
	}

	@Override
	public boolean canLoadMore()
	{
		return false;
	}

	@Override
	public boolean canDelete(UUID messageId)
	{
		return false;
	}

	@Override
	public void delete(UUID messageId) throws Exception
	{
		// Cannot delete a message in this folder.
	}

	public boolean isCustomerSpecified()
	{
		return _customerId != null;
	}

	@Override
	protected void readFromParcel(Parcel in)
	{
		super.readFromParcel(in);
		// Must come after the base read so it mirrors the order used in writeToParcel.
		_customerId = ParcelableT.readUUID(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		ParcelableT.writeUUID(dest, _customerId);
	}
}
