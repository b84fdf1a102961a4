/*
 * Starts the app in Robolectric through the package manager's launch intent and builds the
 * activity that intent names. The show test prints the top screen's button texts and the resource
 * name of its title image. launcher() is shared so every test starts from the activity the
 * manifest declares as launcher.
 */
package jp.co.selratia.yokohamagomigame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: runs the app in Robolectric from the launcher activity that the manifest names and
 * prints what the top screen shows. Tests use {@link #launcher()} to start the app the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    static ActivityController<? extends Activity> launcher() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Using the launch intent, not a hard-coded class, ties the tests to whichever activity
        // the manifest marks as launcher.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so its views exist and its
        // click handlers are live.
        return Robolectric.buildActivity(main, intent).setup();
    }

    @Test
    public void show() throws Exception {
        Activity top = launcher().get();
        System.out.println("Launched " + top.getClass().getSimpleName());
        for (int id : new int[] {R.id.game_set_jp, R.id.game_set_jp2, R.id.game_set_en, R.id.StartButton,
                R.id.TutorialButton, R.id.privacyPolicyBtn}) {
            TextView view = top.findViewById(id);
            System.out.println(top.getResources().getResourceEntryName(id) + ": " + view.getText());
        }
        // getCreatedFromResId gives the id of the resource the drawable came from. Here it is
        // turned back into its entry name for printing.
        int title = shadowOf(((android.widget.ImageView) top.findViewById(R.id.game_shokigamen_titleid)).getDrawable()).getCreatedFromResId();
        System.out.println("title image: " + top.getResources().getResourceEntryName(title));
    }
}
