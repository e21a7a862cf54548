/*
 * Holds an in-memory map of ship care descriptions keyed by ID, fetched as JSON from the server on
 * a background thread, and answers filter and display-text queries from it. Loading runs through
 * the BaseData hooks: isLoadingRequired is true while the map is empty, and loadData fetches only
 * when the application allows reading the care plan; the offline path does the same under the
 * IDENTIFIER load token. Each successful fetch replaces the whole map and then notifies listeners
 * with a loaded or an error message. The map and status travel through a Parcel and are restored
 * into the application's shared instance.
 */
package ch.root.perigonmobile.care.careplan;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.BaseData;
import ch.root.perigonmobile.data.IOfflineDataSubscriber;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.ShipCareDescription;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * Provides offline data support for ship care description data.
 */
public final class ShipCareDescriptionData extends BaseData<Object> {
    public static final String IDENTIFIER = "ShipCareDescriptions";

    public static final Parcelable.Creator<ShipCareDescriptionData> CREATOR = new Parcelable.Creator<ShipCareDescriptionData>() {
        @Override
        public ShipCareDescriptionData createFromParcel(Parcel source) {
            // Does not create a new object: it fills the instance held by the application, so
            // unparcelling overwrites that instance's map and status.
            ShipCareDescriptionData instance = getInstance();
            instance.readFromParcel(source);
            return instance;
        }

        public ShipCareDescriptionData[] newArray(int size) {
            return new ShipCareDescriptionData[size];
        }
    };
    /**
     * Volatile because the background loader swaps in a new map reference that other threads then
     * read.
     */
    private volatile HashMap<UUID, ShipCareDescription> _shipCareDescriptions = new HashMap<>();

    public static ShipCareDescriptionData getInstance() {
        return PerigonMobileApplication.getInstance().getShipCareDescriptionData();
    }

    /**
     * An empty server result also counts as not loaded, so loading is requested again later.
     */
    private boolean areShipCareDescriptionsLoaded() {
        return _shipCareDescriptions.size() > 0;
    }

    /**
     * Retrieves all ship care descriptions filtered by text and RAI/KLV7 type.
     *
     * @param text        A text filter. Can be null or empty.
     * @param raiKlv7Type Alphabetic character RAI/KLV7 type.
     * @return A list of ship care descriptions.
     */
    public List<ShipCareDescription> getShipCareDescriptions(String text, CarePlanTask.RaiKlv7Type raiKlv7Type) {
        List<ShipCareDescription> shipCareDescriptions = new ArrayList<>();

        // A null type or None returns an empty list without scanning. Null text becomes "", which
        // matches every text.
        if (raiKlv7Type != null && raiKlv7Type != CarePlanTask.RaiKlv7Type.None) {
            if (text == null) {
                text = "";
            }

            String valueset = convertRaiKlv7TypeToValueset(raiKlv7Type);

            for (ShipCareDescription shipCareDescription : _shipCareDescriptions.values()) {
                if (shipCareDescription.getText() != null && shipCareDescription.getValueset() != null) {
                    // Both comparisons ignore case; for example, type B with text "wash" matches
                    // an entry with valueset "CAREDESCRIPTIONB" and text "Body Washing". Entries
                    // lacking text or valueset are skipped.
                    if (shipCareDescription.getValueset().equalsIgnoreCase(valueset)
                            && shipCareDescription.getText().toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
                        shipCareDescriptions.add(shipCareDescription);
                    }
                }
            }
        }

        return shipCareDescriptions;
    }

    /**
     * Any other type maps to an empty valueset, which matches only entries whose valueset is also
     * empty.
     */
    private static String convertRaiKlv7TypeToValueset(CarePlanTask.RaiKlv7Type raiKlv7Type) {
        String valueset;
        switch (raiKlv7Type) {
            case A:
                valueset = "caredescriptiona";
                break;
            case B:
                valueset = "caredescriptionb";
                break;
            case C:
                valueset = "caredescriptionc";
                break;
            default:
                valueset = "";
        }

        return valueset;
    }

