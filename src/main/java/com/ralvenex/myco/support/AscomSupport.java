/*
 * Derives a support API level for the device from integer meta-data declared by system packages,
 * falling back to LEVEL_1 when none declares one.
 */
package com.ralvenex.myco.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AscomSupport {

    public static class Api {
        private static final String API_LEVEL_META_DATA_LABEL = "ascom_support_api_level";

        public static final int LEVEL_1 = 1;
        public static final int LEVEL_2 = 2;
        public static final int LEVEL_3 = 3;
        public static final int LEVEL_4 = 4;
        public static final int LEVEL_5 = 5;
        private static final int DEFAULT_API_LEVEL_VALUE = LEVEL_1;


        /**
         * Takes the lowest level declared by any system or updated system package, so a single
         * package declaring 2 pulls the result down to 2 even if others declare 4; for example,
         * declared values 3 and 5 give 3.
         */
        public static int getLevel(Context context) {
            int version = DEFAULT_API_LEVEL_VALUE;

            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packageInfoList = pm.getInstalledPackages(PackageManager.GET_META_DATA);

            ArrayList<Integer> levelValues = new ArrayList<>();
            for(PackageInfo ele : packageInfoList) {
                if ((ele.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0
                        || (ele.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) > 0) {

                    Bundle metaData = ele.applicationInfo.metaData;
                    if (metaData != null) {
                        // Bundle.getInt yields 0 when the key is absent or not an int, so 0 is
                        // treated as undeclared and skipped.
                        int value = metaData.getInt(API_LEVEL_META_DATA_LABEL);
                        if (value != 0) {
                            levelValues.add(value);
                        }
                    }
                }
            }

            // Collections.min throws on an empty list, hence the size check before it.
            if (levelValues.size() != 0) {
                version = Collections.min(levelValues);
            }

            return version;
        }
    }


}
