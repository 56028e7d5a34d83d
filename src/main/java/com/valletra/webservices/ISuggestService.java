package com.valletra.webservices;

import java.util.List;

import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * suggest提示WEB服务接口.
 */
@WebService
public interface ISuggestService {

    /**
     * 获取自动提示词
     * @param input     输入,可为英文[拼音]或中文
     * @param docType   允许为null
     * @param lang      zh_CN中文,en_US英文
     * @return 搜索结果词条集合
     */
    public List<String> getSuggests( @WebParam String input, @WebParam String docType, @WebParam String lang );
}
