/*
 * Builds the help and support menu, in which three entries open screens in this package and the
 * fourth opens a help web page with a view intent. getHelpUri builds that page's address from the
 * app version name, a supported UI language from getHelpLocale and a service type chosen by
 * whether the redesigned UI is active. It falls back to a fixed start page when no version name is
 * available.
 */
package ch.root.perigonmobile.systemview;

import android.content.Intent;
import android.net.Uri;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.RListMenuActivity;
import ch.root.perigonmobile.tools.MenuItem;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * View to select a function of help and support
 */
public class HelpAndSupport extends RListMenuActivity {
    @Override
    protected ArrayList<MenuItem> getMenuItems() {
        var result = new ArrayList<MenuItem>();
        result.add(new MenuItem(R.drawable.all_info, getText(R.string.LabelAboutThisProgram), Information.class, true));
        result.add(new MenuItem(R.drawable.all_support, getText(R.string.LabelSupport), Support.class, true));
        result.add(new MenuItem(R.drawable.all_config, getText(R.string.LabelServiceArea), ServiceArea.class, true));
        // The help address is computed once, when the menu list is built, not when the entry is
        // tapped.
        result.add(new MenuItem(getText(R.string.LabelHelp), R.drawable.all_help, new Intent(Intent.ACTION_VIEW).setData(getHelpUri()), true));
        return result;
    }

    private Uri getHelpUri() {
        var version = PerigonMobileApplication.getVersionName(null);
        // Without a version name no versioned help path can be built, so the general start page is
        // used instead.
        if (version == null) {
            return Uri.parse("https://www.company.example/");
        } else {
            String serviceType;
            if (PerigonMobileApplication.isRedesign()) {
                serviceType = "mobile";
            } else {
                serviceType = "mobile_classic";
            }
            return Uri.parse(String.format("https://help.company.example/%s/%s/spitex/#cshid=%s", version.substring(0, 6), getHelpLocale(), serviceType));
        }
    }

    private String getHelpLocale() {
        // getFirstMatch expects language tags, so the supported locales are converted once into a
        // string array.
        var supportedLocales = Aggregate.of(PerigonMobileApplication.SUPPORTED_LANGUAGES).map(Locale::toLanguageTag).toList().toArray(new String[0]);
        var currentLocale = getResources().getConfiguration().getLocales().getFirstMatch(supportedLocales);
        // The match is kept only if its language is one of the supported languages, so an
        // unsupported device language also ends in the German default below.
        if (currentLocale != null && Arrays.stream(supportedLocales).map(Locale::forLanguageTag).map(Locale::getLanguage).noneMatch(currentLocale.getLanguage()::equals)) {
            currentLocale = null;
        }
        // Only the language part is returned, e.g. "de" rather than a full tag such as "de-CH".
        return currentLocale == null ? Locale.GERMAN.getLanguage() : currentLocale.getLanguage();
    }

    @Override
    public String getViewTitle() {
        return this.getString(R.string.LabelHelpAndSupport);
    }

    @Override
    public int getTitleImageResource() {
        return 0;
    }
}
