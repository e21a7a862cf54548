/*
 * Keeps the "not relevant" text of BESA question items in step with their relevance headers, and
 * keeps a main header that summarizes those headers. setItems must be called first: it stores the
 * items, collects the group headers and the main header, then computes the summary and every
 * question's replacement text. After that, the notify methods react to changes. A changed group
 * header updates its own questions, and a changed main value is pushed to all group headers. The
 * main header shows a perspective's value when all group headers agree and null when they differ.
 */
package ch.root.perigonmobile.care.besa;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.enumeration.SectionRelevances;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.BesaAssessmentMainRelevanceHeaderItem;
import ch.root.perigonmobile.vo.ui.BesaAssessmentRelevanceHeaderItem;
import ch.root.perigonmobile.vo.ui.BesaQuestionItem;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * When displaying the questions, a "not relevant" text shall be displayed instead of the question in certain circumstances:
 *
 * Perspective A (Customer observation):
 * Displayed if customer observation is marked as not relevant in the relevance header of the question's group.
 *
 * Perspective B (Interview with customer):
 * Displayed if the customer interview is marked as not relevant in the relevance header of the question's group.
 *
 * Perspective C (Interview with attachement figure)
 * Displayed if the attachment figure interview is marked as not relevant in the relevance header of the question's group.
 *
 */

public class BesaQuestionPerspectiveRelevanceManager
{
    /**
     * Group headers in list order; refreshMainRelevanceHeader compares neighbours in this order
     * and takes the first entry's values.
     */
    private List<BesaAssessmentRelevanceHeaderItem> _relevanceHeaderItemList;
    private BesaAssessmentMainRelevanceHeaderItem _mainRelevanceHeaderItem;
    /**
     * The full list from setItems; refreshTextInsteadOfQuestion scans it for questions by group
     * number.
     */
    private List<BaseItem> _allItems;

    public void setItems(List<BaseItem> viewModels)
    {
        _allItems = viewModels;
        // Must run before refreshMainRelevanceHeader, which reads both the header list and the
        // main header that this call fills in.
        _relevanceHeaderItemList = filterByRelevantHeaders(viewModels);
        refreshMainRelevanceHeader();
        refreshAllTextInsteadOfQuestion(viewModels);
    }

    /**
     * Besides returning the group headers, this assigns them to _relevanceHeaderItemList and keeps
     * the last main header found as _mainRelevanceHeaderItem.
     */
    private List<BesaAssessmentRelevanceHeaderItem> filterByRelevantHeaders(List<BaseItem> itemList)
    {
        _relevanceHeaderItemList = new ArrayList<>();
        for (BaseItem item : itemList)
        {
            if (item instanceof BesaAssessmentRelevanceHeaderItem)
            {
                _relevanceHeaderItemList.add((BesaAssessmentRelevanceHeaderItem) item);
            }
            if (item instanceof BesaAssessmentMainRelevanceHeaderItem)
            {
                _mainRelevanceHeaderItem = (BesaAssessmentMainRelevanceHeaderItem) item;
            }
        }
        return _relevanceHeaderItemList;
    }

    public void notifySectionRelevanceChanged(BesaAssessmentRelevanceHeaderItem relevanceHeaderItem)
    {
        // Only the changed header's group is recomputed; the summary is then refreshed because
        // this change may make the group headers agree or differ.
        refreshTextInsteadOfQuestion(relevanceHeaderItem);
        refreshMainRelevanceHeader();
    }

    public void notifyMainSectionRelevanceChanged(BesaAssessmentMainRelevanceHeaderItem item, SectionRelevances sectionRelevance)
    {
        // Uses the main header's new value for the chosen perspective; enum values not listed here
        // change nothing.
        switch (sectionRelevance)
        {
            case CUSTOMER_OBSERVATION:
                setAllRelevanceHeaders(sectionRelevance, item.getIsCustomerObservationRelevant());
                break;
            case CUSTOMER_INTERVIEW:
                setAllRelevanceHeaders(sectionRelevance, item.getIsCustomerInterviewRelevant());
                break;
            case ATTACHEMENT_FIGURE_INTERVIEW:
                setAllRelevanceHeaders(sectionRelevance, item.getIsFigureInterviewRelevant());
                break;
        }
    }

    private void setAllRelevanceHeaders(SectionRelevances sectionRelevance, Boolean checked)
    {
        // Null is the mixed state, so there is no single value to copy to the group headers.
        if (checked == null)
        {
            return;
        }

        for (BesaAssessmentRelevanceHeaderItem item : _relevanceHeaderItemList)
        {
            switch (sectionRelevance)
            {
                case CUSTOMER_OBSERVATION:
                    item.setCustomerObservationRelevant(checked);
                    break;
                case CUSTOMER_INTERVIEW:
                    item.setCustomerInterviewRelevant(checked);
                    break;
                case ATTACHEMENT_FIGURE_INTERVIEW:
                    item.setFigureInterviewRelevant(checked);
                    break;
            }
            // Each header's questions are refreshed as it changes. The summary is recomputed once
            // after the loop and then reports the copied value, since all headers now agree.
            refreshTextInsteadOfQuestion(item);
        }
        refreshMainRelevanceHeader();
    }

