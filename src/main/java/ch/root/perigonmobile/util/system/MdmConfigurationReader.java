package ch.root.perigonmobile.util.system;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/**
 * Reads MDM configurations located in a file on the file system.
 */
public class MdmConfigurationReader {

    /**
     * Name of the configuration file.
     */
    private static final String
            CONFIG_FILE_NAME = "PerigonMobileConfig.txt";

    /**
     * This is a copy of the caller's array, so later changes to that array do not change where the
     * file is searched.
     */
    private final Path[] _directoryPaths;
    private final Function<Path, FileAccessor> _fileAccessorCreator;

    /**
     * Creates an instance with the directories where to find the configuration file.
     *
     * @param directoryPaths Possible locations for the configuration file.
     * @param fileAccessorCreator Creates a file accessor for a file path.
     */
    public MdmConfigurationReader(
            Path[] directoryPaths, Function<Path, FileAccessor> fileAccessorCreator) {
        // A null array throws here.
        _directoryPaths = Arrays.copyOf(directoryPaths, directoryPaths.length);
        _fileAccessorCreator = fileAccessorCreator;
    }

    /**
     * Gets the Url of the Perigon Server for a specified product flavor.
     *
     * @param flavor The flavor to get the URL for.
     * @return The Url of the service for this flavor or an empty string if either the configuration file or the flavor doesn't exists.
     */
    public String getServiceAddress(String flavor) {

        // Only the newest file among all directories is read. Older copies are ignored even if
        // they contain the flavor.
        FileAccessor serviceAddressFile = getMostRecentlyModifiedFile(_directoryPaths);

        // The existence check is repeated here because the file may have been removed after it was
        // selected.
        if (serviceAddressFile != null && serviceAddressFile.existsFile()) {
            // The trailing ';' keeps flavor "dev" from matching a line that starts with
            // "flavour=dev2;".
            String linePrefix = "flavour=" + flavor + ";";
            Optional<String> valuesLine = serviceAddressFile.findFirstLine(line -> line.startsWith(linePrefix));
            if (valuesLine.isPresent()) {
                Map<String, String> values = getLineKeyValuePairs(valuesLine.get());
                // This gives null, not "", when the matching line has no well-formed url pair.
                // Only a missing file or a missing line gives "".
                return values.get("url");
            }
        }
        return "";
    }

    /**
     * Gets the most recently modified file of all existing files from specified locations.
     *
     * @param directories The locations to look for files.
     * @return The most recently updated file or null if no file was found.
     */
    private FileAccessor getMostRecentlyModifiedFile(Path[] directories) {
        // Starting at -1 lets a file whose timestamp read failed (0) still be chosen when it is
        // the only one found.
        long mostRecentLastModified = -1L;
        FileAccessor mostRecentlyModifiedFile = null;
        for (Path directory : directories) {
            Path filePath = directory.resolve(CONFIG_FILE_NAME);

            FileAccessor file = _fileAccessorCreator.apply(filePath);

            if (file.existsFile()) {
                long lastModified = file.getLastModified();

                // The strict '>' keeps the earlier directory when two timestamps are equal.
                if (lastModified > mostRecentLastModified) {
                    mostRecentlyModifiedFile = file;
                    mostRecentLastModified = lastModified;
                }
            }
        }
        return mostRecentlyModifiedFile;
    }

    /**
     * Splits a string containing key-value pairs.
     *
     * Example: "myKey1=myValue1;myKey2=myValue2" will result in the key-value pairs:
     *  "myKey1" = "myValue1"
     *  "myKey2" = "myValue2"
     *
     * @param line A line containing the key-value pairs.
     * @return A map with key (left part) and value (right part)
     */
    private static Map<String, String> getLineKeyValuePairs(String line) {
        HashMap<String, String> valuesMap = new HashMap<>();
        String[] configurationValues = line.split(";");
        for (String configurationValue : configurationValues) {
            String[] parts = configurationValue.split("=", 2);
            if (parts.length == 2) {
                // If a key appears twice, the later value overwrites the earlier one.
                valuesMap.put(parts[0], parts[1]);
            }
        }
        return valuesMap;
    }
}
