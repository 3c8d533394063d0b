/*
 * Guest check plus save and restore of user state, by Bundle or storage.
 */
package com.telsaren.TddPay.user;

import android.os.Bundle;

public interface IUserManager
{
	public boolean isGuest();
	void save();

	void saveByBundle(Bundle bundle);

	void restoreByBundle(Bundle savedInstanceState);

	void restore();
}
