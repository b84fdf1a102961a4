/*
 * Tests the result screen by starting it directly with the two extras the game sends: an int score
 * and a list of WrongData. It checks the score, rank and hint texts, and one list row per mistake.
 * It covers the default Japanese texts, English after the saved language switch, and the rank
 * bands at each edge.
 */
package jp.co.selratia.yokohamagomigame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /** Starts the Result screen with the extras that GameManager puts in its intent. */
    private static Activity showResult(int score, ArrayList<WrongData> mistakes) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
        intent.putExtra("KEY_SCORE", score);
        intent.putExtra("KEY_WRONGDATALIST", mistakes);
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * This overload reads from a list row view, not the activity's window.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static ArrayList<WrongData> twoMistakes() {
        ArrayList<WrongData> mistakes = new ArrayList<>();
        // The row checks pair the third argument with the right-bin text and the fourth with the
        // wrong-bin text: 0 shows as 燃やすごみ and 8 as 古紙.
        mistakes.add(new WrongData("生ごみ", R.drawable.gomi01_001, 0, 8));
        mistakes.add(new WrongData("ペットボトル", R.drawable.gomi06_002, 5, 4));
        return mistakes;
    }

    private static void assertRow(Activity result, int position, String name, int image, String wrongBin, String rightBin) {
        ListView list = result.findViewById(R.id.resultList);
        // Passing a null convertView makes the adapter build a fresh row for each check.
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(name, text(row, R.id.gomiName));
        assertEquals(image, shadowOf(((android.widget.ImageView) row.findViewById(R.id.gomiImg)).getDrawable()).getCreatedFromResId());
        assertEquals(wrongBin, text(row, R.id.ngGomi));
        assertEquals(rightBin, text(row, R.id.okGomi));
    }

    @Test
    public void resultShowsScoreRankHintAndOneRowPerMistake() {
        Activity result = showResult(12, twoMistakes());

        // A score of 12 falls in the 11 to 17 band, so the rank is entry 2, 中級者.
        assertEquals("正解数：12個", text(result, R.id.resultPoint));
        assertEquals("ランク：中級者", text(result, R.id.resultRank));
        assertEquals("間違いを下のリストで確認してね", text(result, R.id.resultMissTxt));
        assertEquals("再チャレンジ", text(result, R.id.resultRetry));
        assertEquals("もどる", text(result, R.id.resultReturn));
        assertEquals(2, ((ListView) result.findViewById(R.id.resultList)).getAdapter().getCount());
        assertRow(result, 0, "生ごみ", R.drawable.gomi01_001, "古紙", "燃やすごみ");
        assertRow(result, 1, "ペットボトル", R.drawable.gomi06_002, "プラスチック製容器包装", "缶・びん・ペットボトル");
    }

    @Test
    public void resultIsShownInEnglish() {
        new SetCommonLanguage(RuntimeEnvironment.getApplication()).setCommon_language(SetCommonLanguage.LANGUAGE_ENGLISH);
        Activity result = showResult(12, twoMistakes());

        // The English score text ends with a trailing space, which the assertion keeps.
        assertEquals("Score：12 ", text(result, R.id.resultPoint));
        assertEquals("Rank：Intermediate", text(result, R.id.resultRank));
        assertEquals("Please check the list.", text(result, R.id.resultMissTxt));
        assertEquals("try again", text(result, R.id.resultRetry));
        assertRow(result, 1, "ペットボトル", R.drawable.gomi06_002, "Plastic containers and packaging", "Cans, bottles and PET bottles");
    }

    @Test
    public void rankFollowsScoreBandsAndNoMistakesLeavesHintEmpty() {
        String[] ranks = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.res_jp_list);
        // Each pair is a score and its expected index in res_jp_list. Below 5 gives 0, including
        // -1; 5 to 10 gives 1; 11 to 17 gives 2; 18 to 27 gives 3; and 28 or more gives 4.
        int[][] edges = {{-1, 0}, {4, 0}, {5, 1}, {10, 1}, {11, 2}, {17, 2}, {18, 3}, {27, 3}, {28, 4}};

        for (int[] edge : edges) {
            Activity result = showResult(edge[0], new ArrayList<>());

            assertEquals("score " + edge[0], "ランク：" + ranks[edge[1]], text(result, R.id.resultRank));
            // With no mistakes, the hint text is empty and the list has no rows.
            assertEquals("", text(result, R.id.resultMissTxt));
            assertEquals(0, ((ListView) result.findViewById(R.id.resultList)).getAdapter().getCount());
        }
    }
}
