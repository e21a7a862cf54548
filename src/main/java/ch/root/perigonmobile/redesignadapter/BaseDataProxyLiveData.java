/*
 * A LiveData proxy that listens to a fixed set of BaseData sources only while it has active
 * observers. It registers itself on every source when it becomes active and removes itself when it
 * becomes inactive. The Default subclass passes load completions and modifications to
 * shouldReFetchValue and calls reFetchValue when that returns true. It ignores new-data, error and
 * loading events.
 */
package ch.root.perigonmobile.redesignadapter;

import ch.root.perigonmobile.data.BaseData;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.livedata.ProxyLiveData;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public abstract class BaseDataProxyLiveData<T> extends ProxyLiveData<T> implements DataListener {
    /**
     * The HashSet drops duplicate sources passed to the constructor, so each distinct source gets
     * exactly one registerListener call.
     */
    private final HashSet<BaseData> _baseDataSet = new HashSet<>();

    public BaseDataProxyLiveData(BaseData... baseDataList) {
        _baseDataSet.addAll(Arrays.asList(baseDataList));
    }

    @Override
    protected void onActive() {
        super.onActive();
        Aggregate.of(_baseDataSet).forEach(data -> data.registerListener(this));
    }

    @Override
    protected void onInactive() {
        Aggregate.of(_baseDataSet).forEach(data -> data.removeListener(this));
        super.onInactive();
    }

    public static abstract class Default<T> extends BaseDataProxyLiveData<T> {
        public Default(BaseData... baseDataList) {
            super(baseDataList);
        }

        /**
         * Receives the load token and an empty collection after a load, or a null token and the
         * modified objects after a modification. A null objects array arrives as an empty list.
         */
        protected abstract boolean shouldReFetchValue(String token, Collection<?> modifiedObjects);

        @Override
        public void onNewDataAvailable() {

        }

        @Override
        public void onLoaded(String token) {
            if (shouldReFetchValue(token, Collections.emptyList())) {
                reFetchValue();
            }
        }

        @Override
        public void onModified(Action action, Object[] objects) {
            if (shouldReFetchValue(null, objects == null ? java.util.Collections.emptyList() : Arrays.asList(objects))) {
                reFetchValue();
            }
        }

        @Override
        public void onError(Exception e, String token) {
        }

        @Override
        public void onLoading(String token) {
        }
    }
}
