/*
 * Extends the base search settings with an lql query string and a list of SearchParameter facet
 * entries, both null until set.
 */
package com.valletra.query;

import java.util.ArrayList;

public class LqlSearchParameters extends BaseSearchParameters {

    private String lql;
    private ArrayList<SearchParameter> facetParameters;

    public String getLql() {
        return lql;
    }

    public void setLql(String lql) {
        this.lql = lql;
    }

    public ArrayList<SearchParameter> getFacetParameters() {
        return facetParameters;
    }

    public void setFacetParameters(ArrayList<SearchParameter> facetParameters) {
        this.facetParameters = facetParameters;
    }
}
