/*
 * Callback taking the clicked View and an int position; implementers decide what deleteUser does.
 */
package com.telsaren.TddPay.activity.login;

import android.view.View;

public interface DeleteUserClickListener {
	
	public void deleteUser(View view,int position);
}
