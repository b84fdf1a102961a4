/*
 * Shows the menu screen, which has a title image, start and tutorial buttons, two link image
 * buttons, a privacy-policy text and three language buttons, and routes every click through one
 * onClick. A language button stores a number in SetCommonLanguage, and changeSetLanguage then
 * redraws the texts, the title image and the highlighted button from the stored value. onCreate
 * and onResume both apply the stored language, so the screen is refreshed after returning from
 * another screen. Start and tutorial open GameActivity or TutorialActivity for a result, and a
 * result code of 1 coming back starts the game.
 */
package jp.co.selratia.yokohamagomigame;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * メニューとなる画面を表示する
 */
public class TopActivity extends Activity implements View.OnClickListener{

	private ImageButton m_button_yokohama ;
	private ImageButton m_button_hal ;
	private Button m_button_start;
	private Button m_button_tutorial;
	private TextView m_PrivacyPolicybtn;

	private Button m_langeagebtn_JP;
	private Button m_langeagebtn_JP2;
	private Button m_langeagebtn_ENG;
	private ImageView m_gametitle;

	/**
	 * Language number for this screen: 0, 1 or 2 from the language buttons, or the value read back
	 * from SetCommonLanguage.
	 */
	private int changeLanguageNum=0;

	//共通言語保存クラスを使う
	private SetCommonLanguage setCommonLanguage;

	@Override
	public void onCreate( Bundle savedInstanceState ) {	
		super.onCreate( savedInstanceState );

		//クラッシュログを取得するために必要
		FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

		//画面レイアウトの設定
		setContentView(R.layout.activity_top );

		Log.d("Cycle", "onCreate");

		//ボタン変数を補足
		m_button_yokohama = (ImageButton)findViewById(R.id.YokohamaButton);
		m_button_hal = (ImageButton)findViewById(R.id.HaLButton);
		m_button_start = (Button)findViewById(R.id.StartButton);
		m_button_tutorial = (Button)findViewById(R.id.TutorialButton);

		//プライバシーボリシー
		m_PrivacyPolicybtn = (TextView)findViewById(R.id.privacyPolicyBtn);

		//言語設定ボタンの変数を捕捉
		m_langeagebtn_JP = (Button)findViewById(R.id.game_set_jp);
		m_langeagebtn_JP2 = (Button)findViewById(R.id.game_set_jp2);
		m_langeagebtn_ENG = (Button)findViewById(R.id.game_set_en);
		// All three start in the off colour, and changeSetLanguage later marks the selected one.
		m_langeagebtn_JP.setBackgroundResource(R.color.gamelanguage_off);
		m_langeagebtn_JP2.setBackgroundResource(R.color.gamelanguage_off);
		m_langeagebtn_ENG.setBackgroundResource(R.color.gamelanguage_off);

		//タイトル画像変数を捕捉し、設定
		m_gametitle = findViewById(R.id.game_shokigamen_titleid);
		m_gametitle.setImageResource(R.drawable.game_shokigamen_title);

		//ボタンのイベントを設定
		m_button_yokohama.setOnClickListener(this);
		m_button_hal.setOnClickListener(this);
		m_button_start.setOnClickListener(this);
		m_button_tutorial.setOnClickListener(this);
		m_langeagebtn_JP.setOnClickListener(this);
		m_langeagebtn_JP2.setOnClickListener(this);
		m_langeagebtn_ENG.setOnClickListener(this);
		m_PrivacyPolicybtn.setOnClickListener(this);

		//言語設定のクラス
		setCommonLanguage = new SetCommonLanguage(this);

		//一度も言語設定をしていない場合は、日本語を設定。
		// 端末本体の言語設定に関係なく日本語で表示する。
		// ユーザーが変更した場合は、ユーザーが設定した言語に応じて切り替える。
		if(!setCommonLanguage.getPrefUserSet()){
			changeLanguageNum = 0;
			changeSetLanguage();
		}
		else{
			changeLanguageNum = setCommonLanguage.getUserSettingLanguageNum();
			changeSetLanguage();
		}
	}

	@Override
	protected void onNewIntent( Intent intent ) {
		Log.d("Cycle", "onNewIntent");
	}

	/**
	 * Repeats the language setup of onCreate. On first launch it therefore runs twice, and on
	 * return from GameActivity or TutorialActivity it picks up the value now stored in
	 * SetCommonLanguage.
	 */
	@Override
	public void onResume() {
		super.onResume();

		//共通言語クラスがnullの場合には、生成＆言語設定された情報を取得する。
		if(setCommonLanguage == null){
			setCommonLanguage = new SetCommonLanguage(this);
		}

		//一度も言語設定をしていない場合は、日本語を設定。
		// 端末本体の言語設定に関係なく日本語で表示する。
		// ユーザーが変更した場合は、ユーザーが設定した言語に応じて切り替える。
		if(!setCommonLanguage.getPrefUserSet()){
			changeLanguageNum = 0;
			changeSetLanguage();
		}
		else{
			changeLanguageNum = setCommonLanguage.getUserSettingLanguageNum();
			changeSetLanguage();
		}
	}

