/*
 * Gathers what a search returns: document lists in list or group form, per-document summaries
 * keyed by id, pagination, facet results, timing and the query text. Summaries are built up one
 * field at a time or merged whole through the two add methods, which create the map on first use.
 * sortGroupView reorders the groups in place with GroupViewComparator.
 */
package com.valletra.result;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Document search result.
 */
public class SearchResult implements Serializable {

    /**
     * List-view
     * list of document id.
     */
    private List<String> listViewDocuments;

    /**
     * Group-view
     * grouped document id with group label.
     */
    private List<GroupViewDocuments> groupViewDocuments;

    /**
     * Summary of documents.
     */
    private HashMap<String, DocumentSummary> resultSummary;

    /**
     * Pagination parameters.
     */
    private Pagination pagination;

    /**
     * The search operation past time.
     */
    private long pastTime;

    /**
     * Query title.
     */
    private String queryTitle;

    /**
     * Query body.
     */
    private String queryBody;

    /**
     * Facet attribute result.
     */
    private List<FacetResult> facetResults;

    /**
     * The executed search LQL.
     */
    private String executedLql;


    public List<String> getListViewDocuments() {
        return listViewDocuments;
    }

    public void setListViewDocuments(List<String> listViewDocuments) {
        this.listViewDocuments = listViewDocuments;
    }

    public List<GroupViewDocuments> getGroupViewDocuments() {
        return groupViewDocuments;
    }

    public void setGroupViewDocuments(List<GroupViewDocuments> groupViewDocuments) {
        this.groupViewDocuments = groupViewDocuments;
    }

    public HashMap<String, DocumentSummary> getResultSummary() {
        return resultSummary;
    }

    public void setResultSummary(HashMap<String, DocumentSummary> resultSummary) {
        this.resultSummary = resultSummary;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public long getPastTime() {
        return pastTime;
    }

    public void setPastTime(long pastTime) {
        this.pastTime = pastTime;
    }

    public String getQueryTitle() {
        return queryTitle;
    }

    public void setQueryTitle(String queryTitle) {
        this.queryTitle = queryTitle;
    }

    public String getQueryBody() {
        return queryBody;
    }

    public void setQueryBody(String queryBody) {
        this.queryBody = queryBody;
    }

    public List<FacetResult> getFacetResults() {
        return facetResults;
    }

    public void setFacetResults(List<FacetResult> facetResults) {
        this.facetResults = facetResults;
    }

    public String getExecutedLql() {
        return executedLql;
    }

    public void setExecutedLql(String executedLql) {
        this.executedLql = executedLql;
    }

    /**
     * Creates the summary map and the document's entry when needed, then adds the field.
     * DocumentSummary keys fields by name, so a field with the same name as an existing one
     * replaces it.
     */
    public void addDocumentSummaryField(String id, DocumentSummaryField dsField) {
        if (resultSummary == null) {
            resultSummary = new HashMap<String, DocumentSummary>();
        }

        if (!resultSummary.containsKey(id)) {
            resultSummary.put(id, new DocumentSummary());
        }

        resultSummary.get(id).addSummaryField(dsField);
    }

    /**
     * The first summary for an id is stored as the given object itself, so later merges into that
     * id also change the caller's instance.
     */
    public void addDocumentSummary(String id, DocumentSummary summary) {
        if (resultSummary == null) {
            resultSummary = new HashMap<String, DocumentSummary>();
        }

        if (!resultSummary.containsKey(id)) {
            resultSummary.put(id, summary);
        } else {
            DocumentSummary documentSummary = resultSummary.get(id);
            // Each incoming field is added to the existing summary by name. For a name present in
            // both, the incoming field wins, and fields only in the existing summary stay; e.g.
            // existing {title, date} plus incoming {title, body} gives {title from incoming, date,
            // body}.
            for (DocumentSummaryField dsField : summary.getFieldIndex().values()) {
                documentSummary.addSummaryField(dsField);
            }
        }
    }

    /**
     * Does nothing when no groups are set; otherwise sorts the stored list in place, so any holder
     * of the same list reference sees the new order.
     */
    public void sortGroupView(Map<String, Integer> orderIndex) {
        if (groupViewDocuments != null) {
            Collections.sort(groupViewDocuments, new GroupViewComparator(orderIndex));
        }
    }

}
