/*
 * Extends the base search settings with parallel term lists, a title, a body, a doc id range and a
 * list of extra named SearchParameter values. addSearchTerm keeps terms and termFields the same
 * length, so index i pairs field i with term i. fill copies another instance's bean properties
 * into this one, then applies each extra parameter through a matching setter. isOtherParameters
 * tells whether a name is a declared field or an extra parameter.
 */
package com.valletra.query;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

public class SearchParameters extends BaseSearchParameters {

    private ArrayList<String> terms;
    private ArrayList<String> termFields;
    private String title;
    private String body;
    private ArrayList<String> rangeOfDocIds;
    /**
     * The list starts empty rather than null, so addParameter and addParameters work at once.
     * Setting it to null makes both of them throw NullPointerException.
     */
    private ArrayList<SearchParameter> parameters = new ArrayList<SearchParameter>();

    public ArrayList<String> getTerms() {
        return terms;
    }

    public void setTerms(ArrayList<String> terms) {
        this.terms = terms;
    }

    public ArrayList<String> getTermFields() {
        return termFields;
    }

    public void setTermFields(ArrayList<String> termFields) {
        this.termFields = termFields;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public ArrayList<String> getRangeOfDocIds() {
        return rangeOfDocIds;
    }

    public void setRangeOfDocIds(ArrayList<String> rangeOfDocIds) {
        this.rangeOfDocIds = rangeOfDocIds;
    }

    public void addRangeOfDocId(String docId) {
        if (rangeOfDocIds == null) {
            rangeOfDocIds = new ArrayList<String>();
        }
        rangeOfDocIds.add(docId);
    }

    public ArrayList<SearchParameter> getParameters() {
        return parameters;
    }

    public void setParameters(ArrayList<SearchParameter> parameters) {
        this.parameters = parameters;
    }

    public void addParameter(SearchParameter parameter) {
        parameters.add(parameter);
    }

    public void addParameters(List<SearchParameter> parameters) {
        this.parameters.addAll(parameters);
    }

    /**
     * Either list is created on first use. clearSearchTerm empties both but leaves them non-null.
     */
    public void addSearchTerm(String field, String term) {
        if (termFields == null) {
            termFields = new ArrayList<String>();
        }
        if (terms == null) {
            terms = new ArrayList<String>();
        }
        termFields.add(field);
        terms.add(term);
    }

    public void clearSearchTerm() {
        if (termFields != null) {
            termFields.clear();
        }
        if (terms != null) {
            terms.clear();
        }
    }

    /**
     * Checks the declared fields, private ones included, of every class from the runtime class up
     * to Object. So title or countLimit give false, an unknown name gives true, and a null name
     * throws NullPointerException.
     */
    public boolean isOtherParameters(String name) {
        Field[] allDeclaredFields = getAllDeclaredFields(getClass());
        for (Field field : allDeclaredFields) {
            if (name.equals(field.getName())) {
                return false;
            }
        }
        return true;
    }

    public void fill(SearchParameters parameters) {
        try {
            BeanUtils.copyProperties(this, parameters);
            for (SearchParameter parameter : parameters.getParameters()) {
                String fieldName = parameter.getName();
                // The setter name is built by upper-casing the first letter, so title becomes
                // setTitle. An empty name throws StringIndexOutOfBoundsException, which is not
                // caught here.
                String setMethodName = "set" + Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
                for (Method method : this.getClass().getMethods()) {
                    if (method.getName().equals(setMethodName)) {
                        // Only the first public method with that name is tried. It is invoked with
                        // getValue if its parameter type is exactly String, or with getValues if
                        // it is exactly List, so a setter taking ArrayList, such as setTerms, is
                        // never called here.
                        for (Class parameterClass : method.getParameterTypes()) {
                            if (parameterClass.equals(String.class)) {
                                method.invoke(this, parameter.getValue());
                                break;
                            } else if (parameterClass.equals(List.class)) {
                                method.invoke(this, parameter.getValues());
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        }
    }

    private Field[] getAllDeclaredFields(Class c) {
        List<Field> fields = new ArrayList<Field>();
        Class currentClass = c;
        while (currentClass != null) {
            for (Field field : currentClass.getDeclaredFields()) {
                fields.add(field);
            }
            currentClass = currentClass.getSuperclass();
        }
        return fields.toArray(new Field[0]);
    }
}
