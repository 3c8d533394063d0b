/*
 * Checks how FileChooserUtil.getPath turns a picked Uri into a file path. File Uris and bare-path
 * Uris map straight to their path, and null gives null. A content Uri is copied into the upload
 * directory that FilePathManager names.
 */
package com.telsaren.TddPay.storage.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;

import com.telsaren.TddPay.api.ApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileChooserUtilTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Installed before each test; the upload directory compared below is looked up through
        // FilePathManager after this.
        ApplicationContext.initContext(app);
    }

    @Test
    public void aFileUriIsItsPath() {
        assertEquals("/sdcard/DCIM/a.jpg", FileChooserUtil.getPath(app, Uri.parse("file:///sdcard/DCIM/a.jpg")));
        // A Uri with no scheme also comes back as its path.
        assertEquals("/sdcard/b.png", FileChooserUtil.getPath(app, Uri.parse("/sdcard/b.png")));
        assertNull(FileChooserUtil.getPath(app, null));
    }

    @Test
    public void aContentUriIsCopiedToTheUploadDirectory() throws Exception {
        Uri uri = Uri.parse("content://com.example.documents/document/photo.jpg");
        byte[] bytes = {1, 2, 3, 4, 5};
        // Robolectric's content resolver shadow serves these bytes for the Uri, so no provider is
        // needed.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));

        String path = FileChooserUtil.getPath(app, uri);

        File file = new File(path);
        // The copy keeps the Uri's last path segment as its file name.
        assertEquals("photo.jpg", file.getName());
        assertEquals(FilePathManager.getFileDirectory(IFileType.TYPE_UPLOAD).getAbsolutePath(), file.getParent());
        // Byte-for-byte equality shows the whole stream was copied.
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
    }
}
