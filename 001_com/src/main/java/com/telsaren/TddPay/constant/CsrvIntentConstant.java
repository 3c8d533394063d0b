/*
 * Groups the extra key strings for work-order screens in a nested interface, whose fields are
 * implicitly public, static and final.
 */
package com.telsaren.TddPay.constant;

public interface CsrvIntentConstant {

    public interface Key {
        /** "工单ID" **/
        String WORKORDER_ID = "workOrder_id";
        /** "工单状态" **/
        String WORKORDER_STATUS = "workOrder_status";
        /** "具体的问题类型" **/
        String PROBLEM_TYPE = "problem_type";
        /** "具体的问题标题" **/
        String PROBLEM_TITLE = "title";
        /** "具体的URL地址" **/
        String PROBLEM_URL = "url";
    }

}
