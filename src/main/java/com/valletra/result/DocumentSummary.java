package com.valletra.result;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Content summary of a document of the search result.
 */
public class DocumentSummary implements Serializable {

    private HashMap<String, DocumentSummaryField> fieldIndex = new HashMap<String, DocumentSummaryField>();


    public int fieldCount() {
        return fieldIndex.size();
    }


    /**
     * Add a summary field into the document summary.
     *
     * @param field Summary field.
     */
    public void addSummaryField(DocumentSummaryField field) {
        // Fields are keyed by name, so adding a second field with the same name replaces the first
        // one.
        fieldIndex.put(field.getName(), field);
    }


    /**
     * Get a summary field by specific field name.
     * Returns null if the field is not defined.
     *
     * @param name Specific field name.
     * @return Summary field.
     */
    public DocumentSummaryField getSummaryField(String name) {
        return fieldIndex.get(name);
    }

    /**
     * Returns the live map, so changes made through it change this summary.
     */
    public HashMap<String, DocumentSummaryField> getFieldIndex() {
        return fieldIndex;
    }

    public void setFieldIndex(HashMap<String, DocumentSummaryField> fieldIndex) {
        this.fieldIndex = fieldIndex;
    }

    /**
     * Returns null when no field with this name has been added.
     */
    public String getValue(String name) {
        DocumentSummaryField dsField = fieldIndex.get(name);
        if (dsField != null) return dsField.getValue();
        return null;
    }

}
