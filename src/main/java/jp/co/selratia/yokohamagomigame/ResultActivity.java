/*
 * Shows the end-of-game result: the score, a rank text and a list of wrongly sorted items, with
 * labels taken from MultilingualData. onCreate binds the buttons, reads the score and the mistake
 * list from the launching intent's extras, then fills the views through setResultdata. Either
 * button sets a result code and finishes the activity.
 */
package jp.co.selratia.yokohamagomigame;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ResultActivity extends Activity implements View.OnClickListener {
    private List<WrongData> m_mistake_data;     //スコア根拠の間違ったアイテムのリスト
    private int m_point;                            //スコア
    private Button m_retry_btn;                     //リトライボタン
    private Button m_return_btn;                    //もどるボタン
    private MultilingualData m_multilingualData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_result);

        m_retry_btn = (Button)findViewById(R.id.resultRetry);
        m_return_btn = (Button)findViewById(R.id.resultReturn);
        m_retry_btn.setOnClickListener(this);
        m_return_btn.setOnClickListener(this);

        m_multilingualData = new MultilingualData(this);
        String[] btn_name = m_multilingualData.getResultbtnName();
        m_return_btn.setText(btn_name[0]);
        m_retry_btn.setText(btn_name[1]);

        // The extras are read only here; KEY_WRONGDATALIST must hold a serializable ArrayList of
        // WrongData, because setResultdata calls size() on it.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            m_point = b.getInt("KEY_SCORE");
            m_mistake_data = (ArrayList<WrongData>) b.getSerializable("KEY_WRONGDATALIST");
        }

        setResultdata();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return it; the score and list
        // already shown are not re-read.
        setIntent(intent);
    }

    private void setResultdata() {
        TextView tv_point = (TextView)findViewById(R.id.resultPoint);
        TextView tv_rank = (TextView)findViewById(R.id.resultRank);
        TextView tv_missTxt = (TextView)findViewById(R.id.resultMissTxt);
        String[] label = m_multilingualData.getResultLabel();
        // Example in English with score 12: the text is Score：12 followed by a space.
        String tv_txt = label[0] + "：" + m_point + label[2];
        tv_point.setText(tv_txt);
        tv_rank.setText(setRankTxt(m_point));
        // The hint is set only when at least one mistake exists; otherwise the view keeps its
        // layout text.
        if (m_mistake_data.size() != 0)
            tv_missTxt.setText(label[1]);

        setMistakeList(m_mistake_data);
    }

    private void setMistakeList(List<WrongData> data) {
        ResultAdapter mistake_list = new ResultAdapter(this, R.layout.result_list, data);
        ListView lv = (ListView)findViewById(R.id.resultList);
        lv.setAdapter(mistake_list);
    }

    /**
     * Buckets the score into rank indices 0 to 4 using the upper bounds 4, 10, 17 and 27. For
     * example, 12 falls in 10 < sc <= 17 and gives index 2, and any score of 4 or less, including
     * a negative one, gives 0.
     */
    private String setRankTxt(int sc) {
        MultilingualData mldata = new MultilingualData(this);
        String rank_txt = "";
        if (sc <= 4)
            rank_txt = mldata.getResultTextName(0);
        else if (4 < sc && sc <= 10)
            rank_txt = mldata.getResultTextName(1);
        else if (10 < sc && sc <= 17)
            rank_txt = mldata.getResultTextName(2);
        else if (17 < sc && sc <= 27)
            rank_txt = mldata.getResultTextName(3);
        else if (27 < sc)
            rank_txt = mldata.getResultTextName(4);

        return rank_txt;
    }


    //ボタンイベントハンドラ
    @Override
    public void onClick(View v) {
        // Retry returns result code 2 and back returns RESULT_CANCELED.
        if (v == m_retry_btn)
            setResult(2, null);
        else if (v == m_return_btn) {
            setResult(Activity.RESULT_CANCELED, null);
        }else    //エラー
            setResult(-1, null);
        this.finish();
    }
}
