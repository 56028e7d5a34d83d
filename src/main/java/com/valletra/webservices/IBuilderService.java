package com.valletra.webservices;

import java.util.List;

import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * 索引创建和更新WEB服务接口.
 * 索引创建与更新管理以collection为单位
 */
@WebService
public interface IBuilderService {

    /**
     * 开始为一个collection创建索引
     * @param collection collection
     * @param args     参数列表，初始化索引库时，需要对参数进行设定，例如，索引更新方式等。
     * 返回值：
     * true: 说明已经正常创建成功
     * false: 创建索引失败
     */
    public Boolean startCreateIndex( @WebParam String collection, @WebParam List<WSArg> args );

    /**
     * 开始为一个collection进行增量更新
     * @param collection collection
     * 返回值：
     * true: 说明已经正常创建成功
     * false: 创建索引失败
     */
    public Boolean startUpdateIndex( @WebParam String collection );

    /**
     * 删除数据
     * @param collection collection
     * @param docId docId
     */
    public Boolean deleteDoc( @WebParam String collection, @WebParam String docId );

    /**
     * 新增数据
     * @param collection collection
     * @param doc 文档xml
     */
    public Boolean addDoc( @WebParam String collection, @WebParam String doc );

}
