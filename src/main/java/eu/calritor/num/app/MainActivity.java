/*
 * Shows two characters drawn at random from the current character set, each in a random text
 * colour over a random background, and reads them aloud with text-to-speech. onCreate sets up the
 * speech engine, the banner and two touch listeners. Touching one character speaks it, spins it
 * and redraws the other one. The menu calls level(), which swaps the character set and announces
 * it, and language(), which switches the speech locale and the lang flag that level() reads. The
 * fields i, j and question are shared state: change_first and change_second each test against the
 * other's index.
 */
package eu.calritor.num.app;

import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Locale;
import java.util.Random;

public class MainActivity extends ActionBarActivity  implements View.OnTouchListener {

    private TextView mFirst;
    private TextView mSecond;
    private View mView;
    /**
     * Each holds the text shown in mFirst or mSecond, a one-character substring of question.
     */
    private String first_number;
    private String second_number;
    /**
     * Only grows, because level() increments it before testing it; its value mod 6 picks the
     * character set.
     */
    private int counter = 0;
    private int language_counter = 0;
    private int color_number;

    /**
     * Background colours; back holds the index of the one last applied.
     */
    private int[] back_color = {0xFFFFFF99,
                                0xFFBBFFBB,
                                0xFFBBFFEE,
                                0xFF88FFCC,
                                0xFFFFFF77,
                                0xFFFFEE77,
                                0xFFFFEEBB,
                                0xFFFFDDAA,
                                0xFFBBFFBB
            };

    private int[] color = {Color.BLUE,
                           Color.RED,
                           Color.CYAN,
                           Color.GRAY,
                           Color.BLACK
    };

    private int back = 0;
    /**
     * Current character set, which both pickers index into. It must hold at least two characters,
     * or the retry loops that keep i and j apart never end.
     */
    private String question = "123";
    private Random random =  new Random();
    private int letters_n = 3;
    /**
     * Indices into question of the two shown characters. j starts at 1, so the first draw of i may
     * be 0 but not 1.
     */
    private int i = 0;
    private int j = 1;
    /**
     * True after language() has switched to English; level() then speaks fixed English phrases
     * instead of string resources.
     */
    private boolean lang = false;
    TextToSpeech tts;

    private AdView adView;

    /**
     * Redraws i until it differs from j. With question "aeiou" and j at 2, a draw of 2 is retried
     * and a draw of 4 shows "u". The text colour and the whole background are then redrawn too.
     */
    private void change_first(){
        letters_n = question.length();
        do{
            i = random.nextInt(letters_n);
            first_number = question.substring(i , i+1);
        }while ( i == j);

        color_number = color[random.nextInt(color.length)];

        mFirst.setText(first_number);
        mFirst.setTextColor(color_number);
        back = random.nextInt(back_color.length);
        mView.setBackgroundColor(back_color[back]);
    }

    /**
     * Same as change_first but for j and mSecond, rejecting i; each call also picks a new
     * background, so the screen changes colour on every touch.
     */
    private void change_second(){
        letters_n = question.length();
        do{
            j = random.nextInt(letters_n);
            second_number = question.substring(j , j+1);
        }while ( i == j);

        color_number = color[random.nextInt(color.length)];

        mSecond.setText(second_number);
        mSecond.setTextColor(color_number);
        back = random.nextInt(back_color.length);
        mView.setBackgroundColor(back_color[back]);
    }

    /**
     * Order matters: change_first is tested against the old j, then change_second against the new
     * i, which leaves the two indices distinct for the current question.
     */
    private void prepare(){
        change_first();
        change_second();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The greeting is spoken only when initialisation does not report ERROR.
        tts = new TextToSpeech(getApplicationContext(),new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {
                if(status != android.speech.tts.TextToSpeech.ERROR) {
                    tts.speak(getString(R.string.hello), android.speech.tts.TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });

        mFirst = (TextView) findViewById(R.id.first);
        mSecond = (TextView) findViewById(R.id.second);
        // One animation instance is shared by both touch listeners.
        final Animation rot = AnimationUtils.loadAnimation(this, R.anim.numbers);
        mView = findViewById(R.id.mainLayout);
        mView.setBackgroundColor(back_color[back]);
        // Fills both characters from the starting set before any touch.
        prepare();

        adView = new AdView(this);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        adView.setAdSize(AdSize.BANNER);

        // Same view as mView, cast so the banner can be added as a child.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Acts on the press only: speaks the touched character, spins it and replaces the other
        // one, so the touched character stays on screen. Returning false leaves the event
        // unconsumed.
        mFirst.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tts.speak(mFirst.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                    mFirst.startAnimation(rot);
                    change_second();
                }
                return false;
            }
        });

