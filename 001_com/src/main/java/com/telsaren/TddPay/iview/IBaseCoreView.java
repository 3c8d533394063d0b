/*
 * Navigation contract for views, where each target screen is given as a string path. The overloads
 * add, in turn, an Intent, a Serializable redirect entity and, in the ForResult forms, a request
 * code for the result.
 */
package com.telsaren.TddPay.iview;

import android.content.Intent;

import java.io.Serializable;

public interface IBaseCoreView {

    void navigate(String path);

    void navigate(String path,
                  Intent intent);

    void navigate(String path,
                  Intent intent,
                  Serializable redirectEntity);

    void navigateForResult(String path,
                           int requestCode);

    void navigateForResult(String path,
                           Intent intent,
                           int requestCode);

    void navigateForResult(String path,
                           Intent intent,
                           Serializable redirectEntity,
                           int requestCode);
}
