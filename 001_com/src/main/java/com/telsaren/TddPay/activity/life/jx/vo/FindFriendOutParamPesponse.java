/*
 * Adds to the Response header a life field of type FindFriendlifeResponse, exposed through getLife
 * and setLife.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class FindFriendOutParamPesponse extends Response{
	
	private FindFriendlifeResponse life;

	public FindFriendlifeResponse getLife() {
		return life;
	}

	public void setLife(FindFriendlifeResponse life) {
		this.life = life;
	}
	
	
}
