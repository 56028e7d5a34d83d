package com.valletra.webservices;

import com.valletra.query.LqlSearchParameters;
import com.valletra.query.SearchParameters;
import com.valletra.result.SearchResult;

import java.util.List;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlElement;

/**
 * 检索WEB服务接口.
 */
@WebService
public interface ISearcherService {

    /**
     * 搜索
     *
     * @param parameters 搜索参数
     * @return 搜索结果
     */
    public SearchResult search( @WebParam SearchParameters parameters );

    /**
     * LQL搜索
     *
     * @param parameters 搜索参数
     * @return 搜索结果
     */
    public SearchResult advancedSearch( @WebParam LqlSearchParameters parameters );

    /**
     * 通过indexDocID取数据
     *
     * @param collection   collection
     * @param indexDocIDs  indexDocID列表
     * @return 搜索结果
     */
    public SearchResult searchByIndexDocID( @WebParam String collection, @WebParam List<Integer> indexDocIDs );

    /**
     * 通过docID取数据
     *
     * @param collection   collection
     * @param docIDs       docID列表
     * @return 搜索结果
     */
    public SearchResult searchByDocID( @WebParam String collection, @WebParam List<String> docIDs );

    /**
     * 返回document全文
     * @param collection collection
     * @param lql        查询lql
     * @param idType     id类型
     * @return           document全文List结果
     */
    public List<String> fullSearch( @WebParam String collection, @WebParam String lql, @WebParam Integer idType );

    /**
     * 返回document部分字段
     * @param collection collection
     * @param lql        查询lql
     * @param idType     id类型
     * @param start      从第几个开始返回数据
     * @param rows       返回数据总行数
     * @return           document List结果
     */
    public List<String> partSearch( @WebParam String collection, @WebParam String lql, @WebParam Integer idType, @WebParam Integer start, @WebParam Integer rows );

    /**
     * 根据collection和docIDs，获取库中的indexDocID
     * @param	collection	collection
     * @param	docIDs	docIDs
     * @return	indexDocID的数组
     */
    @XmlElement( nillable = true )
    public Integer[] getIndexDocID( @WebParam String collection, @WebParam String[] docIDs );

    /**
     * 文本分词
     * @param   collection collection
     * @param   text 待分词的文本
     * @return  分词结果的列表
     */
    public List<String> textAnalyze( @WebParam String collection, @WebParam String text );

    /**
     * 类lemmatizer分词接口，用于将各种词语分词成原形
     *
     * @param	collection	部署环境
     * @param	text	待分词的文本
     * @param	analyzeType	分词类型
     * @return	分词结果的列表
     */
    public List<String> textAnalyze2( @WebParam String collection, @WebParam String text, @WebParam int analyzeType );

}
