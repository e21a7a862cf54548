/*
 * Shows the filtered assessment question list, choosing a layout per item type and using that
 * layout id as the view type, so onCreateViewHolder inflates it straight into a
 * BesaAssessmentItemViewHolder. On each bind, relevance header rows get the matching relevance
 * click handler and choice question items get an answer-changed handler. All three handlers wrap
 * methods of the managers given at construction. Two lookups map between positions and section
 * groups by scanning for list header items: one finds a group's header row, the other walks back
 * from a row to its group.
 */
package ch.root.perigonmobile.ui.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.besa.BesaFollowUpMasterQuestionManager;
import ch.root.perigonmobile.care.besa.BesaQuestionPerspectiveRelevanceManager;
import ch.root.perigonmobile.ui.clickhandler.BesaChoiceQuestionBaseAnswerChangedHandler;
import ch.root.perigonmobile.ui.clickhandler.BesaSectionMainRelevanceClickHandler;
import ch.root.perigonmobile.ui.clickhandler.BesaSectionRelevanceClickHandler;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.BesaAssessmentBlankItem;
import ch.root.perigonmobile.vo.ui.BesaAssessmentListHeaderItem;
import ch.root.perigonmobile.vo.ui.BesaAssessmentMainRelevanceHeaderItem;
import ch.root.perigonmobile.vo.ui.BesaAssessmentRelevanceHeaderItem;
import ch.root.perigonmobile.vo.ui.BesaChoiceQuestionBaseItem;
import ch.root.perigonmobile.vo.ui.BesaChoiceQuestionItem;
import ch.root.perigonmobile.vo.ui.BesaMultipleChoiceQuestionItem;
import ch.root.perigonmobile.vo.ui.BesaTextQuestion;

import java.util.List;

public class BesaAssessmentQuestionItemAdapter extends RecyclerView.Adapter<BesaAssessmentItemViewHolder>
{
    private List<BaseItem> _filteredItems;
    private BesaSectionRelevanceClickHandler _sectionRelevanceClickHandler;
    private BesaSectionMainRelevanceClickHandler _sectionMainRelevanceClickHandler;
    private BesaChoiceQuestionBaseAnswerChangedHandler _choiceQuestionBaseAnswerChangedHandler;

    public BesaAssessmentQuestionItemAdapter(BesaQuestionPerspectiveRelevanceManager relevanceManager, BesaFollowUpMasterQuestionManager followUpMasterQuestionManager)
    {
        // Each handler is a method reference onto the managers, so clicks and answer changes go
        // straight to them. The managers themselves are held only through these references.
        _sectionRelevanceClickHandler = relevanceManager::notifySectionRelevanceChanged;
        _sectionMainRelevanceClickHandler = relevanceManager::notifyMainSectionRelevanceChanged;
        _choiceQuestionBaseAnswerChangedHandler = followUpMasterQuestionManager::setFollowUpMasterQuestionData;
    }

    @NonNull
    @Override
    public BesaAssessmentItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, viewType, parent, false);
        return new BesaAssessmentItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BesaAssessmentItemViewHolder holder, int position)
    {
        // The data is bound first and the handlers are added on top. Both relevance checks set the
        // same binding variable, so if an item matched both header types, the later call would
        // leave the plain section handler bound.
        Object viewModel = getObjForPosition(position);
        holder.bind(viewModel);
        if(viewModel instanceof BesaAssessmentMainRelevanceHeaderItem) {
            holder.bindSelectionRelevanceClickHandler(_sectionMainRelevanceClickHandler);
        }
        if(viewModel instanceof BesaAssessmentRelevanceHeaderItem) {
            holder.bindSelectionRelevanceClickHandler(_sectionRelevanceClickHandler);
        }
        // The answer handler is set on the item itself rather than on the view, and it is set
        // again on every bind.
        if(viewModel instanceof BesaChoiceQuestionBaseItem)
        {
            ((BesaChoiceQuestionBaseItem)viewModel).setAnswerChangedHandler(_choiceQuestionBaseAnswerChangedHandler);
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        return getLayoutIdForPosition(position);
    }

    protected @LayoutRes
    int getLayoutIdForPosition(int position)
    {
        // The checks run in this order and the first match wins, so a subclass must be tested
        // before any type it extends. An item of none of these types gets the base adapter's
        // default view type.
        if(_filteredItems.get(position) instanceof BesaChoiceQuestionItem)
            return R.layout.besa_choice_question_item;
        if(_filteredItems.get(position) instanceof BesaAssessmentRelevanceHeaderItem)
            return R.layout.besa_assessment_relevance_header_item;
        if(_filteredItems.get(position) instanceof BesaAssessmentMainRelevanceHeaderItem)
            return R.layout.besa_assessment_main_relevance_header_item;
        if(_filteredItems.get(position) instanceof BesaAssessmentListHeaderItem)
            return R.layout.besa_assessment_list_header_item;
        if(_filteredItems.get(position) instanceof BesaTextQuestion)
            return R.layout.besa_text_question_item;
        if(_filteredItems.get(position) instanceof BesaMultipleChoiceQuestionItem)
            return R.layout.besa_multiple_choice_question_item;
        if(_filteredItems.get(position) instanceof BesaAssessmentBlankItem)
            return R.layout.besa_assessment_blank_item;
        return super.getItemViewType(position);
    }

    protected Object getObjForPosition(int position)
    {
        return _filteredItems.get(position);
    }

    @Override
    public int getItemCount()
    {
        // The list is null until setItems is first called. The other lookups here assume it has
        // been set.
        return _filteredItems == null ? 0 : _filteredItems.size();
    }

    public void setItems(List<BaseItem> filteredItems)
    {
        // The list is stored by reference and redrawn in full. The positions used by the group
        // lookups refer to this list.
        _filteredItems = filteredItems;
        notifyDataSetChanged();
    }

    /**
     * Get the position of the header item
     *
     * @param groupNumber the selected section
     */
    public int getGroupHeaderPosition(Integer groupNumber)
    {
        // This returns the index of the first header whose group number equals the argument, using
        // equals so boxed values match. For example, for [header 1, question, header 2, question],
        // group 2 gives 2, while a group with no header, or null, gives 0, the top of the list.
        for (int i = 0; i < this._filteredItems.size(); i++)
        {
            if (this._filteredItems.get(i) instanceof BesaAssessmentListHeaderItem)
            {
                BesaAssessmentListHeaderItem itemHead = (BesaAssessmentListHeaderItem)this._filteredItems.get(i);

                if (itemHead.getGroupNumber() != null && itemHead.getGroupNumber().equals(groupNumber))
                    return i;
            }
        }
        return 0;
    }

    /**
     * Looks backwards for the groupNumber of the first encountered group
     * @param position the position to start the search
     */
    public Integer getGroupByPosition(int position)
    {
        // The walk runs from position down to 0 and includes position itself. For example, for
        // [header 1, question, header 2, question], position 3 yields 2 and position 1 yields 1.
        // If no header sits at or before position, the result is null, and position must be below
        // the list size.
        int i = position;
        while(i >= 0)
        {
            if(this._filteredItems.get(i) instanceof BesaAssessmentListHeaderItem){
                return ((BesaAssessmentListHeaderItem)this._filteredItems.get(i)).getGroupNumber();
            }
            i--;
        }
        return null;
    }
}
