/*
 * Tests how SearchResult gathers document summaries per docID and orders its group views, and how
 * FacetResultItem and FacetResult treat their tree of facet values. The field helper builds one
 * DocumentSummaryField with a name and value.
 */
package com.valletra.result;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SearchResultTest {

    private static DocumentSummaryField field(String name, String value) {
        DocumentSummaryField f = new DocumentSummaryField();
        f.setName(name);
        f.setValue(value);
        return f;
    }

    @Test
    void summariesAreMergedPerId() {
        SearchResult result = new SearchResult();
        // Fields added one at a time to c1 create its summary on first use and then join it.
        result.addDocumentSummaryField("c1", field("title", "a"));
        result.addDocumentSummaryField("c1", field("court", "b"));
        DocumentSummary update = new DocumentSummary();
        update.addSummaryField(field("title", "c"));
        // A summary for a known id is merged into the stored one: title c replaces a, court b
        // stays, and two fields remain. For the new id c2 the instance passed in is stored itself.
        result.addDocumentSummary("c1", update);
        DocumentSummary fresh = new DocumentSummary();
        result.addDocumentSummary("c2", fresh);

        DocumentSummary c1 = result.getResultSummary().get("c1");
        assertEquals(2, c1.fieldCount());
        assertEquals("c", c1.getValue("title"));
        assertEquals("b", c1.getValue("court"));
        assertNull(c1.getValue("year"));
        assertSame(fresh, result.getResultSummary().get("c2"));
    }

    @Test
    void groupsWithoutOrderComeFirstByLabel() {
        SearchResult result = new SearchResult();
        // Groups with no entry in the order map come first, ordered by label with the null label
        // before C; the rest follow by ascending order value, B at 1 then A at 2.
        result.setGroupViewDocuments(new ArrayList<GroupViewDocuments>(Arrays.asList(
                new GroupViewDocuments("A", "A", 1), new GroupViewDocuments("C", "C", 1),
                new GroupViewDocuments(null, null, 1), new GroupViewDocuments("B", "B", 1))));
        Map<String, Integer> order = new HashMap<String, Integer>();
        order.put("A", 2);
        order.put("B", 1);
        result.sortGroupView(order);
        List<String> labels = new ArrayList<String>();
        for (GroupViewDocuments g : result.getGroupViewDocuments()) {
            labels.add(g.getGroupLabel());
        }
        assertEquals(Arrays.asList(null, "C", "B", "A"), labels);
    }

    @Test
    void facetCountsAddUpTheFatherChain() {
        FacetResultItem root = new FacetResultItem("r", 0);
        FacetResultItem child = new FacetResultItem("c", 0);
        FacetResultItem leaf = new FacetResultItem("l", 0);
        root.addChild(child);
        child.addChild(leaf);
        // plus adds to the item and every item above it: leaf.plus(2) makes leaf, child and root
        // 2, then child.plus() raises child and root to 3 and leaves leaf at 2.
        leaf.plus(2);
        child.plus();
        assertEquals(Arrays.asList(3, 3, 2), Arrays.asList(root.getCount(), child.getCount(), leaf.getCount()));
    }

    @Test
    void invertedFacetItemsReverseEveryLevelAndLeaveTheTree() {
        FacetResultItem a = new FacetResultItem("a", 2);
        a.addChild(new FacetResultItem("a1", 1));
        a.addChild(new FacetResultItem("a2", 1));
        FacetResult facet = new FacetResult("court", Arrays.asList(a, new FacetResultItem("b", 1)));

        // Every level is reversed: b comes before a, and a2 before a1 under a. The facet's own
        // list and a's children keep their order, and a FacetResult with no items gives null.
        List<FacetResultItem> inverted = facet.getInvertedFacetResultItems();
        assertEquals("b", inverted.get(0).getValue());
        assertEquals("a2", inverted.get(1).getChildren().get(0).getValue());
        assertEquals("a", facet.getFacetResultItems().get(0).getValue());
        assertEquals("a1", a.getChildren().get(0).getValue());
        assertNull(new FacetResult().getInvertedFacetResultItems());
    }
}
