/*
 * Shows the outcome of a ValidationResult on UI components by matching its field names against
 * fields registered with addField, which must happen before digest. digest first clears every
 * registered component, then applies field error messages, then flags missing fields. Names are
 * compared with equals, so a field with no registered component is ignored. A name registered more
 * than once updates each of its components.
 */
package com.beltano.util.misc;

import com.bw.core.dto.validation.FieldErrorMessage;
import com.bw.core.dto.validation.ValidationResult;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardComponent;

import java.util.ArrayList;
import java.util.List;

public class ValidationResultProcessor {
    private List<FieldNameComponent> fieldNameComponents = new ArrayList<>();
    /**
     * Looked up once, when the processor is created, with a fallback text if the phrase is not
     * found.
     */
    private String strPhraseEmptyField = ResourceManager.getPhrase("34623493", "Missing information");


    /***
      * Add field and its associated UI component (to have error message if invalid).
      ***/
    public void addField(String strFieldName, AbstractStandardComponent uiComponent) {
        FieldNameComponent fieldNameComponent = new FieldNameComponent();
        fieldNameComponent.setFieldName(strFieldName);
        fieldNameComponent.setUiComponent(uiComponent);

        fieldNameComponents.add(fieldNameComponent);
    }


    /***
      * Process validationResult and show error messages where necessary.
      ***/
    public void digest(ValidationResult validationResult) {
        // Reset error messages everywhere:
        for (FieldNameComponent fieldNameComponent : fieldNameComponents) {
            AbstractStandardComponent uiComponent = fieldNameComponent.getUiComponent();
            // Clearing first means a component that passes now loses an error left by an earlier
            // digest.
            uiComponent.setHasProblem(false);
        }

        // Process all field error messages:
        for (FieldErrorMessage fieldErrorMessage : validationResult.getFieldErrorMessages()) {
            String strFieldName = fieldErrorMessage.getFieldName();
            for (FieldNameComponent fieldNameComponent : fieldNameComponents) {
                // A registered field name must not be null, or equals throws here.
                if (fieldNameComponent.getFieldName().equals(strFieldName)) {
                    AbstractStandardComponent uiComponent = fieldNameComponent.getUiComponent();
                    String strErrorMessage = "";
                    int i = 0;
                    // Messages are joined with newlines, with no trailing newline: ["Too short",
                    // "No digits"] gives "Too short\nNo digits".
                    for (String string : fieldErrorMessage.getErrorMessages()) {
                        if (i > 0) strErrorMessage = strErrorMessage + "\n";
                        strErrorMessage = strErrorMessage + string;
                        i = i + 1;
                    }
                    uiComponent.setHasProblem(true, strErrorMessage);
                }
            }
        }

        // Process missing field error messages: (set invalid if no value)
        for (String strFieldName : validationResult.getMissingFieldNames()) {
            for (FieldNameComponent fieldNameComponent : fieldNameComponents) {
                if (fieldNameComponent.getFieldName().equals(strFieldName)) {
                    AbstractStandardComponent uiComponent = fieldNameComponent.getUiComponent();
                    // This pass runs after the error-message pass, so for a field in both lists
                    // this is the last setHasProblem call its component gets.
                    uiComponent.setHasProblem(true, strPhraseEmptyField);
                }
            }
        }
    }
}
