/*
 * Serves as a switchMap function over Resource values. A successful resource is handed to the
 * factory, which supplies the target LiveData. A loading or error resource becomes a
 * MutableLiveData that carries the same status and message with no data. Any other status yields a
 * LiveData holding null.
 */
package ch.root.perigonmobile.util.livedata;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.Resource;

/**
 * ResourceLiveDataSwitcher.
 * The Function used for Transformations.SwitchMap
 * Will pass null values to target live data.
 */
public final class ResourceLiveDataSwitcher<TargetType, SourceType> implements Function<Resource<SourceType>, LiveData<Resource<TargetType>>>,
        kotlin.jvm.functions.Function1<Resource<SourceType>, LiveData<Resource<TargetType>>> {

    public interface LiveDataFactory<TargetType, SourceType> {
        LiveData<Resource<TargetType>> createResource(SourceType sourceEntity);
    }

    private final LiveDataFactory<TargetType, SourceType> _liveDataFactory;

    public ResourceLiveDataSwitcher(LiveDataFactory<TargetType, SourceType> liveDataFactory) {
        _liveDataFactory = liveDataFactory;
    }

    @Override
    public LiveData<Resource<TargetType>> apply(Resource<SourceType> source) {
        LiveData<Resource<TargetType>> target;
        // Success passes data to the factory even when that data is null, unlike
        // switchNullableResource.
        if (ResourceUtils.isSuccess(source)) {
            target = _liveDataFactory.createResource(source.data);
        } else {
            Resource<TargetType> result = null;
            if (ResourceUtils.isLoading(source)) {
                // Loading keeps the source message and drops the data.
                result = Resource.createLoading(source.message, null);
            } else if (ResourceUtils.isError(source)) {
                result = Resource.createError(source.message);
            }
            // If the status is neither loading nor error, result stays null, but the LiveData is
            // still set so observers receive null.
            MutableLiveData<Resource<TargetType>> resultLiveData = new MutableLiveData<>();
            resultLiveData.setValue(result);
            target = resultLiveData;
        }
        return target;
    }

    /** Transformations.switchMap of lifecycle 2.6+ takes a Kotlin function. */
    @Override
    public LiveData<Resource<TargetType>> invoke(Resource<SourceType> input) {
        return apply(input);
    }
}
