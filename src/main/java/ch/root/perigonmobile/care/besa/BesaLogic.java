package ch.root.perigonmobile.care.besa;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.raimetadata.CustomerRaiInformationData;
import ch.root.perigonmobile.care.raimetadata.RaiInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BesaLogic
{
    /**
     * Checks if a BESA assessment can be created for the given customer, and returns the error messages if it can't.
     *
     * @param customerId The customer to check
     * @return The error messages, if no BESA assessment can be created for the customer, or an empty list otherwise
     */
    public List<String> canCreateBesaAssessment(UUID customerId)
    {
        List<String> errorMessages = new ArrayList<>();
        RaiInformation raiInformation = CustomerRaiInformationData.getInstance().getRaiInformation(customerId);
        if (raiInformation == null)
        {
            errorMessages.add(PerigonMobileApplication.getInstance().getString(R.string.ErrorNoCustomerRaiInformation));
            return errorMessages;
        }

        if (raiInformation.hasActiveBesa())
        {
            errorMessages.add(PerigonMobileApplication.getInstance().getString(R.string.ErrorActiveBesa));
        }
        return errorMessages;
    }
}
