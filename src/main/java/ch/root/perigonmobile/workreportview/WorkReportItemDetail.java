/*
 * Shows one work report item as a list of rows and lets the user edit it. Tapping a row opens a
 * picker, a search dialog, a comment dialog or a delete confirmation. Each choice is first written
 * through WorkReportData and only then shown by the adapter. The item must already be held by
 * WorkReportData when the activity starts: onCreate resolves its group once, and onStart re-reads
 * context, customer, planned time, product, trainees and TACS values every time the screen becomes
 * visible. Work context and product choices come back through onActivityResult by request code,
 * while trainee and TACS searches report back through dismiss listeners on tagged dialog
 * fragments.
 */
package ch.root.perigonmobile.workreportview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.activity.RActivity;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.TacsBeneficiary;
import ch.root.perigonmobile.data.entity.TacsStatisticCode;
import ch.root.perigonmobile.data.entity.WorkContext;
import ch.root.perigonmobile.data.entity.WorkContextDepartmentIdComparator;
import ch.root.perigonmobile.data.entity.WorkReportGroup;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.productview.ProductList;
import ch.root.perigonmobile.tools.DialogHelper;
import ch.root.perigonmobile.tools.ExceptionHelper;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.ui.dialog.alert.AlertDialogFactory;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.ui.ActivityResultReceiver;
import ch.root.perigonmobile.widget.EmployeeSearchFragment;
import ch.root.perigonmobile.widget.StringDialog;
import ch.root.perigonmobile.workreportdata.WorkReportData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Both the product list activity and the work context select dialog built by AlertDialogFactory
 * deliver their results through onActivityResult, told apart by request code.
 */
public class WorkReportItemDetail extends RActivity implements ActivityResultReceiver
{
	/**
	 * The fragment tags let a row click check whether its search dialog is already showing, so
	 * repeated taps do not stack a second copy.
	 */
	private static final String EMPLOYEE_SEARCH_DIALOG_TAG = "perigonMobile:EmployeeSearchDialogTag";
	private static final String EXTRA_FINISH_ACTIVITY_AFTER_DELETE = "perigonMobile:finishActivityAfterDelete";
	private static final String EXTRA_IS_WORK_REPORT_ITEM_RUNNING = "perigonMobile:isWorKReportRunning";
	private static final String TACS_STATISTIC_CODE_SEARCH_DIALOG_TAG = "perigonMobile:tacsStatisticCodeSearchDialogTag";
    private static final String TACS_BENEFICIARY_SEARCH_DIALOG_TAG = "perigonMobile:tacsBeneficiarySearchDialogTag";
	/**
	 * The dialog ids go to the managed showDialog mechanism, and the request codes are matched in
	 * onActivityResult.
	 */
	private static final int DIALOG_EXTERNAL_COMMENT = 10;
	private static final int DIALOG_INTERNAL_COMMENT = 11;
	private static final int REQUEST_CODE_PRODUCT_SELECTION = 43522;

	/**
	 * The sorted work context list travels in the select dialog's callback bundle under this key,
	 * so the returned index is resolved against the same order the labels were built from.
	 */
	private static final String ARG_WORK_CONTEXTS = "WorkReportItemDetail::workContexts";
	private static final int REQUEST_CODE_WORK_CONTEXT_SELECTION = 69;

	/**
	 * The first flag decides whether a delete finishes this screen or opens WorkReport; the second
	 * is read in onCreate and handed to the adapter's constructor.
	 */
	public static Intent createIntent(Context context,
									  boolean finishActivityAfterDeleteOperation,
									  boolean isWorkReportItemRunning)
	{
		Intent intent = new Intent(context, WorkReportItemDetail.class);
		intent.putExtra(EXTRA_FINISH_ACTIVITY_AFTER_DELETE, finishActivityAfterDeleteOperation);
		intent.putExtra(EXTRA_IS_WORK_REPORT_ITEM_RUNNING, isWorkReportItemRunning);
		return intent;
	}

	private static final String TAG = "WorkReportItemDetail";

	private PerigonMobileApplication application;
	private WorkReportItemDetailAdapter adapter;
	private ListView layoutList;
	private WorkReportItem item;
	private WorkReportGroup group;
	private Product product;
	private WorkReportData workReportData;

