/*
 * States used by Resource: succeeded, failed, or still loading.
 */
package ch.root.perigonmobile.vo;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
