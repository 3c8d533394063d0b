/*
 * Common contract for a card read started by `OpenCardEvent`, reporting success as a boolean.
 */
package com.newland.swd.swipcard;

public interface ICardOperate {
	boolean operate();
}
