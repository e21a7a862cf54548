/*
 * Searches addresses through the application's shared address search controller and lists the
 * results. Typing starts a delayed search through a text watcher, and the keyboard's search action
 * starts an immediate one. Each controller callback is posted to the UI thread, where it refreshes
 * the adapter, the empty-state text, the progress bar and the list footer. The listener and the
 * watcher are added in onResume and removed in onPause, so they are only active while the screen
 * is in the foreground. Tapping a row either returns it to the caller in pick mode or opens the
 * matching customer, employee or address detail screen.
 */
package ch.root.perigonmobile.addressview;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.RListActivity;
import ch.root.perigonmobile.addressdata.AddressData;
import ch.root.perigonmobile.controller.ISearchControllerListener;
import ch.root.perigonmobile.customerview.CustomerDetail;
import ch.root.perigonmobile.data.entity.AddressSearchItem;
import ch.root.perigonmobile.tools.DialogHelper;
import ch.root.perigonmobile.tools.ExceptionHelper;
import ch.root.perigonmobile.tools.SearchOnEditorActionListener;
import ch.root.perigonmobile.tools.SearchTextViewTextWatcher;
import ch.root.perigonmobile.widget.ListItemFactory;
import ch.root.perigonmobile.widget.form.EditText;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

public class AddressList extends RListActivity
{

   /**
    * Extra key under which the tapped AddressSearchItem is returned to the calling activity in
    * pick mode.
    */
   public static final String EXTRA_ACTIVITY_RESULT_ADDRESS = "A";
   
   private ProgressBar progressBar;
   private TextView emptyTextView;
   private View footerView;
   private EditText searchEditText;
   private SearchTextViewTextWatcher searchTextWatcher;
   /**
    * Becomes true only in setInDataPickingMode, when the activity was started with ACTION_PICK; it
    * turns a row tap into returning a result instead of navigating.
    */
   private Boolean isInDataPickingMode = false;

//region Constructors

   public AddressList()
   {
   }

//endregion


//region Private Methods
   private synchronized void displayData()
   {
      // Attaches an AddressAdapter on the first call and only notifies it on later calls, then
      // decides whether the empty view shows a hint or stays hidden.
      try
      {
    	  AddressAdapter adapter = null;
          ListAdapter listAdapter = getListAdapter();
          if( listAdapter == null )
          {
             adapter = new AddressAdapter();
             setListAdapter(adapter);
          }
          else 
          {
        	 adapter = (AddressAdapter)listAdapter;
        	 adapter.notifyDataSetChanged();
          }

          
         // The empty message appears only once no search is running, so "no result" is not shown
         // while results are still loading.
         boolean searchInProgress = PerigonMobileApplication.getInstance().getAddressData().getSearchController().getIsSearchInProgress();
         
         if( adapter.isEmpty() == true && searchInProgress == false)
         {
        	// For example, "ab" with an empty list shows the three-characters hint, while "abc"
        	// with an empty list shows the no-result label.
        	if( searchEditText.getText().length() < 3 )
        	{
        		emptyTextView.setText(getText(R.string.LabelSearchRequiresThreeDigits));
                emptyTextView.setVisibility(View.VISIBLE);
        	}
        	else
            {
        	  emptyTextView.setText(getText(R.string.LabelNoAddressSearchResult));
              emptyTextView.setVisibility(View.VISIBLE);
            }
         }
         else 
         {
            emptyTextView.setVisibility(View.GONE);
         }
         

      }
      catch ( Exception ex )
      {
         displayError(ex);
      }
   }

   /**
    * Passes the error to the base activity's handleException; if that throws, the exception info
    * is written into the empty view as a fallback.
    */
   private synchronized void displayError(Exception ex)
   {
      try
      {
         handleException(ex);
      }
      catch ( Exception i_ex )
      {
         emptyTextView.setText(ExceptionHelper.getExceptionInfo(ex));
      }
   }

   

   /**
    * Opens AddressDetail with the address id under "ADDRESSID" and the address-book back image.
    */
   private void goToAddressDetails(UUID addressId)
   {
	   Intent intent = new Intent(this, AddressDetail.class);
       intent.putExtra("BACKIMG", R.drawable.adress_book_back);
       intent.putExtra("ADDRESSID", addressId);
       startActivity(intent);
   }

