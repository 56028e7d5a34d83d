/*
 * Holds a name and a text value, set through the two-argument constructor or the setters;
 * BuilderServiceImplTest passes a list of these to createIndex, for example name synchronizeTable
 * with value 0.
 */
package com.valletra.webservices;

/**
 * 索引创建参数，名称与取值
 */
public class WSArg {

    private String name;
    private String value;

    public WSArg() {
    }

    public WSArg( String name, String value ) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue( String value ) {
        this.value = value;
    }

}
