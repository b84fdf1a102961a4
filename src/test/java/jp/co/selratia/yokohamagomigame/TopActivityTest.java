/*
 * Tests the top screen. Three language buttons, two Japanese variants and English, each change the
 * title image and button texts. The choice is saved as an int in the default shared preferences
 * and is restored on the next launch. The link buttons fire ACTION_VIEW intents whose URLs come
 * from string resources.
 */
package jp.co.selratia.yokohamagomigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopActivityTest {

    /**
     * The index in this array is the saved language number: 0 and 1 show Japanese, and 2 shows
     * English.
     */
    private static final int[] LANGUAGE_BUTTONS = {R.id.game_set_jp, R.id.game_set_jp2, R.id.game_set_en};

    /**
     * Checks the title drawable, the two button texts, and that only the chosen language's button
     * has the selected color.
     */
    private static void assertScreen(Activity top, int language, int title, String start, String tutorial) {
        int shown = shadowOf(((ImageView) top.findViewById(R.id.game_shokigamen_titleid)).getDrawable()).getCreatedFromResId();
        assertEquals(title, shown);
        assertEquals(start, ((Button) top.findViewById(R.id.StartButton)).getText().toString());
        assertEquals(tutorial, ((Button) top.findViewById(R.id.TutorialButton)).getText().toString());
        for (int i = 0; i < LANGUAGE_BUTTONS.length; i++) {
            // The cast assumes each language button's background is a plain color.
            int color = ((ColorDrawable) top.findViewById(LANGUAGE_BUTTONS[i]).getBackground()).getColor();
            int expected = i == language ? R.color.gamelanguagebtn_select : R.color.gamelanguage_off;
            assertEquals("button " + i, top.getColor(expected), color);
        }
    }

    @Test
    public void startShowsJapaneseTopScreenOnFirstLaunch() throws Exception {
        Activity top = Launch.launcher().get();

        assertTrue(top instanceof TopActivity);
        assertScreen(top, 0, R.drawable.game_shokigamen_title, "スタート", "遊び方");
        assertEquals("プライバシーポリシー", ((TextView) top.findViewById(R.id.privacyPolicyBtn)).getText().toString());
    }

    @Test
    public void languageButtonsSaveChoiceAndSwitchScreenAcrossRestart() throws Exception {
        Activity top = Launch.launcher().get();
        int[] titles = {R.drawable.game_shokigamen_title, R.drawable.game_shokigamen_tltle_jp2, R.drawable.game_shokigamen_title_en};
        String[] tutorials = {"遊び方", "あそびかた", "Instructions"};

        // The order 2, 1, 0, 2 presses every button and ends on English. That lets the restart
        // check see a value other than the default.
        for (int language : new int[] {2, 1, 0, 2}) {
            top.findViewById(LANGUAGE_BUTTONS[language]).performClick();

            // The default of -1 tells an unsaved setting apart from language 0.
            int saved = PreferenceManager.getDefaultSharedPreferences(top).getInt(top.getString(R.string.user_language), -1);
            assertEquals(language, saved);
            assertScreen(top, language, titles[language], language == 2 ? "Start" : "スタート", tutorials[language]);
        }

        // A second launch within the same test reads the preference the clicks saved.
        Activity restarted = Launch.launcher().get();
        assertScreen(restarted, 2, R.drawable.game_shokigamen_title_en, "Start", "Instructions");
        assertEquals("Privacy Policy", ((TextView) restarted.findViewById(R.id.privacyPolicyBtn)).getText().toString());
    }

    @Test
    public void linksOpenTheirPagesInTheBrowser() throws Exception {
        Activity top = Launch.launcher().get();
        int[][] links = {{R.id.YokohamaButton, R.string.url_yokohama}, {R.id.HaLButton, R.string.url_hal},
                {R.id.privacyPolicyBtn, R.string.url_privacypolicy}};

        for (int[] link : links) {
            top.findViewById(link[0]).performClick();

            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // click's intent.
            Intent intent = shadowOf(top).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(top.getString(link[1]), intent.getDataString());
        }
    }
}
