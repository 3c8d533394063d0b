/*
 * Follows one shipping notice from the server to the system messages screen under Robolectric. The
 * order is seeded on the server from AppHosts.start(), then TddPayService is started and the
 * member signed in. The test waits for the notice to appear in the local message store and then
 * opens MessageActivity. It clicks the single row, gets the started SystemMsgActivity through
 * LifeScreens.next, and checks that its only row carries the shipped title. Each stage is checked
 * through LifeScreens.waitFor rather than asserted at once.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.framework.CommonLibraryApplication;
import com.telsaren.TddPay.util.string.StringConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.AppHosts;
import standin.PaySession;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SystemMsgActivityTest {

    /** The notice that a bought order shipped is pushed to the buyer, listed in the life messages, and opens in the system messages. */
    @Test
    public void shippedNoticeOpensInSystemMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.initContext(app);
        StandInServer server = AppHosts.start();
        server.reset();
        CommonLibraryApplication.initialize(app);
        // The shipped order is seeded before the service is started and the member signed in.
        PaySession.shippedOrder(server, "13800000001", "1003");
        Robolectric.buildService(TddPayService.class).create().startCommand(0, 1);
        LifeScreens.signIn("13800000001", "abc123");
        // The store is queried with the kind name in its encoded form, the value GetAllMsg is
        // given as its second argument here.
        final String logistics = StringConverter.encryptBase64("交易物流");
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !MessageDBManager.GetAllMsg(RuntimeEnvironment.getApplication(), logistics, "ALL", "13800000001").isEmpty();
            }
        });

        final MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final ListView rows = (ListView) messages.findViewById(R.id.message_list);
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getCount() == 1;
            }
        });
        // getView(0, null, rows) builds a fresh row view only so it can be passed as the clicked
        // view; position 0 is the single row awaited above.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(messages).peekNextStartedActivity() != null;
            }
        });
        // The peek above only shows that a start happened; LifeScreens.next is handed the
        // launching screen and the class it expects.
        SystemMsgActivity notices = LifeScreens.next(messages, SystemMsgActivity.class);
        final ListView list = (ListView) notices.findViewById(R.id.sys_msg_list);
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        // The title is read from a row view the adapter builds, not from the laid-out list.
        assertEquals("订单已发货", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.msg_title_tv)).getText().toString());
    }
}
