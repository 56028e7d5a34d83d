/*
 * Runs SearcherServiceImpl's calls against the StandIn server, whose law.case collection holds six
 * documents, c001 to c006. query builds the common base of a collection and an optional body
 * phrase, and each test adds what it checks.
 */
package com.valletra.webservices;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.valletra.query.SearchParameters;
import com.valletra.result.SearchResult;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class SearcherServiceImplTest {

    private final SearcherServiceImpl searcher = new SearcherServiceImpl( StandIn.url() );

    private static SearchParameters query( String collection, String body ) {
        SearchParameters parameters = new SearchParameters();
        parameters.setCollection( collection );
        parameters.setBody( body );
        return parameters;
    }

    @Test
    void countOnlySearchAsMainRunsIt() {
        SearchParameters parameters = query( "law.case", null );
        parameters.addSearchTerm( "body", "\"民事诉讼法\"" );
        // With countOnly the search still counts the 4 matches but returns no list of documents.
        parameters.setCountOnly( true );
        SearchResult result = searcher.search( parameters );
        assertEquals( 4, result.getPagination().getDocCount() );
        assertNull( result.getListViewDocuments() );
    }

    @Test
    void searchSendsTitleTermsIdRangeAndDataWindow() {
        SearchParameters parameters = query( "law.case", null );
        parameters.setTitle( "合同" );
        parameters.addSearchTerm( "court", "广州市" );
        // The docID range limits the search to c001, c005 and c006; of these, 2 match both title
        // and court. Ordered by id, dataPosition 1 skips the first match, so only c005 is listed
        // though 5 rows were allowed.
        parameters.addRangeOfDocId( "c001" );
        parameters.addRangeOfDocId( "c005" );
        parameters.addRangeOfDocId( "c006" );
        parameters.setOrder( "id" );
        parameters.setDataPosition( 1 );
        parameters.setDataRows( 5 );
        SearchResult result = searcher.search( parameters );
        assertEquals( 2, result.getPagination().getDocCount() );
        assertEquals( Arrays.asList( "c005" ), result.getListViewDocuments() );
        assertEquals( "合同", result.getQueryTitle() );
    }

    @Test
    void parallelSearchKeepsInputOrderWithNullForAFailure() {
        // Results come back in the order of the inputs; the unknown collection no.such fails and
        // leaves null at its place while the others still run. An empty input array gives null
        // rather than an empty array.
        SearchResult[] results = searcher.multiThreadSearch( new SearchParameters[] {
                query( "law.case", null ), query( "no.such", null ), query( "law.case", "\"刑事诉讼法\"" ) } );
        assertEquals( 3, results.length );
        assertEquals( 6, results[0].getPagination().getDocCount() );
        assertNull( results[1] );
        assertEquals( Arrays.asList( "c004" ), results[2].getListViewDocuments() );
        assertNull( searcher.multiThreadSearch( new SearchParameters[0] ) );
    }

    @Test
    void fetchByDocIdInTheOrderGiven() {
        // Documents are listed in the order their ids were given; nope matches nothing and is left
        // out.
        SearchResult result = searcher.searchByDocID( "law.case", Arrays.asList( "c003", "nope", "c001" ) );
        assertEquals( Arrays.asList( "c003", "c001" ), result.getListViewDocuments() );
        assertEquals( "2021", result.getResultSummary().get( "c003" ).getValue( "year" ) );
    }

    @Test
    void indexDocIdsOfDocIds() {
        // Each position holds the index docID of the id at the same position, null where the id is
        // unknown; c006, the sixth document, is 5.
        assertArrayEquals( new Integer[] { 0, null, 5 },
                searcher.getIndexDocID( "law.case", new String[] { "c001", "nope", "c006" } ) );
    }

    @Test
    void textAnalysis() {
        // textAnalyze splits the Chinese text into words; with 1 as its third argument,
        // textAnalyze2 here drops "the" and returns the stems case and run.
        assertEquals( Arrays.asList( "民事", "诉讼法" ), searcher.textAnalyze( "law.case", "民事诉讼法" ) );
        assertEquals( Arrays.asList( "case", "run" ), searcher.textAnalyze2( "law.case", "the cases running", 1 ) );
    }

}
