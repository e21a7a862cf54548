/*
 * Holds three independent on/off switches, one per question perspective: customer observation,
 * customer interview and attachment figure interview. Each switch starts enabled and changes only
 * through its setter.
 */
package ch.root.perigonmobile.care.besa;

public class BesaPerspectiveFilter
{
    // default all true initially
    private boolean isCustomerObservation = true;
    private boolean isCustomerInterview = true;
    private boolean isAttachmentFigureInterview = true;

    public boolean isCustomerObservation()
    {
        return isCustomerObservation;
    }

    public void setCustomerObservation(boolean customerObservation)
    {
        this.isCustomerObservation = customerObservation;
    }

    public boolean isCustomerInterview()
    {
        return isCustomerInterview;
    }

    public void setCustomerInterview(boolean customerInterview)
    {
        this.isCustomerInterview = customerInterview;
    }

    public boolean isAttachmentFigureInterview()
    {
        return isAttachmentFigureInterview;
    }

    public void setAttachmentFigureInterview(boolean attachmentFigureInterview)
    {
        this.isAttachmentFigureInterview = attachmentFigureInterview;
    }

}
