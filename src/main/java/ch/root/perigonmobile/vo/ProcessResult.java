/*
 * Pairs a completion flag with the data a process produced. Both fields are immutable.
 */
package ch.root.perigonmobile.vo;

public final class ProcessResult<T> {
    public final boolean completed;
    public final T data;

    public ProcessResult(boolean completed, T data) {
        this.completed = completed;
        this.data = data;
    }
}
