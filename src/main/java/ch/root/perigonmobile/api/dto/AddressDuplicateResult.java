/*
 * Gson-read result of a duplicate-address search: the duplicates returned, whether the server held
 * back more than it sent, and the cap it applied.
 */
package ch.root.perigonmobile.api.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressDuplicateResult
{
	@SerializedName("AddressDuplicates")
	private ArrayList<AddressDuplicate> _addressDuplicates;

	@SerializedName("HasMoreDuplicatesThanReturned")
	private Boolean _hasMoreDuplicatesThanReturned;

	@SerializedName("MaximumNumberOfDuplicatesToBeTransmitted")
	private Integer _maximumNumberOfDuplicatesToBeTransmitted;

	public List<AddressDuplicate> getAddressDuplicates()
	{
		// Collections.unmodifiableList rejects null, so this needs the AddressDuplicates key to be
		// present in the response.
		return Collections.unmodifiableList(_addressDuplicates);
	}

	public Boolean hasMoreDuplicates()
	{
		return Boolean.TRUE.equals(_hasMoreDuplicatesThanReturned);
	}

	public Integer getMaximumNumberOfDuplicatesToBeTransmitted()
	{
		// Boxed, so it is null when the key is absent.
		return _maximumNumberOfDuplicatesToBeTransmitted;
	}
}
