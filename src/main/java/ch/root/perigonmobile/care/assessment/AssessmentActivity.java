/*
 * Shows a customer's assessments as swipeable pages, one AssessmentFragment per assessment id. The
 * launch intent carries two parcelable parameters. The detail parameter supplies the title, the
 * subtitle and the assessment to open first. The list parameter is read again each time a pager
 * adapter is built, to fetch the sorted assessments from AssessmentData. onCreate builds the
 * adapter once and jumps to the requested page, and refresh rebuilds it from current data while
 * keeping either a forced id or the page in view.
 */
package ch.root.perigonmobile.care.assessment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.RFragmentActivity;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.util.ObjectUtils;

import java.util.List;
import java.util.UUID;

public class AssessmentActivity extends RFragmentActivity {
    private static final String EXTRA_LIST_ASSESSMENT_PARAMETER = "perigonMobile:listAssessmentParameter";

    /**
     * The detail parameter chooses the title and the starting page, while the list parameter
     * decides which assessments the pager holds.
     */
    public static Intent createAssessmentDetailIntent(Context context, AssessmentParameter detailAssessmentParameter, AssessmentParameter listAssessmentParameter) {
        Intent intent = new Intent(context, AssessmentActivity.class);
        intent.putExtra("ch.root.perigonmobile.ASSESSMENT_PARAMETER", detailAssessmentParameter);
        intent.putExtra(EXTRA_LIST_ASSESSMENT_PARAMETER, listAssessmentParameter);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assessment_view);

        AssessmentParameter assessmentParameter = getAssessmentParameter("ch.root.perigonmobile.ASSESSMENT_PARAMETER");
        setTitle(NavigationUtilities.createCustomerActivityTitle(assessmentParameter.customerId));
        if (getSupportActionBar() != null)
            getSupportActionBar().setSubtitle(NavigationUtilities.createAssessmentSubtitle(assessmentParameter.carePlanTaskId, assessmentParameter.verifiedDiagnosisId));

        viewPager = findViewById(R.id.assessmentViewPager);

        // Converts 30 dp to pixels for the screen density and rounds up, so density 1.5 gives 45
        // px and 2.0 gives 60 px.
        int pageMargin = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()));
        viewPager.setPageMargin(pageMargin);
        adapter = createViewPagerAdapter();
        viewPager.setAdapter(adapter);

        // An id that is not in the list yields -1, and the pager then stays on its first page.
        int position = adapter.getIndexOf(assessmentParameter.assessmentId);
        if (position >= 0)
            viewPager.setCurrentItem(position);
    }

    /**
     * Refreshes the displayed assessments and selects the given [forceAssessmentId].
     * The assessment in view is selected if [forceAssessmentId] is null.
     *
     * @param forceAssessmentId Id of the assessment to select. If not provided the assessment in view is selected.
     */
    void refresh(UUID forceAssessmentId) {
        if (adapter != null) {
            // The id is captured before the adapter is replaced because the current index only
            // means something for the old list. With no pages and no forced id, it is null.
            UUID assessmentId = forceAssessmentId != null ? forceAssessmentId
                    : adapter.getCount() > 0 ? adapter.getAssessmentIdAt(viewPager.getCurrentItem()) : null;
            // Installing a new adapter makes the pager build its pages again from the freshly
            // fetched list.
            viewPager.setAdapter(adapter = createViewPagerAdapter());
            int position = adapter.getIndexOf(assessmentId);
            if (position > -1) {
                viewPager.setCurrentItem(position);
            }
        }
    }

    @Override
    public int getTitleImageResource() {
        return 0;
    }

    @Override
    public String getViewTitle() {
        return "";
    }
    

    /**
     * Builds each page lazily from the assessment at that position. A null list counts as zero
     * pages.
     */
    static class PagerAdapter extends FragmentStatePagerAdapter {
        private final List<Assessment> _assessments;

        public PagerAdapter(FragmentManager fm, List<Assessment> data) {
            super(fm);
            _assessments = data;
        }

        @Override
        public int getCount() {
            return _assessments == null ? 0 : _assessments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside the list gives no fragment.
            if (_assessments == null || position >= _assessments.size())
                return null;

            return AssessmentFragment.newInstance(_assessments.get(position).getAssessmentId());
        }

        /**
         * Linear search by id equality, returning the first match or -1 for a null or absent id.
         */
        private int getIndexOf(UUID assessmentId) {
            if (assessmentId != null) {
                for (int i = 0; i < _assessments.size(); i++) {
                    if (_assessments.get(i).getAssessmentId().equals(assessmentId)) {
                        return i;
                    }
                }
            }
            return -1;
        }

        /**
         * No bounds check here; refresh calls it only when the adapter has at least one page.
         */
        private UUID getAssessmentIdAt(int position) {
            return _assessments.get(position).getAssessmentId();
        }
    }

    PagerAdapter adapter;
    private ViewPager viewPager;

    /**
     * Yields null when the intent has no extras, and otherwise unparcels the named extra on every
     * call.
     */
    private AssessmentParameter getAssessmentParameter(String extra) {
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        return extras == null ? null : IntentUtilities.getObjectFromParcelableExtra(AssessmentParameter.class, getIntent().getExtras(), extra);
    }

    private PagerAdapter createViewPagerAdapter() {
        AssessmentParameter assessmentParameter = getAssessmentParameter(EXTRA_LIST_ASSESSMENT_PARAMETER);
        // The list is fetched again on every call, so a rebuild after an edit, copy or delete
        // shows the current data.
        List<Assessment> assessments = AssessmentData.getInstance().getSortedAssessments(assessmentParameter);
        return new PagerAdapter(getSupportFragmentManager(), assessments);
    }
}