   /**
    * CustomerDetail reads the id under the key "Address", unlike the "ADDRESSID" key used for the
    * address and employee screens.
    */
   private void goToCustomerDetails(UUID addressId)
   {
       Intent intent = new Intent(this, CustomerDetail.class);
       intent.putExtra("BACKIMG", R.drawable.adress_book_back);
       intent.putExtra("Address", addressId);
       startActivity(intent);
   }

   /**
    * EmployeeDetail reads this "ADDRESSID" extra as its INTENT_ADDRESS key.
    */
   private void goToEmployeeDetails(UUID addressId)
   {
       Intent intent = new Intent(this, EmployeeDetail.class);
       intent.putExtra("BACKIMG", R.drawable.adress_book_back);
       intent.putExtra("ADDRESSID", addressId);
       startActivity(intent);
   }


   private synchronized void hideProgress()
   {
      // Checking the visibility first skips a redundant visibility change.
      if( progressBar.getVisibility() != View.GONE )
         progressBar.setVisibility(View.GONE);
   }

   /**
    * delaySearchByTextWatcher is true when the call comes from the text watcher and false when it
    * comes from the editor search action.
    */
   private void search(String searchPattern, boolean delaySearchByTextWatcher)
   {
	   try
	   {
		   AddressData addressData = PerigonMobileApplication.getInstance().getAddressData();
		   addressData.getSearchController().search(searchPattern, delaySearchByTextWatcher);
	   }
      catch ( Exception i_ex )
      {
         displayError(i_ex);
      }
   }



   private synchronized void showProgress()
   {
      if( progressBar.getVisibility() != View.VISIBLE )
         progressBar.setVisibility(View.VISIBLE);
   }

   /**
    * Syncs the progress indicators with the controller state. The centered bar is shown only for a
    * fresh search, not while more rows are appended. The footer handles paging: it shows a spinner
    * while more rows load, is removed during a fresh search, offers "load more" when the
    * controller reports more rows, and shows a disabled "no more rows" item otherwise.
    */
   private void updateProgressBar()
   {
      try
      {
    	 AddressData addressDatat = PerigonMobileApplication.getInstance().getAddressData();
         boolean actualSearchInProgress =  addressDatat.getSearchController().getIsSearchInProgress();
         boolean isLoadingMoreRows = addressDatat.getSearchController().getIsLoadingMoreRows();
         
         if( actualSearchInProgress == true && isLoadingMoreRows == false)
        	 showProgress();
         else 
        	 hideProgress();
         
         // The footer is only changed once the list has at least one item.
         if( getListAdapter().isEmpty() == false )
         {
             ListView listView = getListView();
        	 
        	 if(actualSearchInProgress == true )
	         {
	        	 if( isLoadingMoreRows == true )
	        	 {
	        		 // The existing footerView is passed in and the returned view is ignored, so
	        		 // only the call's effect on footerView matters here.
	        		 ListItemFactory.getFooterViewProgress(this, this.getString(R.string.LabelLoadingMore), true, this.footerView);
	        		 // The count check keeps the same footer from being added twice, because the
	        		 // footer may have been removed by an earlier fresh search.
	        		 if( listView.getFooterViewsCount() == 0)
	        			 listView.addFooterView(footerView);
	        		

	        	 }
	        	 else
	        	 {
	        		 listView.removeFooterView(this.footerView);
	        	 }
	         }
	         else
	         {
	        	 boolean areMoreRowsAvailable = addressDatat.getSearchController().getAreMoreRowsAvailable();
	        	 if( areMoreRowsAvailable == true )
	        	 {

	        		 // The load-more label is formatted with the value 15.
	        		 ListItemFactory.getFooterViewProgress(this, this.getString(R.string.LabelLoadMore, Integer.toString(15)), false, this.footerView);
		    		 if( listView.getFooterViewsCount() == 0)
		    			 listView.addFooterView(footerView);
	        	 }
	        	 else
	        	 {
	        		 ListItemFactory.getFooterViewProgress(this, this.getString(R.string.LabelNoMoreRows), false, this.footerView);
	        		 // The footer is disabled while the controller reports that no more rows are
	        		 // available.
	        		 this.footerView.setEnabled(false);
		    		 if( listView.getFooterViewsCount() == 0)
		    			 listView.addFooterView(this.footerView);
	        	 }
	         }
	      }
      }
      catch ( Exception i_ex )
      {
         displayError(i_ex);
      }
   }

//endregion

