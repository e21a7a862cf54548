package ch.root.perigonmobile.tools;

import java.util.List;
import java.util.Locale;

/**
 * Tool class for array helpers.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static int[] convertIntegerListToIntArray(List<Integer> list) {
        final int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    /**
     * One byte per char (the low 8 bits), as the service builds its hashes; null gives null.
     */
    public static byte[] createByteArray(String text) {
        if (text == null) {
            return null;
        }
        final byte[] data = new byte[text.length()];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) text.charAt(i);
        }
        return data;
    }

    /**
     * Upper case hex, two digits a byte, e.g. {0x0A, 0xFF} gives "0AFF"; null gives null.
     */
    public static String createDotNetString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        final StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            final String chunk = Integer.toString(b & 0xFF, 16);
            if (chunk.length() == 1) {
                builder.append('0');
            }
            builder.append(chunk);
        }
        return builder.toString().toUpperCase(Locale.US);
    }
}
