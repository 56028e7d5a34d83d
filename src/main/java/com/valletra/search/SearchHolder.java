/*
 * Holds the search and suggest service handles for a web layer, turns request-style parameter maps
 * into a SearchParameters object, and runs searches while keeping the last parameters and result
 * for later reads. Services come from the reset overloads, the setters, or named beans in the
 * Spring web context found through the request's session. Each performSearch overload stores its
 * result in searchResult, and all but the indexDocID lookup also replace searchParameters. A
 * service must be set before any search or suggest call.
 */
package com.valletra.search;

import com.valletra.query.BaseSearchParameters;
import com.valletra.query.LqlSearchParameters;
import com.valletra.query.SearchParameter;
import com.valletra.query.SearchParameters;
import com.valletra.result.SearchResult;
import com.valletra.webservices.ISearcherService;
import com.valletra.webservices.ISuggestService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.BeanUtils;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 检索相关bean
 */
public class SearchHolder {

    private ISearcherService searcherService;
    private ISuggestService suggestService;

    /**
     * Parameters of the last populate or search. It is typed as the base class so it can hold
     * either SearchParameters or LqlSearchParameters.
     */
    private BaseSearchParameters searchParameters;

    private SearchResult searchResult;

    public void reset( ISearcherService searcherService ) {
        this.searcherService = searcherService;
    }

    public void reset( ISuggestService suggestService ) {
        this.suggestService = suggestService;
    }

    public void reset( ISearcherService searcherService, ISuggestService suggestService ) {
        this.searcherService = searcherService;
        this.suggestService = suggestService;
    }

    /**
     * The searcher bean is required, while the suggest bean is read only when the context contains
     * it, so suggestService otherwise keeps its earlier value. getBean throws when the searcher
     * bean is missing.
     */
    public void reset( HttpServletRequest request ) {
        WebApplicationContext context = WebApplicationContextUtils.getRequiredWebApplicationContext( request.getSession().getServletContext() );
        String searchServiceName = "kscSearchService";
        Object searchObj = context.getBean( searchServiceName );
        if ( searchObj != null ) {
            this.searcherService = ( ISearcherService ) searchObj;
            String suggestServiceName = "kscSuggestService";
            if ( context.containsBean( suggestServiceName ) ) {
                Object suggestObj = context.getBean( suggestServiceName );
                if ( suggestObj != null ) {
                    this.suggestService = ( ISuggestService ) suggestObj;
                }
            }
        } else {
            throw new NullPointerException( "SearchService is null." );
        }
    }

    /**
     * Sorts the keys into two maps. Plain names with no dot are set as properties of the new
     * SearchParameters. Names starting with "sp." are resolved by BeanUtils as nested properties
     * of this holder. The raw Map types let values be either single strings or lists.
     */
    public void populate( Map parameters ) {
        SearchParameters sp = new SearchParameters();
        // This must be assigned before BeanUtils.populate(this, ...) runs, because a key such as
        // "sp.documentNumber" reaches its target through getSp(), which returns this field.
        searchParameters = sp;
        // 页面中sp传过来的parameter
        Map spPrefixed = new HashMap();
        // 基本属性，非数组类型
        Map others = new HashMap();
        for ( Iterator iterator = parameters.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry entry = ( Map.Entry ) iterator.next();
            String key = ( String ) entry.getKey();
            // Keys with a dot but no "sp." prefix go into neither map and are ignored.
            if ( key.startsWith( "sp." ) ) {
                spPrefixed.put( key, entry.getValue() );
            } else if ( ! key.contains( "." ) ) {
                others.put( key, entry.getValue() );
            }
        }
        // A failing conversion is thrown as IllegalArgumentException, so no search runs on a
        // partly filled sp.
        try {
            BeanUtils.populate( sp, others );
            BeanUtils.populate( this, spPrefixed );
        } catch ( Exception e ) {
            throw new IllegalArgumentException( e );
        }
        // 填入parameter
        for ( Iterator iterator = spPrefixed.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry entry = ( Map.Entry ) iterator.next();
            String name = (( String ) entry.getKey()).substring( 3 );
            if ( sp.isOtherParameters( name ) ) {
                if ( entry.getValue() instanceof String ) {
                    sp.addParameter( new SearchParameter( name, ( String ) entry.getValue() ) );
                } else if ( entry.getValue() instanceof List ) {
                    sp.addParameter( new SearchParameter( name, ( List ) entry.getValue() ) );
                }
            }
        }
    }

