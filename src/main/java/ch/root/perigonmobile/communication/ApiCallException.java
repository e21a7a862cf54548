/*
 * Checked exception for a failed API call. It keeps a status code and a message for the user,
 * which getMessage returns. The separate log message is only written as a warning when the
 * exception is built.
 */
package ch.root.perigonmobile.communication;

import ch.root.perigonmobile.tools.log.LogT;

public class ApiCallException extends Exception {
  private static final long serialVersionUID = 1L;

  private Integer _statusCode;
  private String _displayMessage;

  public ApiCallException(Integer statusCode, String logMessage, String userMessage) {
    _statusCode = statusCode;
    _displayMessage = userMessage;

    LogT.w("ApiCallException", logMessage);
  }

  @Override
  public String getMessage() {
    return _displayMessage;
  }

  public Integer getStatusCode() {
    return _statusCode;
  }
}