        // Same as the first listener with the roles swapped.
        mSecond.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tts.speak(mSecond.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                    mSecond.startAnimation(rot);
                    change_first();
                }
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Cycles through six character sets on counter % 6. The first call gives counter 1, so the
     * first set shown is the digits "0123456789".
     */
    private void level(){
        int types = 6;

        counter++;
        // Example: the sixth call makes counter 6, and 6 % 6 is 0, so the set returns to "123" and
        // the cycle starts again.
        if (counter % types == 0){
            question = "123";
            // This case speaks the same fixed text whatever lang holds.
            tts.speak("1, 2, 3",TextToSpeech.QUEUE_FLUSH,null);
        }
        if (counter % types == 1){
            question = "0123456789";
            if (lang) {
                tts.speak("From 0 to 9", android.speech.tts.TextToSpeech.QUEUE_FLUSH, null);
            }else {
                tts.speak(getString(R.string.from0to9), android.speech.tts.TextToSpeech.QUEUE_FLUSH, null);
            }
        }
        if (counter % types == 2){
            question = "aeiou";
            if (lang) {
                tts.speak("vowels", android.speech.tts.TextToSpeech.QUEUE_FLUSH, null);
            }else {
                tts.speak(getString(R.string.vowels), android.speech.tts.TextToSpeech.QUEUE_FLUSH, null);
            }
        }
        if (counter % types == 3){
            question = "AEIOU";
            if (lang) {
                tts.speak("uppercase vowels", android.speech.tts.TextToSpeech.QUEUE_FLUSH, null);
            }else {
                tts.speak(getString(R.string.up_vowels), android.speech.tts.TextToSpeech.QUEUE_FLUSH, null);
            }
        }
        if (counter % types == 4){
            question = "abcdefghijklmnopqrstuvwxyz";
            if (lang) {
                tts.speak("Letters of the alphabet", android.speech.tts.TextToSpeech.QUEUE_FLUSH, null);
            }else {
                tts.speak(getString(R.string.letters), android.speech.tts.TextToSpeech.QUEUE_FLUSH, null);
            }
        }
        if (counter % types == 5){
            question = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
            if (lang) {
                tts.speak("Capital letters of the alphabet", android.speech.tts.TextToSpeech.QUEUE_FLUSH, null);
            }else {
                tts.speak(getString(R.string.up_letters), android.speech.tts.TextToSpeech.QUEUE_FLUSH, null);
            }

        }

        // Redraws both characters from the new set. change_first may still compare against a j
        // left over from the previous set, but j is only compared there, never used as an index.
        prepare();

    }

    /**
     * Toggles the voice: an odd language_counter selects the device locale with lang false, and an
     * even one selects English with lang true.
     */
    public void language(){
        int types = 2;
        // Example: the second call gives 2, and 2 % 2 is 0, so English is chosen; the third gives
        // 3, which is odd, so the device locale returns.
        language_counter++;
        if (language_counter % types == 1){
            tts.setLanguage(Locale.getDefault());
            tts.speak(getString(R.string.hello),TextToSpeech.QUEUE_FLUSH,null);
            lang = false;
        }

        if (language_counter % types == 0){
            tts.setLanguage(Locale.ENGLISH);
            lang = true;
            tts.speak("Hello !",TextToSpeech.QUEUE_FLUSH,null);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // The two ids are tested separately, and every call ends in the superclass handler, whose
        // result is returned.
        if (id == R.id.action_language) {
            language();
        }
        if (id == R.id.action_level){
            level();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Handles nothing and returns false.
        return false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the speech engine and the banner that were created in onCreate().
        tts.shutdown();
        adView.destroy();
    }
}