    /**
     * Retrieves the display texts corresponding to the given ship care description IDs.
     *
     * @param shipCareDescriptionIds The IDs of the ship care description items.
     * @return A list containing the display texts.
     */
    public List<String> getShipCareDescriptionDisplayTexts(List<UUID> shipCareDescriptionIds) {
        if (shipCareDescriptionIds != null && _shipCareDescriptions != null) {
            // Yields one line per ID, in input order; an unknown ID gives "- " alone. For example,
            // [id of "Walk", unknown id] gives ["- Walk", "- "].
            return shipCareDescriptionIds.stream()
                    .map(_shipCareDescriptions::get)
                    .map(shipCareDescription -> "- " + (shipCareDescription != null ? shipCareDescription.getText() : ""))
                    .collect(Collectors.toList());
        } else {
            return new ArrayList<>();
        }
    }

    protected boolean isLoadingRequired(@Nullable Object config) {
        return !areShipCareDescriptionsLoaded();
    }

    /**
     * Without the permission nothing is fetched and no listener is notified.
     */
    protected void loadData(@Nullable Object config) {
        if (PerigonMobileApplication.getInstance().isAllowedToReadCaragonCarePlan()) {
            loadShipCareDescriptions();
        }
    }

    /**
     * The read order must mirror writeToParcel: base fields, then the map, then the status name.
     */
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);

        _shipCareDescriptions = ParcelableT.readHashMap(in, UUID::fromString, ShipCareDescription.class);
        status = DataStatus.valueOf(in.readString());
    }

    public void clear() {
        _shipCareDescriptions.clear();
        super.clear();
    }

    @Override
    public void loadOfflineModeData(AsyncResultListener<IOfflineDataSubscriber> resultListener) {
        // If offline data is already loaded or reading is not permitted, the listener is answered
        // at once with this instance and nothing is fetched.
        if (!isOfflineDataLoaded() && PerigonMobileApplication.getInstance().isAllowedToReadCaragonCarePlan()) {
            super.loadOfflineModeData(resultListener);

            addOfflineLoadToken(IDENTIFIER);
            loadShipCareDescriptions();
        } else {
            resultListener.onResponse(this);
        }
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        ParcelableT.writeHashMapToParcel(dest, _shipCareDescriptions);

        dest.writeString(status.toString());
    }

    private void loadShipCareDescriptions() {
        // A new single-thread executor is created on each call; shutdown in the finally block
        // still lets the submitted task run and ends the thread afterwards.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            executor.execute(() -> {
                Collection<ShipCareDescription> shipCareDescriptions = null;
                Exception exception = null;
                try {
                    String response = HttpTransceiver.getInstance().get(UrlManager.getShipCareDescriptions());
                    // A blank response leaves the collection null, so the current map is kept and
                    // DataLoaded is still sent.
                    if (!StringT.isNullOrWhiteSpace(response)) {
                        shipCareDescriptions = JsonHelper.getGsonInstance().fromJson(response, new TypeToken<Collection<ShipCareDescription>>() {
                        }.getType());
                    }
                } catch (Exception ex) {
                    exception = ex;
                }

                // When IDs are duplicated, the later entry in the response wins.
                if (shipCareDescriptions != null) {
                    HashMap<UUID, ShipCareDescription> loadedShipCareDescriptions = new HashMap<>();
                    for (ShipCareDescription shipCareDescription : shipCareDescriptions) {
                        loadedShipCareDescriptions.put(shipCareDescription.getShipCareDescriptionId(), shipCareDescription);
                    }
                    // A fresh map is built and then assigned, so readers never see it half filled.
                    _shipCareDescriptions = loadedShipCareDescriptions;
                }

                // When an exception occurs, the map stays unchanged and listeners get
                // ErrorOnLoadingData with the exception.
                notifyListeners(exception == null ? DataMessage.DataLoaded : DataMessage.ErrorOnLoadingData, exception, IDENTIFIER);
            });
        } finally {
            executor.shutdown();
        }
    }
}
