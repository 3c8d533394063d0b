/*
 * Pairs an int search-type code with a list of RecentSearch entries in a DataPacket, built either
 * empty or through the two-argument constructor.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class RecentSearchList extends DataPacket {

	private static final long serialVersionUID = -6057140364558605420L;
	private int RecentSearchByType;
	private List<RecentSearch> recentSearchList;
	public int getRecentSearchByType() {
		return RecentSearchByType;
	}
	public void setRecentSearchByType(int recentSearchByType) {
		RecentSearchByType = recentSearchByType;
	}
	public List<RecentSearch> getRecentSearchList() {
		return recentSearchList;
	}
	public void setRecentSearchList(List<RecentSearch> recentSearchList) {
		this.recentSearchList = recentSearchList;
	}
	/**
	 * Keeps the list reference passed in, so later changes to that list show through
	 * getRecentSearchList.
	 */
	public RecentSearchList(int recentSearchByType,
			List<RecentSearch> recentSearchList) {
		super();
		RecentSearchByType = recentSearchByType;
		this.recentSearchList = recentSearchList;
	}
	/**
	 * Leaves the type at 0 and the list null.
	 */
	public RecentSearchList() {
		super();
	}
	
	
}
