/*
 * Bundles into one Parcelable object all the lists a client's medication view works with. It holds
 * the client's medicaments, intolerances, allergies, substance intolerances and deliveries, and
 * the lookup data they reference: medicaments, medicament bases and units, substances, routes of
 * administration and doctors. Both constructors fill all eleven fields, and the no-argument one
 * starts them as empty lists. Getters return the field references themselves, so changes made
 * through them change the package. The Parcel constructor and writeToParcel use the same list
 * order, which must be kept in sync.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.ArrayList;

public class ClientMedicamentPackage implements Parcelable {
	public static final Parcelable.Creator<ClientMedicamentPackage> CREATOR = new Parcelable.Creator<ClientMedicamentPackage>() {
		public ClientMedicamentPackage createFromParcel(Parcel in) {
			return new ClientMedicamentPackage(in);
		}

		public ClientMedicamentPackage[] newArray(int size) {
			return new ClientMedicamentPackage[size];
		}
	};

	/**
	 * Final references: list contents can change, but each field keeps the list its constructor
	 * assigned.
	 */
	private final ArrayList<ClientAllergy> ClientAllergies;
	private final ArrayList<ClientMedicamentDelivery> ClientMedicamentDeliveries;
	private final ArrayList<ClientMedicamentIntolerance> ClientMedicamentIntolerances;
	private final ArrayList<ClientMedicament> ClientMedicaments;
	private final ArrayList<ClientSubstanceIntolerance> ClientSubstanceIntolerances;
	private final ArrayList<Address> Doctors;
	private final ArrayList<MedicamentBaseUnit> MedicamentBaseUnits;
	private final ArrayList<MedicamentBase> MedicamentBases;
	private final ArrayList<Medicament> Medicaments;
	private final ArrayList<RouteOfAdministration> RoutesOfAdministration;
	private final ArrayList<Substance> Substances;

	/**
	 * Starts every list empty, so no field is null and callers can fill the package through the
	 * getters before parcelling.
	 */
	public  ClientMedicamentPackage() {
		ClientMedicaments = new ArrayList<ClientMedicament>();
		Doctors = new ArrayList<Address>();
		MedicamentBases = new ArrayList<MedicamentBase>();
		Medicaments = new ArrayList<Medicament>();
		RoutesOfAdministration = new ArrayList<RouteOfAdministration>();
		Substances = new ArrayList<Substance>();
		ClientMedicamentIntolerances = new ArrayList<ClientMedicamentIntolerance>();
		ClientAllergies = new ArrayList<ClientAllergy>();
		ClientSubstanceIntolerances = new ArrayList<ClientSubstanceIntolerance>();
		ClientMedicamentDeliveries = new ArrayList<ClientMedicamentDelivery>();
		MedicamentBaseUnits = new ArrayList<MedicamentBaseUnit>();
	}

	/**
	 * Reads the lists in a fixed order, each with its element type's CREATOR. A list read at the
	 * wrong position or with the wrong CREATOR would misread the bytes of every list after it.
	 */
	public ClientMedicamentPackage(Parcel in) {
		ClientMedicaments = ParcelableT.readArrayList(in, ClientMedicament.CREATOR);
		Doctors = ParcelableT.readArrayList(in, Address.CREATOR);
		MedicamentBases = ParcelableT.readArrayList(in, MedicamentBase.CREATOR);
		Medicaments = ParcelableT.readArrayList(in, Medicament.CREATOR);
		RoutesOfAdministration = ParcelableT.readArrayList(in, RouteOfAdministration.CREATOR);
		Substances = ParcelableT.readArrayList(in, Substance.CREATOR);
		ClientMedicamentIntolerances = ParcelableT.readArrayList(in, ClientMedicamentIntolerance.CREATOR);
		ClientAllergies = ParcelableT.readArrayList(in, ClientAllergy.CREATOR);
		ClientSubstanceIntolerances = ParcelableT.readArrayList(in, ClientSubstanceIntolerance.CREATOR);
		ClientMedicamentDeliveries = ParcelableT.readArrayList(in, ClientMedicamentDelivery.CREATOR);
		MedicamentBaseUnits = ParcelableT.readArrayList(in, MedicamentBaseUnit.CREATOR);
	}

	public ArrayList<ClientAllergy> getClientAllergies() {
		return ClientAllergies;
	}

	public ArrayList<ClientMedicamentDelivery> getClientMedicamentDeliveries() {
		return ClientMedicamentDeliveries;
	}

	public ArrayList<ClientMedicamentIntolerance> getClientMedicamentIntolerances() {
		return ClientMedicamentIntolerances;
	}

	public ArrayList<ClientMedicament> getClientMedicaments() {
		return ClientMedicaments;
	}

	public ArrayList<ClientSubstanceIntolerance> getClientSubstanceIntolerances() {
		return ClientSubstanceIntolerances;
	}

	/**
	 * Doctors are held as Address entries rather than as a dedicated doctor type.
	 */
	public ArrayList<Address> getDoctors() {
		return Doctors;
	}

	public ArrayList<MedicamentBaseUnit> getMedicamentBaseUnits() {
		return MedicamentBaseUnits;
	}

	public ArrayList<MedicamentBase> getMedicamentBases() {
		return MedicamentBases;
	}

	public ArrayList<Medicament> getMedicaments() {
		return Medicaments;
	}

	public ArrayList<RouteOfAdministration> getRoutesOfAdministration() {
		return RoutesOfAdministration;
	}

	public ArrayList<Substance> getSubstances() {
		return Substances;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes in the same order the Parcel constructor reads. Adding a list means adding it at the
	 * same position in both places, for example appending it after MedicamentBaseUnits in each.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		ParcelableT.writeArrayList(dest, ClientMedicaments);
		ParcelableT.writeArrayList(dest, Doctors);
		ParcelableT.writeArrayList(dest, MedicamentBases);
		ParcelableT.writeArrayList(dest, Medicaments);
		ParcelableT.writeArrayList(dest, RoutesOfAdministration);
		ParcelableT.writeArrayList(dest, Substances);
		ParcelableT.writeArrayList(dest, ClientMedicamentIntolerances);
		ParcelableT.writeArrayList(dest, ClientAllergies);
		ParcelableT.writeArrayList(dest, ClientSubstanceIntolerances);
		ParcelableT.writeArrayList(dest, ClientMedicamentDeliveries);
		ParcelableT.writeArrayList(dest, MedicamentBaseUnits);
	}
}
