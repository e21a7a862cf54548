/*
 * Backs a work report group card by turning one group id into ready-to-show LiveData: title,
 * address, start and end times, total duration, a sorted item list and status flags. `init` sets
 * the id, and `_rowData` switches to the repository's reports for it; every public LiveData is
 * mapped from that row data, some combined with the running group id. User edits go to the
 * repositories. Failures arrive as `Resource` LiveData, `ApiResponse` values or background
 * `Future` results, and they end up in the `_recentError` single event, usually followed by
 * `refresh()`. Adding a product is a short dialogue: `onAddServiceClicked`, then `respondArt`,
 * then optionally `respondDefaultProductDescription`, with the chosen product kept between calls.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.WorkReportGroup;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.data.enumeration.SelfApplication;
import ch.root.perigonmobile.redesignadapter.WorkReportGroupRowDataAdapter;
import ch.root.perigonmobile.repository.WorkReportDetailsRepository;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportEndTimeOverlapValidator;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportGroupDurationValidator;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportItemQuantityValidator;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportStartTimeOverlapValidator;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.IntegerT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.delegate.FunctionR0I0;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.Lazy;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.SwissDateFormatHelper;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.util.livedata.SingleLiveEvent;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.util.workreport.DisplayTextFactory;
import ch.root.perigonmobile.util.workreport.DisplayTextFactoryProvider;
import ch.root.perigonmobile.util.workreport.async.WorkReportItemTaskFactory;
import ch.root.perigonmobile.vo.ApiResponse;
import ch.root.perigonmobile.vo.CustomerInfo;
import ch.root.perigonmobile.vo.ProductConstraint;
import ch.root.perigonmobile.vo.ProductInfo;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.Response;
import ch.root.perigonmobile.vo.Status;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.DateInputItem;
import ch.root.perigonmobile.vo.ui.NumericInput;
import ch.root.perigonmobile.vo.ui.SubHeaderItem;
import ch.root.perigonmobile.vo.ui.WorkReportItemInputItem;
import ch.root.perigonmobile.workreportdata.WorkReportData;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.inject.Inject;

@SuppressWarnings ("WeakerAccess")
public class CardWorkReportViewModel extends ViewModel
{
  private static final String LOG_TAG = CardWorkReportViewModel.class.getCanonicalName();

  // Secondary action codes that `generateItem` attaches to each item row through
  // `addSecondaryActions`. They are public so the code handling row actions can tell them apart.
  public static final int WORK_REPORT_ITEM_DETAILS_ENABLED = 32;
  public static final int WORK_REPORT_ITEM_DELETE_ENABLED = 33;
  public static final int WORK_REPORT_ITEM_RENAME_ENABLED = 34;
  public static final int WORK_REPORT_ITEM_FIX_DURATION_ENABLED = 35;
  public static final int WORK_REPORT_ITEM_UNFIX_DURATION_ENABLED = 36;

  // Input that drives all row data through `switchMap`. It has no value until `init`, and
  // `refresh` posts null here once the group has no items left.
  private final MutableLiveData<UUID> _currentWorkReportGroupId = new MutableLiveData<>();
  private final WorkReportDetailsRepository _repository;
  private final WorkReportRepository _workReportRepository;
  private final ResourceProvider _resourceProvider;
  // Besides carrying one-shot error texts, this event works as a mediator: `setNumericInputName`
  // and `setTitle` attach repository LiveData to it as temporary sources.
  private final SingleLiveEvent<String> _recentError = new SingleLiveEvent<>();
  private final SingleLiveEvent<ProductConstraint> _requestArt = new SingleLiveEvent<>();
  private final SingleLiveEvent<Boolean> _requestDefaultProductDescription = new SingleLiveEvent<>();
  private final ConfigurationProvider _configurationProvider;
  private final WorkReportStartTimeOverlapValidator _workReportStartTimeOverlapValidator;
  private final WorkReportEndTimeOverlapValidator _workReportEndTimeOverlapValidator;
  private final WorkReportItemTaskFactory _workReportItemTaskFactory;
  private final DisplayTextFactoryProvider _workReportDisplayTextFactory;
  private final WorkReportItemQuantityValidator _durationValidator;
  private final WorkReportGroupDurationValidator _groupDurationValidator;

  // Replaced by a new repository source each time the group id changes, so it always reflects the
  // current id.
  private final LiveData<WorkReportGroupRowData> _rowData;

  public final LiveData<Info> statusInfo;
  public final LiveData<String> title;
  public final LiveData<Boolean> canModifyTitle;
  public final LiveData<String> subTitle;
  public final LiveData<DateInputItem> startTimeOfDay;
  public final LiveData<String> startDateText;
  public final LiveData<DateInputItem> endTimeOfDay;
  public final LiveData<String> endDateText;
  public final LiveData<NumericInput> totalDurationMinutes;
  public final LiveData<List<BaseItem>> allItems;
  public final LiveData<Boolean> addProductEnabled;
  public final LiveData<Boolean> hasServiceItem;

  // Shared between `respondArt`, which creates it, and `respondDefaultProductDescription`, which
  // adds a description to it. Both are consumed by `handleArtResponse`.
  private ProductInfo _selectedProductInfo;

  // Replaced as a whole on each non-cancelled `respondArt` and passed along when an item is
  // appended.
  private final ArrayList<String> _trainees = new ArrayList<>();

  // Used only by `setWorkReportItemQuantityTypeAsync`, which submits one task that does the work
  // and a second that waits on it.
  private final ExecutorService _backgroundExecutor = Executors.newCachedThreadPool();

  public LiveData<UUID> getCurrentWorkReportGroupId()
  {
    return _currentWorkReportGroupId;
  }

  public SingleLiveEvent<String> getRecentError()
  {
    return _recentError;
  }

  @Inject
  CardWorkReportViewModel(WorkReportDetailsRepository repository,
                          WorkReportRepository workReportRepository,
                          ResourceProvider resourceProvider,
                          ConfigurationProvider configurationProvider,
                          WorkReportStartTimeOverlapValidator workReportStartTimeOverlapValidator,
                          WorkReportEndTimeOverlapValidator workReportEndTimeOverlapValidator,
                          WorkReportItemTaskFactory workReportItemTaskFactory,
                          DisplayTextFactoryProvider workReportDisplayTextFactory)
  {
    _resourceProvider = resourceProvider;
    _repository = repository;
    _workReportRepository = workReportRepository;
    _configurationProvider = configurationProvider;
    _workReportStartTimeOverlapValidator = workReportStartTimeOverlapValidator;
    _workReportEndTimeOverlapValidator = workReportEndTimeOverlapValidator;
    _workReportItemTaskFactory = workReportItemTaskFactory;
    _workReportDisplayTextFactory = workReportDisplayTextFactory;
    _durationValidator = new WorkReportItemQuantityValidator(configurationProvider, resourceProvider, workReportRepository);
    _groupDurationValidator = new WorkReportGroupDurationValidator(configurationProvider, resourceProvider);
    DateFormatSymbols.getInstance().setShortWeekdays(SwissDateFormatHelper.getShortWeekdays());

    // Because of `switchMap`, none of the derived LiveData below gets a value until `init` has set
    // an id.
    _rowData = Transformations.switchMap(_currentWorkReportGroupId, workReportRepository::getReports);

    // `aggregate` pairs the latest row data with the running group id. A null pair is passed on as
    // two nulls, which `provideStatusInfo` reports as not found.
    statusInfo = Transformations.map(
      LiveDataUtils.aggregate(_rowData, workReportRepository.getRunningWorkReportGroupId()),
      input -> provideStatusInfo(input == null ? null : input.first, input == null ? null : input.second));

    title = Transformations.map(_rowData, input -> input == null ? "" : input.getCustomerName());

    // Combines the same two sources as `statusInfo`, because a running group must not be renamed.
    canModifyTitle = Transformations.map(
      LiveDataUtils.aggregate(_rowData, workReportRepository.getRunningWorkReportGroupId()),
      input -> canModifyTitle(input == null ? null : input.first, input == null ? null : input.second));

    subTitle = Transformations.map(_rowData,
      input -> WorkReportGroupRowDataAdapter.getCustomerAddressText(input, _resourceProvider, configurationProvider));

    // The date texts are mapped from the time inputs rather than from the row data. When the time
    // input is null, the date text becomes the literal "<NULL>".
    startTimeOfDay = Transformations.map(_rowData, input -> mapStartTimeOfDay(input));
    startDateText = Transformations.map(startTimeOfDay, this::mapDateText);
    endTimeOfDay = Transformations.map(_rowData, input -> mapEndTimeOfDay(input));
    endDateText = Transformations.map(endTimeOfDay, this::mapDateText);
    totalDurationMinutes = Transformations.map(_rowData, input -> mapTotalDurationMinutes(input));

    // `mapWorkReportItems` also reads this LiveData's own previous value, so unchanged rows can
    // keep their old objects.
    allItems = Transformations.map(_rowData, this::mapWorkReportItems);

    addProductEnabled = Transformations.map(_rowData, CardWorkReportViewModel::isAddProductEnabled);

    // False when there is no row data. It becomes true as soon as any single item is a service.
    hasServiceItem = Transformations.map(_rowData, input -> input != null && Aggregate.of(input.getWorkReportItems()).any(WorkReportItem::isService));
  }

  // A single approved item is enough to make the whole group read-only in every mapper below.
  private static boolean isApproved(WorkReportGroupRowData rowData)
  {
    return rowData != null && Aggregate.of(rowData.getWorkReportItems()).any(WorkReportItem::isApproved);
  }

  // Requires row data, no approved item and no transit item. A group holding one transit item
  // therefore never offers adding a product.
  private static boolean isAddProductEnabled(WorkReportGroupRowData rowData)
  {
    return rowData != null &&
      !isApproved(rowData) &&
      !Aggregate.of(rowData.getWorkReportItems()).any(item -> Product.isTransit(item.getProductId()));
  }

  // Also true for null row data. End time and total duration use it to lock editing when no
  // service exists.
  private static boolean hasNoWorkReportService(WorkReportGroupRowData rowData)
  {
    return rowData == null || !Aggregate.of(rowData.getWorkReportItems()).any(WorkReportItem::isService);
  }

  // Returns null when there is no group, no group id or no item, which makes `startDateText` show
  // "<NULL>". The uuid is taken from the start item's group id, and the overlap validator's
  // message becomes the error text.
  private DateInputItem mapStartTimeOfDay(WorkReportGroupRowData rowData)
  {
    if (rowData == null || rowData.getWorkReportGroup() == null ||
      rowData.getWorkReportGroup().getWorkReportGroupId() == null || rowData.getWorkReportItems().size() <= 0)
    {
      return null;
    }

    DateInputItem input = new DateInputItem();
    input.setUuid(ObjectUtils.tryGet(rowData.getStartWorkReportItem(), WorkReportItem::getWorkReportGroupId));
    input.setDate(WorkReportGroupRowDataAdapter.getStartDate(rowData));
    input.setDateText(SwissDateFormatHelper.getTimeInstance().format(input.getDate()));
    input.setHint(_resourceProvider.getString(R.string.all_start_time));
    input.setReadOnly(isApproved(rowData));

    ValidationResult result = _workReportStartTimeOverlapValidator.validate(rowData);
    input.setErrorText(result.message);

    return input;
  }

  // Only null row data is rejected here, unlike the start time. The field is read-only when the
  // group is approved or has no service.
  private DateInputItem mapEndTimeOfDay(WorkReportGroupRowData rowData)
  {
    if (rowData == null)
    {
      return null;
    }

    DateInputItem input = new DateInputItem();
    input.setUuid(ObjectUtils.tryGet(rowData.getWorkReportGroup(), WorkReportGroup::getWorkReportGroupId));
    input.setDate(WorkReportGroupRowDataAdapter.getEndDate(rowData));
    input.setDateText(SwissDateFormatHelper.getTimeInstance().format(input.getDate()));
    input.setHint(_resourceProvider.getString(R.string.all_end_time));
    input.setReadOnly(isApproved(rowData) || hasNoWorkReportService(rowData));

    // The group duration check runs first. The end-time overlap check runs only when the duration
    // is valid, so at most one of the two messages is shown.
    ValidationResult groupDurationValidationResult = _groupDurationValidator.validate(rowData);
    ValidationResult result = groupDurationValidationResult.isValid
      ? _workReportEndTimeOverlapValidator.validate(rowData)
      : groupDurationValidationResult;

    input.setErrorText(result.message);

    return input;
  }

  private String mapDateText(DateInputItem input)
  {
    return input == null ? "<NULL>" : SwissDateFormatHelper.getDateInstance().format(input.getDate());
  }

  // The value is the string form of `DateHelper.getMinuteDifference` between the adapter's start
  // and end dates. Read-only follows the same rule as the end time.
  private NumericInput mapTotalDurationMinutes(WorkReportGroupRowData rowData)
  {
    if (rowData == null) return null;

    NumericInput input = new NumericInput();
    input.setUuid(ObjectUtils.tryGet(rowData.getWorkReportGroup(), WorkReportGroup::getWorkReportGroupId));
    input.caption = _resourceProvider.getString(R.string.work_report_total_duration_minutes);
    input.readonly = isApproved(rowData) || hasNoWorkReportService(rowData);
    input.value = DateHelper.getMinuteDifference(
      WorkReportGroupRowDataAdapter.getStartDate(rowData),
      WorkReportGroupRowDataAdapter.getEndDate(rowData)).toString();

    return input;
  }

  // Assumes `getWorkReportGroup()` is non-null whenever row data exists. `provideStatusInfo`
  // relies on the same assumption.
  private static boolean isWorkReportGroupRunning(WorkReportGroupRowData rowData, UUID runningWorkReportGroupId)
  {
    return rowData != null && runningWorkReportGroupId != null &&
      runningWorkReportGroupId.equals(rowData.getWorkReportGroup().getWorkReportGroupId());
  }

  // Orders non-material items before material ones, and items of the same kind by their sort date.
  // For example, a service compared with a material gives XOR true and lhs not material, so -1.
  // Null entries sort last: a non-null lhs against a null rhs gives -1.
  private static final class WorkReportItemComparator implements Comparator<WorkReportItem>
  {
    @Override
    public int compare(WorkReportItem lhs, WorkReportItem rhs)
    {
      if (lhs == rhs) return 0;
      if (lhs == null || rhs == null) return lhs != null ? -1 : 1;

      return lhs.isMaterial() ^ rhs.isMaterial()
        ? (!lhs.isMaterial() ? -1 : 1)
        : DateHelper.compare(lhs.getSortDateTime(), rhs.getSortDateTime());
    }
  }

  // Builds rows only for row data of type `WorkReportGroup`. Any other type, or null, yields an
  // empty list. Each header is inserted once, just before the first item of its kind in sorted
  // order.
  private List<BaseItem> mapWorkReportItems(WorkReportGroupRowData rowData)
  {
    List<BaseItem> items = new ArrayList<>();
    if (rowData != null && rowData.getGroupRowType() == WorkReportGroupRowData.GroupRowType.WorkReportGroup)
    {
      // Sorts a copy so the list owned by the row data keeps its order.
      List<WorkReportItem> sortedWorkReportItems = new ArrayList<>(rowData.getWorkReportItems());
      sortedWorkReportItems.sort(new WorkReportItemComparator());

      // Bit flags of the section headers already added
      int headerSet = 0;
      final int SVC_HEADER = 1;
      final int MAT_HEADER = 2;

      // Items that are neither service nor material get no header of their own and appear under
      // whichever header came before them.
      for (WorkReportItem workReportItem : sortedWorkReportItems)
      {
        if (workReportItem.isService())
        {
          if ((headerSet & SVC_HEADER) == 0)
          {
            items.add(generateItem(_resourceProvider.getString(R.string.card_work_report_section_header_service)));
            headerSet = headerSet | SVC_HEADER;
          }
        }
        else if (workReportItem.isMaterial() && ((headerSet & MAT_HEADER) == 0))
        {
          items.add(generateItem(_resourceProvider.getString(R.string.LabelMaterial)));
          headerSet = headerSet | MAT_HEADER;
        }

        items.add(generateItem(workReportItem, _workReportRepository, rowData));
      }
    }

    List<WorkReportItemInputItem> oldItems = new ArrayList<>();
    // On the first mapping there is no previous value, so nothing can be reused.
    List<BaseItem> allItemsOldValue = allItems.getValue() != null ? allItems.getValue() : Collections.emptyList();
    for (BaseItem item : allItemsOldValue)
    {
      if (item instanceof WorkReportItemInputItem)
      {
        oldItems.add((WorkReportItemInputItem) item);
      }
    }

    return compareNumericItemsOnChanges(items, oldItems);
  }

  // Keeps the order and size of `newItems`. Each new input row is swapped for an old row with the
  // same identity and the same content, so an unchanged row keeps its previous object. Sub-headers
  // are passed through as they are.
  private List<BaseItem> compareNumericItemsOnChanges(List<BaseItem> newItems, List<WorkReportItemInputItem> oldItems)
  {
    List<BaseItem> result = new ArrayList<>();

    for (int i = 0; i < newItems.size(); i++)
    {
      if (newItems.get(i) instanceof WorkReportItemInputItem)
      {
        WorkReportItemInputItem newItem = (WorkReportItemInputItem)newItems.get(i);
        WorkReportItemInputItem oldItem = Aggregate.of(oldItems).firstOrNull(input ->
          WorkReportItemInputItem.DiffUtil.CALLBACK.areItemsTheSame(newItem, input) &&
            WorkReportItemInputItem.DiffUtil.CALLBACK.areContentsTheSame(newItem, input));
        if (oldItem != null)
        {
          result.add(oldItem);
        }
        else
        {
          result.add(newItem);
        }
      }
      else
      {
        result.add(newItems.get(i));
      }
    }

    return result;
  }

  // Read-only starts from group approval. Details is always offered. Delete, rename (default
  // products only) and fix or unfix (services only) are offered only while the item is editable. A
  // fixed-duration service becomes read-only itself, and the validator's error text is set in
  // every case.
  private WorkReportItemInputItem generateItem(WorkReportItem workReportItem, WorkReportRepository workReportRepository, WorkReportGroupRowData rowData)
  {
    //noinspection deprecation
    DisplayTextFactory displayTextFactory = _workReportDisplayTextFactory.get(
      workReportItem, workReportRepository::getProductOld);

    // Lazy, so the product lookup runs only when self-application or decimal digits actually need
    // the product.
    Lazy<Product> product = new Lazy<>(()->workReportRepository.getProductOld(workReportItem.getProductId()));

    boolean readonly = isApproved(rowData);

    WorkReportItemInputItem numericInput = new WorkReportItemInputItem();
    numericInput.setUuid(workReportItem.getWorkReportItemId());
    numericInput.title = displayTextFactory.getProduct();
    numericInput.caption = displayTextFactory.getQuantityUnit();
    numericInput.value = displayTextFactory.getQuantity();
    numericInput.selfApplicationEnabled = isSelfApplicationEnabled(workReportItem, product);
    // Only YES counts as checked. NO and UNDEFINED both show unchecked.
    numericInput.selfApplication = workReportItem.getSelfApplication() == SelfApplication.YES;
    numericInput.setAllowSignedInput(false);
    numericInput.setNumberOfDecimalDigits(getAllowedDecimalDigits(workReportItem, product));
    numericInput.addSecondaryActions(WORK_REPORT_ITEM_DETAILS_ENABLED);

    if (!readonly)
    {
      numericInput.addSecondaryActions(WORK_REPORT_ITEM_DELETE_ENABLED);

      if (Product.isDefaultProduct(workReportItem.getProductId()))
      {
        numericInput.addSecondaryActions(WORK_REPORT_ITEM_RENAME_ENABLED);
      }

      if (workReportItem.isService())
      {
        boolean isFixedDuration = workReportItem.getQuantityType() == WorkReportItem.WorkReportItemQuantityType.FixedDuration;

        numericInput.subTitle = isFixedDuration ?
          _resourceProvider.getString(R.string.work_report_detail_fixed_duration) : "";

        if (isFixedDuration)
        {
          numericInput.addSecondaryActions(WORK_REPORT_ITEM_UNFIX_DURATION_ENABLED);
          // A fixed duration cannot be edited directly.
          readonly = true;
        }
        // Cannot fix duration if the quantity is 0.
        else if (workReportItem.getQuantity() > 0)
        {
          numericInput.addSecondaryActions(WORK_REPORT_ITEM_FIX_DURATION_ENABLED);
        }
      }
    }

    numericInput.readonly = readonly;
    // The quantity validator runs even for read-only rows, so approved items still show their
    // errors.
    numericInput.errorText = _durationValidator.validate(workReportItem).message;

    return numericInput;
  }

  // Enabled only if configuration allows self-application, the item's value is not UNDEFINED and
  // the product is a MiGeL material. The product is fetched only after the first two conditions
  // hold.
  private boolean isSelfApplicationEnabled(WorkReportItem workReportItem, Lazy<Product> product)
  {
    boolean isSelfApplicationEnabled = _configurationProvider.isSelfApplicationEnabled() &&
      workReportItem.getSelfApplication() != SelfApplication.UNDEFINED;
    if (isSelfApplicationEnabled)
    {
      isSelfApplicationEnabled = product.getValue() != null && product.getValue().isMiGelMaterial();
    }

    return isSelfApplicationEnabled;
  }

  // Attaches the rename result as a source of `_recentError` and forwards only error messages. The
  // source is removed on SUCCESS or ERROR, so any other status keeps listening until the operation
  // finishes.
  public void setNumericInputName(String name, UUID numericInputId)
  {
    LiveData<Resource<Void>> liveData = _repository.setProductNameOfWorkReportItem(name, numericInputId);
    _recentError.addSource(liveData, resource -> {
      if (resource == null)
        return;

      if (resource.status == Status.ERROR)
        _recentError.setValue(resource.message);

      if (resource.status == Status.SUCCESS || resource.status == Status.ERROR)
        _recentError.removeSource(liveData);
    });
  }

  // Materials with a known product use that product's decimal format. Everything else, such as any
  // service, allows 0 decimal digits. `isMaterial` is checked first, so services never trigger the
  // product lookup.
  private static int getAllowedDecimalDigits(WorkReportItem workReportItem, Lazy<Product> product)
  {
    return (workReportItem.isMaterial() && product.getValue() != null) ? product.getValue().getDecimalFormat().getNumberOfDecimalDigits() : 0;
  }

  // Default products show the item's own comment. Other products show their name, or
  // "unknown_product_" followed by the product id when the product is null.
  @Deprecated
  static String getProductText(WorkReportItem workReportItem, Product product)
  {
    if (Product.isDefaultProduct(workReportItem.getProductId()))
    {
      return workReportItem.getComment();
    }

    return ObjectUtils.tryGet(product, Product::getName, "unknown_product_" + workReportItem.getProductId());
  }

  private static SubHeaderItem generateItem(String name)
  {
    return new SubHeaderItem(name);
  }

  public final LiveData<ProductConstraint> getRequestArt()
  {
    return _requestArt;
  }

  // Renaming is only for emergency projects, and only while the group is neither approved nor the
  // running one.
  private boolean canModifyTitle(WorkReportGroupRowData input, UUID runningWorkReportGroupId)
  {
    return input != null &&
      _configurationProvider.isEmergencyProjectId(input.getProjectId()) &&
      !isApproved(input) &&
      !isWorkReportGroupRunning(input, runningWorkReportGroupId);
  }

  // Follows the same source-until-finished pattern as `setNumericInputName`.
  public void setTitle(String newTitle, UUID workReportGroupId)
  {
    LiveData<Resource<Void>> liveData = _repository.setCustomerNameOfWorkReportGroup(newTitle, workReportGroupId);
    _recentError.addSource(liveData, resource -> {
      if (resource == null)
        return;

      if (resource.status == Status.ERROR)
        _recentError.setValue(resource.message);

      if (resource.status == Status.SUCCESS || resource.status == Status.ERROR)
        _recentError.removeSource(liveData);
    });
  }

  // Must be called before any derived LiveData can emit.
  @SuppressWarnings("unused")
  public void init(UUID currentWorkReportGroupId)
  {
    _currentWorkReportGroupId.setValue(currentWorkReportGroupId);
  }

  // On success `refresh` reloads the group, and it may clear the current id if no item is left.
  public void deleteWorkReportItem(UUID workReportItemId)
  {
    LiveData<Resource<UUID>> resourceLiveData = _workReportRepository.deleteWorkReportItem(workReportItemId);

    new ResourceUtils.AsyncResultHandler<>(resourceLiveData, resource -> {
      if (ResourceUtils.isSuccess(resource))
      {
        refresh();
      }
      else if (ResourceUtils.isError(resource))
      {
        raiseError(resource.message);
      }
    });
  }

  // After refreshing, a group with zero items is dropped by posting a null id. `postValue` is used
  // because this also runs on executor threads, from the finally block of
  // `setWorkReportItemQuantityTypeAsync`.
  public void refresh()
  {
    if (_currentWorkReportGroupId.getValue() != null)
    {
      _repository.refreshWorkReportGroup(_currentWorkReportGroupId.getValue());

      if (_repository.getItemCountOfWorkReportGroup(_currentWorkReportGroupId.getValue()) == 0)
      {
        _currentWorkReportGroupId.postValue(null);
      }
    }
  }

  private void raiseError(String message)
  {
    _recentError.setValue(message);
  }

  public final LiveData<Boolean> getRequestDefaultProductDescription()
  {
    return _requestDefaultProductDescription;
  }

  // Asks for a product choice limited to the group's project and whether that project is external.
  // Nothing happens while there is no row data.
  public void onAddServiceClicked()
  {
    if (_rowData.getValue() != null)
    {
      int projectId = _rowData.getValue().getProjectId();
      _requestArt.setValue(new ProductConstraint(projectId, _configurationProvider.isExternalProjectId(projectId)));
    }
  }

  // The values are stored only inside the callback, which `handleArtResponse` runs just when not
  // cancelled and the group has row data and an end date.
  public void respondArt(String artId, List<String> traineeIds, boolean cancel)
  {
    handleArtResponse(() -> {
      _selectedProductInfo = new ProductInfo(artId);

      _trainees.clear();
      if (traineeIds != null)
      {
        _trainees.addAll(traineeIds);
      }
    }, cancel);
  }

  // Completes the product selected in the earlier `respondArt` step, then re-enters the same
  // append path.
  public void respondDefaultProductDescription(String description, boolean cancel)
  {
    handleArtResponse(() -> ObjectUtils.tryInvoke(_selectedProductInfo, info -> info.setDescription(description)), cancel);
  }

  // Precondition: not cancelled, row data present and an end date known. A default product without
  // a description triggers a request instead of appending, and the answer comes back through
  // `respondDefaultProductDescription`. `_selectedProductInfo` must already be set by `respondArt`
  // before that second call.
  private void handleArtResponse(FunctionR0I0 setValues, boolean cancel)
  {
    WorkReportGroupRowData rowData = _rowData.getValue();

    Date endDate = WorkReportGroupRowDataAdapter.getEndDate(rowData);
    if (!cancel && rowData != null && endDate != null)
    {
      setValues.invoke();

      if (_selectedProductInfo.isDefaultArt() && StringT.isNullOrWhiteSpace(_selectedProductInfo.getDescription()))
      {
        _requestDefaultProductDescription.setValue(Product.isDefaultService(_selectedProductInfo.getArtId()));
      }
      else
      {
        CustomerInfo customerInfo = new CustomerInfo(rowData.getProjectId());

        if (_configurationProvider.isEmergencyProjectId(customerInfo.getPrjId()))
        {
          customerInfo.setDescription(rowData.getCustomerName());
        }

        // The item is appended with the amount-dependent quantity type and the trainees collected
        // in `respondArt`. Failures go through `consumeApiResponse`.
        ApiResponse<?> apiResponse = _repository.appendWorkReportItem(
          rowData.getWorkReportGroup().getWorkReportGroupId(),
          _selectedProductInfo,
          WorkReportData.ServiceQuantityTypeCreateBehaviour.DependingOnAmount, _trainees);

        consumeApiResponse(apiResponse);
      }
    }
  }

  public void setStartDateForWorkReportItem(UUID workReportGroupId, Date startDate)
  {
    LogT.d(LOG_TAG, "setStartDateForWorkReportItem: " + workReportGroupId + ":" + startDate);
    LiveData<Resource<Void>> resourceLiveData = _workReportRepository.updateStartDateWorkReport(workReportGroupId, startDate, false);
    // `consumeResource` shows any error and refreshes, so the view falls back to stored values.
    new ResourceUtils.AsyncResultHandler<>(resourceLiveData, this::consumeResource);
  }

  public void setEndDateForWorkReport(UUID workReportGroupId, Date endDate)
  {
    LogT.d(LOG_TAG, "setEndDateForWorkReportItem: " + workReportGroupId + ":" + endDate);
    LiveData<Resource<Void>> resourceLiveData = _workReportRepository.updateEndDateWorkReport(workReportGroupId, endDate);
    new ResourceUtils.AsyncResultHandler<>(resourceLiveData, this::consumeResource);
  }

  // The parsed minutes are validated before any update. A rejected value is turned into an error
  // `Resource`, so it is reported and refreshed just like a failed update. A
  // `NumberFormatException` is only logged.
  public void setTotalDurationMinutes(UUID workReportGroupId, String totalDurationMinutes)
  {
    try
    {
      int valueInt = IntegerT.safeParseInt(totalDurationMinutes);

      ValidationResult result = _workReportRepository.validateTotalDurationChange(workReportGroupId, valueInt);
      if (result.isValid)
      {
        LiveData<Resource<Void>> resourceLiveData = _workReportRepository.updateTotalDuration(workReportGroupId, valueInt);

        new ResourceUtils.AsyncResultHandler<>(resourceLiveData, this::consumeResource);
      }
      else
      {
        consumeResource(Resource.createError(result.message));
      }
    }
    catch (NumberFormatException e)
    {
      LogT.e(LOG_TAG, "setTotalDurationMinutes: " + e.getMessage());
    }
  }

  // A blank quantity counts as 0. Fixing is requested only for a quantity above 0, matching the
  // rule in `generateItem`: "0" with `fixDuration` true is sent with false.
  public void setQuantityForWorkReportItem(UUID workReportItemId, String quantity, boolean fixDuration)
  {
    LogT.d(LOG_TAG, "setQuantityForWorkReportId: " + workReportItemId + ":" + quantity);
    try
    {
      double doubleValue;
      if (StringT.isNullOrWhiteSpace(quantity))
      {
        doubleValue = 0;
      }
      else
      {
        doubleValue = Double.parseDouble(quantity);
      }

      ApiResponse<?> apiResponse = _repository.updateQuantityForWorkReportItem(workReportItemId, doubleValue, fixDuration && doubleValue > 0);

      consumeApiResponse(apiResponse);
    }
    catch (NumberFormatException e)
    {
      LogT.e(LOG_TAG, "setQuantityForWorkReportId: " + e.getMessage());
    }
  }

  public void fixDuration(UUID workReportItemId)
  {
    setWorkReportItemQuantityTypeAsync(workReportItemId, WorkReportItem.WorkReportItemQuantityType.FixedDuration);
  }

  public void unfixDuration(UUID workReportItemId)
  {
    setWorkReportItemQuantityTypeAsync(workReportItemId, WorkReportItem.WorkReportItemQuantityType.VariableDuration);
  }

  // The first task performs the change. The second blocks on its `Future` off the main thread,
  // which is why errors use `postValue`. The finally block refreshes in every outcome, and an
  // interruption restores the thread's interrupt flag.
  public void setWorkReportItemQuantityTypeAsync(UUID workReportItemId, WorkReportItem.WorkReportItemQuantityType workReportItemQuantityType)
  {
    final Future<? extends Response> future = _backgroundExecutor.submit(
      _workReportItemTaskFactory.createSetWorkReportItemQuantityTask(workReportItemId, workReportItemQuantityType));

    _backgroundExecutor.execute(() -> {
      try
      {
        Response setWorkReportItemQuantityTaskResponse = future.get();
        if (setWorkReportItemQuantityTaskResponse.isFailed() && setWorkReportItemQuantityTaskResponse.getError() != null)
        {
          _recentError.postValue(setWorkReportItemQuantityTaskResponse.getError().getDetail());
        }
      }
      catch (ExecutionException e)
      {
        LogT.e(LOG_TAG + "#setWorkReportItemQuantityTypeAsync(UUID, WorkReportItemQuantityType)", e);
        _recentError.postValue(_resourceProvider.getString(R.string.work_report_item_update) + _resourceProvider.getString(R.string.ErrorUnknown));
      }
      catch (InterruptedException e)
      {
        LogT.e(LOG_TAG + "#setWorkReportItemQuantityTypeAsync(UUID, WorkReportItemQuantityType)", e);
        _recentError.postValue(_resourceProvider.getString(R.string.work_report_item_update) + _resourceProvider.getString(R.string.all_operation_cancelled));
        Thread.currentThread().interrupt();
      }
      finally
      {
        refresh();
      }
    });
  }

  public void setSelfApplication(UUID workReportItemId, boolean checked)
  {
    ApiResponse<?> apiResponse = _repository.updateSelfApplication(workReportItemId, checked);
    consumeApiResponse(apiResponse);
  }

  // Null or successful responses are ignored. A failure without a message is also ignored and does
  // not refresh.
  private void consumeApiResponse(ApiResponse<?> apiResponse)
  {
    if (apiResponse != null && !apiResponse.successful)
    {
      if (apiResponse.errorMessage != null)
      {
        _recentError.setValue(apiResponse.errorMessage);
        refresh();
      }
    }
  }

  // Falls back to the unknown-error text when the resource carries no message, then refreshes to
  // reload the stored state.
  private void consumeResource(Resource<?> resource)
  {
    if (ResourceUtils.isError(resource))
    {
      _recentError.setValue(ObjectUtils.tryGet(resource, input -> input.message, _resourceProvider.getString(R.string.ErrorUnknown)));
      refresh();
    }
  }

  // Null means no status is shown. Missing row data takes priority over the running check.
  private Info provideStatusInfo(WorkReportGroupRowData rowData, UUID workReportGroupIdRunning)
  {
    if (rowData == null)
    {
      return Info.WORK_REPORT_GROUP_NOT_FOUND;
    }
    else if (workReportGroupIdRunning != null &&
      workReportGroupIdRunning.equals(rowData.getWorkReportGroup().getWorkReportGroupId()))
    {
      return Info.WORK_REPORT_GROUP_RUNNING;
    }
    else
    {
      return null;
    }
  }

  // Pairs each status with a text resource and an icon resource for display.
  public enum Info
  {
    WORK_REPORT_GROUP_NOT_FOUND(R.string.work_report_group_not_found, R.drawable.ic_close_black_24dp),
    WORK_REPORT_GROUP_RUNNING(R.string.LabelWorkReportIsRunning, R.drawable.ic_timer_black_24dp);

    Info(int textResId, int iconResId)
    {
      this.textResId = textResId;
      this.iconResId = iconResId;
    }

    public final int textResId;
    public final int iconResId;
  }
}
