/*
 * Strips from typed or pasted text each character the Windows-1252 charset cannot encode, keeps
 * the rest in order, and shows a short toast that names the dropped characters. One shared
 * instance is created lazily by the holder class on the first getInstance call. When the source
 * carries spans, their ranges are remapped onto the shorter output with countKept, which counts
 * the kept characters before a position.
 */
package ch.root.perigonmobile.tools.inputfilter;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.log.LogT;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Collection;
import java.util.HashSet;

public final class Windows1252InputFilter implements InputFilter {
    private CharsetEncoder _encoder;

    private Windows1252InputFilter() {
        try {
            // If the charset is unavailable, the platform's default encoder is used instead, and
            // the allowed characters then follow that charset.
            _encoder = Charset.forName("Windows-1252").newEncoder();
        } catch (UnsupportedCharsetException | IllegalCharsetNameException ex) {
            _encoder = Charset.defaultCharset().newEncoder();
            LogT.e("Windows1252InputFilter", ex);
        }
    }

    @Override
    public CharSequence filter(CharSequence source,
                               int start, int end, Spanned dest,
                               int dstart, int dend) {
        final StringBuilder output = new StringBuilder();
        final HashSet<String> forbiddenCharacters = new HashSet<>();

        // Each UTF-16 char is tested on its own, so the two halves of a surrogate pair are judged
        // separately.
        for (int i = start; i < end; i++) {
            final char c = source.charAt(i);
            if (_encoder.canEncode(c)) {
                output.append(c);
            } else {
                // A set, so a character typed several times is named only once in the message.
                forbiddenCharacters.add(String.valueOf(c));
            }
        }

        if (!forbiddenCharacters.isEmpty()) {
            informUserThatCharactersAreNotSupported(forbiddenCharacters);
        }

        // A value is returned on every path, never null, so even an edit with only allowed
        // characters is replaced by a copy.
        if (source instanceof Spanned) {
            final SpannableString result = new SpannableString(output);
            if (forbiddenCharacters.isEmpty()) {
                // Nothing was removed, so positions match and spans copy one to one.
                TextUtils.copySpansFrom((Spanned) source, start, end, null, result, 0);
            } else {
                final Spanned spanned = (Spanned) source;
                for (Object span : spanned.getSpans(start, end, Object.class)) {
                    // Each span is clamped to the edited range and then remapped. If the second of
                    // three characters is dropped, a span over 1 to 3 becomes 1 to 2, because
                    // countKept finds one kept character before position 1 and two before position
                    // 3.
                    final int spanStart = Math.max(spanned.getSpanStart(span), start);
                    final int spanEnd = Math.min(spanned.getSpanEnd(span), end);
                    result.setSpan(span, countKept(source, start, spanStart),
                            countKept(source, start, spanEnd), spanned.getSpanFlags(span));
                }
            }
            return result;
        } else {
            return output;
        }
    }

    /**
     * Maps a source position to its output index by counting the encodable characters in [start,
     * position).
     */
    private int countKept(CharSequence source, int start, int position) {
        int kept = 0;
        for (int i = start; i < position; i++) {
            if (_encoder.canEncode(source.charAt(i))) {
                kept++;
            }
        }
        return kept;
    }

    private void informUserThatCharactersAreNotSupported(Collection<String> forbiddenCharacters) {
        final Context context = PerigonMobileApplication.getInstance();
        // HashSet iteration order decides how the characters are listed, and that order is
        // unspecified.
        String problematicCharacters = String.join(", ", forbiddenCharacters);
        String message = context.getString(forbiddenCharacters.size() == 1
                ? R.string.InfoUnsupportedCharacter
                : R.string.InfoUnsupportedCharacters, problematicCharacters);
        // One toast appears per filtered edit that dropped characters, so a paste lists all of
        // them together.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The JVM initializes this class once, on its first access, so the instance is created lazily
     * and exactly once.
     */
    private static class InstanceHolder {
        private static final Windows1252InputFilter _instance = new Windows1252InputFilter();
    }

    public static Windows1252InputFilter getInstance() {
        return InstanceHolder._instance;
    }
}
