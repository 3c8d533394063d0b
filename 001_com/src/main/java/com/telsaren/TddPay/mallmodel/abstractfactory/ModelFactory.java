/*
 * Abstract factory whose subclasses return a ViewHandler built from the given Context.
 */
package com.telsaren.TddPay.mallmodel.abstractfactory;

import android.content.Context;

import com.telsaren.TddPay.mallmodel.abstractproduct.ViewHandler;

public abstract class ModelFactory {

	public abstract ViewHandler getModelViewHandler(Context context);

}
