/*
 * Maps Android layout resources to the binding objects that serve them, and answers the reverse
 * questions as well. A layout resource id first passes through a compact table that turns it into
 * a small local number. A switch on that number then checks the root view's tag string and builds
 * the matching binding class, so one resource with several configuration folders can yield
 * different classes. Two more tables, each built on first use, map a tag string back to its layout
 * id and a numeric binding-variable id to its name. Four further mappers are listed for layouts
 * and variables this one does not cover.
 */
package ch.root.perigonmobile;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.cerebral.customer.CerebralCustomerListFragmentBindingImpl;
import ch.root.perigonmobile.cerebral.customer.ItemCerebralCustomerAddressBindingImpl;
import ch.root.perigonmobile.cerebral.task.CerebralTaskListBindingImpl;
import ch.root.perigonmobile.cerebral.task.ItemCerebralTaskGroupHeaderBindingImpl;
import ch.root.perigonmobile.databinding.ActivityMainBindingImpl;
import ch.root.perigonmobile.databinding.ActivityMedicationImportBindingImpl;
import ch.root.perigonmobile.databinding.ActivitySetupBindingImpl;
import ch.root.perigonmobile.databinding.BesaAssessmentBlankItemBindingImpl;
import ch.root.perigonmobile.databinding.BesaAssessmentListHeaderItemBindingImpl;
import ch.root.perigonmobile.databinding.BesaAssessmentListItemBindingImpl;
import ch.root.perigonmobile.databinding.BesaAssessmentMainRelevanceHeaderItemBindingImpl;
import ch.root.perigonmobile.databinding.BesaAssessmentMainRelevanceHeaderItemBindingLargeLandImpl;
import ch.root.perigonmobile.databinding.BesaAssessmentRelevanceHeaderItemBindingImpl;
import ch.root.perigonmobile.databinding.BesaAssessmentRelevanceHeaderItemBindingLargeLandImpl;
import ch.root.perigonmobile.databinding.BesaChoiceQuestionControlBindingImpl;
import ch.root.perigonmobile.databinding.BesaChoiceQuestionItemBindingImpl;
import ch.root.perigonmobile.databinding.BesaMultipleChoiceQuestionControlBindingImpl;
import ch.root.perigonmobile.databinding.BesaMultipleChoiceQuestionItemBindingImpl;
import ch.root.perigonmobile.databinding.BesaTextQuestionItemBindingImpl;
import ch.root.perigonmobile.databinding.CardCustomerInformationBindingImpl;
import ch.root.perigonmobile.databinding.CardImportantNoticeBindingImpl;
import ch.root.perigonmobile.databinding.CardNotesBindingImpl;
import ch.root.perigonmobile.databinding.CardProgressReportBindingImpl;
import ch.root.perigonmobile.databinding.CardTasksBindingImpl;
import ch.root.perigonmobile.databinding.CardWithListBindingImpl;
import ch.root.perigonmobile.databinding.CardWorkReportBindingImpl;
import ch.root.perigonmobile.databinding.DateInputBindingImpl;
import ch.root.perigonmobile.databinding.DialogInformationBindingImpl;
import ch.root.perigonmobile.databinding.DialogInputTextBindingImpl;
import ch.root.perigonmobile.databinding.DocumentFragmentFileDisplayBindingImpl;
import ch.root.perigonmobile.databinding.FragmentAddressBookBindingImpl;
import ch.root.perigonmobile.databinding.FragmentAppInitializationBindingImpl;
import ch.root.perigonmobile.databinding.FragmentApproveWorkReportsBindingImpl;
import ch.root.perigonmobile.databinding.FragmentAssignmentOverviewBindingImpl;
import ch.root.perigonmobile.databinding.FragmentBesaAssessmentBindingImpl;
import ch.root.perigonmobile.databinding.FragmentBesaAssessmentBindingLargeLandImpl;
import ch.root.perigonmobile.databinding.FragmentBesaAssessmentListBindingImpl;
import ch.root.perigonmobile.databinding.FragmentBesaNetGraphicBindingImpl;
import ch.root.perigonmobile.databinding.FragmentCaptureMeasurementBindingImpl;
import ch.root.perigonmobile.databinding.FragmentChangePasswordDialogBindingImpl;
import ch.root.perigonmobile.databinding.FragmentChoosePlannedTimeBindingImpl;
import ch.root.perigonmobile.databinding.FragmentContactDetailDialogBindingImpl;
import ch.root.perigonmobile.databinding.FragmentCreateCustomerBindingImpl;
import ch.root.perigonmobile.databinding.FragmentCustomerDetailsBindingImpl;
import ch.root.perigonmobile.databinding.FragmentCustomerDuplicateListBindingImpl;
import ch.root.perigonmobile.databinding.FragmentCustomerInitialEntryBindingImpl;
import ch.root.perigonmobile.databinding.FragmentImportantNoticeBindingImpl;
import ch.root.perigonmobile.databinding.FragmentLockStateBindingImpl;
import ch.root.perigonmobile.databinding.FragmentLoginBindingImpl;
import ch.root.perigonmobile.databinding.FragmentMailboxBindingImpl;
import ch.root.perigonmobile.databinding.FragmentMaterialOrderDialogBindingImpl;
import ch.root.perigonmobile.databinding.FragmentMedicationImportPreviewBindingImpl;
import ch.root.perigonmobile.databinding.FragmentMobileVariantSelectionBindingImpl;
import ch.root.perigonmobile.databinding.FragmentNoteDetailBindingImpl;
import ch.root.perigonmobile.databinding.FragmentNoteListStandaloneBindingImpl;
import ch.root.perigonmobile.databinding.FragmentPlannedTimesBindingImpl;
import ch.root.perigonmobile.databinding.FragmentProcessCarePlanTaskPlannedTimeStatusBindingImpl;
import ch.root.perigonmobile.databinding.FragmentProgressBindingImpl;
import ch.root.perigonmobile.databinding.FragmentQrCodeReaderBindingImpl;
import ch.root.perigonmobile.databinding.FragmentSettingsBindingImpl;
import ch.root.perigonmobile.databinding.FragmentTimeTrackingBindingImpl;
import ch.root.perigonmobile.databinding.FragmentTimeWorkedBindingImpl;
import ch.root.perigonmobile.databinding.FragmentUseDefaultCustomerBindingImpl;
import ch.root.perigonmobile.databinding.FragmentWorkReportBindingImpl;
import ch.root.perigonmobile.databinding.FragmentWorkReportDetailsBindingImpl;
import ch.root.perigonmobile.databinding.ItemAddressBindingImpl;
import ch.root.perigonmobile.databinding.ItemBreakBindingImpl;
import ch.root.perigonmobile.databinding.ItemButtonBindingImpl;
import ch.root.perigonmobile.databinding.ItemCardHeaderBindingImpl;
import ch.root.perigonmobile.databinding.ItemCompactPlannedTimeBindingImpl;
import ch.root.perigonmobile.databinding.ItemCompactTrackedPlannedTimeBindingImpl;
import ch.root.perigonmobile.databinding.ItemContactBindingImpl;
import ch.root.perigonmobile.databinding.ItemCustomerInformationMetadataBindingImpl;
import ch.root.perigonmobile.databinding.ItemDispoSymbolBindingImpl;
import ch.root.perigonmobile.databinding.ItemErrorBindingImpl;
import ch.root.perigonmobile.databinding.ItemHeaderBindingImpl;
import ch.root.perigonmobile.databinding.ItemImportantNoteBindingImpl;
import ch.root.perigonmobile.databinding.ItemInfoBindingImpl;
import ch.root.perigonmobile.databinding.ItemListCustomerDuplicateBindingImpl;
import ch.root.perigonmobile.databinding.ItemListMedicationBindingImpl;
import ch.root.perigonmobile.databinding.ItemLoadingBindingImpl;
import ch.root.perigonmobile.databinding.ItemMainNavigationStatusBindingImpl;
import ch.root.perigonmobile.databinding.ItemMedicationImportWarningBindingImpl;
import ch.root.perigonmobile.databinding.ItemMessageBindingImpl;
import ch.root.perigonmobile.databinding.ItemNoteBindingImpl;
import ch.root.perigonmobile.databinding.ItemPlannedTimeNoteBindingImpl;
import ch.root.perigonmobile.databinding.ItemPlannedTimesBindingImpl;
import ch.root.perigonmobile.databinding.ItemProgressReportItemBindingImpl;
import ch.root.perigonmobile.databinding.ItemRelationBindingImpl;
import ch.root.perigonmobile.databinding.ItemRosterBindingImpl;
import ch.root.perigonmobile.databinding.ItemStandardBindingImpl;
import ch.root.perigonmobile.databinding.ItemStatusBindingImpl;
import ch.root.perigonmobile.databinding.ItemSubheaderBindingImpl;
import ch.root.perigonmobile.databinding.ItemTaskBindingImpl;
import ch.root.perigonmobile.databinding.ItemTaskCarePlanBindingImpl;
import ch.root.perigonmobile.databinding.ItemTaskCarePlanInfoBindingImpl;
import ch.root.perigonmobile.databinding.ItemTaskCarePlanTaskBindingImpl;
import ch.root.perigonmobile.databinding.ItemTilesBindingImpl;
import ch.root.perigonmobile.databinding.ItemTimeTrackingCategoryBindingImpl;
import ch.root.perigonmobile.databinding.ItemTimeWorkedBindingImpl;
import ch.root.perigonmobile.databinding.ItemToDoBindingImpl;
import ch.root.perigonmobile.databinding.ItemTravelTimeBindingImpl;
import ch.root.perigonmobile.databinding.ItemWorkReportBindingImpl;
import ch.root.perigonmobile.databinding.ItemWorkReportItemInputBindingImpl;
import ch.root.perigonmobile.databinding.ListItemBesaNavigationBindingImpl;
import ch.root.perigonmobile.databinding.LoadingStateBindingImpl;
import ch.root.perigonmobile.databinding.NumericInputBindingImpl;
import ch.root.perigonmobile.databinding.VerifiedAttributeValueImageFragmentBindingImpl;
import ch.root.perigonmobile.databinding.VerifiedDiagnosisTypeIconViewBindingImpl;
import ch.root.perigonmobile.util.errorbanner.FragmentRecentErrorBannerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the androidx DataBinderMapper contract for the layouts of this package only; a null
 * or zero result tells the caller that this mapper has no match for the request. All state is
 * static and is filled in static initializers, so instances carry no fields of their own, and a
 * newly created instance answers exactly like any other one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The LAYOUT_ constants number the known layouts from 1 to 107 without gaps, in the order of
   * their layout file names. Numbering starts at 1 because the lookup table returns 0 for a
   * resource id it does not hold, so 0 must stay free as the "not mine" marker. Each value must
   * appear once as a table value and once as a switch case label in getDataBinder. If a constant
   * were renumbered in one place but not the other, the layout would be routed to the wrong
   * binding class or to none.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYMEDICATIONIMPORT = 2;

  private static final int LAYOUT_ACTIVITYSETUP = 3;

  /**
   * The ten besa_ layouts take the numbers 4 through 13. Two of them, the main relevance header
   * and the relevance header, have a second folder variant, so their switch cases check two tag
   * strings instead of one.
   */
  private static final int LAYOUT_BESAASSESSMENTBLANKITEM = 4;

  private static final int LAYOUT_BESAASSESSMENTLISTHEADERITEM = 5;

  private static final int LAYOUT_BESAASSESSMENTLISTITEM = 6;

  /**
   * The main relevance header has both a plain and a large-landscape layout file. Both variants
   * share this single number, so getDataBinder must read the view's tag to choose between two
   * binding classes for it.
   */
  private static final int LAYOUT_BESAASSESSMENTMAINRELEVANCEHEADERITEM = 7;

  /**
   * This layout also has two variants. Unlike the constant above, its switch case tests the
   * large-landscape tag first. Each test is an exact string comparison, so the order does not
   * change which class is chosen.
   */
  private static final int LAYOUT_BESAASSESSMENTRELEVANCEHEADERITEM = 8;

  private static final int LAYOUT_BESACHOICEQUESTIONCONTROL = 9;

  private static final int LAYOUT_BESACHOICEQUESTIONITEM = 10;

  private static final int LAYOUT_BESAMULTIPLECHOICEQUESTIONCONTROL = 11;

  private static final int LAYOUT_BESAMULTIPLECHOICEQUESTIONITEM = 12;

  private static final int LAYOUT_BESATEXTQUESTIONITEM = 13;

  /**
   * The card_ layouts occupy 14 through 20. Each has only a plain-folder tag and therefore a
   * single binding class.
   */
  private static final int LAYOUT_CARDCUSTOMERINFORMATION = 14;

  private static final int LAYOUT_CARDIMPORTANTNOTICE = 15;

  private static final int LAYOUT_CARDNOTES = 16;

  private static final int LAYOUT_CARDPROGRESSREPORT = 17;

  private static final int LAYOUT_CARDTASKS = 18;

  private static final int LAYOUT_CARDWITHLIST = 19;

  private static final int LAYOUT_CARDWORKREPORT = 20;

  /**
   * The binding class for this layout lives in the cerebral.task package rather than in
   * databinding. It is still numbered in the same alphabetical run, by its layout file name
   * cerebral_task_list.
   */
  private static final int LAYOUT_CEREBRALTASKLIST = 21;

  private static final int LAYOUT_DATEINPUT = 22;

  private static final int LAYOUT_DIALOGINFORMATION = 23;

  private static final int LAYOUT_DIALOGINPUTTEXT = 24;

  private static final int LAYOUT_DOCUMENTFRAGMENTFILEDISPLAY = 25;

  /**
   * This layout is numbered 26, ahead of fragment_address_book at 27, because its file name
   * fragment__use_default_customer has a second underscore. The character '_' sorts before 'a', so
   * alphabetical order puts it first among the fragment_ layouts.
   */
  private static final int LAYOUT_FRAGMENTUSEDEFAULTCUSTOMER = 26;

  private static final int LAYOUT_FRAGMENTADDRESSBOOK = 27;

  private static final int LAYOUT_FRAGMENTAPPINITIALIZATION = 28;

  private static final int LAYOUT_FRAGMENTAPPROVEWORKREPORTS = 29;

  private static final int LAYOUT_FRAGMENTASSIGNMENTOVERVIEW = 30;

  /**
   * fragment_besa_assessment is the third and last layout with a large-landscape variant: one
   * local number, two tag strings and two binding classes.
   */
  private static final int LAYOUT_FRAGMENTBESAASSESSMENT = 31;

  private static final int LAYOUT_FRAGMENTBESAASSESSMENTLIST = 32;

  private static final int LAYOUT_FRAGMENTBESANETGRAPHIC = 33;

  private static final int LAYOUT_FRAGMENTCAPTUREMEASUREMENT = 34;

  /**
   * The binding class for this layout is CerebralCustomerListFragmentBindingImpl, whose words do
   * not follow the file name fragment_cerebral_customer_list in the same order. The constant
   * follows the file name, which places it between capture measurement and change password.
   */
  private static final int LAYOUT_FRAGMENTCEREBRALCUSTOMERLIST = 35;

  private static final int LAYOUT_FRAGMENTCHANGEPASSWORDDIALOG = 36;

  private static final int LAYOUT_FRAGMENTCHOOSEPLANNEDTIME = 37;

  private static final int LAYOUT_FRAGMENTCONTACTDETAILDIALOG = 38;

  private static final int LAYOUT_FRAGMENTCREATECUSTOMER = 39;

  private static final int LAYOUT_FRAGMENTCUSTOMERDETAILS = 40;

  private static final int LAYOUT_FRAGMENTCUSTOMERDUPLICATELIST = 41;

  private static final int LAYOUT_FRAGMENTCUSTOMERINITIALENTRY = 42;

  private static final int LAYOUT_FRAGMENTIMPORTANTNOTICE = 43;

  private static final int LAYOUT_FRAGMENTLOCKSTATE = 44;

  private static final int LAYOUT_FRAGMENTLOGIN = 45;

  private static final int LAYOUT_FRAGMENTMAILBOX = 46;

  private static final int LAYOUT_FRAGMENTMATERIALORDERDIALOG = 47;

  private static final int LAYOUT_FRAGMENTMEDICATIONIMPORTPREVIEW = 48;

  private static final int LAYOUT_FRAGMENTMOBILEVARIANTSELECTION = 49;

  private static final int LAYOUT_FRAGMENTNOTEDETAIL = 50;

  private static final int LAYOUT_FRAGMENTNOTELISTSTANDALONE = 51;

  private static final int LAYOUT_FRAGMENTPLANNEDTIMES = 52;

  private static final int LAYOUT_FRAGMENTPROCESSCAREPLANTASKPLANNEDTIMESTATUS = 53;

  private static final int LAYOUT_FRAGMENTPROGRESS = 54;

  private static final int LAYOUT_FRAGMENTQRCODEREADER = 55;

  /**
   * The binding for fragment_recent_error_banner comes from the util.errorbanner package. The
   * layout is still part of this mapper's resource table and is numbered with the other fragment_
   * layouts.
   */
  private static final int LAYOUT_FRAGMENTRECENTERRORBANNER = 56;

  private static final int LAYOUT_FRAGMENTSETTINGS = 57;

  private static final int LAYOUT_FRAGMENTTIMETRACKING = 58;

  private static final int LAYOUT_FRAGMENTTIMEWORKED = 59;

  private static final int LAYOUT_FRAGMENTWORKREPORT = 60;

  private static final int LAYOUT_FRAGMENTWORKREPORTDETAILS = 61;

  /**
   * The item_ layouts run from 62 to 102. list_item_besa_navigation comes next at 103 because
   * "list_" sorts after "item_".
   */
  private static final int LAYOUT_ITEMADDRESS = 62;

  private static final int LAYOUT_ITEMBREAK = 63;

  private static final int LAYOUT_ITEMBUTTON = 64;

  private static final int LAYOUT_ITEMCARDHEADER = 65;

  /**
   * This constant and the next bind to classes in the cerebral.customer and cerebral.task
   * packages, not in databinding. Their position is fixed by their item_cerebral_ file names.
   */
  private static final int LAYOUT_ITEMCEREBRALCUSTOMERADDRESS = 66;

  private static final int LAYOUT_ITEMCEREBRALTASKGROUPHEADER = 67;

  private static final int LAYOUT_ITEMCOMPACTPLANNEDTIME = 68;

  private static final int LAYOUT_ITEMCOMPACTTRACKEDPLANNEDTIME = 69;

  private static final int LAYOUT_ITEMCONTACT = 70;

  private static final int LAYOUT_ITEMCUSTOMERINFORMATIONMETADATA = 71;

  private static final int LAYOUT_ITEMDISPOSYMBOL = 72;

  private static final int LAYOUT_ITEMERROR = 73;

  private static final int LAYOUT_ITEMHEADER = 74;

  private static final int LAYOUT_ITEMIMPORTANTNOTE = 75;

  private static final int LAYOUT_ITEMINFO = 76;

  private static final int LAYOUT_ITEMLISTCUSTOMERDUPLICATE = 77;

  private static final int LAYOUT_ITEMLISTMEDICATION = 78;

  private static final int LAYOUT_ITEMLOADING = 79;

  private static final int LAYOUT_ITEMMAINNAVIGATIONSTATUS = 80;

  private static final int LAYOUT_ITEMMEDICATIONIMPORTWARNING = 81;

  private static final int LAYOUT_ITEMMESSAGE = 82;

  private static final int LAYOUT_ITEMNOTE = 83;

  private static final int LAYOUT_ITEMPLANNEDTIMENOTE = 84;

  private static final int LAYOUT_ITEMPLANNEDTIMES = 85;

  private static final int LAYOUT_ITEMPROGRESSREPORTITEM = 86;

  private static final int LAYOUT_ITEMRELATION = 87;

  private static final int LAYOUT_ITEMROSTER = 88;

  private static final int LAYOUT_ITEMSTANDARD = 89;

  private static final int LAYOUT_ITEMSTATUS = 90;

  private static final int LAYOUT_ITEMSUBHEADER = 91;

  private static final int LAYOUT_ITEMTASK = 92;

  private static final int LAYOUT_ITEMTASKCAREPLAN = 93;

  private static final int LAYOUT_ITEMTASKCAREPLANINFO = 94;

  private static final int LAYOUT_ITEMTASKCAREPLANTASK = 95;

  private static final int LAYOUT_ITEMTILES = 96;

  private static final int LAYOUT_ITEMTIMETRACKINGCATEGORY = 97;

  private static final int LAYOUT_ITEMTIMEWORKED = 98;

  private static final int LAYOUT_ITEMTODO = 99;

  private static final int LAYOUT_ITEMTRAVELTIME = 100;

  private static final int LAYOUT_ITEMWORKREPORT = 101;

  private static final int LAYOUT_ITEMWORKREPORTITEMINPUT = 102;

  private static final int LAYOUT_LISTITEMBESANAVIGATION = 103;

  private static final int LAYOUT_LOADINGSTATE = 104;

  private static final int LAYOUT_NUMERICINPUT = 105;

  private static final int LAYOUT_VERIFIEDATTRIBUTEVALUEIMAGEFRAGMENT = 106;

  /**
   * 107 is the highest local number. It equals the initial capacity given to the lookup table
   * below, so there is one slot for each layout.
   */
  private static final int LAYOUT_VERIFIEDDIAGNOSISTYPEICONVIEW = 107;

  /**
   * The keys are R.layout resource ids and the values are the local numbers above. SparseIntArray
   * keeps int keys sorted, finds them by binary search and needs no boxing. Its get returns 0 for
   * a missing key, which is the reserved "unknown" value. Resource ids are large and scattered, so
   * the switch in getDataBinder works on these dense local numbers instead of on the ids.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(107);

  static {
    // The table is filled once, when this class is initialized, and so before any getDataBinder
    // call can read it. Only the plain resource id of each layout is registered. Configuration
    // variants such as large landscape share that id, and the choice between them is left to the
    // tag check in getDataBinder. The unqualified R resolves to ch.root.perigonmobile.R, the same
    // class the inner lookup names in full.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_medication_import, LAYOUT_ACTIVITYMEDICATIONIMPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setup, LAYOUT_ACTIVITYSETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.besa_assessment_blank_item, LAYOUT_BESAASSESSMENTBLANKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.besa_assessment_list_header_item, LAYOUT_BESAASSESSMENTLISTHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.besa_assessment_list_item, LAYOUT_BESAASSESSMENTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.besa_assessment_main_relevance_header_item, LAYOUT_BESAASSESSMENTMAINRELEVANCEHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.besa_assessment_relevance_header_item, LAYOUT_BESAASSESSMENTRELEVANCEHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.besa_choice_question_control, LAYOUT_BESACHOICEQUESTIONCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.besa_choice_question_item, LAYOUT_BESACHOICEQUESTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.besa_multiple_choice_question_control, LAYOUT_BESAMULTIPLECHOICEQUESTIONCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.besa_multiple_choice_question_item, LAYOUT_BESAMULTIPLECHOICEQUESTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.besa_text_question_item, LAYOUT_BESATEXTQUESTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_customer_information, LAYOUT_CARDCUSTOMERINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_important_notice, LAYOUT_CARDIMPORTANTNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_notes, LAYOUT_CARDNOTES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_progress_report, LAYOUT_CARDPROGRESSREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_tasks, LAYOUT_CARDTASKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_with_list, LAYOUT_CARDWITHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_work_report, LAYOUT_CARDWORKREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cerebral_task_list, LAYOUT_CEREBRALTASKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.date_input, LAYOUT_DATEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_information, LAYOUT_DIALOGINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_input_text, LAYOUT_DIALOGINPUTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.document_fragment_file_display, LAYOUT_DOCUMENTFRAGMENTFILEDISPLAY);
    // The double underscore is part of the resource name. It must match the R field here and the
    // tag strings used in getDataBinder and in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment__use_default_customer, LAYOUT_FRAGMENTUSEDEFAULTCUSTOMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_address_book, LAYOUT_FRAGMENTADDRESSBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_initialization, LAYOUT_FRAGMENTAPPINITIALIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_approve_work_reports, LAYOUT_FRAGMENTAPPROVEWORKREPORTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_assignment_overview, LAYOUT_FRAGMENTASSIGNMENTOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_besa_assessment, LAYOUT_FRAGMENTBESAASSESSMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_besa_assessment_list, LAYOUT_FRAGMENTBESAASSESSMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_besa_net_graphic, LAYOUT_FRAGMENTBESANETGRAPHIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_capture_measurement, LAYOUT_FRAGMENTCAPTUREMEASUREMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cerebral_customer_list, LAYOUT_FRAGMENTCEREBRALCUSTOMERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_password_dialog, LAYOUT_FRAGMENTCHANGEPASSWORDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_planned_time, LAYOUT_FRAGMENTCHOOSEPLANNEDTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_detail_dialog, LAYOUT_FRAGMENTCONTACTDETAILDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_customer, LAYOUT_FRAGMENTCREATECUSTOMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_customer_details, LAYOUT_FRAGMENTCUSTOMERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_customer_duplicate_list, LAYOUT_FRAGMENTCUSTOMERDUPLICATELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_customer_initial_entry, LAYOUT_FRAGMENTCUSTOMERINITIALENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_important_notice, LAYOUT_FRAGMENTIMPORTANTNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lock_state, LAYOUT_FRAGMENTLOCKSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mailbox, LAYOUT_FRAGMENTMAILBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_material_order_dialog, LAYOUT_FRAGMENTMATERIALORDERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_medication_import_preview, LAYOUT_FRAGMENTMEDICATIONIMPORTPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mobile_variant_selection, LAYOUT_FRAGMENTMOBILEVARIANTSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_note_detail, LAYOUT_FRAGMENTNOTEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_note_list_standalone, LAYOUT_FRAGMENTNOTELISTSTANDALONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_planned_times, LAYOUT_FRAGMENTPLANNEDTIMES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_process_care_plan_task_planned_time_status, LAYOUT_FRAGMENTPROCESSCAREPLANTASKPLANNEDTIMESTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_progress, LAYOUT_FRAGMENTPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_qr_code_reader, LAYOUT_FRAGMENTQRCODEREADER);
    // Even though its binding class is in util.errorbanner, the resource id comes from this
    // package's R, like every other key in this table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recent_error_banner, LAYOUT_FRAGMENTRECENTERRORBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_time_tracking, LAYOUT_FRAGMENTTIMETRACKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_time_worked, LAYOUT_FRAGMENTTIMEWORKED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_work_report, LAYOUT_FRAGMENTWORKREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_work_report_details, LAYOUT_FRAGMENTWORKREPORTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_address, LAYOUT_ITEMADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_break, LAYOUT_ITEMBREAK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_button, LAYOUT_ITEMBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_card_header, LAYOUT_ITEMCARDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cerebral_customer_address, LAYOUT_ITEMCEREBRALCUSTOMERADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cerebral_task_group_header, LAYOUT_ITEMCEREBRALTASKGROUPHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_compact_planned_time, LAYOUT_ITEMCOMPACTPLANNEDTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_compact_tracked_planned_time, LAYOUT_ITEMCOMPACTTRACKEDPLANNEDTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact, LAYOUT_ITEMCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_customer_information_metadata, LAYOUT_ITEMCUSTOMERINFORMATIONMETADATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dispo_symbol, LAYOUT_ITEMDISPOSYMBOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_error, LAYOUT_ITEMERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_header, LAYOUT_ITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_important_note, LAYOUT_ITEMIMPORTANTNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_info, LAYOUT_ITEMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_customer_duplicate, LAYOUT_ITEMLISTCUSTOMERDUPLICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_medication, LAYOUT_ITEMLISTMEDICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_loading, LAYOUT_ITEMLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_navigation_status, LAYOUT_ITEMMAINNAVIGATIONSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_medication_import_warning, LAYOUT_ITEMMEDICATIONIMPORTWARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message, LAYOUT_ITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_note, LAYOUT_ITEMNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_planned_time_note, LAYOUT_ITEMPLANNEDTIMENOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_planned_times, LAYOUT_ITEMPLANNEDTIMES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_progress_report_item, LAYOUT_ITEMPROGRESSREPORTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_relation, LAYOUT_ITEMRELATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_roster, LAYOUT_ITEMROSTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_standard, LAYOUT_ITEMSTANDARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_status, LAYOUT_ITEMSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_subheader, LAYOUT_ITEMSUBHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task, LAYOUT_ITEMTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_care_plan, LAYOUT_ITEMTASKCAREPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_care_plan_info, LAYOUT_ITEMTASKCAREPLANINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_care_plan_task, LAYOUT_ITEMTASKCAREPLANTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tiles, LAYOUT_ITEMTILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_time_tracking_category, LAYOUT_ITEMTIMETRACKINGCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_time_worked, LAYOUT_ITEMTIMEWORKED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_to_do, LAYOUT_ITEMTODO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_travel_time, LAYOUT_ITEMTRAVELTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_work_report, LAYOUT_ITEMWORKREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_work_report_item_input, LAYOUT_ITEMWORKREPORTITEMINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_besa_navigation, LAYOUT_LISTITEMBESANAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loading_state, LAYOUT_LOADINGSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.numeric_input, LAYOUT_NUMERICINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.verified_attribute_value_image_fragment, LAYOUT_VERIFIEDATTRIBUTEVALUEIMAGEFRAGMENT);
    // After this last put the table holds 107 entries, one for each LAYOUT_ constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.verified_diagnosis_type_icon_view, LAYOUT_VERIFIEDDIAGNOSISTYPEICONVIEW);
  }

  /**
   * Builds the binding for a layout inflated as a single root view. The caller passes the R.layout
   * id it inflated and the root view, and each call creates a new binding object because nothing
   * is cached here. A null result means this mapper does not own the layout. An exception means it
   * owns the layout but the view does not carry a recognised tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the resource id into the local number. For example, R.layout.activity_main yields
    // 1, while a layout id from another module yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only layouts known to this mapper reach the tag checks. Any other id skips to the final null
    // without the view ever being read.
    if(localizedLayoutId > 0) {
      // The root tag names the folder and the layout the view was inflated from, for example
      // layout/activity_main_0. It is the only input that tells apart configuration variants
      // sharing one resource id.
      final Object tag = view.getTag();
      // A known layout with no tag cannot be matched to a variant. This is treated as an error
      // instead of returning null, which would report the layout as unknown here.
      if(tag == null) {
        // A missing tag throws a plain RuntimeException, while a tag that does not match throws
        // IllegalArgumentException below, so callers can tell the two failures apart by type.
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag against the exact string of every folder variant of its layout.
      // If none matches, it throws IllegalArgumentException with the received tag in the message.
      // A tag that differs in a single character therefore fails loudly and never yields a binding
      // of the wrong class.
      switch(localizedLayoutId) {
        // Trace: layoutId R.layout.activity_main gives local number 1, the view's tag is
        // layout/activity_main_0, the equals test succeeds, and an ActivityMainBindingImpl is
        // built over that view with the given component.
        case  LAYOUT_ACTIVITYMAIN: {
          // equals is called on the string literal, not on tag. A tag of another type, such as an
          // Integer, simply fails to match and reaches the throw instead of raising a
          // ClassCastException.
          if ("layout/activity_main_0".equals(tag)) {
            // The component is passed through unchanged; this method neither reads it nor checks
            // it for null.
            return new ActivityMainBindingImpl(component, view);
          }
          // Reached when the layout id is known but the tag is not one of its own, for example
          // layout/activity_main_1 or the tag of a different layout. The id alone is never enough
          // to build a binding.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEDICATIONIMPORT: {
          if ("layout/activity_medication_import_0".equals(tag)) {
            return new ActivityMedicationImportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_medication_import is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETUP: {
          if ("layout/activity_setup_0".equals(tag)) {
            return new ActivitySetupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setup is invalid. Received: " + tag);
        }
        case  LAYOUT_BESAASSESSMENTBLANKITEM: {
          if ("layout/besa_assessment_blank_item_0".equals(tag)) {
            return new BesaAssessmentBlankItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for besa_assessment_blank_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BESAASSESSMENTLISTHEADERITEM: {
          if ("layout/besa_assessment_list_header_item_0".equals(tag)) {
            return new BesaAssessmentListHeaderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for besa_assessment_list_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BESAASSESSMENTLISTITEM: {
          if ("layout/besa_assessment_list_item_0".equals(tag)) {
            return new BesaAssessmentListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for besa_assessment_list_item is invalid. Received: " + tag);
        }
        // The main relevance header has two tag strings. The plain-folder tag is checked first and
        // yields BesaAssessmentMainRelevanceHeaderItemBindingImpl; the large-landscape tag is
        // checked second and yields the LargeLand class. The same resource id therefore produces
        // different classes depending on which layout file was inflated.
        case  LAYOUT_BESAASSESSMENTMAINRELEVANCEHEADERITEM: {
          if ("layout/besa_assessment_main_relevance_header_item_0".equals(tag)) {
            return new BesaAssessmentMainRelevanceHeaderItemBindingImpl(component, view);
          }
          // Only the exact string layout-large-land/besa_assessment_main_relevance_header_item_0
          // leads here. Any other folder prefix, including a different qualifier combination,
          // falls through to the throw below.
          if ("layout-large-land/besa_assessment_main_relevance_header_item_0".equals(tag)) {
            return new BesaAssessmentMainRelevanceHeaderItemBindingLargeLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for besa_assessment_main_relevance_header_item is invalid. Received: " + tag);
        }
        // Here the large-landscape tag is tested before the plain one. Each test is an exact
        // equals, so at most one of them can match, and swapping the order would give the same
        // result.
        case  LAYOUT_BESAASSESSMENTRELEVANCEHEADERITEM: {
          if ("layout-large-land/besa_assessment_relevance_header_item_0".equals(tag)) {
            return new BesaAssessmentRelevanceHeaderItemBindingLargeLandImpl(component, view);
          }
          if ("layout/besa_assessment_relevance_header_item_0".equals(tag)) {
            return new BesaAssessmentRelevanceHeaderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for besa_assessment_relevance_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BESACHOICEQUESTIONCONTROL: {
          if ("layout/besa_choice_question_control_0".equals(tag)) {
            return new BesaChoiceQuestionControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for besa_choice_question_control is invalid. Received: " + tag);
        }
        case  LAYOUT_BESACHOICEQUESTIONITEM: {
          if ("layout/besa_choice_question_item_0".equals(tag)) {
            return new BesaChoiceQuestionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for besa_choice_question_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BESAMULTIPLECHOICEQUESTIONCONTROL: {
          if ("layout/besa_multiple_choice_question_control_0".equals(tag)) {
            return new BesaMultipleChoiceQuestionControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for besa_multiple_choice_question_control is invalid. Received: " + tag);
        }
        case  LAYOUT_BESAMULTIPLECHOICEQUESTIONITEM: {
          if ("layout/besa_multiple_choice_question_item_0".equals(tag)) {
            return new BesaMultipleChoiceQuestionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for besa_multiple_choice_question_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BESATEXTQUESTIONITEM: {
          if ("layout/besa_text_question_item_0".equals(tag)) {
            return new BesaTextQuestionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for besa_text_question_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDCUSTOMERINFORMATION: {
          if ("layout/card_customer_information_0".equals(tag)) {
            return new CardCustomerInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_customer_information is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDIMPORTANTNOTICE: {
          if ("layout/card_important_notice_0".equals(tag)) {
            return new CardImportantNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_important_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDNOTES: {
          if ("layout/card_notes_0".equals(tag)) {
            return new CardNotesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_notes is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDPROGRESSREPORT: {
          if ("layout/card_progress_report_0".equals(tag)) {
            return new CardProgressReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_progress_report is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDTASKS: {
          if ("layout/card_tasks_0".equals(tag)) {
            return new CardTasksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_tasks is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDWITHLIST: {
          if ("layout/card_with_list_0".equals(tag)) {
            return new CardWithListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_with_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDWORKREPORT: {
          if ("layout/card_work_report_0".equals(tag)) {
            return new CardWorkReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_work_report is invalid. Received: " + tag);
        }
        // Binds with a class from the cerebral.task package. The mapper only needs the tag to
        // match; the package of the class plays no part.
        case  LAYOUT_CEREBRALTASKLIST: {
          if ("layout/cerebral_task_list_0".equals(tag)) {
            return new CerebralTaskListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cerebral_task_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DATEINPUT: {
          if ("layout/date_input_0".equals(tag)) {
            return new DateInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for date_input is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINFORMATION: {
          if ("layout/dialog_information_0".equals(tag)) {
            return new DialogInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_information is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINPUTTEXT: {
          if ("layout/dialog_input_text_0".equals(tag)) {
            return new DialogInputTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_input_text is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCUMENTFRAGMENTFILEDISPLAY: {
          if ("layout/document_fragment_file_display_0".equals(tag)) {
            return new DocumentFragmentFileDisplayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for document_fragment_file_display is invalid. Received: " + tag);
        }
        // The tag keeps the double underscore of the file name. A string written as
        // fragment_use_default_customer_0 would never match, and every inflation of this layout
        // would throw.
        case  LAYOUT_FRAGMENTUSEDEFAULTCUSTOMER: {
          if ("layout/fragment__use_default_customer_0".equals(tag)) {
            return new FragmentUseDefaultCustomerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment__use_default_customer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDRESSBOOK: {
          if ("layout/fragment_address_book_0".equals(tag)) {
            return new FragmentAddressBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_address_book is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPINITIALIZATION: {
          if ("layout/fragment_app_initialization_0".equals(tag)) {
            return new FragmentAppInitializationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_initialization is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPROVEWORKREPORTS: {
          if ("layout/fragment_approve_work_reports_0".equals(tag)) {
            return new FragmentApproveWorkReportsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_approve_work_reports is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTASSIGNMENTOVERVIEW: {
          if ("layout/fragment_assignment_overview_0".equals(tag)) {
            return new FragmentAssignmentOverviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_assignment_overview is invalid. Received: " + tag);
        }
        // Same two-variant pattern for fragment_besa_assessment. The plain tag is tried first and
        // the layout-large-land tag second, each building its own class.
        case  LAYOUT_FRAGMENTBESAASSESSMENT: {
          if ("layout/fragment_besa_assessment_0".equals(tag)) {
            return new FragmentBesaAssessmentBindingImpl(component, view);
          }
          if ("layout-large-land/fragment_besa_assessment_0".equals(tag)) {
            return new FragmentBesaAssessmentBindingLargeLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_besa_assessment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBESAASSESSMENTLIST: {
          if ("layout/fragment_besa_assessment_list_0".equals(tag)) {
            return new FragmentBesaAssessmentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_besa_assessment_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBESANETGRAPHIC: {
          if ("layout/fragment_besa_net_graphic_0".equals(tag)) {
            return new FragmentBesaNetGraphicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_besa_net_graphic is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAPTUREMEASUREMENT: {
          if ("layout/fragment_capture_measurement_0".equals(tag)) {
            return new FragmentCaptureMeasurementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_capture_measurement is invalid. Received: " + tag);
        }
        // Unlike its neighbours, the class built here does not follow the layout name word for
        // word. The tag string still follows the file name fragment_cerebral_customer_list, and
        // the tag is what decides the match.
        case  LAYOUT_FRAGMENTCEREBRALCUSTOMERLIST: {
          if ("layout/fragment_cerebral_customer_list_0".equals(tag)) {
            return new CerebralCustomerListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cerebral_customer_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEPASSWORDDIALOG: {
          if ("layout/fragment_change_password_dialog_0".equals(tag)) {
            return new FragmentChangePasswordDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_password_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSEPLANNEDTIME: {
          if ("layout/fragment_choose_planned_time_0".equals(tag)) {
            return new FragmentChoosePlannedTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_planned_time is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTDETAILDIALOG: {
          if ("layout/fragment_contact_detail_dialog_0".equals(tag)) {
            return new FragmentContactDetailDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_detail_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATECUSTOMER: {
          if ("layout/fragment_create_customer_0".equals(tag)) {
            return new FragmentCreateCustomerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_customer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUSTOMERDETAILS: {
          if ("layout/fragment_customer_details_0".equals(tag)) {
            return new FragmentCustomerDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_customer_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUSTOMERDUPLICATELIST: {
          if ("layout/fragment_customer_duplicate_list_0".equals(tag)) {
            return new FragmentCustomerDuplicateListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_customer_duplicate_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUSTOMERINITIALENTRY: {
          if ("layout/fragment_customer_initial_entry_0".equals(tag)) {
            return new FragmentCustomerInitialEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_customer_initial_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMPORTANTNOTICE: {
          if ("layout/fragment_important_notice_0".equals(tag)) {
            return new FragmentImportantNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_important_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCKSTATE: {
          if ("layout/fragment_lock_state_0".equals(tag)) {
            return new FragmentLockStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lock_state is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAILBOX: {
          if ("layout/fragment_mailbox_0".equals(tag)) {
            return new FragmentMailboxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mailbox is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMATERIALORDERDIALOG: {
          if ("layout/fragment_material_order_dialog_0".equals(tag)) {
            return new FragmentMaterialOrderDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_material_order_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEDICATIONIMPORTPREVIEW: {
          if ("layout/fragment_medication_import_preview_0".equals(tag)) {
            return new FragmentMedicationImportPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_medication_import_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOBILEVARIANTSELECTION: {
          if ("layout/fragment_mobile_variant_selection_0".equals(tag)) {
            return new FragmentMobileVariantSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mobile_variant_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTEDETAIL: {
          if ("layout/fragment_note_detail_0".equals(tag)) {
            return new FragmentNoteDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_note_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTELISTSTANDALONE: {
          if ("layout/fragment_note_list_standalone_0".equals(tag)) {
            return new FragmentNoteListStandaloneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_note_list_standalone is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLANNEDTIMES: {
          if ("layout/fragment_planned_times_0".equals(tag)) {
            return new FragmentPlannedTimesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_planned_times is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROCESSCAREPLANTASKPLANNEDTIMESTATUS: {
          if ("layout/fragment_process_care_plan_task_planned_time_status_0".equals(tag)) {
            return new FragmentProcessCarePlanTaskPlannedTimeStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_process_care_plan_task_planned_time_status is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROGRESS: {
          if ("layout/fragment_progress_0".equals(tag)) {
            return new FragmentProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQRCODEREADER: {
          if ("layout/fragment_qr_code_reader_0".equals(tag)) {
            return new FragmentQrCodeReaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qr_code_reader is invalid. Received: " + tag);
        }
        // Builds a class from the util.errorbanner package. As in the cerebral cases, only the tag
        // and local number matter to this switch.
        case  LAYOUT_FRAGMENTRECENTERRORBANNER: {
          if ("layout/fragment_recent_error_banner_0".equals(tag)) {
            return new FragmentRecentErrorBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recent_error_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIMETRACKING: {
          if ("layout/fragment_time_tracking_0".equals(tag)) {
            return new FragmentTimeTrackingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_time_tracking is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIMEWORKED: {
          if ("layout/fragment_time_worked_0".equals(tag)) {
            return new FragmentTimeWorkedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_time_worked is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORKREPORT: {
          if ("layout/fragment_work_report_0".equals(tag)) {
            return new FragmentWorkReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_work_report is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORKREPORTDETAILS: {
          if ("layout/fragment_work_report_details_0".equals(tag)) {
            return new FragmentWorkReportDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_work_report_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDRESS: {
          if ("layout/item_address_0".equals(tag)) {
            return new ItemAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBREAK: {
          if ("layout/item_break_0".equals(tag)) {
            return new ItemBreakBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_break is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBUTTON: {
          if ("layout/item_button_0".equals(tag)) {
            return new ItemButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARDHEADER: {
          if ("layout/item_card_header_0".equals(tag)) {
            return new ItemCardHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_card_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCEREBRALCUSTOMERADDRESS: {
          if ("layout/item_cerebral_customer_address_0".equals(tag)) {
            return new ItemCerebralCustomerAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cerebral_customer_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCEREBRALTASKGROUPHEADER: {
          if ("layout/item_cerebral_task_group_header_0".equals(tag)) {
            return new ItemCerebralTaskGroupHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cerebral_task_group_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMPACTPLANNEDTIME: {
          if ("layout/item_compact_planned_time_0".equals(tag)) {
            return new ItemCompactPlannedTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_compact_planned_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMPACTTRACKEDPLANNEDTIME: {
          if ("layout/item_compact_tracked_planned_time_0".equals(tag)) {
            return new ItemCompactTrackedPlannedTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_compact_tracked_planned_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONTACT: {
          if ("layout/item_contact_0".equals(tag)) {
            return new ItemContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUSTOMERINFORMATIONMETADATA: {
          if ("layout/item_customer_information_metadata_0".equals(tag)) {
            return new ItemCustomerInformationMetadataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_customer_information_metadata is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISPOSYMBOL: {
          if ("layout/item_dispo_symbol_0".equals(tag)) {
            return new ItemDispoSymbolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dispo_symbol is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMERROR: {
          if ("layout/item_error_0".equals(tag)) {
            return new ItemErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHEADER: {
          if ("layout/item_header_0".equals(tag)) {
            return new ItemHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMPORTANTNOTE: {
          if ("layout/item_important_note_0".equals(tag)) {
            return new ItemImportantNoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_important_note is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINFO: {
          if ("layout/item_info_0".equals(tag)) {
            return new ItemInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTCUSTOMERDUPLICATE: {
          if ("layout/item_list_customer_duplicate_0".equals(tag)) {
            return new ItemListCustomerDuplicateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_customer_duplicate is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTMEDICATION: {
          if ("layout/item_list_medication_0".equals(tag)) {
            return new ItemListMedicationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_medication is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOADING: {
          if ("layout/item_loading_0".equals(tag)) {
            return new ItemLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINNAVIGATIONSTATUS: {
          if ("layout/item_main_navigation_status_0".equals(tag)) {
            return new ItemMainNavigationStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_navigation_status is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEDICATIONIMPORTWARNING: {
          if ("layout/item_medication_import_warning_0".equals(tag)) {
            return new ItemMedicationImportWarningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_medication_import_warning is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGE: {
          if ("layout/item_message_0".equals(tag)) {
            return new ItemMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTE: {
          if ("layout/item_note_0".equals(tag)) {
            return new ItemNoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_note is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLANNEDTIMENOTE: {
          if ("layout/item_planned_time_note_0".equals(tag)) {
            return new ItemPlannedTimeNoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_planned_time_note is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLANNEDTIMES: {
          if ("layout/item_planned_times_0".equals(tag)) {
            return new ItemPlannedTimesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_planned_times is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROGRESSREPORTITEM: {
          if ("layout/item_progress_report_item_0".equals(tag)) {
            return new ItemProgressReportItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_progress_report_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRELATION: {
          if ("layout/item_relation_0".equals(tag)) {
            return new ItemRelationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_relation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROSTER: {
          if ("layout/item_roster_0".equals(tag)) {
            return new ItemRosterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_roster is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTANDARD: {
          if ("layout/item_standard_0".equals(tag)) {
            return new ItemStandardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_standard is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTATUS: {
          if ("layout/item_status_0".equals(tag)) {
            return new ItemStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_status is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBHEADER: {
          if ("layout/item_subheader_0".equals(tag)) {
            return new ItemSubheaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_subheader is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASK: {
          if ("layout/item_task_0".equals(tag)) {
            return new ItemTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASKCAREPLAN: {
          if ("layout/item_task_care_plan_0".equals(tag)) {
            return new ItemTaskCarePlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_care_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASKCAREPLANINFO: {
          if ("layout/item_task_care_plan_info_0".equals(tag)) {
            return new ItemTaskCarePlanInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_care_plan_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASKCAREPLANTASK: {
          if ("layout/item_task_care_plan_task_0".equals(tag)) {
            return new ItemTaskCarePlanTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_care_plan_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTILES: {
          if ("layout/item_tiles_0".equals(tag)) {
            return new ItemTilesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tiles is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTIMETRACKINGCATEGORY: {
          if ("layout/item_time_tracking_category_0".equals(tag)) {
            return new ItemTimeTrackingCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_time_tracking_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTIMEWORKED: {
          if ("layout/item_time_worked_0".equals(tag)) {
            return new ItemTimeWorkedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_time_worked is invalid. Received: " + tag);
        }
        // The file name item_to_do becomes the class name ItemToDoBindingImpl and the constant
        // LAYOUT_ITEMTODO. Each underscore-separated word is capitalised in the class name and
        // upper-cased in the constant.
        case  LAYOUT_ITEMTODO: {
          if ("layout/item_to_do_0".equals(tag)) {
            return new ItemToDoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_to_do is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRAVELTIME: {
          if ("layout/item_travel_time_0".equals(tag)) {
            return new ItemTravelTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_travel_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWORKREPORT: {
          if ("layout/item_work_report_0".equals(tag)) {
            return new ItemWorkReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_work_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWORKREPORTITEMINPUT: {
          if ("layout/item_work_report_item_input_0".equals(tag)) {
            return new ItemWorkReportItemInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_work_report_item_input is invalid. Received: " + tag);
        }
        // Number 103 is the first layout after the item_ run; its binding is built just like any
        // single-variant layout.
        case  LAYOUT_LISTITEMBESANAVIGATION: {
          if ("layout/list_item_besa_navigation_0".equals(tag)) {
            return new ListItemBesaNavigationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_besa_navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_LOADINGSTATE: {
          if ("layout/loading_state_0".equals(tag)) {
            return new LoadingStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loading_state is invalid. Received: " + tag);
        }
        case  LAYOUT_NUMERICINPUT: {
          if ("layout/numeric_input_0".equals(tag)) {
            return new NumericInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for numeric_input is invalid. Received: " + tag);
        }
        // Class names drop the underscores and capitalise each word of the file name, then add
        // BindingImpl. For example, verified_attribute_value_image_fragment becomes
        // VerifiedAttributeValueImageFragmentBindingImpl.
        case  LAYOUT_VERIFIEDATTRIBUTEVALUEIMAGEFRAGMENT: {
          if ("layout/verified_attribute_value_image_fragment_0".equals(tag)) {
            return new VerifiedAttributeValueImageFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for verified_attribute_value_image_fragment is invalid. Received: " + tag);
        }
        // This is the last case, local number 107. A value with no matching case label simply
        // leaves the switch and reaches the null below.
        case  LAYOUT_VERIFIEDDIAGNOSISTYPEICONVIEW: {
          if ("layout/verified_diagnosis_type_icon_view_0".equals(tag)) {
            return new VerifiedDiagnosisTypeIconViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for verified_diagnosis_type_icon_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the table, because every case either returns a
    // binding or throws.
    return null;
  }

  /**
   * Variant for layouts whose root is several sibling views rather than one. It rejects a null or
   * empty array, runs the same table lookup, and uses the tag of the first view to stand for the
   * whole set.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array has no first view to read, so it is answered with null before the table is
    // consulted.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view method, so a layout id unknown there is unknown here
    // too, and the same 0 result skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is examined; the tags on the other views in the array have no effect here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same rule as in the single-view method: a known layout must arrive with a tag, or a
        // RuntimeException is thrown.
        throw new RuntimeException("view must have a tag");
      }
      // The switch holds no case labels, so after the tag check every layout falls through to the
      // null below.
      switch(localizedLayoutId) {
      }
    }
    // Null is returned both for unknown layouts and for known ones reaching this point, so the
    // return value alone does not tell the two apart.
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its R.layout id. Both variant tags of a two-folder
   * layout return the same id; for example, layout/fragment_besa_assessment_0 and
   * layout-large-land/fragment_besa_assessment_0 give the same value.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered before the map is touched. The answer is 0, the same value given for
    // a tag that is not in the map, so callers see no difference between the two cases.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup here triggers its static initializer. The 110-entry
    // map is therefore built on the first call to this method, not when DataBinderMapperImpl
    // itself is loaded.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test, so a missing key returns 0 instead of
    // raising a NullPointerException during unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding-variable id into its property name; for example, 34 gives item and 72
   * gives viewModel. SparseArray.get returns null for an id that is not in the table, and that
   * null goes straight back to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As in getLayoutId, this first use loads InnerBrLookup and fills in its 74 names before the
    // lookup runs.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers for layouts and variables outside this package: the androidx base adapters
   * plus the common, schedule and task modules. Each call creates a new list and new mapper
   * instances, in the order they are added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four adds below, so the list never needs to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new ch.root.perigonmobile.common.DataBinderMapperImpl());
    result.add(new ch.root.perigonmobile.schedule.DataBinderMapperImpl());
    result.add(new ch.root.perigonmobile.task.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the binding-variable names. As a nested static class it is initialized only on
   * first use, so the table is never built if no name is ever requested.
   */
  private static class InnerBrLookup {
    /**
     * Ids 0 through 73 map to names. After _all the names follow alphabetical order, and the
     * capacity of 74 equals that count.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(74);

    static {
      // Id 0 is _all, the name used for a change notification that covers every property of a
      // bound object rather than a single one.
      sKeys.put(0, "_all");
      sKeys.put(1, "addTimeListener");
      sKeys.put(2, "additionalStaff");
      sKeys.put(3, "allContactsResource");
      sKeys.put(4, "approveThrough");
      sKeys.put(5, "assignment");
      sKeys.put(6, "authenticationResource");
      sKeys.put(7, "authorizationMethod");
      sKeys.put(8, "cardSubtitle");
      sKeys.put(9, "clickHandler");
      sKeys.put(10, "clickHandlerNew");
      sKeys.put(11, "clientContactsResource");
      sKeys.put(12, "customerInterviewRelevant");
      sKeys.put(13, "customerObservationRelevant");
      sKeys.put(14, "dateListener");
      sKeys.put(15, "dayOfServiceContactItems");
      sKeys.put(16, "exclusiveEnumItem");
      sKeys.put(17, "expanded");
      sKeys.put(18, "figureInterviewRelevant");
      sKeys.put(19, "fragment");
      sKeys.put(20, "hasOtherText");
      sKeys.put(21, "hasOverflowMenu");
      sKeys.put(22, "helpText");
      sKeys.put(23, "inboxItems");
      sKeys.put(24, "inputText");
      // Names are stored exactly as spelled, including the is prefix on ids 25 to 33.
      // isCustomerInterviewRelevant at 27 and customerInterviewRelevant at 12 are therefore two
      // separate variables with separate ids.
      sKeys.put(25, "isBirthday");
      sKeys.put(26, "isCompact");
      sKeys.put(27, "isCustomerInterviewRelevant");
      sKeys.put(28, "isCustomerObservationRelevant");
      sKeys.put(29, "isFigureInterviewRelevant");
      sKeys.put(30, "isNoticeAvailable");
      sKeys.put(31, "isNoticeRead");
      sKeys.put(32, "isToolbarDropdownAvailable");
      sKeys.put(33, "isVisible");
      sKeys.put(34, "item");
      sKeys.put(35, "items");
      sKeys.put(36, "listener");
      sKeys.put(37, "loading");
      sKeys.put(38, "message");
      sKeys.put(39, "oidcFlow");
      sKeys.put(40, "otherText");
      sKeys.put(41, "otherTextErrorText");
      sKeys.put(42, "outboxItems");
      sKeys.put(43, "perigonMobileVersionName");
      sKeys.put(44, "pickValidFromDateListener");
      sKeys.put(45, "pickValidThroughDateListener");
      sKeys.put(46, "readOnly");
      sKeys.put(47, "recurrenceListener");
      sKeys.put(48, "resource");
      sKeys.put(49, "resourceProvider");
      sKeys.put(50, "resourceRegularMedications");
      sKeys.put(51, "resourceReserveMedications");
      sKeys.put(52, "resourceResponse");
      sKeys.put(53, "resourceWarnings");
      sKeys.put(54, "scheduleResource");
      sKeys.put(55, "selectedFeasibility");
      sKeys.put(56, "selectedItem");
      sKeys.put(57, "selectedItems");
      sKeys.put(58, "serviceFilterLabel");
      sKeys.put(59, "showAssistanceIcon");
      sKeys.put(60, "showCareIcon");
      sKeys.put(61, "showDataOnErrorIfPresent");
      sKeys.put(62, "staffContactsResource");
      sKeys.put(63, "statusImageResourceId");
      sKeys.put(64, "subtitle");
      sKeys.put(65, "taskFilterLabel");
      sKeys.put(66, "taskItems");
      sKeys.put(67, "text");
      sKeys.put(68, "textInsteadOfQuestion");
      sKeys.put(69, "timeListener");
      sKeys.put(70, "timeWorkedClickHandler");
      sKeys.put(71, "title");
      sKeys.put(72, "viewModel");
      // Last id, 73. vm here and viewModel at 72 are distinct names with distinct ids; looking up
      // one never returns the other.
      sKeys.put(73, "vm");
    }
  }

  /**
   * Holder for the tag-to-layout map read by getLayoutId. Like InnerBrLookup, it is initialized
   * only when first used.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are full tag strings, including the folder prefix and the _0 suffix, and values are
     * R.layout ids. It holds 110 entries: the 107 layouts plus one extra tag for each of the three
     * large-landscape variants.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(110);

    static {
      // Each key must be the same string that getDataBinder compares against, character for
      // character. Otherwise getLayoutId would resolve a tag that getDataBinder then rejects, or
      // the reverse.
      sKeys.put("layout/activity_main_0", ch.root.perigonmobile.R.layout.activity_main);
      sKeys.put("layout/activity_medication_import_0", ch.root.perigonmobile.R.layout.activity_medication_import);
      sKeys.put("layout/activity_setup_0", ch.root.perigonmobile.R.layout.activity_setup);
      sKeys.put("layout/besa_assessment_blank_item_0", ch.root.perigonmobile.R.layout.besa_assessment_blank_item);
      sKeys.put("layout/besa_assessment_list_header_item_0", ch.root.perigonmobile.R.layout.besa_assessment_list_header_item);
      sKeys.put("layout/besa_assessment_list_item_0", ch.root.perigonmobile.R.layout.besa_assessment_list_item);
      sKeys.put("layout/besa_assessment_main_relevance_header_item_0", ch.root.perigonmobile.R.layout.besa_assessment_main_relevance_header_item);
      // Two keys, one value: both folder variants of the main relevance header resolve to a single
      // resource id, because a layout id names the resource and not the folder its file was loaded
      // from.
      sKeys.put("layout-large-land/besa_assessment_main_relevance_header_item_0", ch.root.perigonmobile.R.layout.besa_assessment_main_relevance_header_item);
      // The same pairing for the relevance header, with the large-landscape key put first.
      // Insertion order has no effect on a HashMap, since lookups go by key.
      sKeys.put("layout-large-land/besa_assessment_relevance_header_item_0", ch.root.perigonmobile.R.layout.besa_assessment_relevance_header_item);
      sKeys.put("layout/besa_assessment_relevance_header_item_0", ch.root.perigonmobile.R.layout.besa_assessment_relevance_header_item);
      sKeys.put("layout/besa_choice_question_control_0", ch.root.perigonmobile.R.layout.besa_choice_question_control);
      sKeys.put("layout/besa_choice_question_item_0", ch.root.perigonmobile.R.layout.besa_choice_question_item);
      sKeys.put("layout/besa_multiple_choice_question_control_0", ch.root.perigonmobile.R.layout.besa_multiple_choice_question_control);
      sKeys.put("layout/besa_multiple_choice_question_item_0", ch.root.perigonmobile.R.layout.besa_multiple_choice_question_item);
      sKeys.put("layout/besa_text_question_item_0", ch.root.perigonmobile.R.layout.besa_text_question_item);
      sKeys.put("layout/card_customer_information_0", ch.root.perigonmobile.R.layout.card_customer_information);
      sKeys.put("layout/card_important_notice_0", ch.root.perigonmobile.R.layout.card_important_notice);
      sKeys.put("layout/card_notes_0", ch.root.perigonmobile.R.layout.card_notes);
      sKeys.put("layout/card_progress_report_0", ch.root.perigonmobile.R.layout.card_progress_report);
      sKeys.put("layout/card_tasks_0", ch.root.perigonmobile.R.layout.card_tasks);
      sKeys.put("layout/card_with_list_0", ch.root.perigonmobile.R.layout.card_with_list);
      sKeys.put("layout/card_work_report_0", ch.root.perigonmobile.R.layout.card_work_report);
      sKeys.put("layout/cerebral_task_list_0", ch.root.perigonmobile.R.layout.cerebral_task_list);
      sKeys.put("layout/date_input_0", ch.root.perigonmobile.R.layout.date_input);
      sKeys.put("layout/dialog_information_0", ch.root.perigonmobile.R.layout.dialog_information);
      sKeys.put("layout/dialog_input_text_0", ch.root.perigonmobile.R.layout.dialog_input_text);
      sKeys.put("layout/document_fragment_file_display_0", ch.root.perigonmobile.R.layout.document_fragment_file_display);
      sKeys.put("layout/fragment__use_default_customer_0", ch.root.perigonmobile.R.layout.fragment__use_default_customer);
      sKeys.put("layout/fragment_address_book_0", ch.root.perigonmobile.R.layout.fragment_address_book);
      sKeys.put("layout/fragment_app_initialization_0", ch.root.perigonmobile.R.layout.fragment_app_initialization);
      sKeys.put("layout/fragment_approve_work_reports_0", ch.root.perigonmobile.R.layout.fragment_approve_work_reports);
      sKeys.put("layout/fragment_assignment_overview_0", ch.root.perigonmobile.R.layout.fragment_assignment_overview);
      sKeys.put("layout/fragment_besa_assessment_0", ch.root.perigonmobile.R.layout.fragment_besa_assessment);
      // The third two-key layout: both fragment_besa_assessment tags map to
      // R.layout.fragment_besa_assessment.
      sKeys.put("layout-large-land/fragment_besa_assessment_0", ch.root.perigonmobile.R.layout.fragment_besa_assessment);
      sKeys.put("layout/fragment_besa_assessment_list_0", ch.root.perigonmobile.R.layout.fragment_besa_assessment_list);
      sKeys.put("layout/fragment_besa_net_graphic_0", ch.root.perigonmobile.R.layout.fragment_besa_net_graphic);
      sKeys.put("layout/fragment_capture_measurement_0", ch.root.perigonmobile.R.layout.fragment_capture_measurement);
      sKeys.put("layout/fragment_cerebral_customer_list_0", ch.root.perigonmobile.R.layout.fragment_cerebral_customer_list);
      sKeys.put("layout/fragment_change_password_dialog_0", ch.root.perigonmobile.R.layout.fragment_change_password_dialog);
      sKeys.put("layout/fragment_choose_planned_time_0", ch.root.perigonmobile.R.layout.fragment_choose_planned_time);
      sKeys.put("layout/fragment_contact_detail_dialog_0", ch.root.perigonmobile.R.layout.fragment_contact_detail_dialog);
      sKeys.put("layout/fragment_create_customer_0", ch.root.perigonmobile.R.layout.fragment_create_customer);
      sKeys.put("layout/fragment_customer_details_0", ch.root.perigonmobile.R.layout.fragment_customer_details);
      sKeys.put("layout/fragment_customer_duplicate_list_0", ch.root.perigonmobile.R.layout.fragment_customer_duplicate_list);
      sKeys.put("layout/fragment_customer_initial_entry_0", ch.root.perigonmobile.R.layout.fragment_customer_initial_entry);
      sKeys.put("layout/fragment_important_notice_0", ch.root.perigonmobile.R.layout.fragment_important_notice);
      sKeys.put("layout/fragment_lock_state_0", ch.root.perigonmobile.R.layout.fragment_lock_state);
      sKeys.put("layout/fragment_login_0", ch.root.perigonmobile.R.layout.fragment_login);
      sKeys.put("layout/fragment_mailbox_0", ch.root.perigonmobile.R.layout.fragment_mailbox);
      sKeys.put("layout/fragment_material_order_dialog_0", ch.root.perigonmobile.R.layout.fragment_material_order_dialog);
      sKeys.put("layout/fragment_medication_import_preview_0", ch.root.perigonmobile.R.layout.fragment_medication_import_preview);
      sKeys.put("layout/fragment_mobile_variant_selection_0", ch.root.perigonmobile.R.layout.fragment_mobile_variant_selection);
      sKeys.put("layout/fragment_note_detail_0", ch.root.perigonmobile.R.layout.fragment_note_detail);
      sKeys.put("layout/fragment_note_list_standalone_0", ch.root.perigonmobile.R.layout.fragment_note_list_standalone);
      sKeys.put("layout/fragment_planned_times_0", ch.root.perigonmobile.R.layout.fragment_planned_times);
      sKeys.put("layout/fragment_process_care_plan_task_planned_time_status_0", ch.root.perigonmobile.R.layout.fragment_process_care_plan_task_planned_time_status);
      sKeys.put("layout/fragment_progress_0", ch.root.perigonmobile.R.layout.fragment_progress);
      sKeys.put("layout/fragment_qr_code_reader_0", ch.root.perigonmobile.R.layout.fragment_qr_code_reader);
      sKeys.put("layout/fragment_recent_error_banner_0", ch.root.perigonmobile.R.layout.fragment_recent_error_banner);
      sKeys.put("layout/fragment_settings_0", ch.root.perigonmobile.R.layout.fragment_settings);
      sKeys.put("layout/fragment_time_tracking_0", ch.root.perigonmobile.R.layout.fragment_time_tracking);
      sKeys.put("layout/fragment_time_worked_0", ch.root.perigonmobile.R.layout.fragment_time_worked);
      sKeys.put("layout/fragment_work_report_0", ch.root.perigonmobile.R.layout.fragment_work_report);
      sKeys.put("layout/fragment_work_report_details_0", ch.root.perigonmobile.R.layout.fragment_work_report_details);
      sKeys.put("layout/item_address_0", ch.root.perigonmobile.R.layout.item_address);
      sKeys.put("layout/item_break_0", ch.root.perigonmobile.R.layout.item_break);
      sKeys.put("layout/item_button_0", ch.root.perigonmobile.R.layout.item_button);
      sKeys.put("layout/item_card_header_0", ch.root.perigonmobile.R.layout.item_card_header);
      sKeys.put("layout/item_cerebral_customer_address_0", ch.root.perigonmobile.R.layout.item_cerebral_customer_address);
      sKeys.put("layout/item_cerebral_task_group_header_0", ch.root.perigonmobile.R.layout.item_cerebral_task_group_header);
      sKeys.put("layout/item_compact_planned_time_0", ch.root.perigonmobile.R.layout.item_compact_planned_time);
      sKeys.put("layout/item_compact_tracked_planned_time_0", ch.root.perigonmobile.R.layout.item_compact_tracked_planned_time);
      sKeys.put("layout/item_contact_0", ch.root.perigonmobile.R.layout.item_contact);
      sKeys.put("layout/item_customer_information_metadata_0", ch.root.perigonmobile.R.layout.item_customer_information_metadata);
      sKeys.put("layout/item_dispo_symbol_0", ch.root.perigonmobile.R.layout.item_dispo_symbol);
      sKeys.put("layout/item_error_0", ch.root.perigonmobile.R.layout.item_error);
      sKeys.put("layout/item_header_0", ch.root.perigonmobile.R.layout.item_header);
      sKeys.put("layout/item_important_note_0", ch.root.perigonmobile.R.layout.item_important_note);
      sKeys.put("layout/item_info_0", ch.root.perigonmobile.R.layout.item_info);
      sKeys.put("layout/item_list_customer_duplicate_0", ch.root.perigonmobile.R.layout.item_list_customer_duplicate);
      sKeys.put("layout/item_list_medication_0", ch.root.perigonmobile.R.layout.item_list_medication);
      sKeys.put("layout/item_loading_0", ch.root.perigonmobile.R.layout.item_loading);
      sKeys.put("layout/item_main_navigation_status_0", ch.root.perigonmobile.R.layout.item_main_navigation_status);
      sKeys.put("layout/item_medication_import_warning_0", ch.root.perigonmobile.R.layout.item_medication_import_warning);
      sKeys.put("layout/item_message_0", ch.root.perigonmobile.R.layout.item_message);
      sKeys.put("layout/item_note_0", ch.root.perigonmobile.R.layout.item_note);
      sKeys.put("layout/item_planned_time_note_0", ch.root.perigonmobile.R.layout.item_planned_time_note);
      sKeys.put("layout/item_planned_times_0", ch.root.perigonmobile.R.layout.item_planned_times);
      sKeys.put("layout/item_progress_report_item_0", ch.root.perigonmobile.R.layout.item_progress_report_item);
      sKeys.put("layout/item_relation_0", ch.root.perigonmobile.R.layout.item_relation);
      sKeys.put("layout/item_roster_0", ch.root.perigonmobile.R.layout.item_roster);
      sKeys.put("layout/item_standard_0", ch.root.perigonmobile.R.layout.item_standard);
      sKeys.put("layout/item_status_0", ch.root.perigonmobile.R.layout.item_status);
      sKeys.put("layout/item_subheader_0", ch.root.perigonmobile.R.layout.item_subheader);
      sKeys.put("layout/item_task_0", ch.root.perigonmobile.R.layout.item_task);
      sKeys.put("layout/item_task_care_plan_0", ch.root.perigonmobile.R.layout.item_task_care_plan);
      sKeys.put("layout/item_task_care_plan_info_0", ch.root.perigonmobile.R.layout.item_task_care_plan_info);
      sKeys.put("layout/item_task_care_plan_task_0", ch.root.perigonmobile.R.layout.item_task_care_plan_task);
      sKeys.put("layout/item_tiles_0", ch.root.perigonmobile.R.layout.item_tiles);
      sKeys.put("layout/item_time_tracking_category_0", ch.root.perigonmobile.R.layout.item_time_tracking_category);
      sKeys.put("layout/item_time_worked_0", ch.root.perigonmobile.R.layout.item_time_worked);
      sKeys.put("layout/item_to_do_0", ch.root.perigonmobile.R.layout.item_to_do);
      sKeys.put("layout/item_travel_time_0", ch.root.perigonmobile.R.layout.item_travel_time);
      sKeys.put("layout/item_work_report_0", ch.root.perigonmobile.R.layout.item_work_report);
      sKeys.put("layout/item_work_report_item_input_0", ch.root.perigonmobile.R.layout.item_work_report_item_input);
      sKeys.put("layout/list_item_besa_navigation_0", ch.root.perigonmobile.R.layout.list_item_besa_navigation);
      sKeys.put("layout/loading_state_0", ch.root.perigonmobile.R.layout.loading_state);
      sKeys.put("layout/numeric_input_0", ch.root.perigonmobile.R.layout.numeric_input);
      sKeys.put("layout/verified_attribute_value_image_fragment_0", ch.root.perigonmobile.R.layout.verified_attribute_value_image_fragment);
      // Final entry. Every layout in INTERNAL_LAYOUT_ID_LOOKUP has at least one key in this map,
      // and the three variant layouts have two each.
      sKeys.put("layout/verified_diagnosis_type_icon_view_0", ch.root.perigonmobile.R.layout.verified_diagnosis_type_icon_view);
    }
  }
}
