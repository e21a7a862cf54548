/*
 * Holds the major, minor, patch and beta numbers and the download URL of an available update, and
 * decides with isNewerThan whether it beats a given version string. That string is parsed with a
 * regular expression into a four-digit major from 2010 to 2099, a one-digit minor, a two-digit
 * patch and an optional two-digit beta part. toString renders either a beta label or a dotted
 * release number.
 */
package ch.root.perigonmobile.data.entity;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateInfo {

    private Integer BetaVersion;
    private Integer MajorVersion;
    private Integer MinorVersion;
    private Integer PatchVersion;
    private String Url;

    /**
     * Pads the patch number to two digits in toString, so 5 becomes "05".
     */
    private static transient DecimalFormat simpleFormatterPatchVersion = new DecimalFormat("00");

    public Integer getBetaVersion() {
        return BetaVersion;
    }

    public Integer getMajorVersion() {
        return MajorVersion;
    }

    public Integer getMinorVersion() {
        return MinorVersion;
    }

    public Integer getPatchVersion() {
        return PatchVersion;
    }

    public String getUrl() {
        return Url;
    }

    /**
     * Gives false before any parsing when isValidInformation is false, and also when the string
     * does not match or a number fails to parse.
     */
    public boolean isNewerThan(String comparedVersion) {

        if (!isValidInformation())
            return false;

        try {
            // find allows the version to appear inside a longer string. Example: "2019.3.05.02"
            // gives the groups 2019, 3, 05 and 02, and "2019.3.05" leaves the fourth group null.
            Pattern versionPattern = Pattern.compile("(20[1-9][0-9]).([0-9]).([0-9]{2})(?:.([0-9]{2}))?");
            Matcher matcher = versionPattern.matcher(comparedVersion);

            if (!matcher.find()) {
                // Unknown version scheme => not considered newer
                return false;
            }

            int comparedMajorVersion = Integer.parseInt(matcher.group(1));
            int comparedMinorVersion = Integer.parseInt(matcher.group(2));
            int comparedPatchVersion = Integer.parseInt(matcher.group(3));
            int comparedBetaVersion = -1;

            // groupCount reports the pattern's four groups rather than how many matched, so this
            // branch always runs, and a missing beta part ends up as 0.
            if (matcher.groupCount() == 4) {

                String comparedBetaGroup = matcher.group(4);
                if (comparedBetaGroup == null) {
                    comparedBetaVersion = 0;

                } else {
                    comparedBetaVersion = Integer.parseInt(matcher.group(4));
                }
            }

            // Example: "2019.3.05.02" gives a beta of 2 and takes this branch, while "2019.3.05"
            // gives 0 and takes the release comparison.
            if (comparedBetaVersion > 0) {
                // Compared build is a BETA version
                if (BetaVersion.compareTo(comparedBetaVersion) > 0
                        || BetaVersion.compareTo(0) < 0
                        && isValidInformation()) {

                    // Compared build is older than the current build
                    return true;
                }
                return false;

            } else {
                // Compared build is NOT a BETA version
                return MajorVersion.compareTo(comparedMajorVersion) > 0
                        || MajorVersion.compareTo(comparedMajorVersion) == 0
                        && MinorVersion.compareTo(comparedMinorVersion) > 0
                        || MajorVersion.compareTo(comparedMajorVersion) == 0
                        && MinorVersion.compareTo(comparedMinorVersion) == 0
                        && PatchVersion.compareTo(comparedPatchVersion) > 0
                        || BetaVersion.compareTo(0) > 0;

            }

        } catch (NumberFormatException nfx) {
            // Unknown version scheme => not considered newer
            return false;
        }
    }

    private boolean isValidInformation() {
        boolean result = BetaVersion.compareTo(0) > 0
                && MajorVersion.compareTo(0) < 0
                && MinorVersion.compareTo(0) < 0
                || BetaVersion.compareTo(0) < 0
                && MajorVersion.compareTo(0) > 0
                && MinorVersion.compareTo(0) > 0;
        return result;
    }

    @Override
    public String toString() {

        // A positive beta number wins over the dotted form. Example: beta 3 shows as "BETA 3",
        // otherwise major 2019, minor 4 and patch 5 show as "2019.4.05".
        if (BetaVersion != null && BetaVersion.compareTo(0) > 0) {
            return "BETA " + BetaVersion.toString();
        }
        return MajorVersion + "." + MinorVersion + "." + simpleFormatterPatchVersion.format(PatchVersion);
    }
}
