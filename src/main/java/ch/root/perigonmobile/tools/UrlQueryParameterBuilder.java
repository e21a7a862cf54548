/*
 * Builds a URL query string from key=value pairs, skipping null values and blank strings; the
 * typed overloads convert to text and go through the String overload.
 */
package ch.root.perigonmobile.tools;

import java.util.UUID;

public class UrlQueryParameterBuilder {
    private StringBuilder _parameters = new StringBuilder();

    public void append(String key, Integer value) {
        if (value != null) {
            append(key, value.toString());
        }
    }

    public void append(String key, UUID value) {
        if (value != null) {
            append(key, value.toString());
        }
    }

    public void append(String key, Boolean value) {
        if (value != null) {
            append(key, value.toString());
        }
    }

    public void append(String key, String value) {
        if (!StringT.isNullOrWhiteSpace(value)) {
            // The first pair starts with "?" and later ones with "&": append("a", 1), then a null
            // String, then append("c", "x") give "?a=1&c=x".
            _parameters.append(_parameters.length() > 0 ? "&" : "?").append(key).append("=").append(value);
        }
    }

    @Override
    public String toString() {
        return _parameters.toString();
    }
}
