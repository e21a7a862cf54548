/*
 * Wraps a list of form definitions that is only read back through its getter.
 */
package ch.root.perigonmobile.data.entity;

import java.util.List;

public class EntityFormDefinitionPackage {

    private List<FormDefinition> FormDefinitions;

    public List<FormDefinition> getFormDefinitions() {
        return FormDefinitions;
    }
}
