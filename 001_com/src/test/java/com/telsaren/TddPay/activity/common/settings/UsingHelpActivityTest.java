/*
 * Signs in a member, goes from the use-help entry in settings to the help screen and waits for the
 * paying help type's label to fill. It then taps that type and checks that the question screen it
 * opens lists at least one question.
 */
package com.telsaren.TddPay.activity.common.settings;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.total.setting.MySettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;

/** Help from the settings: the help types show, and one of them lists its questions. */
@RunWith(RobolectricTestRunner.class)
public class UsingHelpActivityTest {

    @Test
    public void aHelpTypeListsItsQuestions() {
        PaySession.signIn(PaySession.MEMBER);
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_my_setting_use_help).performClick();
        // The screen the settings tap started is taken up as a UsingHelpActivity.
        UsingHelpActivity help = MallTesting.follow(settings, UsingHelpActivity.class);
        TextView paying = help.findViewById(R.id.tv_using_help_paying);
        // Waiting for the label's text lets the help types arrive before the paying layout is
        // tapped.
        PaySession.waitUntil(() -> paying.getText().length() > 0);

        help.findViewById(R.id.ll_using_help_paying_layout).performClick();
        // The tap on the paying type must have started a HelpFunctionActivity, which is taken up
        // here.
        HelpFunctionActivity questions = MallTesting.follow(help, HelpFunctionActivity.class);
        RecyclerView list = questions.findViewById(R.id.rv_help_function_list);
        PaySession.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter().getItemCount() > 0);
    }
}
