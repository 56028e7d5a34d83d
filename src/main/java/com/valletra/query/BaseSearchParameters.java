/*
 * Holds the settings of one search request as a mutable bean with defaults, and renders any
 * instance, including subclasses, as a name=value list by reflection. Numeric and list fields
 * start null, while the flags, view type, search mode and count limit start with values, so
 * toString shows what was set plus those defaults. No setter checks its argument: viewType and
 * searchMode accept any string, not only the constants declared here.
 */
package com.valletra.query;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class BaseSearchParameters {

    public static final String VIEW_TYPE_GROUP = "group";
    public static final String VIEW_TYPE_LIST = "list";
    public static final String SEARCH_MODE_PRODUCT = "product";
    public static final String SEARCH_MODE_TEST = "test";
    private String collection;
    private Integer pageSize;
    private Integer pageNo;
    private Integer dataPosition;
    private Integer dataRows;
    private String order;
    /**
     * Defaults are: count-only off, summary and facets on, list view, product mode, a count limit
     * of 100, synonyms and metadata highlighting on, and debug off.
     */
    private Boolean countOnly = false;
    private Boolean hasSummary = true;
    private Boolean hasFacet = true;
    private ArrayList<String> facetFields;
    private String viewType = VIEW_TYPE_LIST;
    private String groupingField;
    private String searchMode = SEARCH_MODE_PRODUCT;
    private Integer bodyLengthLimit;
    private Integer countLimit = 100;
    private Boolean synonymEnabled = true;
    private Boolean highlightMetadata = true;
    private Boolean debugEnabled = false;

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getDataPosition() {
        return dataPosition;
    }

    public void setDataPosition(Integer dataPosition) {
        this.dataPosition = dataPosition;
    }

    public Integer getDataRows() {
        return dataRows;
    }

    public void setDataRows(Integer dataRows) {
        this.dataRows = dataRows;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public Boolean getCountOnly() {
        return countOnly;
    }

    public void setCountOnly(Boolean countOnly) {
        this.countOnly = countOnly;
    }

    public Boolean getHasSummary() {
        return hasSummary;
    }

    public void setHasSummary(Boolean hasSummary) {
        this.hasSummary = hasSummary;
    }

    public Boolean getHasFacet() {
        return hasFacet;
    }

    public void setHasFacet(Boolean hasFacet) {
        this.hasFacet = hasFacet;
    }

    public ArrayList<String> getFacetFields() {
        return facetFields;
    }

    public void setFacetFields(ArrayList<String> facetFields) {
        this.facetFields = facetFields;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getGroupingField() {
        return groupingField;
    }

    public void setGroupingField(String groupingField) {
        this.groupingField = groupingField;
    }

    public String getSearchMode() {
        return searchMode;
    }

    public void setSearchMode(String searchMode) {
        this.searchMode = searchMode;
    }

    public Integer getBodyLengthLimit() {
        return bodyLengthLimit;
    }

    public void setBodyLengthLimit(Integer bodyLengthLimit) {
        this.bodyLengthLimit = bodyLengthLimit;
    }

    public Integer getCountLimit() {
        return countLimit;
    }

    public void setCountLimit(Integer countLimit) {
        this.countLimit = countLimit;
    }

    public Boolean getSynonymEnabled() {
        return synonymEnabled;
    }

    public void setSynonymEnabled(Boolean synonymEnabled) {
        this.synonymEnabled = synonymEnabled;
    }

    public Boolean getHighlightMetadata() {
        return highlightMetadata;
    }

    public void setHighlightMetadata(Boolean highlightMetadata) {
        this.highlightMetadata = highlightMetadata;
    }

    public Boolean getDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(Boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    @Override
    public String toString() {
        StringBuffer buff = new StringBuffer();
        // getMethods returns every public method of the runtime class, inherited ones included, in
        // no fixed order. Subclass getters therefore appear in the output, and the order of the
        // pairs can vary.
        Method[] m = getClass().getMethods();
        // This is the length of the "get" prefix, so getPageSize is printed as PageSize.
        int idx = 3;
        try {
            for (int i = 0; i < m.length; i++) {
                String methodName = m[i].getName();
                // getParameters is left out, and getters that return null are skipped. Object's
                // getClass also starts with get, so the output includes a Class= entry. Boolean
                // getters here use get rather than is, so they are included.
                if (methodName.startsWith("get") && !methodName.equals("getParameters")) {
                    Object o = m[i].invoke(this);
                    if (o != null) {
                        buff.append(methodName.substring(idx)).append("=").append(o).append(",");
                    }
                }
            }
            // Drops the comma left after the last pair, so "CountLimit=100," becomes
            // "CountLimit=100".
            if (buff.length() > 0) {
                buff.deleteCharAt(buff.length() - 1);
            }
        } catch (IllegalAccessException iae) {
            iae.printStackTrace();
        } catch (InvocationTargetException ite) {
            ite.printStackTrace();
        }
        return buff.toString();
    }
}
