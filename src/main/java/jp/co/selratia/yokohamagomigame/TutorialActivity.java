/*
 * Shows four tutorial images with a title and four captions, plus two buttons that close the
 * screen with a result for TopActivity. The title and captions are set once in onCreate, while the
 * images and button labels are reloaded in onResume from MultilingualData.
 */
package jp.co.selratia.yokohamagomigame;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class TutorialActivity extends Activity implements View.OnClickListener{

	private Button m_button_start;
	private Button m_button_back;

	private ImageView m_tutorialimg_1;
	private ImageView m_tutorialimg_2;
	private ImageView m_tutorialimg_3;
	private ImageView m_tutorialimg_4;

	private TextView m_tutorialTitle;
	private TextView m_tutorialsub01;
	private TextView m_tutorialsub02;
	private TextView m_tutorialsub03;
	private TextView m_tutorialsub04;

	// ******************* Activityの基本的なライフサイクル ******************* //

	@Override
	public void onCreate( Bundle savedInstanceState ) {	
		
		super.onCreate( savedInstanceState );

		//画面レイアウトの設定
		setContentView(R.layout.activity_tutorial);
		//ボタンを捕捉
		m_button_start = (Button)findViewById(R.id.StartButton);
		m_button_back = (Button)findViewById(R.id.BackButton);

        //ImageViewを捕捉
		m_tutorialimg_1 = (ImageView)findViewById(R.id.tutorialimg01);
		m_tutorialimg_2 = (ImageView)findViewById(R.id.tutorialimg02);
		m_tutorialimg_3 = (ImageView)findViewById(R.id.tutorialimg03);
		m_tutorialimg_4 = (ImageView)findViewById(R.id.tutorialimg04);

		//タイトルとサブ文字
		m_tutorialTitle = (TextView) findViewById(R.id.tutorialtitle);
		m_tutorialsub01 = (TextView)findViewById(R.id.tutorial_sub01);
		m_tutorialsub02 = (TextView)findViewById(R.id.tutorial_sub02);
		m_tutorialsub03 = (TextView)findViewById(R.id.tutorial_sub03);
		m_tutorialsub04 = (TextView)findViewById(R.id.tutorial_sub04);

		MultilingualData multilingualData = new MultilingualData(this);
		// The subtitle array needs at least four entries, or the indexing below throws.
		String[] tutorialSubTitleName = multilingualData.getTutorialSubTitleName();
		m_tutorialTitle.setText(multilingualData.getTutorialTitleName());
		m_tutorialsub01.setText(tutorialSubTitleName[0]);
		m_tutorialsub02.setText(tutorialSubTitleName[1]);
		m_tutorialsub03.setText(tutorialSubTitleName[2]);
		m_tutorialsub04.setText(tutorialSubTitleName[3]);

		//ボタンを押した時のイベントを登録
		m_button_start.setOnClickListener(this);
		m_button_back.setOnClickListener(this);
	}

	//Activity復帰時ライフサイクル
	@Override
	public void onResume() {

		super.onResume();

		// Images are set here, not in onCreate, so they are reapplied every time the screen
		// resumes; getTutorialimgID must supply four IDs and getBtnName two labels.
		setTutorialImageview();
		
		MultilingualData multilingualData = new MultilingualData(this);
		String[] btnname = multilingualData.getBtnName();
		m_button_start.setText(btnname[0]);
		m_button_back.setText(btnname[1]);
	}

	//多言語対応で言語を変える。
	private void setTutorialImageview(){

		MultilingualData multilingualData = new MultilingualData(this);
		//多言語データから取得
		int[] tutorialimg = multilingualData.getTutorialimgID();

		//画像データをImageViewにセット
		m_tutorialimg_1.setImageResource(tutorialimg[0]);
		m_tutorialimg_2.setImageResource(tutorialimg[1]);
		m_tutorialimg_3.setImageResource(tutorialimg[2]);
		m_tutorialimg_4.setImageResource(tutorialimg[3]);


	}

	/**
	 * Start returns 1, which TopActivity answers by opening GameActivity. Back returns 0 and any
	 * other view returns -1, and both leave the menu showing.
	 */
	@Override
	public void onClick( View v ) {
		//TopActivityに戻る
		setResult( ( v == m_button_start ) ? 1 : ( v == m_button_back ) ?  0 : -1, null );
		finish();
	}
}
