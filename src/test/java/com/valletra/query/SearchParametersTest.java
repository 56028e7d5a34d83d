/*
 * Tests SearchParameters, the query type that carries collection, paging, search terms, a docID
 * range and a list of SearchParameter entries for names it does not declare. CaseParameters stands
 * for a subclass with its own setters. With it the tests show fill moving both properties and
 * extra entries from a plain SearchParameters onto the subclass, and isOtherParameters judging
 * names by the fields of the actual class. The last test checks which values toString prints.
 */
package com.valletra.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

public class SearchParametersTest {

    /**
     * A query type with two extra setters, as a page's own subclass would declare them.
     */
    public static class CaseParameters extends SearchParameters {
        private String documentNumber;
        private List<String> levelEffectList;

        public String getDocumentNumber() {
            return documentNumber;
        }

        public void setDocumentNumber(String documentNumber) {
            this.documentNumber = documentNumber;
        }

        public List<String> getLevelEffectList() {
            return levelEffectList;
        }

        public void setLevelEffectList(List<String> levelEffectList) {
            this.levelEffectList = levelEffectList;
        }
    }

    @Test
    void fillCopiesPropertiesAndAppliesExtraParameters() {
        SearchParameters source = new SearchParameters();
        source.setCollection("law.case");
        source.setPageNo(2);
        source.addSearchTerm("body", "合同");
        // Neither name is a property of SearchParameters, so both are held as SearchParameter
        // entries; fill later hands them to the matching setters of CaseParameters, the single
        // value to a String setter and the list to a List setter.
        source.addParameter(new SearchParameter("documentNumber", "北政发"));
        source.addParameter(new SearchParameter("levelEffectList", Arrays.asList("001", "002")));

        CaseParameters target = new CaseParameters();
        target.fill(source);

        assertEquals("law.case", target.getCollection());
        assertEquals(Integer.valueOf(2), target.getPageNo());
        assertEquals(Arrays.asList("合同"), target.getTerms());
        assertEquals("北政发", target.getDocumentNumber());
        assertEquals(Arrays.asList("001", "002"), target.getLevelEffectList());
    }

    @Test
    void otherParametersAreNamesOfNoDeclaredField() {
        SearchParameters sp = new SearchParameters();
        // documentNumber is declared only by the subclass, so on the base class it counts as
        // another parameter; title and pageSize are its own properties, and VIEW_TYPE_GROUP is
        // reported as not other as well.
        assertTrue(sp.isOtherParameters("documentNumber"));
        assertFalse(sp.isOtherParameters("title"));
        assertFalse(sp.isOtherParameters("pageSize"));
        assertFalse(sp.isOtherParameters("VIEW_TYPE_GROUP"));
        // The answer depends on the runtime class, since CaseParameters declares this name.
        assertFalse(new CaseParameters().isOtherParameters("documentNumber"));
    }

    @Test
    void searchTermsAndDocIdRangeGrowAndClearInPlace() {
        SearchParameters sp = new SearchParameters();
        sp.addSearchTerm("title", "合同");
        sp.addSearchTerm("body", "违约");
        sp.addRangeOfDocId("c1");
        assertEquals(Arrays.asList("title", "body"), sp.getTermFields());
        assertEquals(Arrays.asList("合同", "违约"), sp.getTerms());
        assertEquals(Arrays.asList("c1"), sp.getRangeOfDocIds());

        // getTerms hands out the list the object keeps, and clearSearchTerm empties it in place,
        // so a reference taken earlier becomes empty too.
        List<String> held = sp.getTerms();
        sp.clearSearchTerm();
        assertTrue(held.isEmpty());
        assertTrue(sp.getTermFields().isEmpty());
    }

    @Test
    void toStringListsSetValuesOnly() {
        SearchParameters sp = new SearchParameters();
        sp.setCollection("law.case");
        sp.setTitle("合同");
        String text = sp.toString();
        assertTrue(text.contains("Collection=law.case"));
        assertTrue(text.contains("Title=合同"));
        // CountLimit was never set, so 100 is its default; Body stays null and is left out.
        assertTrue(text.contains("CountLimit=100"));
        assertFalse(text.contains("Body="));
        // parameters is never null, so it would show if getParameters were called
        assertFalse(text.contains("Parameters="));

        LqlSearchParameters lql = new LqlSearchParameters();
        lql.setLql("court:北京");
        text = lql.toString();
        assertTrue(text.contains("Lql=court:北京"));
        // Facet parameters were not set on the LQL query, so they are left out, and the text has
        // no comma after its last pair.
        assertFalse(text.contains("FacetParameters="));
        assertFalse(text.endsWith(","));
    }
}
