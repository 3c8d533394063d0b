/*
 * Binds AbstractSpinerAdapter to plain String items and adds nothing beyond passing the context.
 */
package com.telsaren.TddPay.view.spinner;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String>
{
	public NormalSpinerAdapter(Context context)
	{
		super(context);
	}
}
