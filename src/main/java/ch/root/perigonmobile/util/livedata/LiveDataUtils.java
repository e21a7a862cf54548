/*
 * Combines several LiveData sources into one MediatorLiveData that carries a tuple of their
 * current values. It also adapts Resource sources for switchMap-style chaining and provides
 * one-shot and null-filtering observer helpers. The aggregate overloads wait until every source
 * has dispatched at least once, tracking this in a bit mask kept per call, and then emit again on
 * each further change. The oneOf overloads emit on any change straight away. Each emitted tuple is
 * read through getValue on every source at emit time rather than built from the changed value
 * alone.
 */
package ch.root.perigonmobile.util.livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import ch.root.perigonmobile.tools.delegate.FunctionR1I1;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.tuple.Pair;
import ch.root.perigonmobile.vo.tuple.Quadruplet;
import ch.root.perigonmobile.vo.tuple.Quintuplet;
import ch.root.perigonmobile.vo.tuple.Sextuplet;
import ch.root.perigonmobile.vo.tuple.Triplet;

public final class LiveDataUtils {
    /**
     * Source labels written into the debug log, one per tuple position, naming which source caused
     * an emission.
     */
    private static final String FIRST = "first";
    private static final String SECOND = "second";
    private static final String THIRD = "third";
    private static final String FOURTH = "fourth";
    private static final String FIFTH = "fifth";
    private static final String SIXTH = "sixth";
    private static final String TAG = LiveDataUtils.class.getName();

    /**
     * Private so the class cannot be instantiated from outside; every member is static.
     */
    private LiveDataUtils() {
    }

    /**
     * Mutable box for the completion bit mask. Lambdas may only capture effectively final locals,
     * so the int lives in an object that all source callbacks of one aggregate call share and
     * update.
     */
    private static final class FlagHolder {
        int flag;
    }

    /**
     * Logs only when a debug name was given, so the overloads that pass null stay silent. Callers
     * log after setValue, so the entry names the source whose change produced the tuple just
     * dispatched.
     */
    private static void logLiveDataTriggered(String debugName, String liveDataSource) {
        if(debugName != null){
            LogT.d(TAG, debugName +": value set triggered by "+ liveDataSource);
        }
    }

    /**
     * The (String) cast is needed because a bare null would also match the LiveData parameter of
     * the three-source overload, making the call ambiguous.
     */
    public static <First, Second> LiveData<Pair<First, Second>> aggregate(LiveData<First> first, LiveData<Second> second) {
        return aggregate(first, second, (String) null);
    }

    /**
     * Each source sets its own bit (first 1, second 2), and the pair is emitted only once the mask
     * equals 3, that is, after both sources have dispatched at least once. The mask never resets,
     * so from then on every change of either source emits a new pair. A source that never receives
     * a value keeps the result empty, and sources are only dispatched while the mediator itself
     * has an active observer.
     */
    public static <First, Second> LiveData<Pair<First, Second>> aggregate(LiveData<First> first, LiveData<Second> second, String debugName) {
        final MediatorLiveData<Pair<First, Second>> mergedLiveData = new MediatorLiveData<>();

        FlagHolder completionFlag = new FlagHolder();

        mergedLiveData.addSource(first, v -> {
            completionFlag.flag |= 1;
            if (completionFlag.flag == 3) {
                // Both values are read from the sources rather than taken from v, so the pair
                // holds the latest value of each side; a side that was explicitly set to null
                // contributes null.
                mergedLiveData.setValue(Pair.create(first.getValue(), second.getValue()));
                logLiveDataTriggered(debugName, FIRST);
            }
        });

        mergedLiveData.addSource(second, v -> {
            completionFlag.flag |= 2;
            if (completionFlag.flag == 3) {
                mergedLiveData.setValue(Pair.create(first.getValue(), second.getValue()));
                logLiveDataTriggered(debugName, SECOND);
            }
        });

        return mergedLiveData;
    }

