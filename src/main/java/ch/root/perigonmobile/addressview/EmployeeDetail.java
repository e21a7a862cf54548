/*
 * Shows an employee's details in an expandable list backed by EmployeeDetailAdapter. The
 * EmployeeDetails come from the saved instance state, or from the shared employee cache keyed by
 * the intent's address id. Failing both, they are loaded by EmployeeDetailLoadTask, which then
 * fills the cache. Group taps open the address, the self-planning screen or a contact action, and
 * child taps in the planned-time group open PlannedTimeDetail. When the self-planning screen
 * returns RESULT_OK, this screen also finishes.
 */
package ch.root.perigonmobile.addressview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.IntentHelper;
import ch.root.perigonmobile.activity.RExpandableListActivity;
import ch.root.perigonmobile.addressdata.EmployeeDetailLoadTask;
import ch.root.perigonmobile.addressdata.EmployeeDetails;
import ch.root.perigonmobile.data.entity.AddressContact;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.enumeration.ResourceType;
import ch.root.perigonmobile.domain.schedule.Birthdate;
import ch.root.perigonmobile.domain.schedule.Name;
import ch.root.perigonmobile.schedule.selfplanning.SelfPlanningActivity;
import ch.root.perigonmobile.scheduleview.PlannedTimeDetail;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.ExceptionHelper;

import java.util.UUID;

public class EmployeeDetail extends RExpandableListActivity
{

//region Constants

   public static final String INTENT_ADDRESS = "ADDRESSID";
   /**
    * Bundle key under which the parcelled EmployeeDetails survive activity recreation.
    */
   private static final String KEY_DATA = "D";

   //endregion

//region Fields

   private EmployeeDetails employeeDetails;
   /**
    * Registered as a field initializer because AndroidX requires registerForActivityResult to be
    * called before the activity is started.
    */
   private final ActivityResultLauncher<Intent> _selfPlanningActivityResultLauncher =
           registerForActivityResult(
                   new ActivityResultContracts.StartActivityForResult(),
                   result -> {
                       if (result.getResultCode() == Activity.RESULT_OK) {
                           finish();
                       }
                   }
           );

   private ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener()
   {

      // Dispatches group taps by position. Group 0 opens the address when personal data is
      // present. The self-planning group starts that activity. Groups from 2 up to, but not
      // including, the planned-time group are treated as contacts; for example, if planned times
      // are at 5, groups 2 to 4 are contacts. Returning false keeps the list's default expand and
      // collapse behavior for all other groups.
      public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
      {
         try
         {
        	 EmployeeDetailAdapter listAdapter = getOrCreateListAdapter();
             if( employeeDetails.getContainsPersonalData() == true && groupPosition==0)
                return IntentHelper.handleAddressIntent(v.getContext(), employeeDetails.getAddress());

             if (groupPosition == listAdapter.getSelfPlanningGroupPosition()) {
                 startSelfPlanningActivity();
             }

            if( groupPosition >= 2 && groupPosition < listAdapter.getPlannedTimeGroupPosition())
                 {
                Object contactItem = getOrCreateListAdapter().getGroup(groupPosition);
                
                AddressContact addressContact = null;
                // A group object that is not an AddressContact is passed on as null.
                if( contactItem instanceof AddressContact )
                   addressContact = (AddressContact)contactItem;
                
                return IntentHelper.handleAddressContactIntent(v.getContext(), addressContact);
                }
         }
         catch ( Exception i_ex )
         {
            handleException(i_ex);
         }
         return false;
      }
   };


//endregion
    private void startSelfPlanningActivity() {
        // Starts self-planning only once details with an address are loaded. It passes the
        // employee's resource id, an empty birth date and the logged-in service user's resource
        // id.
        if (employeeDetails != null && employeeDetails.getAddress() != null) {
            var intent = SelfPlanningActivity.Companion.createIntent(
                    this,
                    employeeDetails.getResourceId(),
                    ResourceType.Human.getValue(),
                    new Name(employeeDetails.getAddress().getFirstName(),employeeDetails.getAddress().getLastName(),employeeDetails.getAddress().getAdrId()),
                    Birthdate.Companion.getEMPTY(),
                    PerigonMobileApplication.getInstance().getServiceUser().getResourceId());
            _selfPlanningActivityResultLauncher.launch(intent);
        }
    }


//region Private Methods
   private EmployeeDetailAdapter getOrCreateListAdapter()
   {
      // Creates and attaches the adapter on the first call and reuses the attached one afterwards.
      ExpandableListAdapter listAdapter = this.getExpandableListAdapter();
      EmployeeDetailAdapter adapter = null;
      if( listAdapter == null )
      {
         adapter = new EmployeeDetailAdapter();
         this.setListAdapter(adapter);
      }
      else
         adapter = (EmployeeDetailAdapter)listAdapter;
      return adapter;
   }

//endregion


//region Protected Methods
   @Override
   protected void onRestoreInstanceState(Bundle savedInstanceState)
   {
      // Restoring the details here lets onResume skip both the cache lookup and the reload.
      if( savedInstanceState.containsKey(EmployeeDetail.KEY_DATA) == true )
         this.employeeDetails = (EmployeeDetails)savedInstanceState.getParcelable(EmployeeDetail.KEY_DATA);
      super.onRestoreInstanceState(savedInstanceState);
   }

