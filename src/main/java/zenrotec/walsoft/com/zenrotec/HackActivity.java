/*
 * Runs a timed fill animation over thirteen progress bars, then shows a random eight-character
 * string and unlocks a button that moves on to Titles. onCreate gathers the bars into pr and calls
 * next, whose timer calls startFun. startFun either schedules another next or, once every bar is
 * full, calls goFin. goFin sets mode so that hackFinIt will proceed.
 */
package zenrotec.walsoft.com.zenrotec;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class HackActivity extends AppCompatActivity {




    Button fin;
    ProgressBar p;
    /**
     * Holds the bars in the order onCreate adds them; startFun treats every bar alike, so the
     * order does not change the outcome.
     */
    ArrayList <ProgressBar> pr=new ArrayList<>();
    Random r=new Random();
    /**
     * Stays 0 until goFin sets it to 1; hackFinIt ignores taps while it is 0.
     */
    int mode=0;
    String alphabet="1234567890qwertyuiopasdfghjklzxcvbnmAQWERTYUIOPASDFGHJKLZXCVBNM";
    Button test;
    EditText et;
    TextView tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hack_proc);


        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        fin=findViewById(R.id.hackFin);
        tv=findViewById(R.id.hackText);
        // The "name" extra is put by MainActivity.startIt; if it were absent, getStringExtra would
        // return null and the text would read "null".
        String s=getIntent().getStringExtra("name");
        tv.setText("Now generating key for "+s+"\n"+"Process status -- all_ok");
        fin.setText("WAIT");
        p=findViewById(R.id.progressBar);
        p.setMax(100);
        p.setProgress(0);
        pr.add(p);
        p=findViewById(R.id.progressBar2);
        p.setMax(100);
        p.setProgress(0);
        pr.add(p);
        p=findViewById(R.id.progressBar3);
        p.setMax(100);
        p.setProgress(0);
        pr.add(p);
        p=findViewById(R.id.progressBar4);
        p.setMax(100);
        p.setProgress(0);
        pr.add(p);
        p=findViewById(R.id.progressBar5);
        p.setMax(100);
        p.setProgress(0);
        pr.add(p);
        p=findViewById(R.id.progressBar6);
        p.setMax(100);
        p.setProgress(0);
        pr.add(p);
        p=findViewById(R.id.progressBar7);
        p.setMax(100);
        p.setProgress(0);
        pr.add(p);
        p=findViewById(R.id.progressBar8);
        p.setMax(100);
        p.setProgress(0);
        pr.add(p);
        p=findViewById(R.id.progressBar9);
        p.setMax(100);
        p.setProgress(0);
        pr.add(p);

        p=findViewById(R.id.progressBar10);
        p.setMax(100);
        p.setProgress(0);
        pr.add(p);
        p=findViewById(R.id.progressBar11);
        p.setMax(100);
        p.setProgress(0);
        pr.add(p);
        p=findViewById(R.id.progressBar12);
        p.setMax(100);
        p.setProgress(0);
        pr.add(p);
        p=findViewById(R.id.progressBar13);
        p.setMax(100);
        p.setProgress(0);
        pr.add(p);



        // The first step waits 200 ms; every later step waits 500 ms (see startFun).
        next(1,2);
    }

    // Schedules the next progress step after ti * 100 ms
    void next(int b, int ti){

        // The tick interval is longer than the whole countdown and onTick does nothing, so only
        // onFinish matters: it fires once after ti*100 ms, e.g. 500 ms for ti=5.
        new CountDownTimer(ti*100, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                startFun();

            }
        }.start();

    }

    public String genLog(){
        String res="";
        for(int i=0;i<8;i++){
            // Each of the 8 characters is chosen independently by a random index into alphabet.
            res+=(alphabet.charAt(r.nextInt(alphabet.length())));
        }
        return res;
    }

    public  void startFun(){
        int i=0;
        for( i=0;i<pr.size();i++){
            // k runs from 0 to 6, so a bar may stand still for a step; a bar at 97 drawing k=5
            // would reach 102 and is clamped to 100.
            int k=(r.nextInt(7));
            if(pr.get(i).getProgress()+k>100){
                pr.get(i).setProgress(100);
            }else {
                pr.get(i).setProgress(pr.get(i).getProgress()+k);
            }
        }int col=0;
        for( i=0;i<pr.size();i++){
            if(pr.get(i).getProgress()==100){
                col++;
            }
        }
        // The chain stops only when all bars read 100; otherwise another step is scheduled 500 ms
        // later, so the slowest bar decides the total time.
        if(col==pr.size()){
            goFin();
        }else {
            next(1,5);
        }
    }

    public void goFin(){
        tv.setText("Generated! \n"+genLog()+"\n"+" Now press GO!");

        tv.setTextColor(Color.GREEN);

        // Setting mode here is what lets the GO button leave the screen.
        mode=1;
        fin.setText("GO");

    }
    /**
     * Finishing this activity right after starting Titles keeps it off the back stack, so Titles
     * does not return to it.
     */
    public  void hackFinIt(View v){
        if(mode!=0) {
            Intent i = new Intent(this, Titles.class);
            startActivity(i);
            finish();
        }
    }


    /**
     * Left empty so the back key does nothing and the screen can't be left before GO.
     */
    @Override
    public void onBackPressed() {
    }

}
