/*
 * Holds what the error dialog shows: a title, a message and the set of DetailOption buttons to
 * offer. The option set is returned as stored, so callers share it.
 */
package ch.root.perigonmobile.util.errorbanner;

import java.util.EnumSet;

/**
 * Contains the details for a error.
 */
class ErrorDetail
{
    private final CharSequence _title;
    private final CharSequence _message;
    private final EnumSet<DetailOption> _options;

    ErrorDetail(CharSequence title, CharSequence message, EnumSet<DetailOption> options)
    {
        _title = title;
        _message = message;
        _options = options;
    }

    CharSequence getTitle()
    {
        return _title;
    }

    CharSequence getMessage()
    {
        return _message;
    }

    EnumSet<DetailOption> getOptions()
    {
        return _options;
    }
}
