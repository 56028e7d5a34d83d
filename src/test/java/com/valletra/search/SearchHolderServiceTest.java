/*
 * One SearchHolder is shared by all tests and reset once from a request whose servlet context
 * carries a root Spring context. That context holds search and suggest services pointed at the
 * StandIn server. Each test runs one kind of search through the holder and checks both the
 * returned result and what the holder keeps, its parameters and last SearchResult. The data comes
 * from the copy of stubs/data, so counts such as the 6 documents of law.case follow from those
 * files.
 */
package com.valletra.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valletra.query.LqlSearchParameters;
import com.valletra.query.SearchParameters;
import com.valletra.result.FacetResultItem;
import com.valletra.result.GroupViewDocuments;
import com.valletra.result.SearchResult;
import com.valletra.webservices.SearcherServiceImpl;
import com.valletra.webservices.StandIn;
import com.valletra.webservices.SuggestServiceImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.StaticWebApplicationContext;

/**
 * 以网页的方式使用 SearchHolder：由请求的根 Spring 上下文取得服务，再经替身服务器检索
 */
class SearchHolderServiceTest {

    /**
     * Static so that the single reset in resetFromTheWebContext serves every test; the holder's
     * parameters and result therefore carry over between tests, and each test reads them right
     * after its own call.
     */
    private static final SearchHolder holder = new SearchHolder();

    /**
     * The search service is registered as kscSearchService and, only when withSuggest is true, the
     * suggest service as kscSuggestService, both on the URL of the one StandIn server.
     */
    private static MockHttpServletRequest request( boolean withSuggest ) {
        String url = StandIn.url();
        MockServletContext servletContext = new MockServletContext();
        StaticWebApplicationContext context = new StaticWebApplicationContext();
        context.setServletContext( servletContext );
        context.getBeanFactory().registerSingleton( "kscSearchService", new SearcherServiceImpl( url ) );
        if ( withSuggest ) {
            context.getBeanFactory().registerSingleton( "kscSuggestService", new SuggestServiceImpl( url ) );
        }
        // The context is refreshed before it is used and then stored under the root attribute;
        // without that attribute reset throws, as the last test shows.
        context.refresh();
        servletContext.setAttribute( WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context );
        return new MockHttpServletRequest( servletContext );
    }

    @BeforeAll
    static void resetFromTheWebContext() {
        holder.reset( request( true ) );
    }

    @Test
    void searchBuiltFromARequestMap() {
        Map<String, Object> page = new HashMap<String, Object>();
        page.put( "collection", "law.case" );
        page.put( "body", "\"民事诉讼法\"" );
        page.put( "sp.year", Arrays.asList( "2021", "2022" ) );
        page.put( "order", "id desc" );
        page.put( "pageSize", "2" );
        page.put( "pageNo", "2" );
        page.put( "bodyLengthLimit", "8" );
        page.put( "viewType", "group" );
        page.put( "groupingField", "court" );
        // populate takes the unprefixed keys as properties and sp.year as an extra parameter;
        // facet fields are then set directly on the parameters.
        holder.populate( page );
        SearchParameters parameters = ( SearchParameters ) holder.getSearchParameters();
        parameters.setFacetFields( new ArrayList<String>( Arrays.asList( "court" ) ) );

        // Trace: the body phrase with year 2021 or 2022 matches 3 documents; at 2 a page that
        // makes 2 pages, and with id descending (c005, c003, c002) page 2 holds only c002.
        SearchResult result = holder.performSearch( parameters );
        assertSame( result, holder.getSearchResult() );
        assertEquals( 3, result.getPagination().getDocCount() );
        assertEquals( 2, result.getPagination().getPageCount() );
        assertEquals( Arrays.asList( "c002" ), result.getListViewDocuments() );
        // bodyLengthLimit 8 cuts the body summary to its first 8 characters.
        assertEquals( "本院依照《中华人", result.getResultSummary().get( "c002" ).getValue( "body" ) );
        assertEquals( "\"民事诉讼法\"", result.getQueryBody() );
        FacetResultItem first = result.getFacetResults().get( 0 ).getFacetResultItems().get( 0 );
        assertEquals( Arrays.asList( "广州市中级人民法院", 2 ), Arrays.asList( first.getValue(), first.getCount() ) );
        // viewType group with groupingField court fills the group view; its first group holds c005
        // and c003.
        GroupViewDocuments group = result.getGroupViewDocuments().get( 0 );
        assertEquals( Arrays.asList( "c005", "c003" ), group.getGroupDocuments() );
        assertEquals( 2, group.getDocCount() );
    }

