/*
 * Holds invoice choices: type, header kind, company name, taxpayer number, and the phone and email
 * it goes to. Type and header start filled, so a new instance already carries the first code of
 * each noted list.
 */
package com.telsaren.TddPay.bean;

public class ReceiptInfoSelectData extends DataPacket {


    private static final long serialVersionUID = -8543012019927432982L;
    private String receiptType = "1000";// 发票类型(1000电子发票)
    private String receiptHead = "1001";// 发票抬头(1001个人，1002 单位)
    /**
     * Company name and taxpayer number start null, and nothing here ties them to the header code,
     * so a "1001" header can still carry them if they are set.
     */
    private String unitName;// 单位名称
    private String taxpayerNumber;// 单位纳税人识别号
    /**
     * Phone and email are free text that this class never checks.
     */
    private String ticketCollectorCellphone;// 手机号
    private String ticketCollectorEmail;// 邮箱地址


    public String getReceiptType() {
        return receiptType;
    }


    public void setReceiptType(String receiptType) {
        this.receiptType = receiptType;
    }


    public String getReceiptHead() {
        return receiptHead;
    }


    public void setReceiptHead(String receiptHead) {
        this.receiptHead = receiptHead;
    }


    public String getUnitName() {
        return unitName;
    }


    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }


    public String getTaxpayerNumber() {
        return taxpayerNumber;
    }


    public void setTaxpayerNumber(String taxpayerNumber) {
        this.taxpayerNumber = taxpayerNumber;
    }


    public String getTicketCollectorCellphone() {
        return ticketCollectorCellphone;
    }


    public void setTicketCollectorCellphone(String ticketCollectorCellphone) {
        this.ticketCollectorCellphone = ticketCollectorCellphone;
    }


    public String getTicketCollectorEmail() {
        return ticketCollectorEmail;
    }


    public void setTicketCollectorEmail(String ticketCollectorEmail) {
        this.ticketCollectorEmail = ticketCollectorEmail;
    }


}
