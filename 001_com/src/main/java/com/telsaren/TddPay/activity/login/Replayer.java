/*
 * Keeps the most recently created instance in a static slot, so that its stored view click can be
 * replayed once later.
 */
package com.telsaren.TddPay.activity.login;

import android.view.View;

public class Replayer {
	protected static Replayer i = null;

	public static final void clear() {
		i = null;
	}

	/**
	 * Replays only when click is true and an instance is stored, then empties the slot.
	 */
	public static final void c(boolean click) {
		if (i != null && click) {
			i.c();
			clear();
		}
	}

	protected View v = null;

	public Replayer() {
		i = this;
	}

	public Replayer(View v) {
		this();
		v(v);
	}

	public Replayer v(View v) {
		this.v = v;
		return this;
	}

	public void c() {
		// The instanceof test also fails for null.
		if (v instanceof View) {
			v.performClick();
		}
	}
}
