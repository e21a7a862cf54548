/*
 * Reads a whole stream as text, line by line, into one string and closes the stream afterwards
 * whether or not reading failed; an IOException ends reading and returns what was read so far.
 */
package ch.root.perigonmobile.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamT {

    public static String convertStreamToString(InputStream inputStream) {

        BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(inputStream), 8192);

        String tempLine;
        StringBuilder stringBuilder = new StringBuilder();

        try {
            while ((tempLine = bufferedReader.readLine()) != null) {
                // Each line gets the platform separator appended, so the result ends with one even
                // when the input did not, and the input's own line endings are replaced.
                stringBuilder.append(tempLine + StringT.NL);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return stringBuilder.toString();
    }

}