	/**
	 * Set from the intent in onCreate and defaults to false when the extra is absent; read only by
	 * the delete handler.
	 */
	private boolean _finishActivityAfterDeleteOperation = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		_finishActivityAfterDeleteOperation =
			getIntent().getBooleanExtra(EXTRA_FINISH_ACTIVITY_AFTER_DELETE, false);
		application = PerigonMobileApplication.getInstance();
		workReportData = application.getWorkReportData();
		// The item to show must already be stored in WorkReportData before this activity starts.
		// The group is resolved from it once, here. The product is re-read whenever it changes.
		item = workReportData.getWorkReportItemDetail();
		group = workReportData.getWorkReportGroupRow(item.getWorkReportGroupId()).getWorkReportGroup();
		product = workReportData.getProductOfProductId(item.getProductId());

		setContentView(R.layout.workreportitemdetail);
		layoutList = findViewById(R.id.WorkReportItemDetailList);
		layoutList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Every row, including sales price and delete, is inert while the item's group is
				// not modifiable.
				if (!group.isIsModifiable())
				{
					return;
				}

				// The clicked row's id is matched against the adapter's row constants; ids that
				// match none fall to the empty default.
				switch ((int) id)
				{
					case WorkReportItemDetailAdapter.CONTEXT: // Work context
						try
						{
							// The contexts are sorted by department id before the labels are
							// built, so label i and list element i are the same context when the
							// answer comes back.
							Collection<WorkContext> workContextCollection = workReportData.getDataMaster().getWorkContextsOfEmployee().values();
							ArrayList<WorkContext> workContexts = new ArrayList<>(workContextCollection);
							workContexts.sort(new WorkContextDepartmentIdComparator());
							final String[] items = WorkReportData.getWorkContextSelectOptions(workContexts);

							Bundle callbackData = new Bundle();
							callbackData.putSerializable(ARG_WORK_CONTEXTS, workContexts);
							new AlertDialogFactory(WorkReportItemDetail.this, REQUEST_CODE_WORK_CONTEXT_SELECTION).showSelectDialog(R.string.LabelSelectWorkContext, items, callbackData);
		        		}
				    	catch (Exception e)
				    	{
				    		// A failure while building the picker is only printed, and no dialog
				    		// is shown.
				    		e.printStackTrace();
				    	}
						break;

					case WorkReportItemDetailAdapter.PRODUCT: // Product
						if (product != null && group.isIsModifiable())
						{
							changeProduct();
						}
						break;

					case WorkReportItemDetailAdapter.SALESPRICE: // Show sales price
						startActivity(WorkReportItemSalesPrice.getSalesPriceIntent(WorkReportItemDetail.this, item, product));
						break;

					case WorkReportItemDetailAdapter.EXTERNAL_COMMENT: // Show external comment
						// The comment dialogs are built once in onCreateDialog, and
						// onPrepareDialog refills their text before each showing.
						showDialog(DIALOG_EXTERNAL_COMMENT);
						break;

					case WorkReportItemDetailAdapter.INTERNAL_COMMENT: // Show internal comment
						showDialog(DIALOG_INTERNAL_COMMENT);
						break;

					case WorkReportItemDetailAdapter.TRAINEE:

						FragmentManager fm = getSupportFragmentManager();
						if (fm.findFragmentByTag(EMPLOYEE_SEARCH_DIALOG_TAG) == null)
						{
							// The search starts with the item's current trainee ids preselected.
							final EmployeeSearchFragment employeeSearchFragment = EmployeeSearchFragment.newInstance(PerigonMobileApplication.getInstance().getTraineeData().getEmployeeGroupsWithItems(), item.getTraineeIds());
							employeeSearchFragment.setOnDismissListener(new BaseDialogFragment.OnDismissListener()
							{
								@Override
								public void onDismiss(boolean searchWasCanceled)
								{
									if (searchWasCanceled == false)
									{
										// Update the selection and update the view that shows the result:
										final ArrayList<String> newSelectedTraineeIds = new ArrayList<String>();
										// Only String entries of the selection are kept as trainee
										// ids; anything else is skipped.
										for (final Object item : employeeSearchFragment.getSelectionObject())
										{
											if (item instanceof String)
											{
												newSelectedTraineeIds.add(item.toString());
											}
										}

										try
										{
											// The change is stored before the adapter reloads
											// trainees, so on a failure the row keeps its old
											// value and the message is toasted.
											workReportData.changeTrainee(item.getWorkReportItemId(), newSelectedTraineeIds);
											adapter.setTrainees();
											adapter.notifyDataSetChanged();
										}
										catch (final Exception exception)
										{
											Toast.makeText(employeeSearchFragment.getActivity(), exception.getMessage(), Toast.LENGTH_LONG).show();
										}
										// The shared selected trainee ids are cleared after each
										// confirmed search, whether the change succeeded or
										// failed.
										workReportData.setSelectedTraineeIds(null);
									}
								}
							});

							employeeSearchFragment.show(getSupportFragmentManager(), EMPLOYEE_SEARCH_DIALOG_TAG);
						}
						break;

					case WorkReportItemDetailAdapter.TACS_BENEFICIARY: // Beneficiary
						fm = getSupportFragmentManager();
						if (fm.findFragmentByTag(TACS_BENEFICIARY_SEARCH_DIALOG_TAG) == null)
						{
							// Show beneficiary search:
							final TacsBeneficiarySearchFragment tacsBeneficiarySearchFragment =
									TacsBeneficiarySearchFragment.newInstance(item.getStartDateTime());
							// The beneficiary search is opened for the item's start date and/or
							// time.
							tacsBeneficiarySearchFragment.setOnDismissListener(new BaseDialogFragment.OnDismissListener()
							{
								@Override
								public void onDismiss(boolean searchWasCanceled)
								{
									if (searchWasCanceled == false)
									{
										// Update the selection and update the view that shows the result:
										final FragmentManager fm = getSupportFragmentManager();
										// The fragment is fetched again by tag and type-checked;
										// if nothing of that type is found under the tag, the
										// choice is dropped.
										final Fragment fragment = fm.findFragmentByTag(TACS_BENEFICIARY_SEARCH_DIALOG_TAG);
										if (fragment instanceof TacsBeneficiarySearchFragment)
										{
											final TacsBeneficiarySearchFragment searchFragment = (TacsBeneficiarySearchFragment) fragment;
											if (!searchFragment.getSelection().isEmpty())
											{
												// Only the first id the selection's iterator yields
												// is used, so with two selected ids the second is
												// ignored.
												final UUID tacsBeneficiaryId = (UUID) searchFragment.getSelection().iterator().next();
												final TacsBeneficiary tacsBeneficiary =
														workReportData.getTacsBeneficiaryById(tacsBeneficiaryId);
												try
                                                {
                                                    // The beneficiary is stored first and the adapter is
                                                    // updated only if that call returns; otherwise the
                                                    // message is toasted and the row is left unchanged.
                                                    workReportData.changeTacsBeneficiary(item.getWorkReportItemId(), tacsBeneficiary);
                                                    adapter.setTacsBeneficiary(tacsBeneficiary);
                                                    adapter.notifyDataSetChanged();
                                                }
                                                catch (final Exception exception)
                                                {
                                                    Toast.makeText(fragment.getActivity(), exception.getMessage(), Toast.LENGTH_LONG).show();
                                                }                                            }
                                        }
                                    }
								}
							});

							// Show beneficiary search:
							tacsBeneficiarySearchFragment.show(getSupportFragmentManager(), TACS_BENEFICIARY_SEARCH_DIALOG_TAG);
						}
						break;

					case WorkReportItemDetailAdapter.TACS_STATISTIC_CODE: // Statistics
						fm = getSupportFragmentManager();
						if (fm.findFragmentByTag(TACS_STATISTIC_CODE_SEARCH_DIALOG_TAG) == null)
						{
							// Show statistic code search:
							final TacsStatisticCodeSearchFragment tacsStatisticCodeSearchFragment =
								TacsStatisticCodeSearchFragment.newInstance(item.getStartDateTime());
							// Mirrors the beneficiary flow, using the statistic code search,
							// lookup and store call.
							tacsStatisticCodeSearchFragment.setOnDismissListener(new BaseDialogFragment.OnDismissListener()
							{
								@Override
								public void onDismiss(boolean searchWasCanceled)
								{
									if (searchWasCanceled == false)
									{
										// Update the selection and update the view that shows the result:
										final FragmentManager fm = getSupportFragmentManager();
										final Fragment fragment = fm.findFragmentByTag(TACS_STATISTIC_CODE_SEARCH_DIALOG_TAG);
										if (fragment instanceof TacsStatisticCodeSearchFragment)
										{
											final TacsStatisticCodeSearchFragment searchFragment = (TacsStatisticCodeSearchFragment) fragment;
											if (!searchFragment.getSelection().isEmpty())
											{
												// As with beneficiaries, only the first selected id
												// is taken and cast to UUID.
												final UUID tacsStatisticCodeId = (UUID) searchFragment.getSelection().iterator().next();
												final TacsStatisticCode tacsStatisticCode =
														workReportData.getTacsStatisticCodeById(tacsStatisticCodeId);
												try
                                                {
                                                    workReportData.changeTacsStatisticCode(item.getWorkReportItemId(), tacsStatisticCode);
	                                            adapter.setTacsStatisticCode(tacsStatisticCode);
                                                    adapter.notifyDataSetChanged();
                                                }
                                                catch (final Exception exception)
                                                {
                                                    Toast.makeText(fragment.getActivity(), exception.getMessage(), Toast.LENGTH_LONG).show();
                                                }                                            }
                                        }
                                    }
								}
							});

							// Show statistic code search:
							tacsStatisticCodeSearchFragment.show(getSupportFragmentManager(),
								TACS_STATISTIC_CODE_SEARCH_DIALOG_TAG);
						}
						break;

					case WorkReportItemDetailAdapter.DELETE: // Delete work report item
						DialogHelper.DecisionHandlerYesNo handler = new DialogHelper.DecisionHandlerYesNo()
						{
							public void yes()
							{
								try
								{
									// The delete goes through the application-wide WorkReportData
									// instance.
									PerigonMobileApplication.getInstance().getWorkReportData().deleteWorkReportItem(item);
								}
								catch (Exception e)
								{
									displayException(e);
								}

								// After the delete attempt, whether it threw or not, the screen
								// either finishes or opens WorkReport, depending on the intent
								// flag.
								if (_finishActivityAfterDeleteOperation)
								{
									finish();
								}
								else
								{
									startActivity(new Intent(WorkReportItemDetail.this, WorkReport.class));
								}
							}

							public void no()
							{
							}
						};

						// Only the yes answer acts; no does nothing.
						DialogHelper.getYesNoDecision(WorkReportItemDetail.this, getString(R.string.QuestionDeleteWorkReportItem), handler);
						break;

					default:
				}
			}
		});

		adapter = new WorkReportItemDetailAdapter(
		item,
			getIntent().getBooleanExtra(EXTRA_IS_WORK_REPORT_ITEM_RUNNING, false));

		layoutList.setAdapter(adapter);
	}

	@Override
	public int getBackImageResource()
	{
		return R.drawable.time_sheet_back;
	}

	@Override
	public int getTitleImageResource()
	{
		// For a null product the icon stays invoice_clock. A material product gets deliverables, a
		// non-material product that is not billable gets invoice, and a billable service keeps
		// invoice_clock. The product field is refreshed in onStart and after a product change.
		int iResult = R.drawable.invoice_clock;

        if (product == null)
        {
            iResult = R.drawable.invoice_clock;
        }
		else if (product.isMaterial())
		{
			iResult = R.drawable.deliverables;
		}
		else if (product.getBillable() == false)
		{
			iResult = R.drawable.invoice;
		}

		return iResult;
	}

	@Override
	public String getViewTitle()
	{
		return getString(R.string.LabelWorkReportItemDetail);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Both ids build the same kind of StringDialog; title and text are set per id in
		// onPrepareDialog.
		switch (id)
		{
		case DIALOG_EXTERNAL_COMMENT:
			return new StringDialog(this).getDialog();
		case DIALOG_INTERNAL_COMMENT:
			return new StringDialog(this).getDialog();
		default:
			return super.onCreateDialog(id);
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		switch (id)
		{
		case DIALOG_EXTERNAL_COMMENT:
			// The external comment edits the item's description field.
			StringDialog.setContent(
					this,
					(AlertDialog) dialog,
					getText(R.string.LabelExternalComment),
					"",
					item.getDescription(),
					R.drawable.info,
					new StringDialog.StringDialogListener()
					{
						public void onTextSet(CharSequence text)
						{
							// Null text from the dialog is stored as an empty string.
							item.setDescription(text == null ? "" : text.toString());
							try
							{
								// A failed store is shown to the user, but the pending sync and
								// the redraw below still run.
								workReportData.updateWorkReportItem(item);
							}
							catch (Exception e)
							{
								displayException(e);
							}
							// Asks the sync manager to process pending changes after each comment
							// edit.
							SyncManager.getInstance().processPendingSync();
							adapter.notifyDataSetChanged();
						}

						public void onCancel()
						{
						};
					});
			break;

		case DIALOG_INTERNAL_COMMENT:
			// The internal comment edits the item's comment field, with the same store, sync and
			// redraw steps as the external one.
			StringDialog.setContent(
					this,
					(AlertDialog) dialog,
					getText(R.string.LabelInternalComment),
					"",
					item.getComment(),
					R.drawable.info,
					new StringDialog.StringDialogListener()
					{
						public void onTextSet(CharSequence text)
						{
							item.setComment(text == null ? "" : text.toString());
							try
							{
								workReportData.updateWorkReportItem(item);
							}
							catch (Exception e)
							{
								displayException(e);
							}
							SyncManager.getInstance().processPendingSync();
							adapter.notifyDataSetChanged();
						}

						public void onCancel()
						{
						}
					});
			break;

		default:
			break;
		}

		super.onPrepareDialog(id, dialog);
	}

    /**
     * Opens the product selection to change the product of the work report item.
     */
	public void changeProduct()
    {
        // Billable comes from the item's current product. For the default product it means
        // "project id is not 0", otherwise the product's own flag.
        boolean billable =
	        product.isDefaultProduct() ? !item.getProjectId().equals(0) : product.getBillable();

		// This local re-reads the product by the item's product id; the field's product was used
		// for billable above, so callers must make sure the field is non-null, as the row click
		// does.
		Product product = workReportData.getProductOfProductId(item.getProductId());
		if (product != null)
		{
			// The intent carries the billable flag, whether the current product is material or
			// service, and the item itself.
			Intent intent = new Intent(this, ProductList.class);
			intent.setAction("PS");
			intent.putExtra("PB", billable);
			intent.putExtra("PT", product.isMaterial() ? "Material" : "Service");
			intent.putExtra("Wri", item);
			startActivityForResult(intent, REQUEST_CODE_PRODUCT_SELECTION);
		}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// Only the two known request codes are handled here; every code, handled or not, is also
    	// passed to super.
    	switch(requestCode)
    	{
    		case REQUEST_CODE_WORK_CONTEXT_SELECTION:
				handleWorkContextSelection(resultCode, data);
    			break;
		    case REQUEST_CODE_PRODUCT_SELECTION:
			    if (resultCode == RESULT_OK)
			    {
				    // A result without a product, or a cancelled result, changes nothing.
				    final Product resultProduct = data.getParcelableExtra("P");
				    if (resultProduct != null)
				    {
					    // The product is recorded in WorkReportData before the item is changed.
					    workReportData.selectProduct(resultProduct);
					    //if a workReportItem exists, update database
					    if (item != null)
					    {
						    try
						    {
							    workReportData.changeProduct(item.getWorkReportItemId(), resultProduct);
							    adapter.setProduct(resultProduct);
							    // The field is updated so the title icon and a later changeProduct
							    // use the new product.
							    product = resultProduct;
							    // For a trainee product the currently selected trainee ids from
							    // WorkReportData are applied; for any other product null is
							    // passed.
							    workReportData.changeTrainee(item.getWorkReportItemId(),
								    resultProduct.getForTrainees() ? workReportData.getSelectedTraineeIds() : null);

							    //if a sales price is set, ask whether to review it
							    if (item.getSalesPrice() != null)
							    {
								    DialogHelper.DecisionHandlerYesNo decision = new DialogHelper.DecisionHandlerYesNo()
								    {
									    public void no()
									    {
									    }

									    @Override
									    public void yes()
									    {
										    try
										    {
											    //starts a SalesPriceActivity with the workReportItem and selected product
											    startActivity(WorkReportItemSalesPrice.getSalesPriceIntent(
												    WorkReportItemDetail.this, item, resultProduct));
										    }
										    catch (Exception e)
										    {
											    LogT.e(null, e);
										    }
									    }
								    };

								    DialogHelper.getYesNoDecision(
									    WorkReportItemDetail.this, getText(R.string.QuestionReviewSalesPrice), decision);
							    }
							    // The adapter shows the new product once changeProduct above
							    // succeeded.
							    adapter.notifyDataSetChanged();
						    }
						    catch (Exception e)
						    {
							    // Steps after the failing call are skipped. For example, if
							    // changeTrainee throws, the adapter and the field already show the
							    // new product, but the price question is not asked.
							    LogT.e(null, e);
							    displayException(e);
							    adapter.notifyDataSetChanged();
						    }
					    }
				    }
			    }
			    break;

    	}
    	super.onActivityResult(requestCode, resultCode, data);
    }

	private void handleWorkContextSelection(int resultCode, Intent data)
	{
		// A cancelled dialog or missing data leaves the context unchanged.
		if (resultCode != RESULT_OK || data == null)
		{
			return;
		}

		Bundle callbackData = data.getBundleExtra("GeneralDialogFragment:callbackData");
		Integer index = BundleUtils.getInteger(callbackData, "GeneralDialogFragment:callbackSingleSelection");
		Serializable serializable = callbackData.getSerializable(ARG_WORK_CONTEXTS);
		// A missing index or a callback without the list ends here. With contexts sorted as
		// [department 1, department 2], index 1 picks the department 2 context.
		if (index == null || !(serializable instanceof List))
		{
			return;
		}

		WorkContext workContext = ((List<WorkContext>)callbackData.getSerializable(ARG_WORK_CONTEXTS)).get(index);
		try
		{
			this.workReportData.setWorkContext(item, workContext);
			// The adapter shows the chosen context only if setWorkContext succeeded.
			this.adapter.setWorkContext(workContext);
			this.adapter.notifyDataSetChanged();
		}
		catch (Exception e)
		{
			displayException(e);
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// onStart runs again on return from the product list or the sales price screen, so every
		// row is reloaded from WorkReportData.
		WorkContext workContext = workReportData.getWorkContext(item.getWorkContextId());
		adapter.setWorkContext(workContext);

		Address address = workReportData.getAddressOfPrjId(item.getProjectId());
		// With an address found, the customer reads as the project id, a space, and the address's
		// full name, for example "42 " followed by the name; without one it is empty.
		adapter.setCustomer(address != null ? item.getProjectId() + " " + address.getFullName() : "");

		PlannedTime plannedTime = workReportData.getPlannedTime(item.getPlannedTimeId());
		adapter.setPlannedTime(plannedTime);

		// The field is refreshed here as well, so the title icon and changeProduct see the stored
		// product.
		product = workReportData.getProductOfProductId(item.getProductId());
		adapter.setProduct(product);

		adapter.setTrainees();

		TacsBeneficiary tacsBeneficiary = workReportData.getTacsBeneficiaryById(item.getTacsBeneficiaryId());
		adapter.setTacsBeneficiary(tacsBeneficiary);

		TacsStatisticCode tacsStatisticCode = workReportData.getTacsStatisticCodeById(item.getTacsStatisticCodeId());
		adapter.setTacsStatisticCode(tacsStatisticCode);

		adapter.notifyDataSetChanged();
	}

	/**
	 * The base class handler is tried first; if it throws, only a toast built from that second
	 * exception is shown.
	 */
	private  void displayException(Exception e)
	{
		try
		{
			super.handleException(e);
		}
		catch (Exception ex)
		{
			Toast.makeText(this, ExceptionHelper.getExceptionInfo(ex), Toast.LENGTH_LONG).show();
		}
	}

}
