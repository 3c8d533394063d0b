package com.telsaren.TddPay.view.widget.payment;

/**
 * 虚拟键盘和密码框的交互
 */
public interface IPasswordView {
    /**
     * 密码控件clear
     */
    public void clear();

    /**
     * 删除操作
     */
    public void delete();

    /**
     * 添加键盘值
     */
    public void add(char input);

    /**
     * 返回真实密码
     *
     * @return 真实密码
     */
    public String getPassword();
}