    @Test
    void lqlSearch() {
        LqlSearchParameters parameters = new LqlSearchParameters();
        parameters.setCollection( "law.case" );
        parameters.setLql( "court:广州市 AND year:2021" );
        SearchResult result = holder.performSearch( parameters );
        // The holder keeps the LQL query as the very object passed in.
        assertSame( parameters, holder.getSearchParameters() );
        assertEquals( Arrays.asList( "c003" ), result.getListViewDocuments() );
        assertTrue( result.getExecutedLql().contains( "year:2021" ) );
    }

    @Test
    void fetchByIndexDocId() {
        // Index docIDs are positions in the collection: 4 is c005 and 0 is c001, returned in the
        // order asked; 99 matches no document and is dropped.
        SearchResult result = holder.performSearch( "law.case", Arrays.asList( 4, 99, 0 ) );
        assertEquals( Arrays.asList( "c005", "c001" ), result.getListViewDocuments() );
        assertEquals( "2022", result.getResultSummary().get( "c005" ).getValue( "year" ) );
    }

    @Test
    void everyMatchingIdAndASlice() {
        // The last argument picks what is returned: 0 gives docIDs and 1 gives index docIDs as
        // text. The call also leaves its collection in the holder's parameters.
        List<String> docIds = holder.performSearch( "law.case", "\"民事诉讼法\"", 0 );
        assertEquals( 4, docIds.size() );
        assertEquals( "law.case", holder.getSearchParameters().getCollection() );
        List<String> indexDocIds = holder.performSearch( "law.case", "\"民事诉讼法\"", 1 );
        // The lists are sorted before comparing, so only their content is checked.
        assertEquals( Arrays.asList( "0", "1", "2", "4" ), sorted( indexDocIds ) );
        assertEquals( Arrays.asList( "c001", "c002", "c003", "c005" ), sorted( docIds ) );

        // The five-argument form returns a slice of the same ordered matches, here the second and
        // third of the four, and also stores it as the list view of the holder's result.
        List<String> slice = holder.performSearch( "law.case", "\"民事诉讼法\"", 0, 1, 2 );
        assertEquals( docIds.subList( 1, 3 ), slice );
        assertEquals( slice, holder.getSearchResult().getListViewDocuments() );
    }

    private static List<String> sorted( List<String> list ) {
        List<String> copy = new ArrayList<String>( list );
        copy.sort( null );
        return copy;
    }

    @Test
    void suggestions() {
        // The first call passes no collection and an en_US locale; the second limits suggestions
        // to law.case with zh_CN.
        assertEquals( Arrays.asList( "广州某科技公司与某贸易公司买卖合同纠纷案", "广州某银行与陈某金融借款合同纠纷案" ),
                holder.getSuggests( "gz", null, "en_US" ) );
        assertEquals( Arrays.asList( "张某与李某民间借贷纠纷案" ), holder.getSuggests( "张某", "law.case", "zh_CN" ) );
    }

    @Test
    void resetNeedsARootContextAndKeepsAnEarlierSuggestService() {
        SearchHolder other = new SearchHolder();
        // A request with no root web application context makes reset throw IllegalStateException.
        assertThrows( IllegalStateException.class, () -> other.reset( new MockHttpServletRequest() ) );
        SuggestServiceImpl earlier = new SuggestServiceImpl( StandIn.url() );
        other.setSuggestService( earlier );
        // This request's context has no suggest service, so the one set earlier stays; the search
        // service still comes from the context, as the search of the whole collection finding 6
        // documents shows.
        other.reset( request( false ) );
        assertSame( earlier, other.getSuggestService() );
        SearchParameters all = new SearchParameters();
        all.setCollection( "law.case" );
        assertEquals( 6, other.performSearch( all ).getPagination().getDocCount() );
    }

}
