package ch.root.perigonmobile.navigation;

/**
 * Interface for a {@link androidx.fragment.app.Fragment} or {@link android.app.Activity} which guards against closing the entity.
 * <br/><br/>
 * The navigation guard can implement the logic to check if the entity can be safely closed.<br/>
 * For instance if the fragment contains a form the implementation of this interface would check for unsaved changes and verify if the form can be closed.<br/>
 * <br/>
 * If the fragment is closed by pop back navigation the navigation receiver must implement the responsibility to obtain the result from the guard and handle it.
 */
public interface GuardClose {

    /**
     * Method to be invoked on a pop back navigation in order to evaluate if the entity can be safely closed.
     *
     * @return <code>false</code> if the entity cannot be closed and the pop back navigation must be aborted.
     */
    boolean canClose();
}
