/*
 * Checks, searches and timestamps one file on the local file system. Each method logs any
 * exception it catches and returns a neutral value instead: false, an empty Optional or 0.
 */
package ch.root.perigonmobile.util.system;

import ch.root.perigonmobile.tools.log.LogT;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class AndroidFileAccessor extends FileAccessor {
    public AndroidFileAccessor(Path filePath) {
        super(filePath);
    }

    @Override
    public boolean existsFile() {
        try {
            return _filePath.toFile().exists();
        } catch (SecurityException | UnsupportedOperationException e) {
            LogT.e(e);
            return false;
        }
    }

    @Override
    public Optional<String> findFirstLine(Predicate<String> predicate) {
        // The lazily read line stream is closed by try-with-resources. UncheckedIOException covers
        // read errors raised while filter and findFirst consume the stream.
        try (Stream<String> stream = Files.lines(_filePath)) {
            return stream.filter(predicate).findFirst();
        } catch (IOException | UncheckedIOException e) {
            LogT.e(e);
            return Optional.empty();
        }
    }

    @Override
    public long getLastModified() {
        try {
            // File.lastModified itself returns 0 for a missing or unreadable file, so failures
            // always look alike to callers.
            return _filePath.toFile().lastModified();
        } catch (SecurityException e) {
            LogT.e(e);
            return 0;
        }
    }
}
