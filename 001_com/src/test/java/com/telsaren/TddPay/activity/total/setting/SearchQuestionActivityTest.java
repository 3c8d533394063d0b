/*
 * Reaches the question search from the older customer service screen and types words into its box.
 * The single matching question opens its answer page in a WebView. Words that match nothing hide
 * the list and show the empty-state view.
 */
package com.telsaren.TddPay.activity.total.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;

/** The older customer service's question search: typed words list the matching questions, and one opens its answer page. */
@RunWith(RobolectricTestRunner.class)
public class SearchQuestionActivityTest {

    @Test
    public void aQuestionFoundByItsWordsOpensItsAnswer() {
        PaySession.signIn(PaySession.MEMBER);
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        // The customer service screen loads its content first; the search entry is tapped only
        // after the session has settled.
        PaySession.waitUntil(MallTesting::settled);
        service.findViewById(R.id.ll_sosou).performClick();
        SearchQuestionActivity search = MallTesting.follow(service, SearchQuestionActivity.class);

        EditText words = search.findViewById(R.id.et_text);
        // The member taps the search box before typing (the screen hides the keyboard of the focused view).
        shadowOf(search).setCurrentFocus(words);
        // Setting the text alone starts the search; no search button is pressed.
        words.setText("退款");
        ListView list = search.findViewById(R.id.lv);
        // Results arrive asynchronously, and "退款" must match exactly one question.
        PaySession.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1);
        // The list is not laid out, so the row view is built from the adapter for the click.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AnswerActivity answer = MallTesting.follow(search, AnswerActivity.class);
        String page = shadowOf((WebView) answer.findViewById(R.id.wv)).getLastLoadedUrl();
        // The answer screen loads a page whose URL ends in /help/qa3.html for this question.
        assertTrue(page, page.endsWith("/help/qa3.html"));

        words.setText("没有这样的问题");
        // With no match the results list goes GONE and ll_no_msg becomes visible instead.
        PaySession.waitUntil(() -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_no_msg).getVisibility());
    }
}
