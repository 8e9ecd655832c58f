/*
 * Classifies a webinar's registration form for telemetry. Gson fills two lists: form fields, each
 * with a name and a required flag, and questions, each with only a required flag. Each public
 * method runs a pair of private scans and maps the two booleans to NONE, OPTIONAL, REQUIRED or
 * BOTH. Both lists must be present in the JSON, since the scans iterate them without null checks.
 */
package com.mivilin.gotowebinar.networking.data.join;

import com.google.gson.annotations.SerializedName;
import com.mivilin.gotowebinar.telemetry.RegistrationEventBuilder.CustomFields;
import com.mivilin.gotowebinar.telemetry.RegistrationEventBuilder.CustomQuestions;

import java.util.List;

public class RegistrationFields {
    @SerializedName("fields")
    private List<RegistrationField> fields;

    @SerializedName("questions")
    private List<Question> questions;

    /**
     * Returns the {@link CustomFields} telemetry type based on whether this registration fields
     * instance contains an optional field, a required field outside of the standard name and email
     * fields, neither or both
     *
     * @return The appropriate {@link CustomFields} value
     */
    public CustomFields getCustomFieldsForTelemetry() {
        // Example: required firstName and email plus an optional company field give required=false
        // and optional=true, so the result is OPTIONAL.
        boolean hasRequiredCustomField = isFieldRequiredBeyondNameAndEmail();
        boolean hasOptionalCustomField = isFieldOptional();

        if(!hasRequiredCustomField && hasOptionalCustomField) {
            return CustomFields.OPTIONAL;
        } else if(hasRequiredCustomField && !hasOptionalCustomField) {
            return CustomFields.REQUIRED;
        } else if(hasRequiredCustomField && hasOptionalCustomField) {
            return CustomFields.BOTH;
        } else {
            return CustomFields.NONE;
        }
    }

    /**
     * Returns the {@link CustomQuestions} telemetry type based on whether this registration fields
     * instance contains an optional question, a required question, neither or both
     *
     * @return The appropriate {@link CustomQuestions} value
     */
    public CustomQuestions getCustomQuestionsForTelemetry() {
        // Same mapping as for fields, but over questions.
        boolean hasRequiredQuestion = isQuestionRequired();
        boolean hasOptionalQuestion = isQuestionOptional();

        if(!hasRequiredQuestion && hasOptionalQuestion) {
            return CustomQuestions.OPTIONAL;
        } else if(hasRequiredQuestion && !hasOptionalQuestion) {
            return CustomQuestions.REQUIRED;
        } else if(hasRequiredQuestion && hasOptionalQuestion) {
            return CustomQuestions.BOTH;
        } else {
            return CustomQuestions.NONE;
        }
    }

    /**
     * Stops at the first required field whose name is not firstName, lastName or email, so
     * required standard fields alone yield false.
     */
    private boolean isFieldRequiredBeyondNameAndEmail() {
        for(RegistrationField field : fields) {
            if(field.isRequired()) {
                String fieldName = field.getFieldName();
                // Calling equals on the constant keeps a null field name from throwing; a null
                // name counts as a custom field.
                if(!"firstName".equals(fieldName)
                        && !"lastName".equals(fieldName)
                        && !"email".equals(fieldName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Any optional field counts here, including the standard name and email fields.
     */
    private boolean isFieldOptional() {
        for(RegistrationField field : fields) {
            if(!field.isRequired()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Unlike fields, every required question counts, because questions have no standard
     * exceptions.
     */
    private boolean isQuestionRequired() {
        for(Question question : questions) {
            if(question.isRequired()) {
                return true;
            }
        }

        return false;
    }

    private boolean isQuestionOptional() {
        for(Question question : questions) {
            if(!question.isRequired()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Non-static inner classes filled only by Gson; each holds just the JSON values the scans
     * read.
     */
    private class RegistrationField {
        @SerializedName("field")
        private String fieldName;

        @SerializedName("required")
        private boolean required;

        public String getFieldName() {
            return fieldName;
        }

        public boolean isRequired() {
            return required;
        }
    }

    private class Question {
        @SerializedName("required")
        private boolean required;

        public boolean isRequired() {
            return required;
        }
    }
}