    public static <First, Second, Third> LiveData<Triplet<First, Second, Third>> aggregate(LiveData<First> first, LiveData<Second> second, LiveData<Third> third) {
        // Cast for the same reason as above: it avoids ambiguity with the four-source overload.
        return aggregate(first, second, third, (String) null);
    }
    /**
     * Same scheme with bits 1, 2 and 4 and target 7. For example, third dispatches first (mask 4),
     * then first (mask 5), then second (mask 7), and only that last dispatch emits the triplet.
     */
    public static <First, Second, Third> LiveData<Triplet<First, Second, Third>> aggregate(LiveData<First> first, LiveData<Second> second, LiveData<Third> third, String debugName) {
        final MediatorLiveData<Triplet<First, Second, Third>> mergedLiveData = new MediatorLiveData<>();

        FlagHolder completionFlag = new FlagHolder();

        mergedLiveData.addSource(first, v -> {
            completionFlag.flag |= 1;
            if (completionFlag.flag == 7) {
                mergedLiveData.setValue(Triplet.create(first.getValue(), second.getValue(), third.getValue()));
                logLiveDataTriggered(debugName, FIRST);
            }
        });

        mergedLiveData.addSource(second, v -> {
            completionFlag.flag |= 2;
            if (completionFlag.flag == 7) {
                mergedLiveData.setValue(Triplet.create(first.getValue(), second.getValue(), third.getValue()));
                logLiveDataTriggered(debugName, SECOND);
            }
        });

        mergedLiveData.addSource(third, v -> {
            completionFlag.flag |= 4;
            if (completionFlag.flag == 7) {
                mergedLiveData.setValue(Triplet.create(first.getValue(), second.getValue(), third.getValue()));
                logLiveDataTriggered(debugName, THIRD);
            }
        });

        return mergedLiveData;
    }

    public static <First, Second, Third, Fourth> LiveData<Quadruplet<First, Second, Third, Fourth>> aggregate(LiveData<First> first, LiveData<Second> second, LiveData<Third> third, LiveData<Fourth> fourth) {
        // Cast to avoid ambiguity with the five-source overload.
        return aggregate(first, second, third, fourth, (String) null);
    }
    /**
     * Bits 1, 2, 4 and 8; the quadruplet is emitted once the mask is 15 (binary 1111), meaning all
     * four sources have dispatched at least once.
     */
    public static <First, Second, Third, Fourth> LiveData<Quadruplet<First, Second, Third, Fourth>> aggregate(LiveData<First> first, LiveData<Second> second, LiveData<Third> third, LiveData<Fourth> fourth, String debugName) {
        final MediatorLiveData<Quadruplet<First, Second, Third, Fourth>> mergedLiveData = new MediatorLiveData<>();

        FlagHolder completionFlag = new FlagHolder();

        mergedLiveData.addSource(first, v -> {
            completionFlag.flag |= 1;
            if (completionFlag.flag == 15) {
                mergedLiveData.setValue(Quadruplet.create(first.getValue(), second.getValue(), third.getValue(), fourth.getValue()));
                logLiveDataTriggered(debugName, FIRST);
            }
        });

        mergedLiveData.addSource(second, v -> {
            completionFlag.flag |= 2;
            if (completionFlag.flag == 15) {
                mergedLiveData.setValue(Quadruplet.create(first.getValue(), second.getValue(), third.getValue(), fourth.getValue()));
                logLiveDataTriggered(debugName, SECOND);
            }
        });

        mergedLiveData.addSource(third, v -> {
            completionFlag.flag |= 4;
            if (completionFlag.flag == 15) {
                mergedLiveData.setValue(Quadruplet.create(first.getValue(), second.getValue(), third.getValue(), fourth.getValue()));
                logLiveDataTriggered(debugName, THIRD);
            }
        });

        mergedLiveData.addSource(fourth, v -> {
            completionFlag.flag |= 8;
            if (completionFlag.flag == 15) {
                mergedLiveData.setValue(Quadruplet.create(first.getValue(), second.getValue(), third.getValue(), fourth.getValue()));
                logLiveDataTriggered(debugName, FOURTH);
            }
        });

        return mergedLiveData;
    }

