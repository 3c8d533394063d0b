/*
 * Serializable holder for one spaceNum string, set and read through its accessor pair.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;

public class spaceColumn implements Serializable {
		private static final long serialVersionUID = 1L;
		private String spaceNum;

		public String getSpaceNum() {
			return spaceNum;
		}
		public void setSpaceNum(String spaceNum) {
			this.spaceNum = spaceNum;
		}
}