   private ISearchControllerListener<AddressSearchItem> searchControllerListener = new ISearchControllerListener<AddressSearchItem>()
   {

      // Each controller callback posts its work to the UI thread with runOnUiThread before
      // touching views; a load error shows the error and then resets the progress indicators.
      public void onDataLoadError(final Exception ex)
      {
    	  runOnUiThread(new Runnable() {
              public void run() {
            	  displayError(ex);
            	  updateProgressBar();
              }
          });
      }

      public void onLoading()
      {
     	  runOnUiThread(new Runnable() {
              public void run() {
            	  // The empty text is hidden while loading so a stale message does not show behind
            	  // the progress bar.
            	  emptyTextView.setVisibility(View.GONE);
               	  updateProgressBar();
              }
          });

      }

      public void onSearchLoaded(ArrayList<AddressSearchItem> items)
      {
       	  runOnUiThread(new Runnable() {
              public void run() {
               	  // displayData runs first so that updateProgressBar sees the refreshed adapter
               	  // when it checks whether the list is empty.
               	  displayData();
             	  updateProgressBar();
              }
          });

      }
   };
 

//region Protected Methods

   @Override
   protected void onListItemClick(ListView l, View v, int position, long id)
   {
      try
      {
         // Footer taps are handled by the footer's own click listener set in onCreate.
         AddressAdapter adapter = (AddressAdapter)this.getListAdapter();
         AddressSearchItem item = (AddressSearchItem)adapter.getItem(position);
         
         // In pick mode the item goes back as an extra under EXTRA_ACTIVITY_RESULT_ADDRESS with
         // RESULT_OK, and this screen finishes.
         if( isInDataPickingMode == true)
         {
        	Intent resultIntent = new Intent();
        	resultIntent.putExtra(AddressList.EXTRA_ACTIVITY_RESULT_ADDRESS, item);
        	setResult(Activity.RESULT_OK, resultIntent);
        	finish();
         }
         else
         {
             // An address that is both a customer and an employee gets a choice dialog, where
             // index 0 opens the customer detail and index 1 the employee detail.
             if( item.isCustomer() == true && item.isEmployee() == true)
             {
                DialogHelper.getSelectDialog(this, 
                   this.getText(R.string.LabelSelection),
                   new String[] { this.getString(R.string.LabelCustomerDetail), this.getString(R.string.LabelEmployeeDetails) }, 
                      new DialogInterface.OnClickListener()
                      {

                         @Override
                         public void onClick(DialogInterface dialog, int which)
                         {
                            switch ( which )
                            {
                               case 0:
                                  goToCustomerDetails(item.getAddressId());
                                  break;

                               case 1:
                                  goToEmployeeDetails(item.getAddressId());
                                  break;
                            }
                            dialog.dismiss();
                         }
                      }, new DialogInterface.OnCancelListener()
                      {

                         @Override
                         public void onCancel(DialogInterface dialog)
                         {
                            dialog.dismiss();
                         }
                      });
             }
             else if( item.isCustomer() == true )
             {
                // A pure customer goes straight to the customer detail; addresses with neither
                // role fall through to the plain address detail.
                this.goToCustomerDetails(item.getAddressId());
             }
             else if( item.isEmployee() == true )
             {
                this.goToEmployeeDetails(item.getAddressId());
             }
             else
             {
                this.goToAddressDetails(item.getAddressId());
             }
         }

         // The base handler runs after the selection has been handled.
         super.onListItemClick(l, v, position, id);
      }
      catch ( Exception i_ex )
      {
         displayError(i_ex);
      }
   }

