/*
 * Injectable wrapper that looks up a form definition's type by id, delegating to the shared
 * FormDefinitionData instance captured when the repository is created.
 */
package ch.root.perigonmobile.repository;

import ch.root.perigonmobile.data.enumeration.FormDefinitionType;
import ch.root.perigonmobile.systemdata.FormDefinitionData;

import java.util.UUID;

import javax.inject.Inject;

public class FormDefinitionRepository {

    private final FormDefinitionData _data = FormDefinitionData.getInstance();

    @Inject
    public FormDefinitionRepository() { }

    public FormDefinitionType getFormDefinitionType(UUID id) {
        return _data.getFormDefinitionType(id);
    }
}
