/*
 * Integer result codes; UserActionRx reports sign-in failures to its callback with them.
 */
package com.telsaren.TddPay.user;

public interface UserConstant
{
	int SUCCESS = 0;

	int ERROR_NET = 1;

	int ERROR_MEMBER_INFO = 2;

	int FORCE_UPDATE = 3;

	int JNI_ERROR = 4;

	int DEVICE_LOCKED = 5;

	int FAILED_FROM_FLAVOR = 6;

	int UNEXPECTED = 7;
}
