/*
 * Robolectric tests that open the game screen through the top screen's Start button. They use
 * reflection to reach GameActivity's manager and GameManager's private task list, then drive the
 * game by hand. Most tests let the real loop thread play the intro after window focus and then
 * pause it, so onUpdate can be stepped on the test thread. Meanwhile spawn, touch and dropOn make
 * items appear and drop them on bins. Waits poll the wall clock against deadlines, and endGame
 * joins the loop so no thread outlives its test.
 */
package jp.co.selratia.yokohamagomigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import jp.co.selratia.yokohamagomigame.GameManager.gameState;
import jp.co.selratia.yokohamagomigame.GomiView.eTouchState;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private ActivityController<GameActivity> controller;
    private GameActivity game;
    private GameManager manager;

    /**
     * Returns the manager's own list object, not a copy. Removing from it, as spawn does, or
     * synchronizing on it acts directly on the game's state.
     */
    private List<Task> tasks() throws Exception {
        Field f = GameManager.class.getDeclaredField("_taskList");
        f.setAccessible(true);
        return (List<Task>) f.get(manager);
    }

    /**
     * Walks the whole list and keeps the last match, for example the newest CommentView. It
     * returns null when no task has that type.
     */
    private <T extends Task> T last(Class<T> type) throws Exception {
        T found = null;
        for (Task task : tasks()) {
            if (type.isInstance(task)) {
                found = type.cast(task);
            }
        }
        return found;
    }

    /**
     * The shadow's description holds the resource the bitmap was made from. Assertions match it as
     * "drawable/<name> ", where the trailing space stops a shorter name from matching a longer
     * one.
     */
    private static String image(Bitmap bitmap) {
        return shadowOf(bitmap).getDescription();
    }

    private String text(int id) {
        // Runs pending main-thread work first, so text updates posted there show up before
        // reading.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private void startGame() throws Exception {
        Activity top = Launch.launcher().get();
        top.findViewById(R.id.StartButton).performClick();
        // Builds the game from the intent the Start button actually fired, so it gets the same
        // extras as in the app.
        controller = Robolectric.buildActivity(GameActivity.class, shadowOf(top).getNextStartedActivity()).setup();
        game = controller.get();
        Field f = GameActivity.class.getDeclaredField("m_manager");
        f.setAccessible(true);
        manager = (GameManager) f.get(game);
    }

    private void waitFor(gameState state) throws Exception {
        // Polls every 20 ms for up to 15 s. The final assert then reports the state actually
        // reached if the wait timed out.
        long end = System.currentTimeMillis() + 15000;
        while (manager.m_gameState != state && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(state, manager.m_gameState);
    }

    /** Stops the game loop, so that the test can step the game itself. */
    private void stopLoop() throws Exception {
        // The thread is read before pausing so it can still be joined, whatever pause does to the
        // field. The join waits at most 2 s.
        Thread loop = game.m_gameThread;
        controller.pause();
        if (loop != null) {
            loop.join(2000);
        }
    }

    /** Gives the game window focus, lets its loop play the intro, then stops the loop. */
    private void playIntro() throws Exception {
        controller.windowFocusChanged(true);
        waitFor(gameState.GAME_PLAY);
        stopLoop();
    }

    @After
    public void endGame() throws Exception {
        if (controller != null) {
            stopLoop();
        }
    }

    /** The next item from the CSV data; items of type 98 and older items leave the screen. */
    private GomiView spawn() throws Exception {
        while (true) {
            // Each pass clears all items and zeroes the update counter before running one frame.
            // Passes repeat until a frame has produced an item whose type is not 98.
            tasks().removeIf(task -> task instanceof GomiView);
            manager.m_timeUpdateCount = 0;
            manager.onUpdate();
            GomiView item = last(GomiView.class);
            if (item != null && item.m_typeNum != 98) {
                return item;
            }
        }
    }

    private void touch(int action, float x, float y) {
        // Events go to the play-area view, with down time, event time and meta state all 0.
        game.findViewById(R.id.game_playBase).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void drag(GomiView item, float x, float y) {
        // Offsetting by 2 px lands just inside the item's origin corner, so the down event hits
        // the item.
        touch(MotionEvent.ACTION_DOWN, item.m_originPoint.x + 2, item.m_originPoint.y + 2);
        touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void dropOn(GomiView item, TrushView bin) {
        drag(item, bin.m_trushRect.centerX(), bin.m_trushRect.centerY());
    }

    private TrushView binFor(int type, boolean right) {
        for (TrushView bin : manager.m_trush) {
            // With right true this returns the first bin of that type; with right false, the first
            // bin of any other type. It returns null when none matches.
            if ((bin.m_typeNum == type) == right) {
                return bin;
            }
        }
        return null;
    }

    @Test
    public void introRevealsFourBinsWithSignsThenPlayStarts() throws Exception {
        startGame();
        assertNotNull(((android.widget.ImageView) game.findViewById(R.id.game_backImage)).getDrawable());

        playIntro();

        List<Task> shown = tasks();
        Set<Integer> types = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            TrushView bin = manager.m_trush[i];
            // The bins sit at the front of the task list in reverse order: m_trush[3] is at index
            // 0 and m_trush[0] is at index 3.
            assertEquals("bins appear from 3 down to 0", bin, shown.get(3 - i));
            assertTrue(bin.m_nameDispFlag);
            // Sign images are numbered from one, so type 0 expects gomikind01.
            assertTrue(image(bin.m_trushNameImage).contains(String.format("drawable/gomikind%02d ", bin.m_typeNum + 1)));
            types.add(bin.m_typeNum);
        }
        assertEquals(4, types.size());
    }

    @Test
    public void pausingBeforeTheIntrosFirstFrameStillRevealsTheBins() throws Exception {
        startGame();
        // Holding the task list keeps the loop from the intro's first update while the screen pauses.
        synchronized (tasks()) {
            controller.windowFocusChanged(true);
            // Destroying and recreating the surface while the lock is held pauses and resumes the
            // screen before the intro's first frame can run.
            game.surfaceDestroyed(game.m_surfaceView.getHolder());
            Thread.sleep(20);
            game.surfaceCreated(game.m_surfaceView.getHolder());
        }
        waitFor(gameState.GAME_PLAY);
        stopLoop();

        for (int i = 0; i < 4; i++) {
            assertEquals(manager.m_trush[i], tasks().get(3 - i));
        }
    }

    @Test
    public void pausingMidFrameLeavesOneLoopWhenFocusReturns() throws Exception {
        startGame();
        controller.windowFocusChanged(true);
        Thread loop = game.m_gameThread;
        Object frame = tasks();
        // Another thread holds the task list, so the loop is mid-frame when the screen pauses.
        Thread holder = new Thread(() -> {
            synchronized (frame) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                }
            }
        });
        holder.start();
        // The 50 ms pause lets the holder thread take the lock before the screen pauses.
        Thread.sleep(50);

        controller.pause();
        controller.resume();
        controller.windowFocusChanged(true);
        holder.join();
        // The 100 ms wait gives the old loop time to end after the holder releases the lock at 300
        // ms.
        Thread.sleep(100);

        assertFalse(loop.isAlive());
    }

    @Test
    public void itemsAreNamedOnTouchAndScoredOrRecordedOnDrop() throws Exception {
        // The language is saved before the game starts so item names load in English. The regex
        // then checks for letters, spaces and hyphens only.
        new SetCommonLanguage(RuntimeEnvironment.getApplication()).setCommon_language(SetCommonLanguage.LANGUAGE_ENGLISH);
        startGame();
        playIntro();
        GomiView item = spawn();
        assertTrue(item.m_fileName.startsWith(String.format("gomi%02d_", item.m_typeNum + 1)));

        // Marking the sound as loaded lets the shadow pool record the play call on touch.
        shadowOf(manager.m_sControll.m_soundPool).notifyResourceLoaded(R.raw.sound06, true);
        touch(MotionEvent.ACTION_DOWN, item.m_originPoint.x + 2, item.m_originPoint.y + 2);
        assertTrue(shadowOf(manager.m_sControll.m_soundPool).wasResourcePlayed(R.raw.sound06));
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_gomiName).getVisibility());
        assertEquals(item.m_gomiName, text(R.id.game_gomiName));
        assertTrue(item.m_gomiName, item.m_gomiName.matches("[A-Za-z -]+"));

        // The item is released at (1,1), away from every bin, so the drop neither scores nor
        // removes it.
        touch(MotionEvent.ACTION_UP, 1, 1);
        manager.onUpdate();
        assertEquals(eTouchState.TOUCH_NONE, item.m_touchState);
        assertTrue("a drop elsewhere lets the item go on", tasks().contains(item));

        dropOn(item, binFor(item.m_typeNum, true));
        assertEquals(1, manager.m_score);
        assertTrue(image(last(MaruBatsu.class).m_maruBatsuImage).contains("drawable/maru "));
        assertEquals("Score： 1", text(R.id.game_score));
        manager.onUpdate();
        assertFalse(tasks().contains(item));

        GomiView wrong = spawn();
        TrushView other = binFor(wrong.m_typeNum, false);
        dropOn(wrong, other);
        assertEquals(1, manager.m_score);
        assertTrue(image(last(MaruBatsu.class).m_maruBatsuImage).contains("drawable/batsu "));
        // A wrong drop stores the item's name, its own type and the type of the bin it was dropped
        // on.
        WrongData mistake = manager.m_wrongDataArray.get(0);
        assertEquals(wrong.m_gomiName, mistake.m_gomiName);
        assertEquals(wrong.m_typeNum, mistake.m_goodAnswer);
        assertEquals(other.m_typeNum, mistake.m_badAnswer);

        CommentView comment = last(CommentView.class);
        assertEquals(CommentView.eCommentFlag.COMMENT_WRONG1, comment.m_commentFlag);
        long shownAt = System.currentTimeMillis();
        // Steps frames for up to 4 s until the comment leaves. It must then have been shown for at
        // least 2 s since m_dispTimer.
        while (tasks().contains(comment) && System.currentTimeMillis() - shownAt < 4000) {
            manager.onUpdate();
        }
        assertFalse("the comment leaves after its display time", tasks().contains(comment));
        assertTrue(System.currentTimeMillis() - comment.m_dispTimer >= 2000);
    }

    @Test
    public void sixRightDropsFillABinAndChangeItsCategory() throws Exception {
        startGame();
        playIntro();
        List<Integer> before = new ArrayList<>();
        for (TrushView bin : manager.m_trush) {
            before.add(bin.m_typeNum);
        }

        int[] counts = new int[4];
        TrushView full = null;
        while (full == null) {
            GomiView item = spawn();
            TrushView bin = binFor(item.m_typeNum, true);
            dropOn(item, bin);
            // Every second right drop into a bin advances its image: 2 drops show gomibako02brown,
            // 4 show 03 and 6 show 04. Six drops mark the bin full.
            int count = ++counts[bin.m_trushNo];
            if (count % 2 == 0) {
                assertTrue(image(bin.m_trushImage).contains("gomibako0" + (count / 2 + 1) + "brown"));
            }
            if (count == 6) {
                full = bin;
            }
        }
        assertTrue(image(full.m_trushNameImage).contains("drawable/gomikind00 "));
        GomiView late;
        // Spawns repeatedly until an item of the full bin's type appears, so that it can be
        // dropped there.
        do {
            late = spawn();
        } while (late.m_typeNum != full.m_typeNum);
        int score = manager.m_score;
        dropOn(late, full);
        assertEquals("a bin that is changing takes nothing", eTouchState.TOUCH_NONE, late.m_touchState);
        assertEquals(score, manager.m_score);

        long end = System.currentTimeMillis() + 6000;
        // Steps frames for up to 6 s until the full bin's type changes. The new type must not be
        // any of the first four, and the bin's image restarts at gomibako01.
        while (full.m_typeNum == before.get(full.m_trushNo) && System.currentTimeMillis() < end) {
            manager.onUpdate();
        }
        assertFalse("the new category is not among the four", before.contains(full.m_typeNum));
        assertTrue(image(full.m_trushImage).contains("gomibako01brown"));
        assertTrue(image(full.m_trushNameImage).contains(String.format("drawable/gomikind%02d ", full.m_typeNum + 1)));
    }

    @Test
    public void timerCountsDownThenTimeUpOpensTheResult() throws Exception {
        startGame();
        playIntro();
        assertEquals("1:00", text(R.id.game_time));
        // Resuming and refocusing starts a real loop again. The 1.3 s wait covers one tick, so
        // 1:00 becomes 0:59.
        controller.resume();
        controller.windowFocusChanged(true);
        Thread.sleep(1300);
        assertEquals("0:59", text(R.id.game_time));

        stopLoop();
        // The limit is set while no loop runs, so the next loop starts with 1 s left and soon
        // reaches the end.
        game.m_timeLimit = 1;
        controller.resume();
        controller.windowFocusChanged(true);
        waitFor(gameState.GAME_END);
        long end = System.currentTimeMillis() + 8000;
        // Waits up to 8 s for the result screen's intent, which is started after the end comment.
        while (shadowOf(game).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        stopLoop();

        assertEquals("0:00", text(R.id.game_time));
        assertEquals(null, last(GomiView.class));
        assertEquals(CommentView.eCommentFlag.COMMENT_END, last(CommentView.class).m_commentFlag);
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The score is 0 because no item was dropped in this run.
        assertEquals(0, result.getIntExtra("KEY_SCORE", -1));
        assertTrue(result.getSerializableExtra("KEY_WRONGDATALIST") instanceof ArrayList);
    }

    @Test
    public void timerStepsSpeedUpSpawnsAndMovingItems() throws Exception {
        startGame();
        playIntro();
        GomiView item = spawn();
        int interval = manager.m_gomiMakeCountMax;
        float move = item.m_movePoint;

        // Each of 40, 20 and 5 seconds left must shorten the spawn interval and speed up the live
        // item. A call with 33 seconds left must leave the interval as the last step set it.
        for (int secondsLeft : new int[] {40, 20, 5}) {
            manager.changeGomiSpeed(secondsLeft);
            assertTrue(manager.m_gomiMakeCountMax < interval);
            assertTrue(item.m_movePoint > move);
            interval = manager.m_gomiMakeCountMax;
            move = item.m_movePoint;
        }
        manager.changeGomiSpeed(33);
        assertEquals(interval, manager.m_gomiMakeCountMax);
    }

    @Test
    public void aShowingCommentKeepsItsPlaceUntilTheEndComment() throws Exception {
        startGame();
        // The 3-right comment stays while the 10-second comment is ignored. The end comment then
        // replaces it, leaving one comment.
        manager.commentMakeUpdate(CommentView.eCommentFlag.COMMENT_RIGHT3);
        manager.commentMakeUpdate(CommentView.eCommentFlag.COMMENT_TIME10);
        assertEquals(CommentView.eCommentFlag.COMMENT_RIGHT3, last(CommentView.class).m_commentFlag);

        manager.commentMakeUpdate(CommentView.eCommentFlag.COMMENT_END);
        assertEquals(1, tasks().stream().filter(task -> task instanceof CommentView).count());
        assertEquals(CommentView.eCommentFlag.COMMENT_END, last(CommentView.class).m_commentFlag);
    }

    @Test
    public void anItemWithoutDataIsNotMade() throws Exception {
        startGame();
        GomiView item = new GomiView(game);
        // The test expects initGomiView to return false when every entry is type 41.
        int[] unknownTypes = {41, 41, 41, 41};

        assertFalse(item.initGomiView(unknownTypes, new int[] {25, 50, 75, 100}, 100, 320, 414, 0.05f));
    }

    @Test
    public void backKeyDoesNothingDuringAGame() throws Exception {
        startGame();
        controller.windowFocusChanged(true);

        // A full down and up pair is sent. Afterwards the activity is not finishing and the loop
        // thread is still alive.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(game.isFinishing());
        assertTrue(game.m_gameThread.isAlive());
    }

    /** Ends the game as the timer does at 0, waits for the Result screen and presses one of its buttons. */
    private void finishWith(int button, int expectedResult) throws Exception {
        // Steps frames until the result intent appears. receiveResult then hands the button's
        // result code back to the game as if the result screen had closed.
        manager.timeupDataSet();
        long end = System.currentTimeMillis() + 8000;
        while (shadowOf(game).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            manager.onUpdate();
        }
        Intent request = shadowOf(game).getNextStartedActivity();
        Activity result = Robolectric.buildActivity(ResultActivity.class, request).setup().get();
        result.findViewById(button).performClick();
        assertEquals(expectedResult, shadowOf(result).getResultCode());
        shadowOf(game).receiveResult(request, expectedResult, null);
    }

    @Test
    public void retryRestartsTheGameAndBackReturnsToTop() throws Exception {
        startGame();
        // The score and the time limit are changed so the retry can be seen resetting them to 0
        // and 60. The score text is checked in the default Japanese form, 0点.
        manager.m_score = 5;
        game.m_timeLimit = 0;

        finishWith(R.id.resultRetry, 2);

        assertEquals(gameState.GAME_STARTANIMATION, manager.m_gameState);
        assertEquals(0, manager.m_score);
        assertEquals(60, game.m_timeLimit);
        assertEquals("1:00", text(R.id.game_time));
        assertEquals("0点", text(R.id.game_score));
        controller.windowFocusChanged(true);
        stopLoop();
        // After a retry, the first task is the intro animation again.
        assertTrue(tasks().get(0) instanceof MainAnimationView);
        assertFalse(game.isFinishing());

        // Return gives result code 0, which makes the game screen finish.
        finishWith(R.id.resultReturn, 0);
        assertTrue(game.isFinishing());
    }
}
