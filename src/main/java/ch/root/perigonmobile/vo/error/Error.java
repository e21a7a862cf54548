/*
 * Error contract exposing action and message string-resource ids and a detail text.
 */
package ch.root.perigonmobile.vo.error;

public interface Error {

    int getActionResId();

    String getDetail();

    int getMessageResId();
}
