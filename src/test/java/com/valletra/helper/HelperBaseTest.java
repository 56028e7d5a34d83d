package com.valletra.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class HelperBaseTest {

    private static final String I = String.valueOf(HelperBase.INTERNAL_SPLIT);
    private static final String E = String.valueOf(HelperBase.EXTERNAL_SPLIT);

    @Test
    void breadcrumbFieldIsTheFirstEntrysName() {
        assertEquals("a", HelperBase.getBreadcrumbField("a" + I + "1" + E + "b" + I + "2"));
        // The first entry has no INTERNAL_SPLIT and so no value, which gives no breadcrumb field
        // even though a later entry has one.
        assertNull(HelperBase.getBreadcrumbField("a" + E + "b" + I + "2"));
        assertNull(HelperBase.getBreadcrumbField(""));
        assertNull(HelperBase.getBreadcrumbField(null));
    }

    @Test
    void breadcrumbFieldsSkipEntriesWithoutValueAndKeepTheLast() {
        Map<String, String> expected = new HashMap<String, String>();
        expected.put("a", "3");
        expected.put("c", "2");
        assertEquals(expected, HelperBase.getBreadcrumbFields(
                "a" + I + "1" + E + "b" + E + "c" + I + "2" + E + "a" + I + "3"));
        assertEquals(new HashMap<String, String>(), HelperBase.getBreadcrumbFields(null));
    }

    @Test
    void newBreadcrumbsReplaceTheCurrentField() {
        HelperBase helper = new HelperBase();
        String old = "a" + I + "1" + E + "b" + I + "2";
        // The old a=1 entry is removed and the new one goes to the end, so b=2 now comes first.
        assertEquals("b" + I + "2" + E + "a" + I + "3", helper.generateNewBreadcrumbs(old, "a" + I + "3"));
        // A new entry without a value leaves the old string as it is, and so does an empty one
        // below.
        assertEquals(old, helper.generateNewBreadcrumbs(old, "a"));
        assertEquals("a" + I + "3", helper.generateNewBreadcrumbs(null, "a" + I + "3"));
        assertEquals(old, helper.generateNewBreadcrumbs(old, ""));
    }

    @Test
    void requestMapHoldsOneValuePerField() {
        HelperBase helper = new HelperBase();
        // Unlike getBreadcrumbFields(null), which gives an empty map, an empty string gives null
        // here.
        assertNull(helper.generateRequestMap(""));
        Map<String, String> expected = new HashMap<String, String>();
        expected.put("a", "3");
        expected.put("c", "2");
        assertEquals(expected, helper.generateRequestMap("a" + I + "1" + E + "b" + E + "c" + I + "2" + E + "a" + I + "3"));
    }
}
