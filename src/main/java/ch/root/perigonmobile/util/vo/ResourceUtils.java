package ch.root.perigonmobile.util.vo;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.delegate.FunctionR1I0;
import ch.root.perigonmobile.tools.delegate.FunctionR1I1;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.Status;

import java.util.Arrays;

/**
 * Static helpers for Resource. Every check treats a null resource as "not in that state" and
 * returns false instead of throwing.
 */
public final class ResourceUtils {

  // region Constructor
  private ResourceUtils() {
  }
  // endregion

  // region Loading helpers
  /**
   * Tells calling code if the provided <code>resource</code> signals loading. If the <code>resource</code> equals
   * <code>null</code> this method just returns <code>false</code>.
   *
   * @param resource input to be evaluated
   * @return loading state of the provided <code>resource</code>
   */
  public static boolean isLoading(Resource<?> resource) {
    return isStatus(resource, Status.LOADING);
  }

  /**
   * Tells calling code if any of the provided <code>resources</code> signals loading.
   *
   * @param resources input to be evaluated
   * @return is any of the provided <code>resources</code> equals {@link Status#LOADING}
   */
  @SuppressWarnings("DataFlowIssue")
  public static boolean isAnyLoading(Resource<?>... resources) {
    boolean isLoading = false;

    // Stops at the first loading entry. Null entries count as not loading, and an empty array
    // yields false.
    for (int i = 0; i < resources.length && !isLoading; i++) {
      isLoading = isLoading(resources[i]);
    }

    return isLoading;
  }
  // endregion

  // region Success helpers
  /**
   * Tells calling code if the provided <code>resource</code> signals success. If the <code>resource</code> equals
   * <code>null</code> this method just returns <code>false</code>.
   *
   * @param resource input to be evaluated
   * @return success state of the provided <code>resource</code>
   */
  public static boolean isSuccess(Resource<?> resource) {
    return isStatus(resource, Status.SUCCESS);
  }

  /**
   * Tells calling code if the provided <code>resource</code> signals success and contains data. If the
   * <code>resource</code> equals <code>null</code> this method just returns <code>false</code>.
   *
   * @param resource input to be evaluated
   * @return success state of the provided <code>resource</code> where data is available
   */
  public static boolean isSuccessAndHasData(Resource<?> resource) {
    return isSuccess(resource) && hasData(resource);
  }

  /**
   * Tells calling code if the provided <code>resource</code> signals success and contains data which has no elements.
   * If the <code>resource</code> equals <code>null</code> this method just returns <code>false</code>.
   *
   * @param resource input to be evaluated
   * @return success state of the provided <code>resource</code> which contains no data elements
   */
  public static boolean isSuccessAndIsEmpty(Resource<? extends Iterable<?>> resource) {
    // isSuccessAndHasData has already ensured that resource and data are non-null, so iterator()
    // is only reached with data present.
    return isSuccessAndHasData(resource)
        && !resource.data.iterator().hasNext();
  }

  /**
   * Tells calling code if the provided <code>resource</code> signals success and contains data which has at least 1
   * element. If the <code>resource</code> equals <code>null</code> this method just returns <code>false</code>.
   *
   * @param resource input to be evaluated
   * @return success state of the provided <code>resource</code> which contains data elements
   */
  public static boolean isSuccessAndIsNotEmpty(Resource<? extends Iterable<?>> resource) {
    return isSuccessAndHasData(resource)
        && resource.data.iterator().hasNext();
  }

  /**
   * If the provided <code>resource</code> signals success it invokes <code>processResource</code> passing in
   * <code>resource.data</code> and returns its result. If the <code>resource</code> couldn't be processed this
   * method just returns <code>null</code>. Note that a <code>null</code> value might have been returned by
   * <code>processResource</code>.
   *
   * @param resource        resource to be processed
   * @param processResource function being invoked if the provided <code>resource</code> signals success
   * @return result of <code>processResource</code>
   */
  @Nullable
  @SuppressWarnings("ConstantConditions")
  @CheckResult
  public static <ReturnType, ResourceType> ReturnType ifSuccess(
      Resource<ResourceType> resource,
      FunctionR1I1<ReturnType, ResourceType> processResource
  ) {
    // With SUCCESS but null data, processResource is not invoked and null is returned.
    return isSuccess(resource) && resource.data != null
        ? processResource.invoke(resource.data)
        : null;
  }
  // endregion

