/*
 * Parses and merges breadcrumb strings and turns them into request maps. A breadcrumb string holds
 * entries joined by EXTERNAL_SPLIT, each entry a field name and a value joined by INTERNAL_SPLIT.
 * Every method here parses that same format, and generateRequestMap passes each entry through
 * setToRequestMap so that a subclass can decide how repeated fields are stored.
 */
package com.valletra.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelperBase {

    public static final char INTERNAL_SPLIT = 0x1C1;
    public static final char EXTERNAL_SPLIT = 0x1C2;
    public static final String FUNCTIONAL_STYLE_LINKS = "links";
    public static final String FUNCTIONAL_STYLE_TREE = "tree";
    protected String field;
    protected String collection;

    public static String getBreadcrumbField(String breadcrumbs) {
        if (breadcrumbs == null || breadcrumbs.length() == 0) {
            return null;
        }
        String[] bcs = breadcrumbs.split(String.valueOf(EXTERNAL_SPLIT), 2)[0].split(String.valueOf(INTERNAL_SPLIT));
        if (bcs.length < 2) {
            return null;
        }
        return bcs[0];
    }

    public static HashMap<String, String> getBreadcrumbFields(String breadcrumbs) {
        HashMap<String, String> result = new HashMap<String, String>();
        if (breadcrumbs == null || breadcrumbs.length() == 0) {
            return result;
        }
        // Each entry that has a value maps its field to that value. A field seen again later
        // overwrites the earlier value, and any parts past the second are ignored.
        for (String bc : breadcrumbs.split(String.valueOf(EXTERNAL_SPLIT))) {
            String[] bcs = bc.split(String.valueOf(INTERNAL_SPLIT));
            if (bcs.length > 1) {
                result.put(bcs[0], bcs[1]);
            }
        }
        return result;
    }

    public HelperBase() {
    }

    public HelperBase(String collection, String field) {
        this.collection = collection;
        this.field = field;
    }

    public int getShowCount() {
        return 10;
    }

    public String generateNewBreadcrumbs(String oldBreadcrumbs, String currentBreadcrumbs) {
        if (oldBreadcrumbs == null || oldBreadcrumbs.length() == 0) {
            return currentBreadcrumbs;
        }
        if (currentBreadcrumbs == null || currentBreadcrumbs.length() == 0) {
            return oldBreadcrumbs;
        }
        StringBuffer sb = new StringBuffer();
        String[] currentBcs = currentBreadcrumbs.split(String.valueOf(INTERNAL_SPLIT));
        if (currentBcs.length < 2) {
            return oldBreadcrumbs;
        }
        String currentBcFieldName = currentBcs[0];
        // Old entries for the current field are dropped and the current entry goes last, so old
        // a<I>1<E>b<I>2 with current a<I>3 gives b<I>2<E>a<I>3. Old entries that lack a value are
        // dropped too.
        for (String oldBc : oldBreadcrumbs.split(String.valueOf(EXTERNAL_SPLIT))) {
            String[] oldBcs = oldBc.split(String.valueOf(INTERNAL_SPLIT));
            if (oldBcs.length > 1 && !oldBcs[0].equals(currentBcFieldName)) {
                sb.append(oldBc).append(EXTERNAL_SPLIT);
            }
        }
        sb.append(currentBreadcrumbs);
        return sb.toString();
    }

    /**
     * Null or empty input returns null rather than an empty map, so callers must check for null.
     */
    public Map generateRequestMap(String breadcrumbs) {
        Map requests = null;
        if (breadcrumbs != null && breadcrumbs.length() > 0) {
            requests = new HashMap();
            String[] bcs = breadcrumbs.split(String.valueOf(EXTERNAL_SPLIT));
            for (String bc : bcs) {
                String[] terms = bc.split(String.valueOf(INTERNAL_SPLIT));
                if (terms.length > 1) {
                    setToRequestMap(terms, requests);
                }
            }
        }
        return requests;
    }

    /**
     * By default the value is stored as a single string, so the last entry for a field wins.
     * Overriding this hook can collect repeated fields with addListFromRequestMap instead, which
     * expects any existing entry to be a List.
     */
    protected void setToRequestMap(String[] terms, Map requestMap) {
        addStringToRequestMap(requestMap, terms[0], terms[1]);
    }

    protected void addListFromRequestMap(Map requestMap, String fieldName, String value) {
        if (requestMap.containsKey(fieldName)) {
            ((List) requestMap.get(fieldName)).add(value);
        } else {
            List<String> list = new ArrayList<String>();
            list.add(value);
            requestMap.put(fieldName, list);
        }
    }

    protected void addStringToRequestMap(Map requestMap, String fieldName, String value) {
        if (requestMap.containsKey(fieldName)) {
            requestMap.remove(fieldName);
        }
        requestMap.put(fieldName, value);
    }
}
