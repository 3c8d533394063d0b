/*
 * Callback interface with one no-argument change notification, visible only within this package.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

interface IconditionChangeListener {
	void onConditionChange();
}
