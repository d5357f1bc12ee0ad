/*
 * Launches one activity and fakes a successful speech-engine start so that the greeting gets
 * spoken. It then prints both tile texts and the last spoken text, and asserts nothing.
 */
package eu.calritor.num.app;

import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app with Robolectric as its Android host, which plays the speech engine's part, and
 * prints the two tiles and what was spoken. Run by the README's start command, not by mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without this call nothing is spoken, and the "Spoken" line would print null.
        shadowOf(activity.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        System.out.println("Tiles: " + ((TextView) activity.findViewById(R.id.first)).getText()
                + " " + ((TextView) activity.findViewById(R.id.second)).getText());
        System.out.println("Spoken: " + shadowOf(activity.tts).getLastSpokenText());
    }
}
