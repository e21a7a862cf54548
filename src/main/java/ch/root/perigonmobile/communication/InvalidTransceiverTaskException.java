package ch.root.perigonmobile.communication;

/**
 * Thrown when the service rejects a transceiver task for good (its status code tells why); such a
 * task is not sent again.
 */
public class InvalidTransceiverTaskException extends Exception {
	private static final long serialVersionUID = 1L;

	private final ServiceResult.StatusCodeType statusCode;

	public InvalidTransceiverTaskException(ServiceResult.StatusCodeType statusCode, String message)
	{
		super(message);
		this.statusCode = statusCode;
	}

	public ServiceResult.StatusCodeType getStatusCode() {
		return statusCode;
	}
}
