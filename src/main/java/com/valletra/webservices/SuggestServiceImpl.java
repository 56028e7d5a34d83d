/*
 * Builds a CXF JAX-WS proxy at the base address plus "suggest" and forwards each suggestion
 * request to it unchanged.
 */
package com.valletra.webservices;

import java.util.List;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;

/**
 * WEB服务suggest提示类
 */
public class SuggestServiceImpl implements ISuggestService {

    private static final String SERVICE_NAME = "suggest";

    private ISuggestService suggestService = null;

    /**
     * @param url 远程服务地址
     */
    public SuggestServiceImpl( String url ) {
        // A null url leaves suggestService null, so getSuggests then throws NullPointerException.
        // Otherwise a missing trailing slash is added before the service name.
        if ( url != null ) {
            if ( ! url.endsWith( "/" ) ) {
                url = url + "/";
            }
            String endPointAddress = url + SERVICE_NAME;
            JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
            factory.setServiceClass( ISuggestService.class );
            factory.setAddress( endPointAddress );
            suggestService = ( ISuggestService ) factory.create();
        }
    }

    /**
     * 获取自动提示词
     * @param input     输入,可为英文[拼音]或中文
     * @param docType   允许为null
     * @param lang      zh_CN中文,en_US英文
     * @return 搜索结果词条集合
     */
    public List<String> getSuggests( String input, String docType, String lang ) {
        return suggestService.getSuggests( input, docType, lang );
    }

    /**
     * Sample run against a local endpoint that asks for English suggestions with no document type,
     * then prints the count and each entry.
     */
    public static void main( String[] args ) {
        String testUrl = "http://localhost:9000/services";
        SuggestServiceImpl suggester = new SuggestServiceImpl( testUrl );
        List<String> result = suggester.getSuggests( "gz", null, "en_US" );
        System.out.println( "共检索出 " + result.size() + " 条数据" );
        for ( String r : result ) {
        	System.out.println( r );
        }
    }

}
