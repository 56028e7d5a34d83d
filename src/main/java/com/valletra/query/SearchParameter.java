package com.valletra.query;

import java.util.List;

/**
 * A named query parameter that a query type does not declare as a property. It carries either a
 * single value or a list of values.
 */
public class SearchParameter {

    private String name;
    private String value;
    private List<String> values;

    public SearchParameter() {
    }

    public SearchParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public SearchParameter(String name, List<String> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
