/*
 * List item with no data of its own: default type, null UUID.
 */
package ch.root.perigonmobile.vo.ui;

public class BesaAssessmentBlankItem extends BaseItem {

    public BesaAssessmentBlankItem() {
        super();
    }
}