    /**
     * 执行搜索
     * @param parameters parameters
     */
    public SearchResult performSearch( SearchParameters parameters ) {
        // The parameters are recorded first, so getSearchParameters reflects this call even if the
        // remote search throws.
        this.searchParameters = parameters;
        searchResult = searcherService.search( parameters );
        return searchResult;
    }

    /**
     * 执行搜索
     * @param parameters parameters
     */
    public SearchResult performSearch( LqlSearchParameters parameters ) {
        this.searchParameters = parameters;
        searchResult = searcherService.advancedSearch( parameters );
        return searchResult;
    }

    /**
     * 通过indexDocID取数据
     * @param collection   collection
     * @param indexDocIDs  indexDocID列表
     * @return 搜索结果
     */
    public SearchResult performSearch( String collection, List<Integer> indexDocIDs ) {
        // searchParameters is left unchanged, so it may still describe an earlier search.
        searchResult = searcherService.searchByIndexDocID( collection, indexDocIDs );
        return searchResult;
    }

    /**
     * 全文检索
     * @param collection   collection
     * @param lql          查询lql
     * @param idType       id类型
     */
    public List<String> performSearch( String collection, String lql, int idType ) {
        // The LqlSearchParameters only records the collection and query in searchParameters; the
        // remote call receives the raw arguments instead.
        LqlSearchParameters lqlSearchParameters = new LqlSearchParameters();
        lqlSearchParameters.setCollection( collection );
        lqlSearchParameters.setLql( lql );
        this.searchParameters = lqlSearchParameters;
        List<String> docs = searcherService.fullSearch( collection, lql, idType );
        // The documents are wrapped in a new SearchResult so that getSearchResult stays in step
        // with the last call.
        searchResult = new SearchResult();
        searchResult.setListViewDocuments( docs );
        return docs;
    }

    /**
     * 检索部分字段
     * @param collection   collection
     * @param lql          查询lql
     * @param idType       id类型
     * @param start        开始行数
     * @param rows         返回行数
     */
    public List<String> performSearch( String collection, String lql, int idType, int start, int rows ) {
        LqlSearchParameters lqlSearchParameters = new LqlSearchParameters();
        lqlSearchParameters.setCollection( collection );
        lqlSearchParameters.setLql( lql );
        this.searchParameters = lqlSearchParameters;
        List<String> docs = searcherService.partSearch( collection, lql, idType, start, rows );
        searchResult = new SearchResult();
        searchResult.setListViewDocuments( docs );
        return docs;
    }

    /**
     * 获取自动提示词
     * @param input     输入,可为英文[拼音]或中文
     * @param docType   允许为null
     * @param lang      zh_CN中文,en_US英文
     * @return 搜索结果词条集合
     */
    public List<String> getSuggests( String input, String docType, String lang ) {
        // suggestService stays null unless a reset overload, setSuggestService or the context
        // lookup has assigned it.
        return suggestService.getSuggests( input, docType, lang );
    }


    public ISearcherService getSearcherService() {
        return searcherService;
    }

    public void setSearcherService(ISearcherService searcherService) {
        this.searcherService = searcherService;
    }

    public ISuggestService getSuggestService() {
        return suggestService;
    }

    public void setSuggestService(ISuggestService suggestService) {
        this.suggestService = suggestService;
    }

    public BaseSearchParameters getSearchParameters() {
        return searchParameters;
    }

    /**
     * Exposes the parameters as the "sp" bean property, which is how "sp."-prefixed keys resolve
     * during populate.
     */
    public BaseSearchParameters getSp() { return getSearchParameters(); }

    public void setSearchParameters(SearchParameters searchParameters) {
        this.searchParameters = searchParameters;
    }

    public SearchResult getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(SearchResult searchResult) {
        this.searchResult = searchResult;
    }

    /**
     * Sample run of populate with one single-string key and one list key, printing how many extra
     * parameters were added; no search runs, so no service is needed.
     */
    public static void main( String[] args ) {
        Map params = new HashMap();
        params.put( "sp.documentNumber", "北政发" );

        List<String> levelEffectList = new ArrayList<String>();
        levelEffectList.add( "001" );
        params.put( "sp.levelEffectList", levelEffectList );

        SearchHolder searchHolder = new SearchHolder();
        searchHolder.populate( params );
        System.out.println( (( SearchParameters ) searchHolder.getSearchParameters()).getParameters().size() );

    }

}
