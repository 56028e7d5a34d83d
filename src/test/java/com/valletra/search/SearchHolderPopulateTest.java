/*
 * Checks how SearchHolder.populate spreads a request map over its SearchParameters. A key under
 * the sp prefix that names a property of the query type is set on it, with text such as 20 turned
 * into an Integer. An sp key that names no property becomes a SearchParameter entry, and a list
 * value becomes its values list. The unprefixed pageNo is set too, while the x and searchResult
 * keys change nothing.
 */
package com.valletra.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.valletra.query.SearchParameter;
import com.valletra.query.SearchParameters;
import com.valletra.result.SearchResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SearchHolderPopulateTest {

    @Test
    void populateSplitsRequestMapIntoPropertiesAndParameters() {
        Map<String, Object> request = new HashMap<String, Object>();
        request.put( "sp.documentNumber", "北政发" );
        request.put( "sp.levelEffectList", Arrays.asList( "001", "002" ) );
        request.put( "sp.pageSize", "20" );
        request.put( "pageNo", "3" );
        request.put( "x.title", "ignored" );
        request.put( "searchResult.queryTitle", "ignored" );

        SearchHolder holder = new SearchHolder();
        // A SearchResult is set before populate, and its query title is still null afterwards.
        holder.setSearchResult( new SearchResult() );
        holder.populate( request );

        SearchParameters sp = ( SearchParameters ) holder.getSearchParameters();
        assertEquals( Integer.valueOf( 20 ), sp.getPageSize() );
        assertEquals( Integer.valueOf( 3 ), sp.getPageNo() );
        assertNull( sp.getTitle() );
        assertNull( holder.getSearchResult().getQueryTitle() );
        assertEquals( 2, sp.getParameters().size() );
        Map<String, SearchParameter> byName = new HashMap<String, SearchParameter>();
        for ( SearchParameter parameter : sp.getParameters() ) {
            byName.put( parameter.getName(), parameter );
        }
        assertEquals( "北政发", byName.get( "documentNumber" ).getValue() );
        assertEquals( Arrays.asList( "001", "002" ), byName.get( "levelEffectList" ).getValues() );
    }

}
