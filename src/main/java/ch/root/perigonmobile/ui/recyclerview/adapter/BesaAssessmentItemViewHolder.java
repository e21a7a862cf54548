/*
 * Row holder for assessment questions that restricts typed input on the text question field with
 * the Windows1252InputFilter instance, and can bind a relevance click handler to the row.
 */
package ch.root.perigonmobile.ui.recyclerview.adapter;

import android.text.InputFilter;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.BR;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.inputfilter.Windows1252InputFilter;

public class BesaAssessmentItemViewHolder extends BaseItemViewHolder {

    public BesaAssessmentItemViewHolder(ViewDataBinding binding)
    {
        super(binding);

        EditText textQuestion = binding.getRoot().findViewById(R.id.besa_text_question_view);
        // Layouts without this field yield null and are left unfiltered.
        if(textQuestion != null)
        {
            textQuestion.setFilters(new InputFilter[]{Windows1252InputFilter.getInstance()});
        }
    }

    public void bindSelectionRelevanceClickHandler(Object clickHandler){
        // data binding variable id of the click handler
        binding.setVariable(BR.clickHandler, clickHandler);
        // Runs the binding at once, so the handler is live before the row is shown.
        binding.executePendingBindings();
    }

}
