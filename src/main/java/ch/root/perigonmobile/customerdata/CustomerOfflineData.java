/*
 * Makes sure the offline data for the current service user is present. When every involved store
 * already reports its data loaded, the listener is answered at once. Otherwise one offline package
 * is downloaded for the employee id, and each part is handed to its store: customer favourites,
 * care plans, progress reports, assessments, domestic economy, CMH, SDA, HC and notes.
 * CarePlanData's loading flag is raised before the download and cleared when the result is
 * handled. As a Parcelable the object carries no state, and the change-tracking methods report
 * nothing.
 */
package ch.root.perigonmobile.customerdata;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.care.assessment.AssessmentData;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.care.cmh.CmhData;
import ch.root.perigonmobile.care.domesticeconomy.DomesticEconomyData;
import ch.root.perigonmobile.care.hc.HcData;
import ch.root.perigonmobile.care.progressreport.ProgressReportData;
import ch.root.perigonmobile.care.sda.SdaData;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.IOfflineDataSubscriber;
import ch.root.perigonmobile.data.entity.OfflinePackage;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CustomerOfflineData implements IOfflineDataSubscriber
{
    /**
     * Kept for the inner LoadTask. It is replaced each time loadOfflineModeData starts a new
     * download.
     */
    private AsyncResultListener<IOfflineDataSubscriber> _listener;

    @Override
    public void loadOfflineModeData(AsyncResultListener<IOfflineDataSubscriber> listener)
    {
        // The shortcut needs all nine loaded checks to pass. If even one store is missing data,
        // the whole package is downloaded again and every store is overwritten.
        if ( PerigonMobileApplication.getInstance().getCustomerData().isFavouritesLoaded() &&
            CarePlanData.getInstance().isOfflineDataLoaded() &&
            ProgressReportData.getInstance().hasBeenLoaded()&&
            AssessmentData.getInstance().isOfflineDataLoaded()&&
                DomesticEconomyData.getInstance().isOfflineDataLoaded() &&
                CmhData.getInstance().isOfflineDataLoaded() &&
                SdaData.getInstance().isOfflineDataLoaded() &&
                HcData.getInstance().isOfflineDataLoaded()&&
            PerigonMobileApplication.getInstance().getCustomerData().getIsNotesOfflineDataLoaded())
        {
            listener.onResponse(this);
            return;
        }

        _listener = listener;
        LoadTask loadTask = new LoadTask();
        // The employee id is the task's single parameter; LoadTask rejects any other count.
        loadTask.execute(PerigonMobileApplication.getInstance().getServiceUser().getEmployeeId());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Nothing is written, matching CREATOR, which builds a fresh empty instance.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    }

    @Override
    public boolean getDataChanged()
    {
        // Always reports no changes; resetChangedState correspondingly does nothing.
        return false;
    }

    @Override
    public void resetChangedState()
    {

    }

    private class LoadTask extends AsyncTask<String, Void, OfflinePackage>
    {
        private Exception _exception;

        @Override
        protected OfflinePackage doInBackground(String... params)
        {
            OfflinePackage offlinePackage = null;

            if (( params == null ) || (params.length != 1))
            {
                return offlinePackage;
            }

            String employeeId = params[0];

            try
            {
                String json = HttpTransceiver.getInstance().get(UrlManager.getCustomerOfflinePackage(employeeId));

                if (!StringT.isNullOrWhiteSpace(json))
                {
                    Gson gson = JsonHelper.getGsonInstance();
                    // For this non-generic class the TypeToken yields the same Type as
                    // OfflinePackage.class.
                    Type collectionType = new TypeToken<OfflinePackage>(){}.getType();
                    offlinePackage =  gson.fromJson(json, collectionType);
                }

            }
            catch (Exception e)
            {
                // The exception is stored and null is returned; onPostExecute checks the field
                // before looking at the result.
                _exception = e;
                e.printStackTrace();
            }

            return offlinePackage;
        }

        @Override
        protected void onPostExecute(OfflinePackage result)
        {
            // On a download failure the loading flag is cleared before the error is reported, and
            // no store is touched.
            if (_exception != null)
            {
                CarePlanData.getInstance().setIsLoadingOfflineData(false);
                _listener.onError(_exception);
                return;
            }

            try
            {
                // A null result, from a blank response, skips distribution but is still reported
                // to the listener as success.
                if(result != null)
                {
                    // Stores are filled in sequence. If one setter throws, the stores before it
                    // keep the new data and the later ones are left as they were.
                    PerigonMobileApplication.getInstance().getCustomerData().setCustomerFavouriteCollection(result.getCustomerFavourites());
                    CarePlanData.getInstance().setOfflineData(result.getCarePlans());
                    ProgressReportData.getInstance().setOfflineData(result.getProgressReportPackage());
                    AssessmentData.getInstance().setOfflineData(result);
                    DomesticEconomyData.getInstance().setOfflineData(result);
                    CmhData.getInstance().setOfflineData(result);
                    SdaData.getInstance().setOfflineData(result);
                    HcData.getInstance().setOfflineData(result);
                    PerigonMobileApplication.getInstance().getCustomerData().setNotesOfflineData(result.getNotesPackage());
                }
                _listener.onResponse(CustomerOfflineData.this);
                CarePlanData.getInstance().setIsLoadingOfflineData(false);
            }
            catch (Exception e)
            {
                // Errors from the setters or from the listener's onResponse end up here and are
                // logged before being passed to onError.
                LogT.e(e);
                _listener.onError(e);
            }
        }

        @Override
        protected void onPreExecute()
        {
            // Runs on the UI thread before doInBackground, so the flag is set while the request is
            // in flight.
            CarePlanData.getInstance().setIsLoadingOfflineData(true);
            super.onPreExecute();
        }
    }

    public static final Parcelable.Creator<CustomerOfflineData> CREATOR = new Parcelable.Creator<CustomerOfflineData>() {
        @Override
        public CustomerOfflineData createFromParcel(Parcel in) { return new CustomerOfflineData(); }

        @Override
        public CustomerOfflineData[] newArray(int size) { return null; }
    };
}
