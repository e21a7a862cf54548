/*
 * Looks up attribute ids, tokens and attributes in the global form definition data, always within
 * one fixed classification. The classification is given directly by id, or chosen from an
 * assessment catalog through the static factory.
 */
package ch.root.perigonmobile.care.raiassessment;

import ch.root.perigonmobile.care.cmh.CmhData;
import ch.root.perigonmobile.care.hc.HcData;
import ch.root.perigonmobile.care.sda.SdaData;
import ch.root.perigonmobile.data.entity.Attribute;
import ch.root.perigonmobile.data.enumeration.AssessmentCatalog;
import ch.root.perigonmobile.systemdata.FormDefinitionData;

import java.util.UUID;

public class FormDefinitionAccessor {
    /**
     * Captured once at construction, whereas getToken and getAttribute fetch the singleton again
     * on every call.
     */
    private final FormDefinitionData _instance;
    private final UUID _classificationId;

    public FormDefinitionAccessor(UUID classificationId) {
        _instance = FormDefinitionData.getInstance();
        _classificationId = classificationId;
    }

    public UUID getAttributeId(String token) {
        return _instance.getAttributeIdForClassificationAndToken(_classificationId, token);
    }

    public String getToken(UUID attributeId) {
        return FormDefinitionData.getInstance().getTokenForClassificationAndAttributeId(_classificationId, attributeId);
    }

    public Attribute getAttribute(String token) {
        return FormDefinitionData.getInstance().getAttributeForClassificationAndToken(_classificationId, token);
    }

    /**
     * Maps each of the three catalogs to its classification id. Any other catalog throws
     * IllegalArgumentException, and a null catalog throws from the switch itself.
     */
    static FormDefinitionAccessor getFormDefinitionAccessor(AssessmentCatalog sourceCatalog) {
        UUID sourceClassificationId;
        switch (sourceCatalog) {
            case CMH:
                sourceClassificationId = CmhData.getCmhClassificationId();
                break;
            case SDA:
                sourceClassificationId = SdaData.getSdaClassificationId();
                break;
            case HC:
                sourceClassificationId = HcData.getHcClassificationId();
                break;
            default:
                throw new IllegalArgumentException("Source catalog may only be Cmh, Hc or Sda");
        }

        return new FormDefinitionAccessor(sourceClassificationId);
    }
}
