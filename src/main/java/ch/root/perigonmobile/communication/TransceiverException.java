/*
 * Checked exception carrying a status code and a message; getMessage returns that stored message,
 * since the superclass is never given it.
 */
package ch.root.perigonmobile.communication;

public class TransceiverException extends Exception {
	private static final long serialVersionUID = 1L;

	private String message;
	
	private StatusCode statusCode;

	public TransceiverException(StatusCode statusCode, String message)
	{
		this.message = message;
		this.statusCode = statusCode;
	}

	@Override
	public String getMessage() {
		return this.message;
	}

	public StatusCode getStatusCode(){
		return statusCode;
	}
}
