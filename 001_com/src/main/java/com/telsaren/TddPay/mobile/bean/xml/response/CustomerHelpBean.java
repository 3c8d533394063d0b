/*
 * Plain holder with no Simple XML annotations: a list of types, each with id, name, icon URL and
 * its questions.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.util.List;

// 在线客服 客户帮助
public class CustomerHelpBean {

    public List<TypeBean> typeList;

    public static class TypeBean {

        public String typeId;
        public String typeName;
        public String iconUrl;

        public List<CsrvQuestionListBean> questionListList;
    }
}
