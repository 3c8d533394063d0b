/*
 * Holds one floating navigation entry read from a column element. It is Serializable so the object
 * can be written whole.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class FloatNaviColumn implements Serializable {

    /**
     * Id and Name start with capitals because Simple XML matches field names to element names
     * case-sensitively.
     */
    public String Id;
    public String Name;
    public String mrImage;
    public String url;
    public String resourceSort;
    public String uiOrWeb;
    public String floatIds;
    public String darkMrImage;
    public String customService;
    //页面跳转id
    public String pageIds;

}
