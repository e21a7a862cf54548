/*
 * Mutable note row whose setters take raw values and whose getters give display data: validity
 * dates become text or are dropped at the DateHelper bounds, and the flags pick a status icon and
 * a mark color. The Boolean fields start null, so setExpired, setFuture and setImportant must run
 * before noteStatusIcon or getMarkColor unboxes them.
 */
package ch.root.perigonmobile.vo.ui;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.Group;
import ch.root.perigonmobile.tools.DateHelper;

import java.util.Date;
import java.util.UUID;

public class NoteItem extends BaseItem
{
	private UUID id;
	private UUID addressId;
	/**
	 * Read only by getMarkColor; there is no getter.
	 */
	private UUID _groupId;
	private Boolean isImportant;
	private String title;
	private String validFromFormatted;
	private String validThruFormatted;
	private Boolean isFuture;
	private Boolean isExpired;
	private Boolean isValid;

	public UUID getAddressId()
	{
		return addressId;
	}

	public void setAddressId(UUID addressId)
	{
		this.addressId = addressId;
	}

	public void setExpired(Boolean expired)
	{
		isExpired = expired;
	}

	public Boolean getFuture()
	{
		return isFuture;
	}

	public void setFuture(Boolean future)
	{
		isFuture = future;
	}

	public Boolean getValid()
	{
		return isValid;
	}

	public void setValid(Boolean valid)
	{
		isValid = valid;
	}

	public void setGroupId(UUID groupId)
	{
		_groupId = groupId;
	}

	public UUID getId()
	{
		return id;
	}

	public void setId(UUID id)
	{
		this.id = id;
	}

	public Boolean getImportant()
	{
		return isImportant;
	}

	public void setImportant(Boolean important)
	{
		isImportant = important;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getValidFromFormatted()
	{
		return validFromFormatted;
	}

	public String getValidThruFormatted()
	{
		return validThruFormatted;
	}

	/**
	 * Expired wins over future; a note that is neither gets 0. Unboxing a null flag here throws
	 * NullPointerException.
	 */
	public int noteStatusIcon()
	{
		if (isExpired)
		{
			return R.drawable.all_expired;
		}

		if (isFuture)
		{
			return R.drawable.all_future;
		}

		return 0;
	}

	/**
	 * A null date clears the text; otherwise only a date after DateHelper.DATE_MIN is formatted,
	 * anything at or before it yields null so no start is shown. The original argument is
	 * formatted, not the value used for the comparison.
	 */
	public void setValidFrom(Date validFrom)
	{
		if (validFrom == null)
		{
			validFromFormatted = null;
			return;
		}

		Date date = DateHelper.getDate(validFrom);
		validFromFormatted = date.after(DateHelper.DATE_MIN) ? DateHelper.dateFormat.format(validFrom) : null;
	}

	/**
	 * Mirror of setValidFrom: only a date before DateHelper.DATE_MAX_2099 is formatted, later ones
	 * yield null.
	 */
	public void setValidThru(Date validThru)
	{
		if (validThru == null)
		{
			validThruFormatted = null;
			return;
		}

		Date date = DateHelper.getDate(validThru);
		validThruFormatted = date.before(DateHelper.DATE_MAX_2099) ? DateHelper.dateFormat.format(validThru) : null;
	}

	/**
	 * The observation-phase group wins over importance; the constant's equals call lets a null
	 * group id pass, but a null isImportant then throws on unboxing.
	 */
	public int getMarkColor()
	{
		if (Group.OBSERVATION_PHASE_GROUP_ID.equals(_groupId))
		{
			return R.color.yellow_500;
		}
		else if (isImportant)
		{
			return R.color.red_500;
		}
		else
		{
			return R.color.black_divider;
		}
	}
}
