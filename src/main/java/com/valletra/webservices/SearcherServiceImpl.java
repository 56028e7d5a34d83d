package com.valletra.webservices;

import com.valletra.query.LqlSearchParameters;
import com.valletra.query.SearchParameters;
import com.valletra.result.SearchResult;

import java.util.List;

import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;

/**
 * WEB服务检索类
 */
public class SearcherServiceImpl implements ISearcherService {

    private static final String SERVICE_NAME = "search";

    private static final int CXF_CLIENT_CONNECTION_TIME_OUT = 300000;     // 300s
    private static final int CXF_CLIENT_RECEIVE_TIME_OUT = 300000;        // 300s

    private ISearcherService searcherService = null;

    /**
     * @param url 远程服务地址
     */
    public SearcherServiceImpl( String url ) {
        // A null url leaves searcherService null, and every delegating method then throws
        // NullPointerException.
        if ( url != null ) {
            if ( ! url.endsWith( "/" ) ) {
                url = url + "/";
            }
            String endPointAddress = url + SERVICE_NAME;
            JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
            factory.setServiceClass( ISearcherService.class );
            factory.setAddress( endPointAddress );
            searcherService = ( ISearcherService ) factory.create();

            // The policy is attached to the conduit of the proxy just created, so it affects only
            // this instance.
            Client client = ClientProxy.getClient( searcherService );
            HTTPConduit conduit = ( HTTPConduit ) client.getConduit();
            HTTPClientPolicy policy = new HTTPClientPolicy();
            // CXF reads both values in milliseconds. A call slower than either limit ends in an
            // exception rather than waiting indefinitely.
            policy.setConnectionTimeout( CXF_CLIENT_CONNECTION_TIME_OUT );
            // With chunking off, CXF sends each request with a Content-Length header, which means
            // it buffers the whole body first.
            policy.setAllowChunking( false );
            policy.setReceiveTimeout( CXF_CLIENT_RECEIVE_TIME_OUT );
            conduit.setClient( policy );

        }
    }

    /**
     * 搜索
     * @param parameters 搜索参数
     * @return 搜索结果
     */
    public SearchResult search( SearchParameters parameters ) {
        return searcherService.search( parameters );
    }

    /**
     * 多线程搜索
     * @param parameters 搜索参数
     * @return 搜索结果
     */
    public SearchResult[] multiThreadSearch( SearchParameters[] parameters ) {
        // This method is not part of ISearcherService, so it can only be reached through this
        // class. It returns null for null or empty input. Otherwise it blocks until every search
        // thread ends and returns results in input order, with null entries where a search failed.
        if ( parameters != null && parameters.length != 0 ) {
            MultiThreadSearcher mtSearcher = new MultiThreadSearcher( searcherService, parameters );
            mtSearcher.execute();
            return mtSearcher.getResults();
        }
        return null;
    }

    /**
     * LQL搜索
     * @param parameters 搜索参数
     * @return 搜索结果
     */
    public SearchResult advancedSearch( LqlSearchParameters parameters ) {
        return searcherService.advancedSearch( parameters );
    }

    /**
     * 通过indexDocID取数据
     * @param collection   collection
     * @param indexDocIDs  indexDocID列表
     * @return 搜索结果
     */
    public SearchResult searchByIndexDocID( String collection, List<Integer> indexDocIDs ) {
        return searcherService.searchByIndexDocID( collection, indexDocIDs );
    }

    /**
     * 通过docID取数据
     * @param collection   collection
     * @param docIDs       docID列表
     * @return 搜索结果
     */
    public SearchResult searchByDocID( String collection, List<String> docIDs ) {
        return searcherService.searchByDocID( collection, docIDs );
    }

    /**
     * 返回document全文
     * @param collection collection
     * @param lql        查询lql
     * @param idType     id类型
     * @return           document全文List结果
     */
    public List<String> fullSearch( String collection, String lql, Integer idType ) {
        return searcherService.fullSearch( collection, lql, idType );
    }

    /**
     * 返回document部分字段
     * @param collection collection
     * @param lql        查询lql
     * @param idType     id类型
     * @param start      从第几个开始返回数据
     * @param rows       返回数据总行数
     * @return           document List结果
     */
    public List<String> partSearch( String collection, String lql, Integer idType, Integer start, Integer rows ) {
        return searcherService.partSearch( collection, lql, idType, start, rows );
    }

    /**
     * 根据collection和docIDs，获取库中的indexDocID
     * @param	collection	collection
     * @param	docIDs	docIDs
     * @return	indexDocID的数组
     */
    public Integer[] getIndexDocID( String collection, String[] docIDs ) {
        return searcherService.getIndexDocID( collection, docIDs );
    }

    /**
     * 文本分词
     * @param   collection collection
     * @param   text 待分词的文本
     * @return  分词结果的列表
     */
    public List<String> textAnalyze( String collection, String text ) {
        return searcherService.textAnalyze( collection, text );
    }

    /**
     * 类lemmatizer分词接口，用于将各种词语分词成原形
     *
     * @param	collection	部署环境
     * @param	text	待分词的文本
     * @param	analyzeType	分词类型
     * @return	分词结果的列表
     */
    public List<String> textAnalyze2( String collection, String text, int analyzeType ) {
        return searcherService.textAnalyze2( collection, text, analyzeType );
    }


    public static void main( String[] args ) {
        String testUrl = "http://ksearch.example/services";

        SearcherServiceImpl searcher = new SearcherServiceImpl( testUrl );

        SearchParameters searchParameters = new SearchParameters();
        searchParameters.setCollection( "law.case" );
        searchParameters.addSearchTerm( "body", "\"民事诉讼法\"" );
        searchParameters.setCountOnly( true );
        SearchResult result = searcher.search( searchParameters );
        String output = "共检索出 " + result.getPagination().getDocCount() + " 条数据，检索耗时: " + result.getPastTime() + " ms";
        System.out.println( output );

    }

}
