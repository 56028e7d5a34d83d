/*
 * Creates a CXF JAX-WS proxy for the remote index-building service and forwards index creation and
 * incremental-update requests to it. The constructor builds the endpoint address once, and both
 * calls then go through the stored proxy.
 */
package com.valletra.webservices;

import java.util.ArrayList;
import java.util.List;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;

/**
 * WEB服务创建索引或增量更新类
 */
public class BuilderServiceImpl {

    private static final String SERVICE_NAME = "build";
    private IBuilderService builderService = null;

    /**
     * @param url 远程服务地址
     */
    public BuilderServiceImpl( String url ) {
        // A null url skips proxy creation and leaves builderService null, so later calls throw
        // NullPointerException. Otherwise a trailing slash is added if missing, so a base of
        // "x/services" or "x/services/" gives "x/services/build".
        if ( url != null ) {
            if ( ! url.endsWith( "/" ) ) {
                url = url + "/";
            }
            String endPointAddress = url + SERVICE_NAME;
            JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
            factory.setServiceClass( IBuilderService.class );
            factory.setAddress( endPointAddress );
            builderService = ( IBuilderService ) factory.create();
        }
    }

    /**
     * 开始为一个collection进行增量更新
     * @param collection collection
     * 返回值：
     * true: 说明已经正常创建成功
     * false: 创建索引失败
     */
    public Boolean updateIndex( String collection ) {
        return builderService.startUpdateIndex( collection );
    }

    /**
     * 开始为一个collection创建索引
     * @param collection collection
     * @param args     参数列表，初始化索引库时，需要对参数进行设定，例如，索引更新方式等。
     * 返回值：
     * true: 说明已经正常创建成功
     * false: 创建索引失败
     */
    public Boolean createIndex( String collection, List<WSArg> args ) {
        return builderService.startCreateIndex( collection, args );
    }

    /**
     * Sample run against a local endpoint that starts index creation for one collection with one
     * named argument and prints the returned Boolean.
     */
    public static void main( String[] args ) {
        String testUrl = "http://localhost:9000/services";

        BuilderServiceImpl builder = new BuilderServiceImpl( testUrl );
        List<WSArg> params = new ArrayList<WSArg>();
        params.add( new WSArg( "synchronizeTable", "0" ) );
        System.out.println(
                builder.createIndex ( "law.smartChart",  params )
        );

    }

}
