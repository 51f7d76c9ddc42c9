/*
 * Final screen with two actions: rateIt opens the store listing named by a market URI, and menuIt
 * closes this screen.
 */
package zenrotec.walsoft.com.zenrotec;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

public class Titles extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.titles);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }

    public void rateIt(View v){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=zenrotec.walsoft.com.wpshackpart2"));
        startActivity(intent);
    }

    public  void menuIt(View v ){
        // HackActivity finished itself when it started this screen, so finishing here returns to
        // the MainActivity that launched HackActivity.
        finish();

    }

    /**
     * Back is ignored, so menuIt is the only way out.
     */
    @Override
    public void onBackPressed() {
    }
}
