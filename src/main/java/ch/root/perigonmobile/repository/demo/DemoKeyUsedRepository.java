/*
 * Serves a fixed demo list of two staff contacts through LiveData. loadInformation ignores the
 * customer id, builds the list on a new background thread and posts it. Observers of
 * getKeyInformationForCustomer therefore receive the list asynchronously, some time after the load
 * call returns.
 */
package ch.root.perigonmobile.repository.demo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.repository.KeyUsedRepository;
import ch.root.perigonmobile.vo.ui.ContactItem;

import java.util.ArrayList;
import java.util.List;

public class DemoKeyUsedRepository implements KeyUsedRepository {

    /**
     * Holds no value until the first load finishes; each later load posts a fresh list that
     * replaces the previous one.
     */
    private MutableLiveData<List<ContactItem>> _items = new MutableLiveData<>();

    @Override
    public LiveData<List<ContactItem>> getKeyInformationForCustomer() {
        return _items;
    }

    @Override
    public void loadInformation(String customerId) {
        final Runnable loadTask = new Runnable() {

            @Override
            public void run() {
                List<ContactItem> items = new ArrayList<>();
                items.add(new ContactItem("Eva", "Beispiel", 9999, "eva.beispiel@demo.example", "17.01.2016,\u00a012:00 \u2013\u00a013:00", "", false, false, ContactItem.ContactType.STAFF, true, false));
                items.add(new ContactItem("Max", "Muster", 9999, "max.muster@demo.example", "17.01.2016,\u00a014:00 \u2013\u00a016:00", "", false, false, ContactItem.ContactType.STAFF, true, false));

                // postValue is required because this runs off the main thread, where setValue
                // would throw.
                _items.postValue(items);
            }
        };

        final Thread thread = new Thread(loadTask);
        thread.start();
    }
}
