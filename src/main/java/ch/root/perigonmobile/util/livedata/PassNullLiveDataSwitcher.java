/*
 * Serves as a switchMap function that maps each source value to a LiveData through the stored
 * factory. A null input, or a null factory result, yields a fresh MutableLiveData already set to
 * null, so apply never returns null.
 */
package ch.root.perigonmobile.util.livedata;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.tools.delegate.FunctionR1I1;

/**
 * LiveDataSwitcher.
 * The Function used for Transformations.SwitchMap
 * Will pass null values to the target live data.
 */
public final class PassNullLiveDataSwitcher<TargetType, SourceType> implements Function<SourceType, LiveData<TargetType>>,
        kotlin.jvm.functions.Function1<SourceType, LiveData<TargetType>> {
    private final FunctionR1I1<LiveData<TargetType>, SourceType> _liveDataFactory;

    public PassNullLiveDataSwitcher(FunctionR1I1<LiveData<TargetType>, SourceType> liveDataFactory) {
        _liveDataFactory = liveDataFactory;
    }

    @Override
    public LiveData<TargetType> apply(SourceType input) {
        LiveData<TargetType> result = null;
        // Null input never reaches the factory.
        if (input != null) {
            result = _liveDataFactory.invoke(input);
        }
        if (result == null) {
            MutableLiveData<TargetType> resultLiveData = new MutableLiveData<>();
            // Setting null explicitly gives the LiveData a value, so observers receive null
            // instead of nothing.
            resultLiveData.setValue(null);
            result = resultLiveData;
        }
        return result;
    }

    /** Transformations.switchMap of lifecycle 2.6+ takes a Kotlin function. */
    @Override
    public LiveData<TargetType> invoke(SourceType input) {
        return apply(input);
    }
}