  // region HasData helpers
  /**
   * Tells calling code if the provided <code>resource</code> contains data. If the <code>resource</code> equals
   * <code>null</code> this method just returns <code>false</code>.
   *
   * @param resource input to be evaluated
   * @return if the provided <code>resource</code> contains data
   */
  public static boolean hasData(Resource<?> resource) {
    return resource != null
        && resource.data != null;
  }

  /**
   * If the provided <code>resource</code> contains data it invokes <code>processData</code> passing in
   * <code>resource.data</code> and returns its result. If <code>resource</code> contains no data this
   * method just returns <code>null</code>. Note that a <code>null</code> value might have been returned by
   * <code>processData</code>.
   *
   * @param resource    resource to be processed
   * @param processData function being invoked if the provided <code>resource</code> contains data
   * @return result of <code>processData</code>
   */
  @Nullable
  @SuppressWarnings("ConstantConditions")
  public static <ReturnType, ResourceType> ReturnType ifHasData(
      Resource<ResourceType> resource,
      FunctionR1I1<ReturnType, ResourceType> processData
  ) {
    return hasData(resource)
        ? processData.invoke(resource.data)
        : null;
  }
  // endregion

  // region Error helpers
  /**
   * Tells calling code if the provided <code>resource</code> signals an error. If the <code>resource</code> equals
   * <code>null</code> this method just returns <code>false</code>.
   *
   * @param resource input to be evaluated
   * @return error state of the provided <code>resource</code>
   */
  public static boolean isError(Resource<?> resource) {
    return isStatus(resource, Status.ERROR);
  }
  // endregion

  // region Combine multiple resources helpers
  /**
   * Merges the status and messages of all <code>resources</code> and invokes <code>resourceFactory</code> if the
   * merged status is one of <code>statusWhenToInvoke</code>. See {@link #merge(FunctionR1I0, Resource[])} and
   * {@link #mergeWhenFinished(FunctionR1I0, Resource[])} for details.
   */
  @SuppressWarnings("DataFlowIssue")
  private static <F> Resource<F> merge(
      FunctionR1I0<F> resourceFactory,
      Status[] statusWhenToInvoke,
      Resource<?>... resources
  ) {
    // Status priority is ERROR over LOADING over SUCCESS. Null entries are skipped but still count
    // in resources.length, so any null entry prevents a SUCCESS result.
    int successResourcesCount = 0;
    int loadingResourcesCount = 0;
    int errorResourcesCount = 0;
    var errorMessage = new StringBuilder();

    for (var r : resources) {
      if (r == null) {
        continue;
      }

      switch (r.status) {
        case SUCCESS:
          // A success seen after a loading or error entry is not counted, because the result can
          // no longer be SUCCESS.
          if ((loadingResourcesCount + errorResourcesCount) == 0) {
            successResourcesCount++;
          }
          break;
        case LOADING:
          // Once an error is seen, later loading messages are dropped. The first error clears any
          // loading messages collected before it, so only error messages remain.
          if (errorResourcesCount == 0) {
            loadingResourcesCount++;
            appendMessage(errorMessage, r.message, loadingResourcesCount == 1);
          }
          break;
        case ERROR:
          errorResourcesCount++;
          appendMessage(errorMessage, r.message, errorResourcesCount == 1);
          break;
      }
    }

    String mergedMessage = "";
    Status mergedStatus = null;
    // Example: { ERROR(1), LOADING(2), LOADING(3) } gives ERROR with message "1". Message 2 is
    // cleared by the error, and message 3 arrives after it.
    if (errorResourcesCount > 0 || loadingResourcesCount > 0) {
      mergedStatus = errorResourcesCount > 0 ? Status.ERROR : Status.LOADING;
      mergedMessage = errorMessage.toString();
    } else if (successResourcesCount == resources.length) {
      mergedStatus = Status.SUCCESS;
    }

    boolean canMerge = mergedStatus != null;
    // The factory runs only for the listed statuses. When mergedStatus is null, contains() is
    // false and the factory is not invoked.
    F data = Arrays.asList(statusWhenToInvoke).contains(mergedStatus) ? resourceFactory.invoke() : null;

    return canMerge
        ? new Resource<>(mergedStatus, mergedMessage, data)
        : null;
  }

