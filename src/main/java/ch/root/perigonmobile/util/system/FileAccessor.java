package ch.root.perigonmobile.util.system;

import java.nio.file.Path;
import java.util.Optional;
import java.util.function.Predicate;

/**
 * Gives access to one file whose path is fixed at construction. Subclasses decide how the file
 * system is reached.
 */
public abstract class FileAccessor {
    /**
     * Every operation of an instance applies to this single path.
     */
    protected final Path _filePath;

    protected FileAccessor(Path filePath) {
        _filePath = filePath;
    }

    /**
     * Checks if the underlying file exists or not.
     *
     * @return if the file exists or not.
     */
    public abstract boolean existsFile();

    /**
     * Gets the first line which matches the given predicate.
     *
     * @param predicate Condition to match
     * @return The first line that matches the condition or an empty optional if no line matched the condition.
     */
    public abstract Optional<String> findFirstLine(Predicate<String> predicate);

    /**
     * Gets the timestamp of the last modified date in milliseconds.
     * Returns 0 on failure.
     *
     * @return The timestamp of the modification date in milliseconds (epoch UNIX time).
     */
    public abstract long getLastModified();
}
