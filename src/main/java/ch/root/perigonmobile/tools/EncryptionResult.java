/*
 * Holds the cipher text and salt from EncryptionHelper.encrypt and gives both as Base64 text.
 */
package ch.root.perigonmobile.tools;

import android.util.Base64;

public class EncryptionResult {

    public byte[] EncryptedText;
    public byte[] Salt;

    public String getEncryptedTextBase64() {
        return Base64.encodeToString(EncryptedText, Base64.DEFAULT);
    }

    public String getSaltBase64() {
        return Base64.encodeToString(Salt, Base64.DEFAULT);
    }
}