  /**
   * Creates a new Resource with {@link Status#SUCCESS} if all {@code resources} are successful.
   * Errors have higher priority and overwrite loading. { {@code null}, SUCCESS, SUCCESS } results in {@code null}.
   * { {@code null}, LOADING(1), SUCCESS } results in new {@link Status#LOADING}.
   * { ERROR(1), LOADING(2), LOADING(3) } results in new {@link Status#ERROR}. Messages of that resources are appended
   * to the new resource's message. Only loading- and error-messages are appended to the result's message.
   *
   * @param resourceFactory creates the data object of the returned {@link Resource}; only invoked on success
   * @param resources       all resources being evaluated
   * @return a new resource combining all messages and {@link Status} codes
   */
  @Nullable
  public static <F> Resource<F> merge(FunctionR1I0<F> resourceFactory, Resource<?>... resources) {
    // Only SUCCESS builds data. ERROR and LOADING results carry null data.
    return merge(resourceFactory, new Status[] { Status.SUCCESS }, resources);
  }

  /**
   * Behaves similar to {@link #merge(FunctionR1I0, Resource[])} but creates the data object as soon as
   * the merged status is finished. Finished means {@link Status#SUCCESS} or {@link Status#ERROR}.
   *
   * @param resourceFactory creates the data object of the returned {@link Resource}
   * @param resources       all resources being evaluated
   * @return a new resource combining all messages and {@link Status} codes
   */
  public static <F> Resource<F> mergeWhenFinished(FunctionR1I0<F> resourceFactory, Resource<?>... resources) {
    // The factory also runs on ERROR. A LOADING result still carries null data.
    return merge(resourceFactory, new Status[] { Status.SUCCESS, Status.ERROR }, resources);
  }
  // endregion

  // region Async helpers
  /**
   * Simplifies observing a {@link LiveData} only for one result by removing {@code this}
   * as an observer as soon as the first result occurred.
   */
  public static class AsyncResultHandlerBase<T> implements Observer<T> {
    private final MediatorLiveData<?> _mediator;
    private final LiveData<T> _liveData;
    private final Observer<T> _observer;

    public AsyncResultHandlerBase(LiveData<T> liveData, Observer<T> observer) {
      this(null, liveData, observer);
    }

    public AsyncResultHandlerBase(MediatorLiveData<?> mediator, LiveData<T> liveData, Observer<T> observer) {
      _mediator = mediator;
      _liveData = liveData;
      _observer = observer;

      // Without a mediator it observes forever until the first value arrives. With a mediator it
      // only receives values while the mediator itself is observed.
      if (_mediator == null) {
        _liveData.observeForever(this);
      } else {
        _mediator.addSource(_liveData, this);
      }
    }

    @Override
    public void onChanged(T t) {
      // Detaches before forwarding, so a value emitted from inside _observer's callback is not
      // delivered a second time.
      _liveData.removeObserver(this);
      if (_mediator != null) {
        _mediator.removeSource(_liveData);
      }
      _observer.onChanged(t);
    }
  }

  /**
   * Waits for the first non-loading value. A null value is not loading, so it is forwarded and
   * ends the observation.
   */
  public static class AsyncResultHandler<T> extends AsyncResultHandlerBase<Resource<T>> {
    public AsyncResultHandler(LiveData<Resource<T>> liveResource, Observer<Resource<T>> observer) {
      this(null, liveResource, observer);
    }

    public AsyncResultHandler(MediatorLiveData<?> mediator, LiveData<Resource<T>> liveResource,
                              Observer<Resource<T>> observer) {
      super(mediator, liveResource, observer);
    }

    @Override
    public void onChanged(Resource<T> value) {
      if (ResourceUtils.isLoading(value)) {
        return;
      }
      super.onChanged(value);
    }
  }
  // endregion

  // region Core
  private static boolean isStatus(Resource<?> resource, Status status) {
    return resource != null
        && resource.status == status;
  }

  /**
   * The clear flag resets the builder even when newMessage is blank. Blank messages are skipped,
   * and a line separator is only placed between two non-blank messages.
   */
  private static void appendMessage(StringBuilder messageBuilder, String newMessage, boolean clear) {
    if (clear && messageBuilder.length() > 0) {
      messageBuilder.setLength(0);
    }

    if (!StringT.isNullOrWhiteSpace(newMessage)) {
      if (messageBuilder.length() > 0) {
        messageBuilder.append(System.lineSeparator());
      }

      messageBuilder.append(newMessage);
    }
  }
  // endregion
}
