/*
 * Pages through a client's progress reports, starting at the report whose id the launching intent
 * carries. onCreate looks that report up in ProgressReportData, builds a PagerAdapter from every
 * report of the same client (narrowed by the diagnosis id when one was passed) and jumps to the
 * report's position. The adapter flattens date-keyed groups, later dates first, into one list and
 * creates one ProgressReportFragment per page. If the report cannot be found, the layout is shown
 * without an adapter.
 */
package ch.root.perigonmobile.care.progressreport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.RFragmentActivity;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;
import java.util.UUID;

public class ProgressReportDetailActivity extends RFragmentActivity
{

    private UUID _verifiedDiagnosisId;

    public static Intent createIntent(Context context, UUID progressReportId, UUID verifiedDiagnosisId)
    {
        final Intent intent = new Intent(context, ProgressReportDetailActivity.class);
        intent.putExtra("ch.root.perigonmobile.EXTRA_PROGRESS_REPORT_ID", progressReportId);

        // The diagnosis extra is written only when given, so for unfiltered viewing its key is
        // absent from the intent.
        if (verifiedDiagnosisId != null)
        {
            intent.putExtra("ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID", verifiedDiagnosisId);
        }

        return intent;
    }

    private ch.root.perigonmobile.data.entity.ProgressReport getProgressReport()
    {
        Bundle extras = this.getIntent().getExtras();
        UUID progressReportId = IntentUtilities.getUUIDExtra(extras, "ch.root.perigonmobile.EXTRA_PROGRESS_REPORT_ID");
        // Looked up again on every call, so both the title and onCreate depend on
        // ProgressReportData still holding this id; callers handle a null result.
        return ProgressReportData.getInstance().getProgressReport(progressReportId);
    }

    @Override
    public String getViewTitle()
    {
        ch.root.perigonmobile.data.entity.ProgressReport progressReport = this.getProgressReport();
        // Without a report, the title is built from a null customer id.
        UUID customerId = progressReport == null
                          ? null
                          : progressReport.getClientId();
        return NavigationUtilities.createCustomerActivityTitle(customerId).toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        this.setContentView(R.layout.progress_report_detail);

        ch.root.perigonmobile.data.entity.ProgressReport progressReport = this.getProgressReport();

        Bundle extras = this.getIntent().getExtras();
        _verifiedDiagnosisId = IntentUtilities.getUUIDExtra(extras, "ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID");

        if (progressReport != null)
        {
            ViewPager viewPager = this.findViewById(R.id.progress_report_detail_view_pager);

            if (viewPager != null)
            {
                // The last argument is true only when no diagnosis filter is set, matching the
                // list screen's rule.
                PagerAdapter adapter = new PagerAdapter(
                        this.getSupportFragmentManager(),
                        ProgressReportData.getInstance().getProgressReports(
                                progressReport.getClientId(),
                                _verifiedDiagnosisId),
                        _verifiedDiagnosisId == null);
                viewPager.setAdapter(adapter);

                // 30 dp is converted to pixels for this display and rounded up; for example,
                // density 2.0 gives 60 px and 1.5 gives 45 px.
                viewPager.setPageMargin((int) Math.ceil(
                        TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                30f,
                                this.getResources().getDisplayMetrics())));

                // A negative index means the report is not among the loaded reports, so the pager
                // stays on its first page.
                int index = adapter.getIndexOf(progressReport);
                if (index >= 0)
                {
                    viewPager.setCurrentItem(index);
                }
            }
        }
    }

    @Override
    public Intent getBackIntent()
    {
        return null;
    }

    @Override
    public int getTitleImageResource()
    {
        return R.drawable.progress_report;
    }

    /**
     * The fragment pager adapter
     */
    private static final class PagerAdapter extends FragmentStatePagerAdapter
    {

        /**
         * Flattened report list whose order defines the page positions used by getIndexOf and
         * getItem.
         */
        private final ArrayList<ch.root.perigonmobile.data.entity.ProgressReport> _reports = new ArrayList<>();
        private boolean _canChangeDiagnosis;

        private PagerAdapter(
                FragmentManager                    fm,
                TreeMap<Date, ArrayList<ch.root.perigonmobile.data.entity.ProgressReport>> data,
                boolean                            canChangeDiagnosis)
        {
            // With this flag only the visible page's fragment reaches the resumed state.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this._canChangeDiagnosis = canChangeDiagnosis;

            // descendingKeySet puts later dates first, while the order within each date's list is
            // kept; for example, keys Monday and Tuesday give all of Tuesday's reports, then all
            // of Monday's.
            for (Date key : data.descendingKeySet())
            {
                this._reports.addAll(data.get(key));
            }
        }

        /**
         * Matches on report id rather than object identity, because the entity passed in comes
         * from a separate lookup; returns -1 for null or when no id matches.
         */
        private int getIndexOf(ch.root.perigonmobile.data.entity.ProgressReport progressReport)
        {
            if (progressReport == null)
            {
                return -1;
            }

            for (int i = 0; i < _reports.size(); i++)
            {
                ch.root.perigonmobile.data.entity.ProgressReport r = _reports.get(i);
                UUID id = r.getProgressReportId();

                if (id.equals(progressReport.getProgressReportId()))
                {
                    return i;
                }
            }

            return -1;
        }

        @Override
        public int getCount()
        {
            return this._reports.size();
        }

        @Override
        public Fragment getItem(int position)
        {
            // Positions past the end yield null, and a null entry yields a fragment created with a
            // null id.
            if (position < this._reports.size())
            {
                ch.root.perigonmobile.data.entity.ProgressReport progressReport = this._reports.get(position);
                return ProgressReportFragment.newInstance(
                        progressReport == null
                        ? null
                        : progressReport.getProgressReportId(),
                        _canChangeDiagnosis);
            }

            return null;
        }

    }

}
