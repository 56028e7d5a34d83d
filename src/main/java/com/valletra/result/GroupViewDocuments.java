/*
 * Carries one group of a grouped search result: its label, a display name, a total document count
 * and the documents listed for it, as strings.
 */
package com.valletra.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Group-view result.
 */
public class GroupViewDocuments implements Serializable {

    // Group label (id)
    private String groupLabel;

    // Group label name (alias)
    private String groupLabelName;

    // Total document count of this group.
    private int docCount;

    // Documents of this group.
    private List<String> groupDocuments;


    /**
     * The no-argument constructor leaves groupDocuments null, unlike the three-argument one, so a
     * list must be set before documents are added.
     */
    public GroupViewDocuments() {
    }

    public GroupViewDocuments(String groupLabel, String groupLabelName, int docCount) {
        this.groupLabel = groupLabel;
        this.groupLabelName = groupLabelName;
        // docCount is stored as given and is not tied to the size of groupDocuments, which starts
        // empty here.
        this.docCount = docCount;
        this.groupDocuments = new ArrayList<String>();
    }

    public String getGroupLabel() {
        return groupLabel;
    }

    public void setGroupLabel(String groupLabel) {
        this.groupLabel = groupLabel;
    }

    public String getGroupLabelName() {
        return groupLabelName;
    }

    public void setGroupLabelName(String groupLabelName) {
        this.groupLabelName = groupLabelName;
    }

    public int getDocCount() {
        return docCount;
    }

    public void setDocCount(int docCount) {
        this.docCount = docCount;
    }

    public List<String> getGroupDocuments() {
        return groupDocuments;
    }

    public void setGroupDocuments(List<String> groupDocuments) {
        this.groupDocuments = groupDocuments;
    }

}
