/*
 * Exposes a headline and a list of key contacts loaded from a DemoKeyUsedRepository that the view
 * model creates itself; init must run before getKeyContacts, which returns null until then, and
 * both click handlers only write a debug log.
 */
package ch.root.perigonmobile.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import ch.root.perigonmobile.repository.KeyUsedRepository;
import ch.root.perigonmobile.repository.demo.DemoKeyUsedRepository;
import ch.root.perigonmobile.vo.ui.ContactItem;

import java.util.List;

public class KeyUsedViewModel extends ViewModel {

    private static final String _TAG = KeyUsedViewModel.class.getName();

    private LiveData<List<ContactItem>> _keyContacts;
    private KeyUsedRepository _keyUsedRepository = new DemoKeyUsedRepository();
    private MutableLiveData<String> _headline = new MutableLiveData<>();

    /**
     * Sets a fixed headline, asks the repository to load data for a fixed id, and wraps the
     * repository's LiveData in an identity map, so calling init again replaces _keyContacts with a
     * new LiveData that earlier observers don't see.
     */
    public void init() {
        _headline.setValue("Schlüssel Hans Beispiel");
        _keyUsedRepository.loadInformation("id");
        _keyContacts = Transformations.map(
                _keyUsedRepository.getKeyInformationForCustomer(),
                data -> data);
    }

    public LiveData<String> getHeadline() {
        return _headline;
    }

    public LiveData<List<ContactItem>> getKeyContacts() {
        return _keyContacts;
    }

    public void onItemContactClicked(ContactItem item) {
        Log.d(_TAG, "onItemContactClicked (no action implemented)");
    }

    public void onCloseDialogButtonClicked() {
        Log.d(_TAG, "onCloseDialogButtonClicked (no action implemented)");
    }
}
