package ch.root.perigonmobile.data.entity;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.enumeration.AdministeredBy;
import ch.root.perigonmobile.data.enumeration.DosageInterval;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * Class representing a prescription's actual dosage
 */
public class MedicamentAdministration implements Comparable<MedicamentAdministration> {
	/**
	 * One dose of a prescribed client medicament at a given date. Most getters delegate to the
	 * client medicament and return null, false or 0 when it is null.
	 */
	private final ClientMedicament _clientMedicament;
	private final String _intakeTime;
	private final String _quantity;
	private final Date _dateOfAdministration;

    /**
	 * Instantiates a new instance of this class
	 * 
	 * @param clientMedicament The medicament
	 * @param intakeTime The original intake time
	 * @param quantity The quantity
	 * @param dateOfAdministration The date of administration
	 */
	public MedicamentAdministration(ClientMedicament clientMedicament, String intakeTime, String quantity, Date dateOfAdministration) {
		_clientMedicament = clientMedicament;
		_intakeTime = intakeTime;
		_quantity = quantity;
		_dateOfAdministration = dateOfAdministration;
	}

	/**
	 * Compare the date of the intake, then the route of administration and the medicament name
	 */
	@Override
	public int compareTo(MedicamentAdministration another) {
		// Any instance sorts after null.
		if (another == null) {
			return 1;
		}
		else if (equals(another)) {
			return 0;
		}
		else {
			// Reserve medication sorts after other medication. Between two reserve medications the date
			// is skipped and ordering starts with the route. Otherwise the administration dates decide first.
			boolean reserve = getIntervalType() == DosageInterval.Reserve;
			int compareResult = reserve != (another.getIntervalType() == DosageInterval.Reserve) ? (reserve ? 1 : -1)
					: reserve ? 0: DateHelper.compare(getDateOfAdministration(), another.getDateOfAdministration());
			if (compareResult == 0) {
				// Date ties are broken by route name, then by medicament name.
				compareResult = StringT.compare(getRouteOfAdministrationName(), another.getRouteOfAdministrationName(), true);
				if (compareResult == 0) {
					compareResult = StringT.compare(getMedicamentName(), another.getMedicamentName(), true);
				}
			}

			return compareResult;
		}
	}

	/**
	 * Gets the value of the flag AdministeredBy of the <br/>
	 * prescribed ClientMedicament
	 * 
	 * @return Administered by value
	 */
	public AdministeredBy getAdministeredBy() {
		return _clientMedicament == null ? null : _clientMedicament.getAdministeredBy();
	}

	/**
	 * Gets the prescribed ClientMedicament
	 * 
	 * @return Instance of ClientMedicament
	 */
	public ClientMedicament getClientMedicament() {
		return _clientMedicament;
	}

	/**
	 * Gets the date of administration
	 * 
	 * @return Date of administration
	 */
	public Date getDateOfAdministration() {
		return _dateOfAdministration;
	}

	/**
	 * Gets the maximum dose per day<br/>
	 * Returns 0 if there is no prescribed ClientMedicament.
	 * 
	 * @return Maximum dose per day
	 */
	public double getDayMax() { return _clientMedicament == null ? 0 : _clientMedicament.getDayMax(); }

	public String getDayMaxText() {
		// A day max of 0 shows the unknown label, and so does a missing client medicament. Other
		// values keep at most two decimals: 2.5 gives "2.5", 1.333 gives "1.33", 3.0 gives "3".
		return getDayMax() == 0
				? PerigonMobileApplication.getInstance().getString(R.string.LabelDayMaxUnknow)
				: PerigonMobileApplication.getInstance().getString(R.string.LabelMaxDosage, new DecimalFormat("#.##").format(getDayMax()));
	}

	/**
	 * Gets the dosage note
	 * 
	 * @return The dosage note
	 */
	public String getDosageNote() {
		return _clientMedicament == null ? null : _clientMedicament.getDosageNote();
	}

	/**
	 * Gets the dose unit name
	 * 
	 * @return Dose unit name
	 */
	public String getDosageUnit() {
		MedicamentBaseUnit unit = _clientMedicament == null ? null : _clientMedicament.getDosageUnit();
		// Null when there is no client medicament or no dosage unit.
		return unit != null ? unit.Name : null;
	}

	/**
	 * Indicates whether the dosage includes blister wrapped medicaments
	 * 
	 * @return True if the dosage includes blister wrapped medicaments
	 */
	public boolean isBlisterWrapped() {
		return _clientMedicament != null && _clientMedicament.isBlisterWrapped();
	}

	/**
	 * Gets the original intake time
	 * 
	 * @return Intake time
	 */
	public String getIntakeTime() {
		return _intakeTime;
	}

	/**
	 * Gets the language independent intake time
	 *
	 * @return Intake time
	 */
	public String getIntakeTimeIndependent() {
		// Converts the stored intake time to its language-independent form.
		return ClientMedicamentSchedule.getIntakeTimeLanguageIndependent(_intakeTime);
	}

	/**
	 * Gets interval type of the current ClientMedicament
	 * 
	 * @return Interval type
	 */
	public DosageInterval getIntervalType() {
		return _clientMedicament == null ? null : _clientMedicament.getIntervalType();
	}

	/**
	 * Gets the medicament instance
	 * 
	 * @return The <i>Medicament</i>
	 */
	public Medicament getMedicament() {
		return _clientMedicament == null ? null : _clientMedicament.getMedicament();
	}

	/**
	 * Gets the medicament's full name or only the name of the medication
	 * 
	 * @return The medicament's name or full name
	 */
	public String getMedicamentName() {
		Medicament medicament = getMedicament();
		// The configuration chooses between the full name (name plus phrase) and the plain name.
		// Returns null when there is no medicament.
		return medicament == null ? null : PerigonMobileApplication.getInstance().getAuthenticationResult().getConfiguration().isMedicamentFullNameInClientMedicamentAdministration() ? medicament.getFullName() : medicament.Name;
	}

	/**
	 * Get the note of this prescription
	 * 
	 * @return ClientMedicament note
	 */
	public String getNote() {
		return _clientMedicament == null ? null : _clientMedicament.getNote();
	}

	/**
	 * Gets the quantity
	 * 
	 * @return Quantity
	 */
	public String getQuantity() {
		return _quantity;
	}

	/**
	 * Gets the route of the administration
	 * 
	 * @return Route of administration
	 */
	public RouteOfAdministration getRouteOfAdministration() {
		return _clientMedicament == null ? null : _clientMedicament.getRouteOfAdministration();
	}

	/**
	 * Gets the route of administration name
	 * 
	 * @return Route of administration name
	 */
	public String getRouteOfAdministrationName() {
		RouteOfAdministration routeOfAdministration = getRouteOfAdministration();

		// Null when no route of administration is set.
		return routeOfAdministration == null ? null : routeOfAdministration.getName();
	}
}