   @Override
   protected void onPause()
   {
      // Unregistering here stops controller callbacks from updating views while the activity is
      // paused; onResume registers the listener again.
      PerigonMobileApplication.getInstance().getAddressData().getSearchController().removeSearchControllerListener(this.searchControllerListener);
      this.searchEditText.removeTextChangedListener(this.searchTextWatcher);
      super.onPause();
   }


   @Override
   protected void onResume()
   {
      final AddressData addressData = PerigonMobileApplication.getInstance().getAddressData();
       
      // A new watcher is created on each resume and kept in the field, so onPause removes exactly
      // the instance that was added.
      this.searchEditText.addTextChangedListener(this.searchTextWatcher = new SearchTextViewTextWatcher()
      {
         
         @Override
         public void search(String searchPattern)
		 {
        	 AddressList.this.search(searchPattern, true);
		 }
       
		@Override
		public boolean getIsSearchResultPresent(String searchPattern) 
		{
			// Returns false if the controller throws, after the error has been shown.
			boolean isSearchResultPresent = false;
			try
			{
				isSearchResultPresent = addressData.getSearchController().getIsSearchResultPresent(searchPattern); 
			}
			catch(Exception i_ex)
			{
				AddressList.this.displayError(i_ex);
			}
			return isSearchResultPresent;
		}


		@Override
		public void resetResultList() 
		{
			try 
			{
				addressData.getSearchController().resetActualSearchResult();
			} 
			catch (Exception i_ex) 
			{
		    	AddressList.this.displayError(i_ex);
			}
		}
      });
      
      // After registering, the list and indicators are redrawn at once to reflect any search that
      // finished or started while the screen was paused.
      addressData.getSearchController().addSearchControllerListener(this.searchControllerListener);
      this.displayData();
      this.updateProgressBar();
      super.onResume();
   }

//endregion

@Override
public String getViewTitle()
{
	return this.getString(R.string.MenuAddress);
}





@Override
public void onCreate(Bundle savedInstanceState)
{
   super.onCreate(savedInstanceState);
   this.setContentView(R.layout.addresslist);
 
   
   this.progressBar = this.findViewById(R.id.progressBar);
   this.emptyTextView = this.findViewById(R.id.empty);
   
   ListView listView = this.getListView();
   // The TextView with id "empty" serves as the list's empty view, so displayData controls what
   // that view shows.
   listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
   listView.setEmptyView(emptyTextView);
   // The footer is built once with no existing view to update, starts hidden and is added to the
   // list here; tapping it asks the controller for more rows.
   this.footerView = ListItemFactory.getFooterViewProgress(this, this.getString(R.string.LabelLoadingMore), false, null);
   footerView.setVisibility(View.GONE);
   footerView.setOnClickListener(new View.OnClickListener() 
   {
	   @Override
	   public void onClick(View view) 	   
	   {
		   try
		   {
			   PerigonMobileApplication.getInstance().getAddressData().getSearchController().getMoreRows();
		   }
		   catch( Exception i_ex )
		   {
			   displayError(i_ex);
		   }
	   }
   });
   listView.addFooterView(this.footerView);  
   
   this.searchEditText = this.findViewById(R.id.SearchEditText);
   // The keyboard's search action runs the search without the watcher delay.
   this.searchEditText.setOnEditorActionListener(new SearchOnEditorActionListener()
   {
         
      @Override
      public void executeSearch(String i_searchText)
      {
    	  AddressList.this.search(i_searchText,false);
      }
   });
   // Runs after the views are set up, because it may replace the screen title.
   setInDataPickingMode();
}

/**
 * Only an intent whose action equals ACTION_PICK enables pick mode; a missing intent or action
 * leaves the default false.
 */
private void setInDataPickingMode() 
{
	Intent callingIntent = this.getIntent();
	if( callingIntent != null)
	{
    	String action = callingIntent.getAction();
    	if( action == null )
    		return;
    	
    	if(Objects.equals(action, Intent.ACTION_PICK))
    	{
        	this.isInDataPickingMode = true; 
        	this.setTitle(this.getString(R.string.LabelPickAddress));
    	}
	}
}



@Override
public int getTitleImageResource()
{
	return R.drawable.adress_book;
}

}
