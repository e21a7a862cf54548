/*
 * Shows an assessment's stored values as tabbed ViewPager pages, with the same load sequence as
 * AssessmentTabEditFragment but no editing, validation or saved state. onResume registers for
 * form-definition events, loads the assessment if it is missing and requests the definition;
 * onLoaded stores the definition and calls loadAssessment. assessmentLoaded builds the adapter
 * once both are present and afterwards only replaces its values.
 */
package ch.root.perigonmobile.care.assessment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.entity.FormDefinition;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.systemdata.FormDefinitionData;

import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.UUID;

/**
 * Generic fragment for displaying ViewPager form of an assessment.
 */

public abstract class AssessmentTabFragment extends BaseDialogFragment
    implements DataListener {
	
	/**
	 * Created on the first assessmentLoaded call that has both an assessment and a definition;
	 * null before that.
	 */
	private AssessmentViewPagerAdapter _viewPagerAdapter;
	private AssessmentParameter _assessmentParameter;
	private FormDefinition _formDefinition;
	private ViewPager _viewPager;
	
	/**
	 * Only view creation reaches the subclass; getError always returns null, setError always
	 * returns false and onMultiplyItem does nothing.
	 */
	private final AssessmentViewPagerAdapter.InteractionListener _adapterListener = new AssessmentViewPagerAdapter.InteractionListener() {

		@Override
		public View onCreateFormElementView(View row, FormDefinitionElement formElement, int groupIndex, Context context, int position) {
			return AssessmentTabFragment.this.onCreateFormElementView(row, formElement, groupIndex, context, position);
		}

		@Override
		public String getError(String defaultError, FormDefinitionElement formElement, int groupIndex, List<VerifiedAttributeValue> user_entries) {
			return null;
		}

		@Override
		public boolean setError(String defaultError, FormDefinitionElement formElement, int groupIndex) {
			return false;
		}

		@Override
		public void onMultiplyItem(int position) {
		}
	};

	protected abstract AssessmentParameter getAssessmentParameter();
	protected abstract void loadAssessment();
	protected abstract Assessment getAssessment();
	protected abstract UUID getClassificationId();
	protected abstract View onCreateFormElementView(View row, FormDefinitionElement formElement, int groupIndex, Context context, int position);

	protected void assessmentLoaded(Assessment assessment) {
		
		if (assessment != null && _formDefinition != null) {
						
			if (_viewPagerAdapter == null) {
				// Passes true where the edit fragment passes false, and always takes values from
				// the assessment, since nothing is restored from a bundle.
				_viewPagerAdapter = new AssessmentViewPagerAdapter(getChildFragmentManager(), assessment.getVerifiedAttributeValues(), _formDefinition, true, getClassificationId());
				_viewPager.setAdapter(_viewPagerAdapter);
				_viewPagerAdapter.setInteractionListener(_adapterListener);

				if (getView() != null) {
					TabLayout tabLayout = getView().findViewById(R.id.tabs);
					tabLayout.setupWithViewPager(_viewPager);
				}

			} else {
				_viewPagerAdapter.setValues(assessment.getVerifiedAttributeValues());
				_viewPagerAdapter.notifyDataSetChanged();
				
				// Posted so the tab indicator is synced to the current page after the data change
				// notification has been handled.
				Handler handler = new Handler();
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (getView() != null) {
							TabLayout tabLayout = getView().findViewById(R.id.tabs);
							tabLayout.setScrollPosition(_viewPager.getCurrentItem(), 0, false);
						}
					}
				});
			}
		}
	}

	protected FormDefinition getFormDefinition() {
		return _formDefinition;
	}

	protected ViewPager getViewPager() {
		return _viewPager;
	}
	
	protected AssessmentViewPagerAdapter getViewPagerAdapter() {
		return _viewPagerAdapter;
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Unlike the edit fragment, no page-change listener is attached, as there are no add or
		// remove actions to update.
		View layout = inflater.inflate(R.layout.fragment_assessment_tab, container, false);
		_viewPager = layout.findViewById(R.id.viewpager);

		return layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_assessmentParameter = getAssessmentParameter();
	}

	@Override
	public void onLoaded(String requestId) {

		// Reacts only to the request id built in onResume for this form definition.
		if (("AttributeFormDefinitions" + _assessmentParameter.formDefinitionId).equals(requestId)) {

			_formDefinition = FormDefinitionData.getInstance().getFormDefinition(_assessmentParameter.formDefinitionId);
			loadAssessment();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with registerListener in onResume, so the fragment is registered only while
		// resumed.
		FormDefinitionData.getInstance().removeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		FormDefinitionData.getInstance().registerListener(this);
		
		// Missing data is requested again on each resume until it arrives.
		if (getAssessment() == null)
			loadAssessment();
		
		if (_formDefinition == null) {
			
			FormDefinitionData.AttributeFormDefinitionRequest formDefinitionRequest =
				new FormDefinitionData.AttributeFormDefinitionRequest(_assessmentParameter.formDefinitionId, false);
			FormDefinitionData.getInstance().load(formDefinitionRequest, "AttributeFormDefinitions" + _assessmentParameter.formDefinitionId);
			
		}
	}

	/**
	 * The other data callbacks are ignored.
	 */
	@Override
	public void onError(Exception e, String requestId) {

	}

	@Override
	public void onLoading(String requestId) {

	}

	@Override
	public void onModified(Action action, Object[] entities) {

	}

	@Override
	public void onNewDataAvailable() {

	}
}
