/*
 * Stand-in for the OCR SDK's scanning screen (camera and ID-card recognition, not rebuilt). Like
 * the SDK it first checks its licence with VersionAuthFileOperate: the licence file
 * <external storage>/AndroidWT/wtversion.lsc for the "devcode" extra, ID-card product "11" and the
 * "nMainId" ID type. No licence file ships, so it refuses: it says so and returns RESULT_CANCELED.
 * With a licence it would return the photo Uri it was given and an empty "recogResult", having no
 * recognition engine.
 */
package com.dalbelia.passportreader.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.dalbelia.lisence.VersionAuthFileOperate;

public class CameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String licence = Environment.getExternalStorageDirectory() + "/AndroidWT/wtversion.lsc";
        int auth = new VersionAuthFileOperate().verifyVersionAuthFile(licence, intent.getStringExtra("devcode"), "11",
                String.valueOf(intent.getIntExtra("nMainId", 0)));
        if (auth != 0) {
            Toast.makeText(this, "识别授权失败: " + auth, Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.setData(intent.getData());
            result.putExtra("recogResult", "");
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
