package ch.root.perigonmobile.workreport.workreportmodifier;

import ch.root.perigonmobile.vo.ProductInfo;

import java.util.List;
import java.util.UUID;

/**
 * <p>
 *     Result of trying to add a missing service to a work report group.
 *     Depending on the {@link ResultCode}, it holds the id of the matching or created work report item,
 *     an error text or the service products to choose from.
 * </p>
 */
public final class AddMissingServiceResult
{
	/**
	 * Only the field that fits the code is set. WORK_REPORT_CREATED carries workReportItemId,
	 * MISSING_PRODUCT carries products, and ERROR and MISSING_CARE_PLAN_TASK carry errorText. The
	 * other fields are null.
	 */
	public enum ResultCode
	{
		ERROR,
		MISSING_CARE_PLAN_TASK,
		MISSING_PRODUCT,
		WORK_REPORT_CREATED
	}

	private AddMissingServiceResult(ResultCode resultCode, UUID workReportItemId, String errorText, List<ProductInfo> products)
	{
		this.workReportItemId = workReportItemId;
		this.errorText = errorText;
		this.products = products;
		this.resultCode = resultCode;
	}

	public final UUID workReportItemId;
	public final String errorText;
	public final List<ProductInfo> products;
	public final ResultCode resultCode;

	static AddMissingServiceResult createError(String text)
	{
		return new AddMissingServiceResult(ResultCode.ERROR, null, text, null);
	}

	/**
	 * Also used when an existing matching item is found, so this code does not guarantee that a
	 * new item was made.
	 */
	static AddMissingServiceResult createWorkReportCreated(UUID workReportItemId)
	{
		return new AddMissingServiceResult(ResultCode.WORK_REPORT_CREATED, workReportItemId, null, null);
	}

	static AddMissingServiceResult createMissingProduct(List<ProductInfo> products)
	{
		return new AddMissingServiceResult(ResultCode.MISSING_PRODUCT, null, null, products);
	}

	static AddMissingServiceResult createCarePlanTaskMissing(String text)
	{
		return new AddMissingServiceResult(ResultCode.MISSING_CARE_PLAN_TASK, null, text, null);
	}
}
