/*
 * Result of a medication import: the client medicament package and any additional information
 * messages.
 */
package ch.root.perigonmobile.api.dto;

import ch.root.perigonmobile.data.entity.ClientMedicamentPackage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MedicationImportResponse
{
	@SerializedName("medicationPackage")
	public ClientMedicamentPackage medicationPackage;

	@SerializedName("additionalInformation")
	public List<Information> additionalInformation;

	/**
	 * Set only through the constructor; the other two fields stay public and mutable.
	 */
	public final boolean isDraft;

	public MedicationImportResponse(ClientMedicamentPackage medicationPackage, List<Information> additionalInformation, boolean isDraft)
	{
		this.medicationPackage = medicationPackage;
		this.additionalInformation = additionalInformation;
		this.isDraft = isDraft;
	}
}