    public static <First, Second, Third, Fourth, Fifth> LiveData<Quintuplet<First, Second, Third, Fourth, Fifth>> aggregate(LiveData<First> first, LiveData<Second> second, LiveData<Third> third, LiveData<Fourth> fourth, LiveData<Fifth> fifth) {
        // Cast to avoid ambiguity with the six-source overload.
        return aggregate(first, second, third, fourth, fifth, (String) null);
    }
    /**
     * Bits 1 through 16; the target is 31 = 1+2+4+8+16.
     */
    public static <First, Second, Third, Fourth, Fifth> LiveData<Quintuplet<First, Second, Third, Fourth, Fifth>> aggregate(LiveData<First> first, LiveData<Second> second, LiveData<Third> third, LiveData<Fourth> fourth, LiveData<Fifth> fifth, String debugName) {
        MediatorLiveData<Quintuplet<First, Second, Third, Fourth, Fifth>> mergedLiveData = new MediatorLiveData<>();

        FlagHolder completionFlag = new FlagHolder();

        mergedLiveData.addSource(first, v -> {
            completionFlag.flag |= 1;
            if (completionFlag.flag == 31) {
                mergedLiveData.setValue(Quintuplet.create(first.getValue(), second.getValue(), third.getValue(), fourth.getValue(), fifth.getValue()));
                logLiveDataTriggered(debugName, FIRST);
            }
        });

        mergedLiveData.addSource(second, v -> {
            completionFlag.flag |= 2;
            if (completionFlag.flag == 31) {
                mergedLiveData.setValue(Quintuplet.create(first.getValue(), second.getValue(), third.getValue(), fourth.getValue(), fifth.getValue()));
                logLiveDataTriggered(debugName, SECOND);
            }
        });

        mergedLiveData.addSource(third, v -> {
            completionFlag.flag |= 4;
            if (completionFlag.flag == 31) {
                mergedLiveData.setValue(Quintuplet.create(first.getValue(), second.getValue(), third.getValue(), fourth.getValue(), fifth.getValue()));
                logLiveDataTriggered(debugName, THIRD);
            }
        });

        mergedLiveData.addSource(fourth, v -> {
            completionFlag.flag |= 8;
            if (completionFlag.flag == 31) {
                mergedLiveData.setValue(Quintuplet.create(first.getValue(), second.getValue(), third.getValue(), fourth.getValue(), fifth.getValue()));
                logLiveDataTriggered(debugName, FOURTH);
            }
        });

        mergedLiveData.addSource(fifth, v -> {
            completionFlag.flag |= 16;
            if (completionFlag.flag == 31) {
                mergedLiveData.setValue(Quintuplet.create(first.getValue(), second.getValue(), third.getValue(), fourth.getValue(), fifth.getValue()));
                logLiveDataTriggered(debugName, FIFTH);
            }
        });

        return mergedLiveData;
    }

    public static <First, Second, Third, Fourth, Fifth, Sixth> LiveData<Sextuplet<First, Second, Third, Fourth, Fifth, Sixth>> aggregate(LiveData<First> first, LiveData<Second> second, LiveData<Third> third, LiveData<Fourth> fourth, LiveData<Fifth> fifth, LiveData<Sixth> sixth) {
        // No cast is needed here because there is no seven-source overload, so null can only bind
        // to debugName.
        return aggregate(first, second, third, fourth, fifth, sixth, null);
    }
    /**
     * Bits 1 through 32; the target is 63 = 2^6 - 1. Repeated dispatches from one source only set
     * the same bit again, so they cannot reach the target early.
     */
    public static <First, Second, Third, Fourth, Fifth, Sixth> LiveData<Sextuplet<First, Second, Third, Fourth, Fifth, Sixth>> aggregate(LiveData<First> first, LiveData<Second> second, LiveData<Third> third, LiveData<Fourth> fourth, LiveData<Fifth> fifth, LiveData<Sixth> sixth, String debugName) {
        MediatorLiveData<Sextuplet<First, Second, Third, Fourth, Fifth, Sixth>> mergedLiveData = new MediatorLiveData<>();

        FlagHolder completionFlag = new FlagHolder();

        mergedLiveData.addSource(first, v -> {
            completionFlag.flag |= 1;
            if (completionFlag.flag == 63) {
                mergedLiveData.setValue(Sextuplet.create(first.getValue(), second.getValue(), third.getValue(), fourth.getValue(), fifth.getValue(), sixth.getValue()));
                logLiveDataTriggered(debugName, FIRST);
            }
        });

        mergedLiveData.addSource(second, v -> {
            completionFlag.flag |= 2;
            if (completionFlag.flag == 63) {
                mergedLiveData.setValue(Sextuplet.create(first.getValue(), second.getValue(), third.getValue(), fourth.getValue(), fifth.getValue(), sixth.getValue()));
                logLiveDataTriggered(debugName, SECOND);
            }
        });

        mergedLiveData.addSource(third, v -> {
            completionFlag.flag |= 4;
            if (completionFlag.flag == 63) {
                mergedLiveData.setValue(Sextuplet.create(first.getValue(), second.getValue(), third.getValue(), fourth.getValue(), fifth.getValue(), sixth.getValue()));
                logLiveDataTriggered(debugName, THIRD);
            }
        });

        mergedLiveData.addSource(fourth, v -> {
            completionFlag.flag |= 8;
            if (completionFlag.flag == 63) {
                mergedLiveData.setValue(Sextuplet.create(first.getValue(), second.getValue(), third.getValue(), fourth.getValue(), fifth.getValue(), sixth.getValue()));
                logLiveDataTriggered(debugName, FOURTH);
            }
        });

        mergedLiveData.addSource(fifth, v -> {
            completionFlag.flag |= 16;
            if (completionFlag.flag == 63) {
                mergedLiveData.setValue(Sextuplet.create(first.getValue(), second.getValue(), third.getValue(), fourth.getValue(), fifth.getValue(), sixth.getValue()));
                logLiveDataTriggered(debugName, FIFTH);
            }
        });

        mergedLiveData.addSource(sixth, v -> {
            completionFlag.flag |= 32;
            if (completionFlag.flag == 63) {
                mergedLiveData.setValue(Sextuplet.create(first.getValue(), second.getValue(), third.getValue(), fourth.getValue(), fifth.getValue(), sixth.getValue()));
                logLiveDataTriggered(debugName, SIXTH);
            }
        });

        return mergedLiveData;
    }

