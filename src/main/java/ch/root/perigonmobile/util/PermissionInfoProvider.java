/*
 * Exposes the user's permission checks as one injectable singleton. Each method forwards to a
 * matching check on the application and returns its answer unchanged. Nothing is cached, so a
 * result reflects the application's state at call time and callers may ask repeatedly. Checks are
 * grouped by area, most with read, create, modify and delete variants, though several areas offer
 * only some of these.
 */
package ch.root.perigonmobile.util;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.data.entity.ServiceUser;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provides information about granted permissions.
 */
@Singleton
public class PermissionInfoProvider
{
	private final PerigonMobileApplication _app;

	@Inject
	public PermissionInfoProvider(PerigonMobileApplication app)
	{
		_app = app;
	}

	public boolean canReadDomesticEconomy()
	{
		return _app.isAllowedToReadDomesticEconomy();
	}

	public boolean canCreateDomesticEconomy()
	{
		return _app.isAllowedToCreateDomesticEconomy();
	}

	public boolean canModifyDomesticEconomy()
	{
		return _app.isAllowedToModifyDomesticEconomy();
	}

	public boolean canDeleteDomesticEconomy()
	{
		return _app.isAllowedToDeleteDomesticEconomy();
	}

	/**
	 * The Cmh, Hc and Sda areas each forward to application checks with the shorter names Cmh, Hc
	 * and Sda, one per read, create, modify and delete.
	 */
	public boolean canReadInterRaiCmh()
	{
		return _app.isAllowedToReadCmh();
	}

	public boolean canCreateInterRaiCmh()
	{
		return _app.isAllowedToCreateCmh();
	}

	public boolean canModifyInterRaiCmh()
	{
		return _app.isAllowedToModifyCmh();
	}

	public boolean canDeleteInterRaiCmh()
	{
		return _app.isAllowedToDeleteCmh();
	}

	public boolean canReadInterRaiHc()
	{
		return _app.isAllowedToReadHc();
	}

	public boolean canCreateInterRaiHc()
	{
		return _app.isAllowedToCreateHc();
	}

	public boolean canModifyInterRaiHc()
	{
		return _app.isAllowedToModifyHc();
	}

	public boolean canDeleteInterRaiHc()
	{
		return _app.isAllowedToDeleteHc();
	}

	public boolean canReadInterRaiSda()
	{
		return _app.isAllowedToReadSda();
	}

	public boolean canCreateInterRaiSda()
	{
		return _app.isAllowedToCreateSda();
	}

	public boolean canModifyInterRaiSda()
	{
		return _app.isAllowedToModifySda();
	}

	public boolean canDeleteInterRaiSda()
	{
		return _app.isAllowedToDeleteSda();
	}

	/**
	 * Besa forwards to the application's assessment checks and has no delete variant here.
	 */
	public boolean canReadBesa()
	{
		return _app.isAllowedToReadBesaAssessment();
	}

	public boolean canCreateBesa()
	{
		return _app.isAllowedToCreateBesaAssessment();
	}

	public boolean canModifyBesa()
	{
		return _app.isAllowedToModifyBesaAssessment();
	}

	/**
	 * Care plan maps to differently named application checks and offers only read and modify.
	 */
	public boolean canReadCarePlan()
	{
		return _app.isAllowedToReadCaragonCarePlan();
	}

	public boolean canModifyCarePlan()
	{
		return _app.isAllowedToModifyCaragonCarePlan();
	}

	public boolean canReadWounds()
	{
		return _app.isAllowedToReadWoundRecords();
	}

	/**
	 * Recording wounds is a separate check from modifying existing wound records.
	 */
	public boolean canRecordWounds()
	{
		return _app.isAllowedToRecordWounds();
	}

	public boolean canModifyWoundRecords()
	{
		return _app.isAllowedToModifyWoundRecords();
	}

	public boolean canReadCareServicePlan()
	{
		return _app.isAllowedToReadCareServicePlan();
	}

	/**
	 * Reading uses the customer-scoped medicament check, while create, modify and delete use the
	 * client medicament checks.
	 */
	public boolean canReadMedicamentOfCustomer()
	{
		return _app.isAllowedToReadMedicamentsOfCustomer();
	}

	public boolean canCreateClientMedicament()
	{
		return _app.isAllowedToCreateClientMedicament();
	}

	public boolean canModifyClientMedicament()
	{
		return _app.isAllowedToModifyClientMedicament();
	}

	public boolean canDeleteClientMedicament()
	{
		return _app.isAllowedToDeleteClientMedicament();
	}

	public boolean canReadIntolerances()
	{
		return _app.isAllowedToReadIntolerancesOfCustomer();
	}

	public boolean canReadProgressReports()
	{
		return _app.isAllowedToReadProgressReports();
	}

	public boolean canCreateProgressReports()
	{
		return _app.isAllowedToCreateProgressReports();
	}

	/**
	 * Invalidating progress reports and writing protected ones are rights separate from creating
	 * them, so each must be checked on its own.
	 */
	public boolean canInvalidateProgressReports()
	{
		return _app.isAllowedToInvalidateProgressReport();
	}

	public boolean canWriteProtectedProgressReports()
	{
		return _app.isAllowedToWriteProtectedProgressReports();
	}

	public boolean canReadCustomerToDos()
	{
		return _app.isAllowedToReadCustomerToDo();
	}

	/**
	 * Reading and sending forward to the application's general message checks.
	 */
	public boolean canReadPerigonInfoMessages()
	{
		return _app.isAllowedToReadMessages();
	}

	public boolean canSendPerigonInfoMessages()
	{
		return _app.isAllowedToSendMessages();
	}

	public boolean canReadPerigonDocs()
	{
		return _app.isAllowedToReadPerigonDocs();
	}

	public boolean canReadNotes()
	{
		return _app.isAllowedToReadNotes();
	}

	public boolean canModifyNotes()
	{
		return _app.isAllowedToModifyNotes();
	}

	public boolean canDeleteNotes()
	{
		return _app.isAllowedToDeleteNotes();
	}

	public boolean canReadSchedule()
	{
		return _app.isAllowedToReadSchedule();
	}

	public boolean canReadRoster()
	{
		return _app.isAllowedToReadRoster();
	}

	public boolean canReadRosterEditor()
	{
		return _app.isAllowedToReadRosterEditor();
	}

	/**
	 * Ordering material is answered by the application's material-order create check.
	 */
	public boolean canOrderMaterial()
	{
		return _app.isAllowedToCreateMaterialOrder();
	}

	public boolean hasNursingHomeSpecialPermission()
	{
		return _app.hasNursingHomeSpecialPermission();
	}

	public boolean canReadAddress()
	{
		return _app.isAllowedToReadAddress();
	}

	/**
	 * Returns the application's current service user as is; this is an object, not a permission
	 * flag.
	 */
	public ServiceUser getServiceUser()
	{
		return _app.getServiceUser();
	}
}