    /**
     * Refreshes the main relevance header from the relevance headers; a value is null if the headers differ in it
     */
    private void refreshMainRelevanceHeader()
    {
        if (_relevanceHeaderItemList.isEmpty() || _mainRelevanceHeaderItem == null)
        {
            return;
        }

        // Each flag turns true as soon as any two neighbouring headers differ in that perspective,
        // and a true flag makes the main value null. For observation values [true, true, false],
        // pair 0-1 matches and pair 1-2 differs, so the main value becomes null. For [true, true,
        // true], the flag stays false and the main value is header 0's true.
        boolean areCustomerObservationValuesEqual = false;
        boolean areCustomerInterviewValuesEqual = false;
        boolean areFigureInterviewValuesEqual = false;

        // Starts at 1 so each header is compared with the one before it; with a single header the
        // loop is skipped and the main header copies that header.
        for (int i = 1; i < _relevanceHeaderItemList.size(); i++)
        {
            BesaAssessmentRelevanceHeaderItem currentItem = _relevanceHeaderItemList.get(i);
            BesaAssessmentRelevanceHeaderItem previousItem = _relevanceHeaderItemList.get(i - 1);
            if (currentItem.isCustomerObservationRelevant() != previousItem.isCustomerObservationRelevant())
            {
                areCustomerObservationValuesEqual = true;
            }
            if (currentItem.isCustomerInterviewRelevant() != previousItem.isCustomerInterviewRelevant())
            {
                areCustomerInterviewValuesEqual = true;
            }
            if (currentItem.isFigureInterviewRelevant() != previousItem.isFigureInterviewRelevant())
            {
                areFigureInterviewValuesEqual = true;
            }
        }

        _mainRelevanceHeaderItem.setIsCustomerObservationRelevant(areCustomerObservationValuesEqual ? null : _relevanceHeaderItemList.get(0).isCustomerObservationRelevant());
        _mainRelevanceHeaderItem.setIsCustomerInterviewRelevant(areCustomerInterviewValuesEqual ? null : _relevanceHeaderItemList.get(0).isCustomerInterviewRelevant());
        _mainRelevanceHeaderItem.setIsFigureInterviewRelevant(areFigureInterviewValuesEqual ? null : _relevanceHeaderItemList.get(0).isFigureInterviewRelevant());
    }

    /**
     * Refreshes the TextInsteadOfQuestion value for all questions
     *
     * @param viewModels The list of all items, including the question items that shall be updated
     */
    private void refreshAllTextInsteadOfQuestion(List<BaseItem> viewModels)
    {
        BesaAssessmentRelevanceHeaderItem relevanceViewModel = null;
        for (Object viewModel : viewModels)
        {
            // Each question takes the closest relevance header before it in list order; questions
            // before the first header are left unchanged.
            if (viewModel instanceof BesaAssessmentRelevanceHeaderItem)
            {
                relevanceViewModel = (BesaAssessmentRelevanceHeaderItem) viewModel;
            }
            else if (viewModel instanceof BesaQuestionItem && relevanceViewModel != null)
            {
                BesaQuestionItem besaQuestionViewModel = (BesaQuestionItem) viewModel;
                int res = getTextInsteadOfQuestion(besaQuestionViewModel, relevanceViewModel);
                besaQuestionViewModel.setTextInsteadOfQuestion(res);
            }
        }
    }

    /**
     * Refreshes the TextInsteadOfQuestion value for the questions in the group of the given header
     *
     * @param relevanceHeaderItem The current BesaAssessmentRelevanceHeaderItem
     */
    private void refreshTextInsteadOfQuestion(BesaAssessmentRelevanceHeaderItem relevanceHeaderItem)
    {
        for (BaseItem itemView : _allItems)
        {
            if (itemView instanceof BesaQuestionItem)
            {
                BesaQuestionItem questionItem = (BesaQuestionItem) itemView;
                // Unlike refreshAllTextInsteadOfQuestion, this matches questions by group number
                // rather than by position in the list.
                if (questionItem.getGroup() == relevanceHeaderItem.getGroupNumber())
                {
                    int res = getTextInsteadOfQuestion(questionItem, relevanceHeaderItem);
                    questionItem.setTextInsteadOfQuestion(res);
                }
            }
        }
    }

    private int getTextInsteadOfQuestion(BesaQuestionItem besaQuestionItem, BesaAssessmentRelevanceHeaderItem groupHeader)
    {
        // 0 means no replacement text; otherwise the value is the string resource id of a "not
        // relevant" label. For example, a 'B' question in a group whose customer interview is not
        // relevant gets LabelCustomerInterrogationNotRelevant.
        int res = 0;

        switch (besaQuestionItem.getPerspective())
        {
            // Customer observation
            case 'A':
                if (!groupHeader.isCustomerObservationRelevant())
                {
                    res = R.string.LabelCustomerObservationNotRelevant;
                }
                break;

            // Customer interview
            case 'B':
                if (!groupHeader.isCustomerInterviewRelevant())
                {
                    res = R.string.LabelCustomerInterrogationNotRelevant;
                }
                break;

            // Attachment figure interview
            case 'C':
                if (!groupHeader.isFigureInterviewRelevant())
                {
                    res = R.string.LabelAttachmentFigureInterrogationNotRelevant;
                }
                break;

            default:
                // Any perspective other than 'A', 'B' or 'C' throws, which also stops the refresh
                // loop that called this method.
                throw new InvalidParameterException("Perspective letter '" + besaQuestionItem.getPerspective() + "' is invalid.");
        }

        return res;
    }
}
