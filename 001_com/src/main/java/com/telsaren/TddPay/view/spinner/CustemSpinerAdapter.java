/*
 * Binds AbstractSpinerAdapter to CustemObject items and adds nothing beyond passing the context.
 */
package com.telsaren.TddPay.view.spinner;

import android.content.Context;

public class CustemSpinerAdapter extends AbstractSpinerAdapter<CustemObject>
{
	public CustemSpinerAdapter(Context context)
	{
		super(context);
	}
}
