/*
 * Mutable view model for a message or task row: it holds display strings, the read flag, priority,
 * type and task state, and maps those to drawable and string resource ids. The icon and text
 * methods read the current fields on each call, so a setter's change shows on the next bind.
 */
package ch.root.perigonmobile.vo.ui;

import ch.root.perigonmobile.R;

import java.util.ArrayList;
import java.util.List;

public class MessageItem extends BaseItem
{
	private String _name;
	private String _subject;
	private String _body;
	private String _date;
	private boolean _isRead;
	private MessagePriority _messagePriority;
	private MessageType _messageType;
	private TaskState _taskState;
	private String _taskDueDate;

	/**
	 * Gives every field a non-null default (empty strings, DEFAULT priority, MESSAGE type, OPEN
	 * state), so a fresh item can be shown without null checks.
	 */
	public MessageItem()
	{
		_name = "";
		_subject = "";
		_body = "";
		_date = "";
		_isRead = false;
		_messagePriority = MessagePriority.DEFAULT;
		_messageType = MessageType.MESSAGE;
		_taskState = TaskState.OPEN;
		_taskDueDate = "";
	}

	public MessageItem(String name, String subject, String body, String date, boolean isRead, MessagePriority messagePriority, MessageType messageType, TaskState tastState, String taskDueDate)
	{
		_name = name;
		_subject = subject;
		_body = body;
		_date = date;
		_isRead = isRead;
		_messagePriority = messagePriority;
		_messageType = messageType;
		_taskState = tastState;
		_taskDueDate = taskDueDate;
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}

	public String getSubject()
	{
		return _subject;
	}

	public void setSubject(String subject)
	{
		_subject = subject;
	}

	public String getBody()
	{
		return _body;
	}

	public void setBody(String body)
	{
		_body = body;
	}

	public String getDate()
	{
		return _date;
	}

	public void setDate(String date)
	{
		_date = date;
	}

	public boolean isRead()
	{
		return _isRead;
	}

	public void setRead(boolean read)
	{
		_isRead = read;
	}

	public MessagePriority getMessagePriority()
	{
		return _messagePriority;
	}

	public void setMessagePriority(MessagePriority messagePriority)
	{
		_messagePriority = messagePriority;
	}

	public MessageType getMessageType()
	{
		return _messageType;
	}

	public void setMessageType(MessageType messageType)
	{
		_messageType = messageType;
	}

	public TaskState getTaskState()
	{
		return _taskState;
	}

	public void setTaskState(TaskState taskState)
	{
		_taskState = taskState;
	}

	public String getTaskDueDate()
	{
		return _taskDueDate;
	}

	public void setTaskDueDate(String taskDueDate)
	{
		_taskDueDate = taskDueDate;
	}

	/**
	 * The type and the read flag pick the icon: an unread task gets the white checklist, a read
	 * task the plain one, an unread message the white mail icon, and every other case, including a
	 * read message, the plain mail icon.
	 */
	public int messageTypeIcon()
	{
		if (_messageType == MessageType.TASK && !_isRead)
		{
			return R.drawable.all_checklist_white;
		} else if (_messageType == MessageType.TASK && _isRead)
		{
			return R.drawable.all_checklist;
		} else if (_messageType == MessageType.MESSAGE && !_isRead)
		{
			return R.drawable.all_mail_white;
		} else
		{
			return R.drawable.all_mail;
		}
	}

	/**
	 * Returns a flag, not a resource id: true only for HIGH priority, so DEFAULT and LOW both show
	 * no priority marker.
	 */
	public boolean messagePriorityIcon()
	{

		return _messagePriority == MessagePriority.HIGH;
	}

	public boolean isTask()
	{
		return _messageType == MessageType.TASK;
	}

	/**
	 * A null task state throws NullPointerException at the switch; NO_VALUE matches no case and
	 * falls through to -1.
	 */
	public int taskStateIcon()
	{
		switch (_taskState)
		{
			case ASSIGNED:
				return R.drawable.all_user_accent;
			case OPEN:
				return R.drawable.all_sandglass_red;
			case FINISHED:
				return R.drawable.all_ok_green;
		}
		return -1;
	}

	/**
	 * Unlike taskStateIcon, every state other than OPEN and FINISHED, NO_VALUE included, falls
	 * through to the assigned text.
	 */
	public int taskStateString()
	{
		switch (_taskState)
		{
			case OPEN:
				return R.string.all_open;
			case FINISHED:
				return R.string.all_finished;
		}
		return R.string.all_assigned;
	}

	public enum MessagePriority
	{
		DEFAULT, LOW, HIGH
	}

	public enum MessageType
	{
		MESSAGE, TASK
	}

	public enum TaskState
	{
		NO_VALUE, OPEN, ASSIGNED, FINISHED
	}

	/**
	 * Non-static inner class, so each instance needs an enclosing MessageItem.
	 */
	public class Recipient
	{
		String name;
		String systemUserId;
		String mailAddress;
	}

	public class MessageDetails
	{
		/**
		 * Both recipient lists start empty rather than null.
		 */
		List<Recipient> toList = new ArrayList<>();
		List<Recipient> ccList = new ArrayList<>();
	}

}
