/*
 * Holds a verified wound diagnosis together with its display label in final fields; only this
 * package can construct it.
 */
package ch.root.perigonmobile.care.wound;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.data.entity.VerifiedDiagnosis;

public class LabelledWound
{
	@NonNull
	public final String label;

	@NonNull
	public final VerifiedDiagnosis wound;

	LabelledWound(@NonNull final VerifiedDiagnosis wound, @NonNull final String label)
	{
		this.wound = wound;
		this.label = label;
	}
}
