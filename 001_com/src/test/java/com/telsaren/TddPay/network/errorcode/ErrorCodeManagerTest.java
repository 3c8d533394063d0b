/*
 * Checks ErrorCodeManager.escapeCode against the shipped table, including the service request it
 * starts for an unknown code. It also checks that reload passes over a local table it cannot
 * parse. Robolectric's shadow application records started services, which the second test reads.
 */
package com.telsaren.TddPay.network.errorcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.network.NetworkText;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.util.string.LanguageUtil;

import java.io.File;
import java.io.FileWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ErrorCodeManagerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Set before every test because each test runs on a fresh application.
        ApplicationContext.initContext(app);
    }

    /** Codes are translated with the table shipped in assets/default.resp; 551001 is success. */
    @Test
    public void knownCodesUseTheShippedTable() {
        assertEquals("网络连接失败，请检查网络设置", ErrorCodeManager.escapeCode("550006"));
        assertEquals("数据校验失败，请重试", ErrorCodeManager.escapeCode("550001"));
        assertEquals(NetworkText.SUCCESS, ErrorCodeManager.escapeCode("551001"));
        // An empty code maps to empty text, not to the default tip.
        assertEquals("", ErrorCodeManager.escapeCode(""));
    }

    /** An unknown code shows the default tip and asks the error-code service for a fresh table. */
    @Test
    public void unknownCodeShowsTheDefaultTipAndRequestsAnUpdate() {
        // The first lookup may start services of its own. The loop pops each queued intent until
        // none remain, so the next intent read is the update request.
        ErrorCodeManager.escapeCode("550006");
        while (shadowOf(app).getNextStartedService() != null) {
            // drain the start-up requests
        }

        assertEquals("系统错误，请重试", ErrorCodeManager.escapeCode("559999"));

        // The service is named in the intent's data host, and param_update must be true.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.telsaren.TddPay.network.errorcode.service.ErrorCodeService", started.getData().getHost());
        assertEquals(true, started.getBooleanExtra("param_update", false));
    }

    /** A local table cut short (a partial download) is passed over: the shipped table stays in force. */
    @Test
    public void truncatedLocalTableKeepsTheShippedOne() throws Exception {
        File local = FilePathManager.toErrorCodeDirectory(LanguageUtil.getCurrentLanguage());
        local.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(local)) {
            // The JSON ends inside a field name, so the file cannot be parsed.
            out.write("[{\"errorCode\":\"550006\",\"userDes");
        }
        try {
            ErrorCodeManager.reload(false);
            assertEquals("网络连接失败，请检查网络设置", ErrorCodeManager.escapeCode("550006"));
        } finally {
            // Deleted even when the test fails, so later tests load the shipped table.
            local.delete();
        }
    }
}