    /**
     * This will do two things:
     *  If the input resource is success and a non-null data object, it executes a function to obtain a new live data object and returns it.
     *  Otherwise (or if the function returns null), it returns a live data object holding a loading Resource if the input is loading, else null.
     * This method is suitable for a non-relational relation, so getting a data object triggers the retrievement of a related data object.
     *
     * @param resource The whole resource object will be used in the first check whereas only its data will be used in the liveDataFactory function.
     * @param liveDataFactory The function to create the live data object to return.
     * @return The new live data object containing another type (genericize)
     *  */
    public static <T, S> LiveData<Resource<T>> switchNullableResource(Resource<S> resource, FunctionR1I1<LiveData<Resource<T>>, S> liveDataFactory) {
        LiveData<Resource<T>> result = null;
        // The factory runs only for a successful resource with non-null data; every other state
        // falls through to the fallback below.
        if (ResourceUtils.isSuccess(resource)
                && resource.data != null) {
            result = liveDataFactory.invoke(resource.data);
        }
        // Also catches a factory that returned null, so this method never returns null.
        if (result == null) {
            MutableLiveData<Resource<T>> immutableResourceLiveData = new MutableLiveData<>();
            // The fallback LiveData already holds a value (loading without data, or plain null),
            // so observers receive it as soon as they subscribe; setValue requires the main
            // thread.
            immutableResourceLiveData.setValue(ResourceUtils.isLoading(resource) ? Resource.createLoading(null) : null);
            result = immutableResourceLiveData;
        }
        return result;
    }

    /**
     * Registers a forever observer that delivers exactly one value and then detaches. Because
     * observeForever dispatches an existing value right away, a LiveData that already has a value
     * delivers it immediately; otherwise the next value set is delivered. No lifecycle is
     * involved, so the observer stays registered until that first dispatch.
     */
    public static <T> void once(final LiveData<T> liveData, final Observer<T> observer) {
        liveData.observeForever(new Observer<T>() {
            @Override
            public void onChanged(T object) {
                // Removed before the callback runs, so a value the callback sets on the same
                // LiveData does not reach this wrapper again.
                liveData.removeObserver(this);
                observer.onChanged(object);
            }
        });
    }

    /**
     * Registers a single-use observer for a single LiveData source.
     * @param mediatorLiveData MediatorLiveData instance to hold the single-use source
     * @param oldSource Source LiveData to be observed
     * @param observer Single-use observer
     * @param <T> LiveData type
     */
    public static <T> void once(MediatorLiveData<?> mediatorLiveData, LiveData<T> oldSource, Observer<T> observer) {
        // The mediator observes the source only while it has an active observer itself, so the
        // single delivery may be delayed until then.
        mediatorLiveData.addSource(oldSource, t -> {
            // Detaching first keeps this single-use even if the observer sets a new value on the
            // source.
            mediatorLiveData.removeSource(oldSource);
            observer.onChanged(t);
        });
    }

