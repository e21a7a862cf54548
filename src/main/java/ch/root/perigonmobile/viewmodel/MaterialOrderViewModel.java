/*
 * Exposes the material order for one project as observable data, loaded from the repository
 * whenever a new project id is set.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import ch.root.perigonmobile.data.entityexport.MaterialOrder;
import ch.root.perigonmobile.repository.MaterialOrderRepository;
import ch.root.perigonmobile.vo.Resource;

import javax.inject.Inject;

public class MaterialOrderViewModel extends ViewModel {

    public final LiveData<Resource<MaterialOrder>> materialOrder;

    private final MutableLiveData<Integer> _projectId = new MutableLiveData<>();

    @Inject
    MaterialOrderViewModel(MaterialOrderRepository repository) {

        // distinctUntilChanged keeps the current load when the same id is set again, instead of
        // calling the repository again. Nothing loads before the first setProjectId, because the
        // id holder starts empty.
        materialOrder = Transformations.switchMap(
                Transformations.distinctUntilChanged(_projectId),
                repository::getMaterialOrderLogin);
    }

    public void setProjectId(Integer projectId) {

        // setValue delivers the value at once and must run on the main thread.
        _projectId.setValue(projectId);
    }
}
