/*
 * Maps the RAI KLV7 type of a care plan task to a colloquial display label, and orders these types
 * A, B, C, then everything else.
 */
package ch.root.perigonmobile.redesignadapter;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.tools.log.LogT;

import java.util.Comparator;

public final class CarePlanTaskAdapter {

    /**
     * A value outside the four cases logs a warning and falls back to the missing-information
     * label. A null type throws NullPointerException at the switch.
     */
    public static String getKlvTextColloquial(CarePlanTask.RaiKlv7Type carePlanTaskRaiKlv7Type, ResourceProvider resourceProvider) {
        switch(carePlanTaskRaiKlv7Type) {
            case A:
                return resourceProvider.getString(R.string.LabelRaiKlv7TypeAColloquial);
            case B:
                return resourceProvider.getString(R.string.LabelRaiKlv7TypeBColloquial);
            case C:
                return resourceProvider.getString(R.string.LabelRaiKlv7TypeCColloquial);
            case None:
                return resourceProvider.getString(R.string.LabelRaiKlv7TypeNoneColloquial);
            default:
                LogT.w(CarePlanTaskAdapter.class.getName(), "Unable to map rai klv7 type '" + carePlanTaskRaiKlv7Type + "'");
                return resourceProvider.getString(R.string.all_missing_information);
        }
    }

    public final static class RaiKlv7Comparator implements Comparator<CarePlanTask.RaiKlv7Type> {

        /**
         * A, B and C rank 1 to 3. None and any other value rank 4, so they sort last and compare
         * equal to each other. A null argument throws NullPointerException.
         */
        private int mapSortPosition(CarePlanTask.RaiKlv7Type klv7Type) {
            switch(klv7Type) {
                case A:
                    return 1;
                case B:
                    return 2;
                case C:
                    return 3;
                default:
                    return 4;

            }
        }

        @Override
        public int compare(CarePlanTask.RaiKlv7Type o1, CarePlanTask.RaiKlv7Type o2) {
            // Compares the ranks rather than the enum ordinals. For example, compare(C, A)
            // compares 3 with 1 and returns a positive value.
            return Integer.compare(mapSortPosition(o1), mapSortPosition(o2));
        }
    }

}