   @Override
   protected void onResume()
   {
	   // Sources are tried in order: the field already set by a restore or an earlier load, then
	   // the cache, then an async load.
	   if( this.employeeDetails == null ) 
	   {
	      Bundle data = this.getIntent().getExtras();
	      Object value = data.get(EmployeeDetail.INTENT_ADDRESS);
	      // Without an address id nothing is loaded, and the list keeps showing its progress empty
	      // view.
	      if( value != null )
	      {
	         UUID addressId = (UUID)value;
	         EmployeeDetails cachedEmployeeDetails = (EmployeeDetails)PerigonMobileApplication.getInstance().getAddressData().getEmployeeDetailCache().get(addressId, false);
	         
	         if( cachedEmployeeDetails != null )
	         {
	            this.employeeDetails = cachedEmployeeDetails;
	            this.getOrCreateListAdapter().setEmployeeDetails(cachedEmployeeDetails);
	         }
	         else
	         {
	            showProgressCentered(getText(R.string.LabelLoadingDetails));
	             // The async task is keyed by the address id. On success it caches the details by
	             // the address id, and in redesign mode it also adds the address to the shared
	             // address data.
	             new EmployeeDetailLoadTask(new AsyncResultListener<EmployeeDetails>()
	             {
	                public void onError(Exception ex)
	                {
	                   try
	                   {
	                      hideProgressCentered();
	                      EmployeeDetail.this.handleException(ex);
	                   }
	                   catch ( Exception i_ex )
	                   {
	                      EmployeeDetail.this.handleException(i_ex);
	                   }
	                }

	                public void onResponse(EmployeeDetails response)
	                {
	                   hideProgressCentered();
	                   employeeDetails = response;
	                   if ( employeeDetails != null && employeeDetails.getAddress() != null) {
	                     PerigonMobileApplication.getInstance().getAddressData().getEmployeeDetailCache().put(employeeDetails.getAddress().getAddressId(), employeeDetails);
                         if (PerigonMobileApplication.isRedesign()) {
                             PerigonMobileApplication.getInstance().getAddressData().addAddress(response.getAddress());
                         }
	                   }
	                   // The adapter receives the response even when it is null.
	                   getOrCreateListAdapter().setEmployeeDetails(employeeDetails);
	                }
	            }).execute(addressId);
	         }
	      }
	    }
	    else
	    {
	       this.getOrCreateListAdapter().setEmployeeDetails(this.employeeDetails);
	    }
      super.onResume();
   }

   @Override
   protected void onSaveInstanceState(Bundle outState)
   {
      if( this.employeeDetails != null )
         outState.putParcelable(EmployeeDetail.KEY_DATA, this.employeeDetails);
      super.onSaveInstanceState(outState);
   }

   @Override
   public int getBackImageResource()
   {
      // With extras present the image comes from "BACKIMG", which Bundle.getInt returns as 0 if
      // the key is absent; without extras the address-book back image is used.
      int imageResource = 0;
      Bundle extras = this.getIntent().getExtras();
      
      if( extras != null )
         imageResource = extras.getInt("BACKIMG");
      else
         imageResource = R.drawable.adress_book_back;
      return imageResource;
   }

   @Override
   public String getViewTitle() 
   {
	   return getString(R.string.LabelEmployeeDetails);
   }

   @Override
   public void handleException(final Exception ex)
   {
      try
      {
         // If the base handler itself throws, the original exception is shown in an error snackbar
         // instead.
         super.handleException(ex);
      }
      catch(Exception i_ex)
      {
    	  ExceptionHelper.showErrorSnackbar(this, ex);
      }
   }

   @Override
   public boolean onChildClick(ExpandableListView listView, View selectedView, int groupPosition, int childPosition, long id)
   {
      EmployeeDetailAdapter listAdapter = getOrCreateListAdapter();
      // Only children of the planned-time group open a detail screen; every other click goes to
      // the base handler.
      if( groupPosition == listAdapter.getPlannedTimeGroupPosition() )
      {
         Object child = listAdapter.getChild(groupPosition, childPosition);
         PlannedTime plannedTime = null;
         
         if(  child != null && child instanceof PlannedTime )
            plannedTime = (PlannedTime)child;
         
         if( plannedTime != null)
         {
            // The planned time is opened by its id with the administrator back image, and true
            // marks the click as handled.
            Intent i = new Intent(this, PlannedTimeDetail.class);      
            i.putExtra("BACKIMG", R.drawable.administrator_back);
            i.putExtra("PlannedTimeId", plannedTime.getPlannedTimeId());
            startActivity(i);
            return true;
         }
      }
      return super.onChildClick(listView, selectedView, groupPosition, childPosition, id);
   }

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.expandablelistview);

      ExpandableListView listView = this.getExpandableListView();
      // A ProgressBar serves as the empty view, so a spinner shows until the adapter has groups;
      // the group and child indicators are removed.
      listView.setEmptyView(new ProgressBar(this));
      listView.setGroupIndicator(null);
      listView.setChildIndicator(null);
      listView.setOnGroupClickListener(this.groupClickListener);
      // The adapter is attached here so that onResume and the click handlers always find an
      // adapter to fill.
      this.getOrCreateListAdapter();
   }

   @Override
   public int getTitleImageResource() {
       return R.drawable.administrator;
   }
//endregion
}
