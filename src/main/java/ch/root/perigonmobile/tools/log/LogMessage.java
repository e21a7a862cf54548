/*
 * A log entry with level, tag, creation time and text, where the text is held either in plain form
 * or as Base64 ciphertext plus salt. encryptMessage moves the text into ciphertext and salt using
 * the service user's secret, or the default one when none is available. decryptMessage reverses
 * this and clears the encrypted fields. FileLog serialises instances with Gson and uses
 * isEncryptedMessage to avoid encrypting a message twice.
 */
package ch.root.perigonmobile.tools.log;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.data.entity.ServiceUser;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.EncryptionHelper;
import ch.root.perigonmobile.tools.EncryptionResult;

import java.util.Date;

public class LogMessage {
	private final static String DEFAULT_SECRET = "";
	/**
	 * Set together with salt and non-null only while the message is encrypted.
	 */
	private String encryptedMessage;
	private final LogLevel level;
	private String message;
	private String salt;
	private final String tag;
	private Date createDate;

	public LogMessage(LogLevel level, String tag, String message){		
		this.level = level;
		this.message = message;
		this.tag = tag;
		createDate = DateHelper.getNow();
	}

	/**
	 * Keeps the original creation time instead of taking now; the Date object is shared, not
	 * cloned.
	 */
	public LogMessage copy() {
		LogMessage copy = new LogMessage(level, tag, message);
		copy.createDate = createDate;
		copy.encryptedMessage = encryptedMessage;
		copy.salt = salt;
		return copy;
	}
	public Date getCreateDate() {
		return createDate;
	}
	
	/**
	 * If decryption throws, no field has been assigned yet, so the message stays encrypted and can
	 * be retried with another secret.
	 */
	private void decryptMessage(String secret) throws Exception {
		message = EncryptionHelper.decryptFromBase64String(encryptedMessage, secret, salt);
		salt = null;
		encryptedMessage = null;
	}
	
	public void decryptMessage() throws Exception {
		decryptMessage(getSecret());
	}

	public void decryptMessageWithDefaultSecret() throws Exception {
		decryptMessage(DEFAULT_SECRET);
	}

	/**
	 * The text is cleared before encrypting; if encrypt throws, both text and ciphertext are null,
	 * which is why FileLog encrypts only a copy.
	 */
	public void encryptMessage() throws Exception {
		String messageToEncrypt = message;
		message = null;
		EncryptionResult encryptionResult = EncryptionHelper.encrypt(messageToEncrypt, getSecret());
		encryptedMessage = encryptionResult.getEncryptedTextBase64();
		salt = encryptionResult.getSaltBase64();
	}

	/**
	 * Uses the service user's secret only once the application is initialised and a user exists;
	 * otherwise it returns the default secret.
	 */
	private static String getSecret() {
		String secret = null;
		if (PerigonMobileApplication.getInstance().isInitialised()){
			ServiceUser serviceUser = PerigonMobileApplication.getInstance().getServiceUser();
			if (serviceUser != null){
				secret = serviceUser.getLogEncryptionSecret();
			}	
		}
		// Fall back to the default secret when no service user secret is available.
		if (secret == null) return  DEFAULT_SECRET;
		return secret;
	}

	public LogLevel getLevel() {
		return level;
	}
	public String getMessage() {
		return message;
	}

	public String getTag() {
		return tag;
	}

	public boolean isEncryptedMessage(){
		return encryptedMessage != null;
	}

	@Override
	public String toString(){
		StringBuilder builder = new StringBuilder();
		builder.append(DateHelper.longTimeFormat.format(getCreateDate()));
		builder.append(getTag() == null ? "" : getTag());
		builder.append(": ");
		// An encrypted message shows its ciphertext and salt instead of the text.
		if (message != null){
			builder.append(getMessage());
		}else{
			builder.append("EncryptedMessage:").append(encryptedMessage);
			builder.append("Salt:").append(salt);
		}
		return  builder.toString();
	}
}
