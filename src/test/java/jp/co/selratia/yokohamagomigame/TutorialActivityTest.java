/*
 * Tests the tutorial screen opened from the top screen. Its title, section marks, images and
 * buttons follow the saved language. Its two buttons return result codes that the top screen acts
 * on: 0 goes back and starts nothing, and 1 starts the game.
 */
package jp.co.selratia.yokohamagomigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the tutorial from the Top screen, presses one of its buttons and hands the result back. */
    private static Intent closeTutorialWith(Activity top, int button, int expectedResult) {
        // Each call clicks Tutorial again and builds a fresh tutorial from the fired intent. It
        // presses one button, then passes the result code and intent back to the top screen.
        top.findViewById(R.id.TutorialButton).performClick();
        Intent request = shadowOf(top).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), request.getComponent().getClassName());
        Activity tutorial = Robolectric.buildActivity(TutorialActivity.class, request).setup().get();

        tutorial.findViewById(button).performClick();

        ShadowActivity shadow = shadowOf(tutorial);
        assertEquals(expectedResult, shadow.getResultCode());
        shadowOf(top).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        // Returns whatever the top screen started in response, or null when it started nothing.
        return shadowOf(top).getNextStartedActivity();
    }

    @Test
    public void tutorialShowsSavedLanguageAndReturnsToTop() throws Exception {
        Activity top = Launch.launcher().get();
        // English is chosen before opening, so the tutorial reads saved language 2.
        top.findViewById(R.id.game_set_en).performClick();
        top.findViewById(R.id.TutorialButton).performClick();
        Activity tutorial = Robolectric.buildActivity(TutorialActivity.class, shadowOf(top).getNextStartedActivity()).setup().get();

        assertEquals("How to play", text(tutorial, R.id.tutorialtitle));
        int[] subs = {R.id.tutorial_sub01, R.id.tutorial_sub02, R.id.tutorial_sub03, R.id.tutorial_sub04};
        int[] images = {R.id.tutorialimg01, R.id.tutorialimg02, R.id.tutorialimg03, R.id.tutorialimg04};
        int[] english = {R.drawable.tutorial01_en, R.drawable.tutorial02_en, R.drawable.tutorial03_en, R.drawable.tutorial04_en};
        // The section marks are the same in English, while the images switch to their _en
        // versions.
        String[] marks = {"ー①ー", "ー②ー", "ー③ー", "ー④ー"};
        for (int i = 0; i < 4; i++) {
            assertEquals(marks[i], text(tutorial, subs[i]));
            assertEquals(english[i], shadowOf(((ImageView) tutorial.findViewById(images[i])).getDrawable()).getCreatedFromResId());
        }
        assertEquals("Start", text(tutorial, R.id.StartButton));
        assertEquals("Back", text(tutorial, R.id.BackButton));

        // The back button returns 0, which leaves the top screen running and starts nothing.
        assertNull(closeTutorialWith(top, R.id.BackButton, 0));
        assertFalse(top.isFinishing());

        // The start button returns 1, which makes the top screen start GameActivity.
        Intent game = closeTutorialWith(top, R.id.StartButton, 1);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
    }
}
