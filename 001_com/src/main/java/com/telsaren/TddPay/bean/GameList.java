/*
 * Holds a list of Game entries and a product type string, offered through getters only.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class GameList {

	private List<Game> gameList;
	private String prodType;

	public List<Game> getGameList() {
		return gameList;
	}

	public String getProdType() {
		return prodType;
	}
}
