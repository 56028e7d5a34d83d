/*
 * Holds the result items of one facet field and can return them reversed at every level of the
 * tree, built from clones so the stored list and its items stay as they were.
 */
package com.valletra.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Facet attribute result.
 */
public class FacetResult implements Serializable {

    private String field;

    private List<FacetResultItem> facetResultItems;


    public FacetResult() {
    }

    public FacetResult(String field, List<FacetResultItem> facetResultItems) {
        this.field = field;
        this.facetResultItems = facetResultItems;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public List<FacetResultItem> getFacetResultItems() {
        return facetResultItems;
    }

    public void setFacetResultItems(List<FacetResultItem> facetResultItems) {
        this.facetResultItems = facetResultItems;
    }

    /**
     * Returns null when no items are set; otherwise a new list, e.g. items A, B where A has
     * children x, y come back as B, A with A's children y, x.
     */
    public List<FacetResultItem> getInvertedFacetResultItems() {
        if (facetResultItems != null) {
            return invertFacetResultItems(facetResultItems);
        }
        return null;
    }

    private List<FacetResultItem> invertFacetResultItems(List<FacetResultItem> items) {
        List<FacetResultItem> invertItems = new ArrayList<FacetResultItem>(items.size());
        for (int i = items.size() - 1; i >= 0; --i) {
            // The clone is shallow and still shares the original children list, so replacing that
            // list below with a new reversed one leaves the original tree unchanged.
            FacetResultItem item = items.get(i).clone();
            if (item.getChildren() != null) {
                item.setChildren(invertFacetResultItems(item.getChildren()));
            }
            invertItems.add(item);
        }
        return invertItems;
    }
}
