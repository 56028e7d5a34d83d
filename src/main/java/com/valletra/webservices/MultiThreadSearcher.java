/*
 * Runs several searches in parallel against one ISearcherService, one thread per parameter set,
 * and collects the results in an array aligned by index with the input. execute starts the threads
 * and blocks until a shared atomic counter reaches zero; the counter is raised before each start
 * and lowered when each thread ends. getResults is only complete after execute returns.
 */
package com.valletra.webservices;

import com.valletra.query.SearchParameters;
import com.valletra.result.SearchResult;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;

/**
 * 多线程检索器
 */
class MultiThreadSearcher {

    private static Logger logger = Logger.getLogger( MultiThreadSearcher.class );

    private ISearcherService searcherService;

    private SearchParameters[] searchParameterses;
    /**
     * Slot i holds the result for searchParameterses[i], and it stays null when that search
     * throws.
     */
    private SearchResult[] results;
    private AtomicInteger activeThreads;

    MultiThreadSearcher( ISearcherService searcherService, SearchParameters[] searchParameterses ) {
        this.searcherService = searcherService;
        this.searchParameterses = searchParameterses;
        this.results = new SearchResult[searchParameterses.length];
        this.activeThreads = new AtomicInteger( 0 );
    }

    class SearchThread extends Thread {

        int index;

        SearchThread( int index ) {
            this.index = index;
        }

        @Override
        public void run() {
            try {
                results[index] = searcherService.search( searchParameterses[index] );
            } catch( Exception e ) {
                logger.error( e );
            } finally {
                // This runs in finally so that a failed search still lowers the count and execute
                // can return.
                activeThreads.decrementAndGet();
            }
        }

    }

    public SearchResult[] getResults() {
        return results;
    }

    public void execute() {

        for ( int i = 0; i < searchParameterses.length; i++ ) {
            // 启动前计数，避免线程尚未运行时提前结束等待
            activeThreads.incrementAndGet();
            new SearchThread( i ).start();
        }

        // Polls every 100 ms instead of joining the threads. An interrupt is swallowed, and the
        // loop keeps waiting until every thread has finished.
        while ( true ) {
            try {
                Thread.sleep( 100 );
            } catch( InterruptedException e ) {}
            if ( activeThreads.get() <= 0 ) {
                break;
            }
        }

    }

}
