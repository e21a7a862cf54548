/*
 * Header row for assessment lists carrying a title number, an optional group number and subtitle,
 * and an assessment-header flag.
 */
package ch.root.perigonmobile.vo.ui;

public class BesaAssessmentListHeaderItem extends BaseItem {

    private int _title;
    private Integer _groupNumber;
    private Integer _subTitle;
    private boolean _isAssessmentHeader;

    public BesaAssessmentListHeaderItem(int title, Integer groupNumber, boolean isAssessmentHeader) {
        // The shorter constructors chain to the full one, passing null for each omitted group
        // number or subtitle.
        this(title, groupNumber, null, isAssessmentHeader);
    }

    public BesaAssessmentListHeaderItem(int title, boolean isAssessmentHeader) {
        this(title, null, isAssessmentHeader);
    }

    public BesaAssessmentListHeaderItem(int title, Integer groupNumber, Integer subTitle, boolean isAssessmentHeader) {
        _title = title;
        _groupNumber = groupNumber;
        _subTitle = subTitle;
        _isAssessmentHeader = isAssessmentHeader;
    }

    /**
     * Only the subtitle can change after construction; title, group and flag have no setters.
     */
    public Integer getSubTitle() {
        return _subTitle;
    }

    public void setSubTitle(Integer subTitle) {
        _subTitle = subTitle;
    }

    public Integer getGroupNumber() {
        return _groupNumber;
    }

    public int getTitle() {
        return _title;
    }

    public boolean isAssessmentHeader() {
        return _isAssessmentHeader;
    }

}
