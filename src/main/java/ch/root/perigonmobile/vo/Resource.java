package ch.root.perigonmobile.vo;

import java.util.Objects;

/**
 * Wraps data with a status and a message. Data may be present in any status, including ERROR and
 * LOADING.
 */
public class Resource<T> {
    public final Status status;
    public final String message;
    public final T data;

    public Resource(Status status, String message, T data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    /**
     * Create a resource wrapper object for a success result without a message
     * @param resource Resources object of type T
     * @return Resource object as success wrapper
     * @param <T> Type of the object for the successful result
     */
    public static <T> Resource<T> createSuccess(T resource) {
        // The message defaults to "" rather than null. Such a resource is not equal to one built
        // with a null message.
        return createSuccess("",resource);
    }

    /**
     * Create a resource wrapper object for a success result with a message
     * @param message Related informative message for the success result
     * @param resource Resources object of type T
     * @return Resource object as success wrapper
     * @param <T> Type of the object for the successful result
     */
    public static <T> Resource<T> createSuccess(String message, T resource) {
        return new Resource<>(Status.SUCCESS, message, resource);
    }

    /**
     * Create a resource wrapper object for an error result without resources
     * @param message Error message for error result
     * @return Resource object as error wrapper
     * @param <T> Type of the object for the error result
     */
    public static <T> Resource<T> createError(String message) {
        // An error without data carries null as its data.
        return createError(message, null);
    }

    /**
     * Create a resource wrapper object for an error result with resources
     * @param message Error message for error result
     * @param resource Resources object of type T
     * @return Resource object as error wrapper
     * @param <T> Type of the object for the error result
     */
    public static <T> Resource<T> createError(String message, T resource) {
        return new Resource<>(Status.ERROR, message, resource);
    }

    /**
     * Create a resource wrapper object for a loading result without a message
     * @param resource Resources object of type T
     * @return Resource object as loading wrapper
     * @param <T> Type of the object for the loading result
     */
    public static <T> Resource<T> createLoading(T resource) {
        // Uses the same empty-string message default as createSuccess.
        return createLoading("",resource);
    }

    /**
     * Create a resource wrapper object for a loading result with a message
     * @param message Related informative message for the loading result
     * @param resource Resources object of type T
     * @return Resource object as loading wrapper
     * @param <T> Type of the object for the loading result
     */
    public static <T> Resource<T> createLoading(String message, T resource) {
        return new Resource<>(Status.LOADING, message, resource);
    }

    /**
     * Determines whether the data is still being loaded or not
     * @return true if data is still being loaded, otherwise false
     */
    public boolean isLoading() {
        return this.status == Status.LOADING;
    }

    /**
     * Determines whether loading the data failed or not
     * @return true if loading the data was not successful, otherwise false
     */
    public boolean isError() { return this.status == Status.ERROR; }

    /**
     * Determines whether loading the data was successful or not
     * @return true if loading the data was successful, otherwise false
     */
    public boolean isSuccessful() { return this.status == Status.SUCCESS; }

    @Override
    public boolean equals(Object obj) {
        // The check uses the raw type, so resources with different type arguments but equal fields
        // compare equal.
        if(obj instanceof Resource) {
            Resource other = (Resource) obj;
            // Comparing hashes first only rejects early. Equal objects always share a hash, so the
            // result does not change.
            return this.hashCode() == other.hashCode()
                    && Objects.equals(status, other.status)
                    && Objects.equals(message, other.message)
                    && Objects.equals(data, other.data);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Must cover the same three fields as equals. Equality of data depends on T's own equals
        // and hashCode.
        return Objects.hash(status, message, data);
    }
}
