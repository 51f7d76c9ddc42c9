/*
 * Gates the START button behind a test step. testIt accepts any non-blank text in the field, sets
 * mode to 1 and recolors the buttons. After that, startIt launches HackActivity with that text as
 * the "name" extra.
 */
package zenrotec.walsoft.com.zenrotec;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity {

    Button start;
    Button test;
    EditText et;
    /**
     * Starts at 0 and is set to 1 by testIt on non-blank input; nothing resets it, so once tested,
     * START stays enabled.
     */
    int mode=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        start=findViewById(R.id.button);
        test=findViewById(R.id.button2);
        et=findViewById(R.id.editText);
        start.setBackgroundColor(Color.RED);
        test.setBackgroundColor(Color.GREEN);



    }

    public  void startIt(View v){
        if(mode==0){
            Toast.makeText(this.getApplicationContext(), "Test connection first!", Toast.LENGTH_SHORT).show();
        }else {
            Intent i=new Intent(this,HackActivity.class);
            // HackActivity reads this value back under the same "name" key.
            i.putExtra("name",et.getText().toString());
            startActivity(i);
        }
    }
    public void testIt(View v){
        if(mode==0){
        // trim makes whitespace-only input fail: "  " is rejected, while " a " passes.
        if(et.getText().toString().trim().equals("")){
            Toast.makeText(this.getApplicationContext(), "Connection problems! Check SSID name!", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(this.getApplicationContext(), "TEST -- OK", Toast.LENGTH_SHORT).show();
            test.setBackgroundColor(Color.BLUE);
            test.setText("<TESTED>");
            start.setBackgroundColor(Color.GREEN);
            mode=1;

        }
        }else {
            Toast.makeText(this.getApplicationContext(), "Now press START!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Back is swallowed here too, so the back key never leaves the app.
     */
    @Override
    public void onBackPressed() {
    }
}
