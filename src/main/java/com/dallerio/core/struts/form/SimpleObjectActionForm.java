/*
 * Single-entity form whose reset loads the stored entity before Struts populates the form, so
 * submitted fields overlay the database values. For ops ending in "save", and separately for every
 * other op, a configured before-service replaces the default load. It runs after the default load
 * only when the matching flag is true, and with no service configured the default load always
 * runs. defaultLoad uses the "coreDao" bean to look up the entity by the dataId request parameter,
 * then by idList. It keeps the existing instance when neither finds a row, and copies the identity
 * property into dataId.
 */
package com.dallerio.core.struts.form;

import com.dallerio.core.business.IBeforeSaveService;
import com.dallerio.core.business.IBeforeViewService;
import com.dallerio.core.dao.ICoreDao;
import com.dallerio.core.hibernate.WebApplicationContextUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionMapping;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.web.context.WebApplicationContext;

/**
 * 单个对象的ActionForm,支持主键为Object类型,单个实体的.
 */
public class SimpleObjectActionForm extends ActionForm {

    private static final long serialVersionUID = -8294263708805957680L;

    //在beforeSave中，是否先调用默认加载，默认为false,表示只执行beforeSaveService
    private boolean doBeforeSavedefaultLoad;

    //在beforeView中，是否先调用默认加载，默认为false,表示只执行beforeViewService
    private boolean doBeforeViewdefaultLoad;

    //实体主键的属性名
    private String identityName;


    public SimpleObjectActionForm(){
        // The identity property defaults to "id". Subclasses whose key property has another name
        // must change it before reset runs.
        this.identityName = "id";
    }

    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        String op = request.getParameter("op");
        // This uses the same ".*save" whole-string test as the base class, so "continuoussave"
        // also takes this branch.
        if (op != null && op.matches(".*save")) {
            // beforeSaveService处理;
            if (beforeSaveServiceName != null) {
            	log.debug("在装填Form之前执行beforeSave服务: "+beforeSaveServiceName);
                //如果doBeforeSavedefaultLoad==true,则先调用默认加载
                if(this.isDoBeforeSavedefaultLoad()){
                    this.defaultLoad(request);
                }
                //在默认加载之后，才对其数据执行特殊处理
                // 增加一个系统调用,获取服务.
                WebApplicationContext wac = WebApplicationContextUtils
                        .getRequiredWebApplicationContext(servlet
                                .getServletContext());
                IBeforeSaveService beforeSaveService = (IBeforeSaveService) wac
                        .getBean(beforeSaveServiceName);
                beforeSaveService.beforeSave(this, mapping, request);
            } else {
                // 默认加载
                this.defaultLoad(request);
            }
        } else {
            // beforeViewService处理;
            if (beforeViewServiceName != null) {
            	log.debug("在装填Form之前执行beforeView服务: "+beforeViewServiceName);
                //如果doBeforeViewdefaultLoad==true,则先调用默认加载
                if(this.isDoBeforeViewdefaultLoad()){
                    this.defaultLoad(request);
                }
                //在默认加载之后，才对其数据执行特殊处理
                // 增加一个系统调用,获取服务.
                WebApplicationContext wac = WebApplicationContextUtils
                        .getRequiredWebApplicationContext(servlet
                                .getServletContext());
                IBeforeViewService beforeViewService = (IBeforeViewService) wac
                        .getBean(beforeViewServiceName);
                // The beforeView service runs after the optional default load, so it can adjust
                // the entity that was just loaded.
                beforeViewService.beforeView(this, mapping, request);
            }else{
                // 默认加载
                this.defaultLoad(request);
            }
        }
    }

    /**
     * 默认加载单个实体,先按dataId,再按idList加载,都没有时保留原数据;
     */
    protected void defaultLoad(HttpServletRequest request) {
        // Data must already hold an instance whose class names the entity. With data null nothing
        // is loaded and dataId keeps its old value.
        if (data != null) {
            WebApplicationContext wac = WebApplicationContextUtils
                    .getRequiredWebApplicationContext(servlet
                            .getServletContext());
            ICoreDao dao = (ICoreDao) wac
                    .getBean("coreDao");
            // The original instance is kept both to supply the entity class and as the fallback if
            // no lookup finds a row.
            Object temp = data;
            data = null;
            //优先使用 页面中dataId 数据，然后次之使用idList,实体最后加载
            if (StringUtils.isNotEmpty(request.getParameter("dataId"))) {
                // The key is passed as the raw String parameter, for example "42", whatever the
                // entity's id type is.
                data = dao.load(temp.getClass(),request.getParameter("dataId"));
            }
            if (data == null
                && StringUtils.isNotEmpty(request.getParameter("idList"))) {
                // getParameter returns only the first value, so idList=5&idList=7 loads the entity
                // with key "5".
                data = dao.load(temp.getClass(),request.getParameter("idList"));
            }
            if (data == null) {
                // For a new record with no dataId or idList, the blank instance stays in place and
                // is filled by the submitted fields.
                data = temp;
            }
            BeanWrapper b = new BeanWrapperImpl(data);
            // BeanWrapper throws if the entity has no readable property named by identityName. For
            // an unsaved instance dataId becomes whatever that property holds, often null.
            dataId = b.getPropertyValue(this.getIdentityName());
        }
    }

    protected boolean isDoBeforeSavedefaultLoad() {
        return doBeforeSavedefaultLoad;
    }

    protected void setDoBeforeSavedefaultLoad(boolean doBeforeSavedefaultLoad) {
        this.doBeforeSavedefaultLoad = doBeforeSavedefaultLoad;
    }

    protected boolean isDoBeforeViewdefaultLoad() {
        return doBeforeViewdefaultLoad;
    }

    protected void setDoBeforeViewdefaultLoad(boolean doBeforeViewdefaultLoad) {
        this.doBeforeViewdefaultLoad = doBeforeViewdefaultLoad;
    }

    protected String getIdentityName() {
        return identityName;
    }

    protected void setIdentityName(String identityName) {
        this.identityName = identityName;
    }
}
