/*
 * Encrypts strings with AES under a passphrase. Both private workers hash the UTF-8 passphrase
 * followed by the salt with SHA-256, and each further iteration re-hashes the digest plus salt.
 * The first 16 bytes of the result become the AES key and the last 16 the IV for
 * AES/CBC/PKCS5Padding. encrypt(String, String) fills a fresh 16-byte salt with random bytes and
 * returns it with the cipher text in an EncryptionResult. The decrypt overloads need that same
 * salt and passphrase and use the same single iteration.
 */
package ch.root.perigonmobile.tools;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionHelper {

    private static final String KEY_ALGORITHM = "AES";
    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
    private static final String CHARSET_NAME = "UTF-8";
    private static final String DIGEST_ALGORITHM = "SHA-256";

    /**
     * cipherText must come from encrypt with the same salt, passphrase and iteration count;
     * otherwise the derived key and IV differ, and doFinal throws or returns different bytes.
     */
    private static byte[] decrypt(final byte[] salt, final int iterations, final String passPhrase, final byte[] cipherText) throws Exception {
        MessageDigest sha256 = MessageDigest.getInstance(DIGEST_ALGORITHM);
        byte[] key = passPhrase.getBytes(CHARSET_NAME);

        // Each round hashes the previous bytes followed by the salt, so one iteration gives key =
        // SHA-256(passphrase bytes + salt).
        for (int i = 0; i < iterations; i++) {
            byte[] keyWithSalt = new byte[key.length + salt.length];
            System.arraycopy(key, 0, keyWithSalt, 0, key.length);
            System.arraycopy(salt, 0, keyWithSalt, key.length, salt.length);

            // Overwrites the consumed input with zeros so derived material is not left in that
            // array.
            Arrays.fill(key, (byte) 0);

            sha256.reset();
            key = sha256.digest(keyWithSalt);

            Arrays.fill(keyWithSalt, (byte) 0);
        }

        byte[] keyBytes = new byte[16];
        byte[] ivBytes = new byte[16];

        // Splits the 32-byte digest: bytes 0–15 form the key and bytes 16–31 the IV.
        System.arraycopy(key, 0, keyBytes, 0, 16);
        System.arraycopy(key, 16, ivBytes, 0, 16);

        Arrays.fill(key, (byte) 0);

        Cipher aesCBC = Cipher.getInstance(CIPHER_ALGORITHM);

        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, KEY_ALGORITHM);
        aesCBC.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(ivBytes));
        Arrays.fill(keyBytes, (byte) 0);
        Arrays.fill(ivBytes, (byte) 0);

        byte[] decrypted = aesCBC.doFinal(cipherText);

        return decrypted;
    }

    /**
     * Writes random bytes into the caller's salt array before deriving the key, so the caller
     * reads the salt actually used from that same array.
     */
    private static byte[] encrypt(final byte[] salt, final int iterations, final String passPhrase, final byte[] clearText) throws Exception {
        SecureRandom random = new SecureRandom();
        random.nextBytes(salt);

        MessageDigest sha256 = MessageDigest.getInstance(DIGEST_ALGORITHM);
        byte[] key = passPhrase.getBytes(CHARSET_NAME);
        for (int i = 0; i < iterations; i++) {
            byte[] keyWithSalt = new byte[key.length + salt.length];
            System.arraycopy(key, 0, keyWithSalt, 0, key.length);
            System.arraycopy(salt, 0, keyWithSalt, key.length, salt.length);

            Arrays.fill(key, (byte) 0);

            sha256.reset();
            key = sha256.digest(keyWithSalt);

            Arrays.fill(keyWithSalt, (byte) 0);
        }

        byte[] keyBytes = new byte[16];
        byte[] ivBytes = new byte[16];

        System.arraycopy(key, 0, keyBytes, 0, 16);
        System.arraycopy(key, 16, ivBytes, 0, 16);

        Arrays.fill(key, (byte) 0);

        Cipher aesCBC = Cipher.getInstance(CIPHER_ALGORITHM);

        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, KEY_ALGORITHM);
        aesCBC.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(ivBytes));
        Arrays.fill(keyBytes, (byte) 0);
        Arrays.fill(ivBytes, (byte) 0);

        byte[] encrypted = aesCBC.doFinal(clearText);

        return encrypted;
    }

    public static String decrypt(byte[] cipherText, String passPhrase, byte[] salt) throws Exception {
        byte[] decrypted = decrypt(salt, 1, passPhrase, cipherText);

        String result = new String(decrypted, CHARSET_NAME);

        return result;
    }

    /**
     * Same as decrypt, but takes the cipher text and salt as Base64 text, such as
     * EncryptionResult's getters produce.
     */
    public static String decryptFromBase64String(String base64CipherText, String passPhrase, String base64Salt) throws Exception {
        byte[] cipherText = Base64.decode(base64CipherText, Base64.DEFAULT);
        byte[] salt = Base64.decode(base64Salt, Base64.DEFAULT);
        byte[] decrypted = decrypt(salt, 1, passPhrase, cipherText);

        String result = new String(decrypted, CHARSET_NAME);

        return result;
    }

    /**
     * A null plain text or passphrase is replaced by an empty string before getBytes.
     */
    public static EncryptionResult encrypt(String plainText, String passPhrase) throws Exception {
        if (plainText == null) {
            plainText = "";
        }

        if (passPhrase == null) {
            passPhrase = "";
        }

        // Assigned to the result before encrypt fills it, so result.Salt holds the random salt
        // once the call returns.
        byte[] salt = new byte[16];
        EncryptionResult result = new EncryptionResult();
        result.Salt = salt;
        result.EncryptedText = EncryptionHelper.encrypt(salt, 1, passPhrase, plainText.getBytes(CHARSET_NAME));

        return result;
    }
}
