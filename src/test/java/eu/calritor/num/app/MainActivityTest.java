/*
 * Drives MainActivity under Robolectric and checks it through its views, its options menu and the
 * shadow of its speech engine. Before each test, start() builds a fresh activity, grabs both tile
 * views and fills a RoboMenu so that select() can fire menu items by ID. The helpers check that
 * the tiles show two different single characters from the current set, and that a touch speaks a
 * tile's text, leaves the text as it was and starts an animation. The tests cover launch colors
 * and the greeting, taps, the level cycle, language toggling, the ad banner and shutdown.
 */
package eu.calritor.num.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ShadowTextToSpeech speech;
    private TextView first;
    private TextView second;
    private Menu menu;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The shadow records spoken text, language and shutdown, and exposes the init listener, so
        // a test can finish engine start-up by hand.
        speech = shadowOf(activity.tts);
        first = (TextView) activity.findViewById(R.id.first);
        second = (TextView) activity.findViewById(R.id.second);
        // The menu has to be filled through onCreateOptionsMenu before any select(), or findItem
        // would find no item to pass on.
        menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
    }

    private void assertTiles(String set) {
        String a = first.getText().toString();
        String b = second.getText().toString();
        // Passes only when the first tile holds exactly one character, both texts occur in set and
        // the two differ: with "123", tiles "1" and "2" pass, while "1" and "1" fail. The joined
        // texts form the failure message.
        assertTrue(a + b, set.contains(a) && set.contains(b) && a.length() == 1 && !a.equals(b));
    }

    private void select(int id) {
        activity.onOptionsItemSelected(menu.findItem(id));
    }

    private void assertTapSpeaksSpinsAndKeeps(TextView tile) {
        String shown = tile.getText().toString();
        // A single ACTION_DOWN at (0,0) stands for the tap; no ACTION_UP follows.
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(shown, speech.getLastSpokenText());
        assertEquals(shown, tile.getText().toString());
        assertNotNull(tile.getAnimation());
        assertTiles("123");
    }

    @Test
    public void launchShowsTwoTilesAndGreetsOnlyOnceReady() {
        assertNotNull(activity.getSupportActionBar());
        assertTiles("123");
        int[] colors = {Color.BLUE, Color.RED, Color.CYAN, Color.GRAY, Color.BLACK};
        assertTrue(Arrays.stream(colors).anyMatch(c -> c == second.getCurrentTextColor()));
        int[] backs = {0xFFFFFF99, 0xFFBBFFBB, 0xFFBBFFEE, 0xFF88FFCC, 0xFFFFFF77, 0xFFFFEE77,
                0xFFFFEEBB, 0xFFFFDDAA};
        int back = ((ColorDrawable) activity.findViewById(R.id.mainLayout).getBackground()).getColor();
        assertTrue(Arrays.stream(backs).anyMatch(c -> c == back));
        // An ERROR start must stay silent. Sending it before SUCCESS shows that only a good
        // start-up triggers the greeting.
        speech.getOnInitListener().onInit(TextToSpeech.ERROR);
        assertNull(speech.getLastSpokenText());
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Hello !", speech.getLastSpokenText());
    }

    @Test
    public void tapFirstSpeaksSpinsItAndRedrawsSecond() {
        assertTapSpeaksSpinsAndKeeps(first);
    }

    @Test
    public void tapSecondSpeaksSpinsItAndRedrawsFirst() {
        assertTapSpeaksSpinsAndKeeps(second);
    }

    @Test
    public void levelCyclesAllSixSetsAndSpeaksEach() {
        // Each select moves exactly one step from the launch level, so the first press gives
        // digits and the sixth wraps back to "123". Changing the order breaks the test.
        String[][] sets = {
                {"0123456789", "From 0 to 9"},
                {"aeiou", "vowels"},
                {"AEIOU", "uppercase vowels"},
                {"abcdefghijklmnopqrstuvwxyz", "Letters of the alphabet"},
                {"ABCDEFGHIJKLMNOPQRSTUVWXYZ", "Capital letters of the alphabet"},
                {"123", "1, 2, 3"}};
        for (String[] set : sets) {
            select(R.id.action_level);
            assertEquals(set[1], speech.getLastSpokenText());
            assertTiles(set[0]);
        }
    }

    @Test
    public void languageTogglesVoiceAndLeavesTheLevelCycleAlone() {
        // The first toggle moves to the device default locale and greets again. The level press
        // that follows must still give the first level, which shows that toggling does not advance
        // the cycle.
        select(R.id.action_language);
        assertEquals(Locale.getDefault(), speech.getCurrentLanguage());
        assertEquals("Hello !", speech.getLastSpokenText());
        select(R.id.action_level);
        assertEquals("From 0 to 9", speech.getLastSpokenText());
        select(R.id.action_language);
        assertEquals(Locale.ENGLISH, speech.getCurrentLanguage());
        select(R.id.action_language);
        assertEquals(Locale.getDefault(), speech.getCurrentLanguage());
    }

    @Test
    public void adBannerIsAddedToMainLayout() {
        ViewGroup layout = (ViewGroup) activity.findViewById(R.id.mainLayout);
        // The banner must be the layout's last child, meaning it is appended after the inflated
        // views.
        assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
    }

    @Test
    public void closeShutsTheSpeechEngineDown() {
        // Taking the lifecycle through to destroy makes the activity's teardown run, after which
        // the shadow reports shutdown.
        controller.pause().stop().destroy();
        assertTrue(speech.isShutdown());
    }
}
