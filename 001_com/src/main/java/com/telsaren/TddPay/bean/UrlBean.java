/*
 * Holds a named set of server addresses as a plain Serializable bean, not a DataPacket.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;

public class UrlBean implements  Serializable{

	private static final long serialVersionUID = -1597753212584684160L;
	private String name; // 名字
	private String chat_ip; // 聊天ip
	/**
	 * Capitalized field name. Its setter parameter, web_Server_Ip, differs in case, so the
	 * assignment needs no this qualifier.
	 */
	private String Web_Server_Ip; // 主地址
	private String login_server_ip; // 登陆地址
	private String main_server_ip; // 主地址

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getChat_ip() {
		return chat_ip;
	}

	public void setChat_ip(String chat_ip) {
		this.chat_ip = chat_ip;
	}

	/**
	 * Accessor names contain underscores, so bean introspection sees properties such as
	 * web_Server_Ip rather than camel-case names.
	 */
	public String getWeb_Server_Ip() {
		return Web_Server_Ip;
	}

	public void setWeb_Server_Ip(String web_Server_Ip) {
		Web_Server_Ip = web_Server_Ip;
	}

	public String getLogin_server_ip() {
		return login_server_ip;
	}

	public void setLogin_server_ip(String login_server_ip) {
		this.login_server_ip = login_server_ip;
	}

	public String getMain_server_ip() {
		return main_server_ip;
	}

	public void setMain_server_ip(String main_server_ip) {
		this.main_server_ip = main_server_ip;
	}


}
