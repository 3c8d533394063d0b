/*
 * Adds to the Response header a life field holding the FindCrcResponse entity; the field is
 * package-private and null until set.
 */
package com.telsaren.TddPay.activity.life.jx.model;

import com.telsaren.TddPay.activity.life.jx.vo.Response;

/**
 * 返回输出参数层
 *
 */
public class FindCrcOutResponse extends Response{
	
	FindCrcResponse life;

	public FindCrcResponse getLife() {
		return life;
	}

	public void setLife(FindCrcResponse life) {
		this.life = life;
	}

	
}