	//TOP画面の言語設定をする。
	private void changeSetLanguage(){
		//選択された言語の背景色を設定する
		int language = setCommonLanguage.getUserSettingLanguageNum();
		//各言語パターンの背景色をデフォルトに戻す
		m_langeagebtn_JP.setBackgroundResource(R.color.gamelanguage_off);
		// The highlight uses the value stored in SetCommonLanguage, not changeLanguageNum, so a
		// click must store its choice before calling this. All three buttons are reset first so
		// that only one stays highlighted.
		m_langeagebtn_JP2.setBackgroundResource(R.color.gamelanguage_off);
		m_langeagebtn_ENG.setBackgroundResource(R.color.gamelanguage_off);

		//各言語のデータを取得する
		MultilingualData multilingualData = new MultilingualData(this);

		//タイトル画像
		m_gametitle.setImageResource(multilingualData.getTitleimgID());

		//テキストをセット
		m_button_start.setText(multilingualData.getStarBtnName());
		m_button_tutorial.setText(multilingualData.getTutorialBtnName());
		m_PrivacyPolicybtn.setText(multilingualData.getPrivacyPolicy());

		//選択された言語の背景色を選択色に設定
		switch(language){
			// A stored value that matches none of the three constants leaves all buttons in the
			// off colour, while the texts and title image are still updated.
			case SetCommonLanguage.LANGUAGE_JP://日本語ボタンを選択色にする
				m_langeagebtn_JP.setBackgroundResource(R.color.gamelanguagebtn_select);
				Log.d("check","日本語押下");
				break;
			case SetCommonLanguage.LANGUAGE_EASY_JP://にほんごボタンを選択色にする
				m_langeagebtn_JP2.setBackgroundResource(R.color.gamelanguagebtn_select);
				Log.d("check","にほんご押下");
				break;
			case SetCommonLanguage.LANGUAGE_ENGLISH://英語ボタンの色を変更
				m_langeagebtn_ENG.setBackgroundResource(R.color.gamelanguagebtn_select);
				Log.d("check","English押下");
				break;
		}
	}

	/**
	 * Both screens are launched with request code 0, so only resultCode is checked.
	 * TutorialActivity returns 1 from its start button, and this opens GameActivity directly from
	 * here; any other code leaves the menu shown.
	 */
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		// Activityから戻ってきた時の処理
		if( resultCode == 1 ) {
			showActivity( m_button_start );
		}
	}

	//ボタンが押された時の処理
	public void onClick( View v ) {
		
		// Views are matched by reference against the bound fields, so a click from any other view
		// does nothing.
		if( v == m_button_yokohama || v == m_button_hal || v == m_PrivacyPolicybtn){
			// 画像ボタンを押すとそのサイトを開く
			openURL( v );
		}else if(  v == m_button_start || v == m_button_tutorial ){
			// 別アクティビティへ移る。(ゲームが始まる、チュートリアルが始まる)
			showActivity( v );
		}else if(v == m_langeagebtn_JP || v == m_langeagebtn_JP2 || v == m_langeagebtn_ENG){
			//選択したボタンの色を変える
			//選択された言語を保存する
			if(v.getId() == R.id.game_set_jp){
				// setCommon_language stores these numbers, and changeSetLanguage later reads them
				// back to pick the highlighted button.
				changeLanguageNum=0;
			}else if(v.getId() == R.id.game_set_jp2){
				changeLanguageNum=1;
			}else if(v.getId() == R.id.game_set_en){
				changeLanguageNum=2;
			}
			//共通言語クラスに保存する
			setCommonLanguage.setCommon_language(changeLanguageNum);
			changeSetLanguage();//色を変える。
		}
	}
	
	// URLを開く
	private void openURL( View v ) {
		
		// The URL is chosen by the same reference checks as in onClick, which calls openURL only
		// for these three views.
		String url = null;

		if ( v == m_button_yokohama ) {

			url = getString( R.string.url_yokohama );
			
		} else if ( v == m_button_hal ) {

			url = getString( R.string.url_hal );

		}else if(v == m_PrivacyPolicybtn){
			//プライバシーポリシーサイト
			url = getString(R.string.url_privacypolicy);
		}

		// ブラウザを起動
		Uri uri = Uri.parse( url );
		// ACTION_VIEW lets the system choose an app that can show the URI, and the menu stays
		// underneath it.
		Intent intent = new Intent( Intent.ACTION_VIEW, uri );
		startActivity( intent );
	}

	// 別のアクティビティを起動する
	private void showActivity( View v ) {
	
		if ( v == m_button_start ) {
			//ゲーム開始画面を起動
			Intent intent = new Intent(this, GameActivity.class);
			// Started for a result so that onActivityResult receives the code this screen returns.
			startActivityForResult( intent, 0 );

		} else if ( v == m_button_tutorial  ) {
			//チュートリアル表示を起動
			Intent intent = new Intent(this, TutorialActivity.class);
			startActivityForResult( intent, 0 );
		}
		
	}
}
