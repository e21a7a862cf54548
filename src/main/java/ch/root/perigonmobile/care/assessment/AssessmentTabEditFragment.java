/*
 * Hosts an assessment form as tabbed ViewPager pages that the user can edit, extend and validate,
 * and leaves data loading, per-element views and error rules to subclasses. On resume it registers
 * for form-definition events and requests the definition; onLoaded stores it and calls
 * loadAssessment. assessmentLoaded needs both the assessment and the definition before it builds
 * or refreshes the adapter. Entered values and the dirty flag survive recreation through the
 * saved-instance bundle and are applied once, when the adapter is next filled. validate opens an
 * action-mode error report whose previous and next buttons step between invalid pages.
 */
package ch.root.perigonmobile.care.assessment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.ViewPager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.ActionDialogFragment;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.entity.FormDefinition;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.systemdata.FormDefinitionData;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Generic fragment for displaying and editing ViewPager form of an assessment.
 */

public abstract class AssessmentTabEditFragment extends ActionDialogFragment
    implements DataListener {
	
	/**
	 * Bundle keys for the values entered on the pages and for the adapter's dirty flag, written in
	 * onSaveInstanceState and read in onViewStateRestored.
	 */
	private static final String KEY_VERIFIED_ATTRIBUTE_VALUES = "keyVerifiedAttributeValues";
	private static final String KEY_IS_DIRTY = "perigonMobile:isDirty";

	// Adapter properties
	private AssessmentViewPagerAdapter _viewPagerAdapter;
	/**
	 * Dirty flag restored from the bundle; it is held until assessmentLoaded can apply it to the
	 * adapter and is then reset to false.
	 */
	private boolean _adapterWasDirty = false;

	/**
	 * Looked up in onPrepareOptionsMenu; onPageSelected toggles their visibility, and
	 * onOptionsItemSelected matches clicks against them by identity.
	 */
	private MenuItem _menuItemAdd;
	private MenuItem _menuItemRemove;
	/**
	 * Values restored from the bundle that have not yet reached the adapter; assessmentLoaded sets
	 * this back to null after using it.
	 */
	private ArrayList<VerifiedAttributeValue> _verifiedAttributeValues;
	private AssessmentParameter _assessmentParameter;
	private FormDefinition _formDefinition;
	private ViewPager _viewPager;
	/**
	 * The error-report action mode on screen, or null when none is shown; showErrorReport starts
	 * one only while this is null.
	 */
	private ActionMode _errorReportActionMode;
	/**
	 * Forwards adapter callbacks to the abstract methods, so subclasses decide element views and
	 * errors, and page multiplication goes through onMultiplyItem.
	 */
	private final AssessmentViewPagerAdapter.InteractionListener _adapterListener = new AssessmentViewPagerAdapter.InteractionListener() {

		@Override
		public View onCreateFormElementView(View row, FormDefinitionElement formElement, int groupIndex, Context context, int position) {
			return AssessmentTabEditFragment.this.onCreateFormElementView(row, formElement, groupIndex, context, position);
		}

		@Override
		public String getError(String defaultError, FormDefinitionElement formElement, int groupIndex, List<VerifiedAttributeValue> user_entries) {
			return AssessmentTabEditFragment.this.getError(defaultError, formElement, groupIndex, user_entries);
		}

		@Override
		public boolean setError(String defaultError, FormDefinitionElement formElement, int groupIndex) {
			return AssessmentTabEditFragment.this.setError(defaultError, formElement, groupIndex);
		}

		@Override
		public void onMultiplyItem(int position) {
			AssessmentTabEditFragment.this.onMultiplyItem(position);
		}
	};
	private final ViewPager.OnPageChangeListener _onPageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		
		@Override
		public void onPageSelected(int index) {
			// Recomputed on each page change, so the add and remove actions reflect what the
			// adapter allows for the page now shown.
			_menuItemAdd.setVisible(
					_viewPagerAdapter != null
                            && _viewPagerAdapter.canMultiplyItem(index));

			_menuItemRemove.setVisible(
					_viewPagerAdapter != null
							&& _viewPagerAdapter.canRemoveItem(index));
		}
	};
	private final ActionMode.Callback _errorReportCallback = new ActionMode.Callback() {

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

			boolean isPreviousPressed = item.getItemId() == R.id.action_previous;

			if (item.getItemId() == R.id.action_previous || item.getItemId() == R.id.action_next) {

				if (_viewPagerAdapter != null && _viewPager != null) {

					// Searches from the current page, backwards or forwards, for the next page
					// with an invalid entry; -1 means none remain, so the report is closed.
					int overflowViewPageIndex = _viewPagerAdapter.getNextInvalidItem(_viewPager.getCurrentItem(), isPreviousPressed);
					if (overflowViewPageIndex > -1)
						_viewPager.setCurrentItem(overflowViewPageIndex, true);
					else
						_errorReportActionMode.finish();
				}
				return true;
			}
			return false;
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {

			MenuInflater inflater = mode.getMenuInflater();
			inflater.inflate(R.menu.error_report, menu);

			// Both navigation icons are tinted with the action-bar text colour; an item the menu
			// lacks is skipped.
			MenuItem items = menu.findItem(R.id.action_previous);
			if (items != null)
				DrawableCompat.setTint(items.getIcon(), ContextCompat.getColor(getContext(), R.color.actionbar_text));

			items = menu.findItem(R.id.action_next);
			if (items != null)
				DrawableCompat.setTint(items.getIcon(), ContextCompat.getColor(getContext(), R.color.actionbar_text));

			mode.setCustomView(View.inflate(getContext(), R.layout.view_error_report, null));

			return true;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {

			// Runs however the mode ends, whether by finish() above or by the user, so the field
			// is cleared, the pages stop showing validation errors and showErrorReport can start a
			// new report.
			_errorReportActionMode = null;

			if (_viewPagerAdapter != null)
				_viewPagerAdapter.setValidateErrors(false);
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// Returning false tells the framework the menu was not changed.
			return false;
		}
	};

	protected abstract AssessmentParameter getAssessmentParameter();
	protected abstract void loadAssessment();
	protected abstract Assessment getAssessment();
	protected abstract UUID getClassificationId();
	protected abstract boolean setError(String defaultError, FormDefinitionElement formElement, int groupIndex);
	protected abstract String getError(String defaultError, FormDefinitionElement formElement, int groupIndex, List<VerifiedAttributeValue> user_entries);
	protected abstract View onCreateFormElementView(View row, FormDefinitionElement formElement, int groupIndex, Context context, int position);

	/**
	 * Displays error report and scrolls to page specified.
	 * @param firstErrorPosition 0-based page index.
	 */
	private void showErrorReport(int firstErrorPosition) {

		// A report already on screen is left as is, so a repeated validate does not jump back to
		// the first error page.
		if (_errorReportActionMode == null && getView() != null) {
			_errorReportActionMode = getView().startActionMode(_errorReportCallback);
			if (_viewPagerAdapter != null)
				_viewPagerAdapter.setValidateErrors(true);

			if (_viewPager != null && firstErrorPosition > -1)
				_viewPager.setCurrentItem(firstErrorPosition, true);
		}
	}

	/**
	 * Adds new item after the specified position.
	 * @param position 0-based index.
	 */
	private void addItemToAdapter(int position) {
		
		if (_viewPagerAdapter != null) {
			
			int itemsScount = _viewPagerAdapter.getCount();
			_viewPagerAdapter.multiplyItem(position);
			int newItemCount = _viewPagerAdapter.getCount();
						
			// The new page lands delta places after position. Example: with 5 pages and position
			// 2, multiplyItem makes 6, so delta is 1 and the destination is 3; the pager jumps to
			// page 2 without animation, then scrolls to 3. For a destination of 0 the jump-off
			// page is 1 instead, as -1 is not a page.
			int delta = newItemCount - itemsScount;
			int destinationPosition = position + delta;
			int oldPosition = (destinationPosition < 1) ? destinationPosition + 1 : destinationPosition - 1;
			
			_viewPager.setCurrentItem(oldPosition, false);
			_viewPager.setCurrentItem(destinationPosition, true);
		}
	}

	/**
	 * Called when Assessment instance loaded.
	 * @param assessment Loaded instance.
	 */
	protected void assessmentLoaded(Assessment assessment) {

		if (assessment != null && _formDefinition != null) {
			
			// Restored values take precedence over the assessment's, and the field is cleared so
			// that later reloads use the assessment's values again.
			List<VerifiedAttributeValue> verifiedAttributeValues = _verifiedAttributeValues;
			if (_verifiedAttributeValues == null)
				verifiedAttributeValues = assessment.getVerifiedAttributeValues();
			_verifiedAttributeValues = null;
			
			// The adapter and tab wiring are built only on the first load; later loads reuse them
			// and only swap the values.
			if (_viewPagerAdapter == null) {
				_viewPagerAdapter = new AssessmentViewPagerAdapter(getChildFragmentManager(), verifiedAttributeValues, _formDefinition, false, getClassificationId());
				_viewPager.setAdapter(_viewPagerAdapter);
				_viewPagerAdapter.setInteractionListener(_adapterListener);

				if (getView() != null) {
					TabLayout tabLayout = getView().findViewById(R.id.tabs);
					tabLayout.setupWithViewPager(_viewPager);
				}

			} else {
				_viewPagerAdapter.setValues(verifiedAttributeValues);
				_viewPagerAdapter.notifyDataSetChanged();
				
				// Posting defers the tab indicator sync to a later pass of the main message loop,
				// after the data change notification has been handled.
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
			
			// Re-applies a dirty flag saved before recreation; without it, a freshly filled
			// adapter would not report the earlier edits as unsaved.
			if (_adapterWasDirty) {
				_viewPagerAdapter.setDirty();
				_adapterWasDirty = false;
			}
		}
	}

    /**
     * Inserts a new page after the specified one, if the adapter allows it.
     * @param index 0-based position of the page to multiply.
     */
    protected void onMultiplyItem(int index) {

        if (_viewPagerAdapter != null && _viewPagerAdapter.canMultiplyItem(index)) {
            addItemToAdapter(index);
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
	protected boolean isDirty() {
		// Nothing counts as edited until the adapter exists.
		return _viewPagerAdapter != null && _viewPagerAdapter.isDirty();
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View layout = inflater.inflate(R.layout.fragment_assessment_tab, container, false);
		_viewPager = layout.findViewById(R.id.viewpager);
		_viewPager.addOnPageChangeListener(_onPageChangeListener);
		
		return layout;
	}

	/**
	 * Removes specified element from list.
	 * @param position Page position number.
	 */
	private void removeItemFromAdapter(int position) {
		
		if (_viewPagerAdapter != null) {
			
			_viewPagerAdapter.removeItem(position);			

			// Same jump-then-scroll as addItemToAdapter: removing page 3 jumps to 2 and scrolls to
			// 3, which now holds the page that followed; removing page 0 jumps from 1.
			int oldPosition = (position < 1) ? position + 1 : position - 1;
			
			_viewPager.setCurrentItem(oldPosition, false);
			_viewPager.setCurrentItem(position, true);
		}
	}

	@Override
	protected boolean validate() {

		if (_viewPagerAdapter != null) {

			// Asks the adapter for an invalid page with no start page given; any hit opens the
			// error report on that page and makes validation fail.
			int nextViewPageWithErrorIndex = _viewPagerAdapter.getNextInvalidItem(null, false);
			if (nextViewPageWithErrorIndex > -1) {
				showErrorReport(nextViewPageWithErrorIndex);
				return false;
			}
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
			_assessmentParameter = getAssessmentParameter();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_tab_assessment, menu);		
	}

	@Override
	public void onLoaded(String requestId) {

		// Only the load started in onResume for this fragment's form definition is handled,
		// because the request id is built from the same prefix and id.
		if (("AttributeFormDefinitions" + _assessmentParameter.formDefinitionId).equals(requestId)) {

			_formDefinition = FormDefinitionData.getInstance().getFormDefinition(_assessmentParameter.formDefinitionId);
			loadAssessment();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if (item == _menuItemAdd) {
			onMultiplyItem(_viewPager.getCurrentItem());
			return true;

		} else if (item == _menuItemRemove) {
			removeItemFromAdapter(_viewPager.getCurrentItem());
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with registerListener in onResume, so the fragment is registered for
		// form-definition events only while resumed.
		FormDefinitionData.getInstance().removeListener(this);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		
		_menuItemAdd = menu.findItem(R.id.action_add);
		_menuItemRemove = menu.findItem(R.id.action_remove);
	}

	@Override
	public void onResume() {
		super.onResume();
		FormDefinitionData.getInstance().registerListener(this);
		
		// Each resume requests whatever is still missing: the assessment if the subclass has none,
		// and the form definition if onLoaded has not yet stored it.
		if (getAssessment() == null)
			loadAssessment();
		
		if (_formDefinition == null) {
			
			FormDefinitionData.AttributeFormDefinitionRequest formDefinitionRequest =
				new FormDefinitionData.AttributeFormDefinitionRequest(_assessmentParameter.formDefinitionId, false);
			FormDefinitionData.getInstance().load(formDefinitionRequest, "AttributeFormDefinitions" + _assessmentParameter.formDefinitionId);
			
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Before the adapter exists, restored values not yet applied are saved again. The copy is
		// needed because the bundle stores only an ArrayList.
		if (_viewPagerAdapter != null) {
			
			List<VerifiedAttributeValue> valuesToPersist = _viewPagerAdapter.getValues();
			outState.putParcelableArrayList(KEY_VERIFIED_ATTRIBUTE_VALUES, new ArrayList<>(valuesToPersist));
			outState.putBoolean(KEY_IS_DIRTY, _viewPagerAdapter.isDirty());
		} else if (_verifiedAttributeValues != null) {
			outState.putParcelableArrayList(KEY_VERIFIED_ATTRIBUTE_VALUES, _verifiedAttributeValues);
			outState.putBoolean(KEY_IS_DIRTY, _adapterWasDirty);
		}
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		
		if (savedInstanceState != null) {
			// Restored values and the dirty flag are kept aside until assessmentLoaded runs with
			// both the assessment and the form definition available.
			_verifiedAttributeValues = savedInstanceState.getParcelableArrayList(KEY_VERIFIED_ATTRIBUTE_VALUES);
			_adapterWasDirty = savedInstanceState.getBoolean(KEY_IS_DIRTY, false);
		}
	}

	/**
	 * The remaining data callbacks are not used by this fragment.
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
