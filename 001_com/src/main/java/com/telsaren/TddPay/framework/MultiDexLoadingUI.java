/*
 * Full-screen activity shown during the first MultiDex install. It shows layout_load, swaps in the
 * flavor's background image when one is set, and runs MultiDex.install on a background task. It
 * then records completion through installFinish, which ends the wait in MultiDexFixApplication,
 * finishes without animation and exits its process. Back presses are ignored, so the user cannot
 * leave the screen before the install ends.
 */
package com.telsaren.TddPay.framework;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.library.R;

public class MultiDexLoadingUI extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState){


        // requestWindowFeature must be called before setContentView, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_load);
        int dexOptBg=FlavorSettings.getInstance().dexOptBg;
        // A value of -1 keeps the image set in the layout.
        if(-1!=dexOptBg){
            ImageView iv_load_bg=(ImageView)findViewById(R.id.iv_load_bg);
            iv_load_bg.setImageResource(dexOptBg);
        }


        new LoadDexTask().execute();

    }

    class LoadDexTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            Log.w(MultiDexFixApplication.TAG, "MultiDexLoadingUI:LoadDexTask:begin");
            try {
                MultiDex.install(getApplication());
                Log.w(MultiDexFixApplication.TAG, "MultiDexLoadingUI:LoadDexTask:install:finish");
                ((MultiDexFixApplication)getApplication()).installFinish(MultiDexLoadingUI.this.getApplication());
            } catch (Exception e) {

                Log.e(MultiDexFixApplication.TAG, e.getLocalizedMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o){
            Log.w(MultiDexFixApplication.TAG, "MultiDexLoadingUI install finish");
            finish();
            overridePendingTransition(0, 0);
            // System.exit ends this whole process right after the activity finishes.
            System.exit(0);
        }

    }


    @Override
    public void onBackPressed(){

    }


}
