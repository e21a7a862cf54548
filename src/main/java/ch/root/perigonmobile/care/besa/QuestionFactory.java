/*
 * Static builders for the three question item kinds. Each one constructs the item and then copies
 * the shared identifying fields onto it, so callers set perspective, group, question group,
 * identifier and question id in one call. The two choice builders pass the enum class to the
 * item's constructor. Only the single-choice builder applies a colorized flag.
 */
package ch.root.perigonmobile.care.besa;

import ch.root.perigonmobile.data.IBesaEnum;
import ch.root.perigonmobile.vo.ui.BesaChoiceQuestionItem;
import ch.root.perigonmobile.vo.ui.BesaMultipleChoiceQuestionItem;
import ch.root.perigonmobile.vo.ui.BesaTextQuestion;

public class QuestionFactory {
	/**
	 * Parameter names differ from the setters they feed: questionNumber goes to
	 * setQuestionIdentifier and questionId goes to setQuestion.
	 */
	public static <T extends IBesaEnum> BesaChoiceQuestionItem<T> createChoiceQuestion(char perspective, int group, int questionGroup, Integer questionNumber, int questionId, Class<T> enumClass, boolean colorized){
		BesaChoiceQuestionItem<T> besaQuestionItem = new BesaChoiceQuestionItem<>(enumClass);
		besaQuestionItem.setPerspective(perspective);
		besaQuestionItem.setGroup(group);
		besaQuestionItem.setQuestionGroup(questionGroup);
		besaQuestionItem.setQuestionIdentifier(questionNumber);
		besaQuestionItem.setQuestion(questionId);
		besaQuestionItem.setColorized(colorized);
		return besaQuestionItem;
	}

	/**
	 * Same field setup as the choice builder, but without an enum class or a colorized flag.
	 */
	public static BesaTextQuestion createTextQuestion(char perspective, int group, int questionGroup, Integer questionNumber, int questionId) {
		BesaTextQuestion besaQuestionItem = new BesaTextQuestion();
		besaQuestionItem.setPerspective(perspective);
		besaQuestionItem.setGroup(group);
		besaQuestionItem.setQuestionGroup(questionGroup);
		besaQuestionItem.setQuestionIdentifier(questionNumber);
		besaQuestionItem.setQuestion(questionId);
		return besaQuestionItem;
	}

	/**
	 * Same as the choice builder, minus the colorized flag, which this builder never sets on the
	 * multiple-choice item.
	 */
	public static <T extends IBesaEnum> BesaMultipleChoiceQuestionItem<T> createMultipleChoiceQuestion(char perspective, int group, int questionGroup, Integer questionNumber, int questionId, Class<T> enumClass) {
		BesaMultipleChoiceQuestionItem<T> besaQuestionItem = new BesaMultipleChoiceQuestionItem<>(enumClass);
		besaQuestionItem.setPerspective(perspective);
		besaQuestionItem.setGroup(group);
		besaQuestionItem.setQuestionGroup(questionGroup);
		besaQuestionItem.setQuestionIdentifier(questionNumber);
		besaQuestionItem.setQuestion(questionId);
		return besaQuestionItem;
	}
}
