/*
 * Holds one care plan catalog entry: an optional UUID, display text and a group token that is
 * meant to be one of the string constants declared here. Items sort by their text under the
 * default collator, so lists of them can be shown in locale-aware order. They pass between Android
 * components as parcels, and the parcel constructor and writeToParcel must keep the same field
 * order: UUID, text, token.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import java.util.UUID;

/**
 * Item of a publisher care plan.
 */
public class PublisherCarePlanItem implements Parcelable, Comparable<PublisherCarePlanItem> {
    /**
     * Required by Parcelable; it rebuilds items through the private parcel constructor, which is
     * the only way an item gets an ItemId.
     */
    public static final Parcelable.Creator<PublisherCarePlanItem> CREATOR =
            new Parcelable.Creator<PublisherCarePlanItem>() {

                public PublisherCarePlanItem createFromParcel(Parcel in) {
                    return new PublisherCarePlanItem(in);
                }

                public PublisherCarePlanItem[] newArray(int size) {
                    return new PublisherCarePlanItem[size];
                }
            };

    /**
     * Group: DiagnosisCategory.
     */
    public static final String DIAGNOSIS_CATEGORY = "DiagnosisCategory";

    /**
     * Group: Diagnosis.
     */
    public static final String DIAGNOSIS = "Diagnosis";

    /**
     * Group: DiagnosisDetail.
     */
    public static final String DIAGNOSIS_DETAIL = "DiagnosisDetail";

    /**
     * Group: DiagnosisInformation.
     */
    public static final String DIAGNOSIS_INFORMATION = "DiagnosisInformation";

    /**
     * Group: ResourceItem.
     */
    public static final String RESOURCE_ITEM = "ResourceItem";

    /**
     * Group: ResourceDescription.
     */
    public static final String RESOURCE_DESCRIPTION = "ResourceDescription";

    /**
     * Group: ResourceGroup.
     */
    public static final String RESOURCE_GROUP = "ResourceGroup";

    /**
     * Group: GoalItem.
     */
    public static final String GOAL_ITEM = "GoalItem";

    /**
     * Group: GoalDescription.
     */
    public static final String GOAL_DESCRIPTION = "GoalDescription";

    /**
     * Group: GoalGroup.
     */
    public static final String GOAL_GROUP = "GoalGroup";

    /**
     * Group: TaskItem.
     */
    public static final String TASK_ITEM = "TaskItem";

    /**
     * Group: TaskDescription.
     */
    public static final String TASK_DESCRIPTION = "TaskDescription";

    /**
     * Group: TaskGroup.
     */
    public static final String TASK_GROUP = "TaskGroup";

    /**
     * Group: RiskItem.
     */
    public static final String RISK_ITEM = "RiskItem";

    /**
     * Group: RiskGroup.
     */
    public static final String RISK_GROUP = "RiskGroup";

    /**
     * Group: SymptomItem.
     */
    public static final String SYMPTOM_ITEM = "SymptomItem";

    /**
     * Group: SymptomGroup.
     */
    public static final String SYMPTOM_GROUP = "SymptomGroup";

    /**
     * Group: CauseItem.
     */
    public static final String CAUSE_ITEM = "CauseItem";

    /**
     * Group: CauseGroup.
     */
    public static final String CAUSE_GROUP = "CauseGroup";

    /**
     * Group: RiskPopulationItem.
     */
    public static final String RISK_POPULATION_ITEM = "RiskPopulationItem";

    /**
     * Group: RiskPopulationGroup.
     */
    public static final String RISK_POPULATION_GROUP = "RiskPopulationGroup";

    /**
     * Group: AssociatedConditionItem.
     */
    public static final String ASSOCIATED_CONDITION_ITEM = "AssociatedConditionItem";

    /**
     * Group: AssociatedConditionGroup.
     */
    public static final String ASSOCIATED_CONDITION_GROUP = "AssociatedConditionGroup";

    /**
     * Group: Catalog.
     */
    public static final String CATALOG = "Catalog";

    /**
     * Stays null for items made with the public constructors, so code that reads it must allow for
     * a missing ID.
     */
    public final UUID ItemId;
    /**
     * The only field compareTo looks at.
     */
    public final String Text;

    /**
     * The group the item belongs to.
     */

    public final String Token;

    /**
     * Reads fields in the order writeToParcel writes them; changing one side alone would shift
     * every later field onto the wrong member.
     */
    private PublisherCarePlanItem(Parcel in) {
        ItemId = ParcelableT.readUUID(in);
        Text = in.readString();
        Token = in.readString();
    }

    /**
     * Creates an item without an ItemId.
     */
    public PublisherCarePlanItem(String text, String token) {
        ItemId = null;
        Text = text;
        Token = token;
    }

    /**
     * Uses the empty string as token, so the item matches none of the named groups.
     */
    public PublisherCarePlanItem(String text) {
        this(text, "");
    }

    /**
     * Delegates to StringT with the default collator, so ordering follows the device locale rather
     * than raw character codes; Token and ItemId are ignored, so items with equal text in
     * different groups compare as 0.
     */
    public int compareTo(PublisherCarePlanItem another) {
        return StringT.compareWithDefaultCollator(Text, another.Text);
    }

    /**
     * The item holds no file descriptors, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * This order (UUID, text, token) defines the parcel layout read back by the parcel
     * constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, ItemId);
        dest.writeString(Text);
        dest.writeString(Token);
    }
}