    /**
     * Observe at least one of two LiveData objects at the same time and get the current values of both them.
     */
    public static <F, S> LiveData<android.util.Pair<F, S>> oneOf(LiveData<F> firstLiveData, LiveData<S> secondLiveData) {
        // Unlike aggregate there is no waiting: each dispatch of either source emits, and a side
        // without a value yet appears as null. The result uses the platform android.util.Pair
        // rather than the project's Pair.
        MediatorLiveData<android.util.Pair<F, S>> mediatorLiveData = new MediatorLiveData<>();
        mediatorLiveData.addSource(firstLiveData,   f -> mediatorLiveData.setValue(android.util.Pair.create(firstLiveData.getValue(), secondLiveData.getValue())));
        mediatorLiveData.addSource(secondLiveData,  s -> mediatorLiveData.setValue(android.util.Pair.create(firstLiveData.getValue(), secondLiveData.getValue())));
        return mediatorLiveData;
    }

    /**
     * Three-source variant: any dispatch emits a Triplet of all current values, with unset ones
     * null. It returns the mediator type itself, so callers can add further sources to it.
     */
    public static <F, S, T> MediatorLiveData<Triplet<F, S, T>> oneOf(LiveData<F> firstLiveData, LiveData<S> secondLiveData, LiveData<T> thirdLiveData) {
        MediatorLiveData<Triplet<F, S, T>> mediatorLiveData = new MediatorLiveData<>();
        mediatorLiveData.addSource(firstLiveData,   f -> mediatorLiveData.setValue(Triplet.create(firstLiveData.getValue(), secondLiveData.getValue(), thirdLiveData.getValue())));
        mediatorLiveData.addSource(secondLiveData,  s -> mediatorLiveData.setValue(Triplet.create(firstLiveData.getValue(), secondLiveData.getValue(), thirdLiveData.getValue())));
        mediatorLiveData.addSource(thirdLiveData,   t -> mediatorLiveData.setValue(Triplet.create(firstLiveData.getValue(), secondLiveData.getValue(), thirdLiveData.getValue())));
        return mediatorLiveData;
    }

    /**
     * Four-source variant with the same behavior; the fourth type parameter is named O.
     */
    public static <F, S, T, O> MediatorLiveData<Quadruplet<F, S, T, O>> oneOf(LiveData<F> firstLiveData, LiveData<S> secondLiveData, LiveData<T> thirdLiveData, LiveData<O> fourthLiveData) {
        MediatorLiveData<Quadruplet<F, S, T, O>> mediatorLiveData = new MediatorLiveData<>();
        mediatorLiveData.addSource(firstLiveData,   f -> mediatorLiveData.setValue(Quadruplet.create(firstLiveData.getValue(), secondLiveData.getValue(), thirdLiveData.getValue(), fourthLiveData.getValue())));
        mediatorLiveData.addSource(secondLiveData,  s -> mediatorLiveData.setValue(Quadruplet.create(firstLiveData.getValue(), secondLiveData.getValue(), thirdLiveData.getValue(), fourthLiveData.getValue())));
        mediatorLiveData.addSource(thirdLiveData,   t -> mediatorLiveData.setValue(Quadruplet.create(firstLiveData.getValue(), secondLiveData.getValue(), thirdLiveData.getValue(), fourthLiveData.getValue())));
        mediatorLiveData.addSource(fourthLiveData,  o -> mediatorLiveData.setValue(Quadruplet.create(firstLiveData.getValue(), secondLiveData.getValue(), thirdLiveData.getValue(), fourthLiveData.getValue())));
        return mediatorLiveData;
    }

    /**
     * Wraps a NonNullObserver in an Observer that drops null values, so the wrapped observer only
     * ever sees non-null data.
     */
    public static <T> Observer<T> onNonNull(final NonNullObserver<T> nonNullObserver) {
        return t -> {
            if (t != null) nonNullObserver.onChanged(t);
        };
    }
}
