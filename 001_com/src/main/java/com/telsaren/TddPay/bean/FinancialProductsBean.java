/*
 * Fund product entry on top of DataPacket. It holds fund id, name, yield, type and minimum term as
 * strings, plus a list of FinancialProductsItemBean entries, each of which is itself a full
 * DataPacket.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class FinancialProductsBean extends DataPacket {

    private static final long serialVersionUID = -149333380282281792L;
    private String fundId;//基金id
    private String fundName;//基金名称
    private String yield;//近期年收益率
    private String fundType;//金融基金负责人
    private String leastTime;//最短投资期限
    /**
     * Agreement count held as a String; it is not derived from, nor checked against, the size of
     * the item list below.
     */
    private String treaties;//协议条数
    /**
     * Null until set; the accessors hand out the stored list reference itself, so changes made
     * through the returned list show up in this bean.
     */
    private List<FinancialProductsItemBean>mFinancialProductsItemBeans;

    public List<FinancialProductsItemBean> getmFinancialProductsItemBeans() {
        return mFinancialProductsItemBeans;
    }

    public void setmFinancialProductsItemBeans(List<FinancialProductsItemBean> mFinancialProductsItemBeans) {
        this.mFinancialProductsItemBeans = mFinancialProductsItemBeans;
    }

    public String getFundId() {
        return fundId;
    }

    public void setFundId(String fundId) {
        this.fundId = fundId;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getYield() {
        return yield;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public String getLeastTime() {
        return leastTime;
    }

    public void setLeastTime(String leastTime) {
        this.leastTime = leastTime;
    }

    public String getTreaties() {
        return treaties;
    }

    public void setTreaties(String treaties) {
        this.treaties = treaties;
    }
}
