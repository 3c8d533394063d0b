/*
 * Resolves a resource name of a given type to its id at runtime via getIdentifier in the app's
 * package.
 */
package com.telsaren.TddPay.nativeJNI.device;

import android.content.Context;

/**
 * 按名称查找资源编号（layout、id、style 等），找不到时为 0。
 */
public class MResource {

	public static int getIdByName(Context context, String className, String name) {
		return context.getResources().getIdentifier(name, className, context.getPackageName());
	}
}
