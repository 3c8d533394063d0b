/*
 * Opens the password sign-in form with a reset server and a guest user, taps its country code,
 * picks the Hong Kong row in the country list and checks that the form then shows +852.
 */
package com.telsaren.TddPay.common.activity.sign;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AppHosts;
import standin.PaySession;

/** The sign-in screen's country code: the country list (findCountryInfo) hands the picked country back to the form. */
@RunWith(RobolectricTestRunner.class)
public class SelectCountryActivityTest {

    @Test
    public void aPickedCountryGivesTheSignInItsCode() {
        AppHosts.start().reset();
        UserManager.getInstance().setUserToGuest();
        // The "by_password" extra shows the password form, whose country code view is the one
        // under test.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, new Intent().putExtra("sign_in_method", "by_password")).setup().get();
        TextView code = signIn.findViewById(R.id.tv_password_sign_in_country_code);
        code.performClick();
        SelectCountryActivity countries = MallTesting.follow(signIn, SelectCountryActivity.class);
        RecyclerView list = countries.findViewById(R.id.rv_binding_phone_select_country);
        // The list fills only after its data arrives; more than one row means it has loaded.
        PaySession.waitUntil(() -> list.getAdapter().getItemCount() > 1);
        View window = countries.getWindow().getDecorView();
        // Robolectric lays nothing out by itself: measuring and laying out the window at 720 by
        // 1280 makes the RecyclerView bind its rows, otherwise getChildCount would be 0 and no row
        // could be clicked.
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (MallTesting.texts(row).contains("中国香港")) row.performClick();
        }
        MallTesting.back(countries, signIn);
        assertEquals("+852", code.getText().toString());
    }
}
