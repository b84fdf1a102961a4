/*
 * Runs one round of the sorting game: it owns a list of drawable tasks (falling items, bins,
 * animations, comments, answer marks) that onUpdate advances and onDraw paints, and it turns
 * touches into drops judged against the four bins. Animation callbacks drive the states: the start
 * animation adds the bins one by one, a chain of intro animations switches to GAME_PLAY, and
 * timeupDataSet moves to GAME_END and opens the result screen. While playing, items spawn on a
 * wall-clock interval and carry the speed set by changeGomiSpeed. A bin that reaches six correct
 * drops is queued and changed to a new type by one change animation at a time.
 */
package jp.co.selratia.yokohamagomigame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedList;

import jp.co.selratia.yokohamagomigame.CommentView.eCommentFlag;
import jp.co.selratia.yokohamagomigame.GomiView.eTouchState;
import jp.co.selratia.yokohamagomigame.MainAnimationView.eAnimationType;

public class GameManager implements MainAnimationViewListener {

	/**
	 * Only GAME_PLAY spawns items and lets animation callbacks change bins; the other values
	 * select what endMainAnimation and pointMainAnimation do.
	 */
	public static enum gameState{
		GAME_STARTANIMATION,
		GAME_READYANIMATION,
		GAME_PLAY,
		GAME_END,
	}

	Context m_context;
	
	/**
	 * Time points of the bin animation; point i belongs to bin index 3 - i, so 800 goes with bin 3
	 * and 2700 with bin 0, in both the start animation and a single bin change.
	 */
	private static final long kStartAnimationPoint[] = {
		800,
		1400,
		2100,
		2700,
	};

	gameState m_gameState;

	/**
	 * Index in this array equals the bin slot; m_trushTypes mirrors each slot's m_typeNum and is
	 * handed to every new item.
	 */
	TrushView[] m_trush = new TrushView[4];
	int[] m_trushTypes = new int[4];
	int m_score = 0;
	int m_totalRandWeight = 0;					//重み付け乱数の合計値
	/**
	 * Running totals of the four bin weights, filled by setTotalRandWeight together with
	 * m_totalRandWeight.
	 */
	int[] m_frequencyWeight = new int[4];		//gomiフレーム更新の重み付け
	/**
	 * At most one of the two streak counters is nonzero, because each answer resets the other one.
	 */
	int m_rightCounter;			//正解の連続カウンタ
	int m_wrongCounter;			//不正解の連続カウンタ

	/**
	 * True while a bin change animation is in the task list; it keeps queued changes from starting
	 * a second animation.
	 */
	private boolean m_changing;			//true=ゴミ箱が変化中
	
	ArrayList<WrongData> m_wrongDataArray = new ArrayList<WrongData>();

	/**
	 * Wall-clock time of the last spawn check; 0 makes the first GAME_PLAY update spawn at once,
	 * since any current time minus 0 exceeds the interval.
	 */
	long m_timeUpdateCount = 0;//updateの前回の呼び出し時間（GOMIを出現させるかの判断に使用）
	long m_pauseTime = 0;//一時停止の開始時間
	int m_gomiMakeCountMax = 2400;//GOMI出現時間
	float m_selectedMovePoint = 0;
	
	/**
	 * Per-frame move amounts for the four speed levels, index 0 slowest, computed from the display
	 * width in setGomiMoveSpeed.
	 */
	float m_movePoint[] = new float[4];
	
	int m_surfaceWidth = 0;
	int m_surfaceHeight = 0;
	
	int m_displayWidth = 0;
	int m_displayHeight = 0;

	private LinkedList<Task> _taskList = new LinkedList<Task>();
	/**
	 * Queue of bin slots waiting for a type change; the head is the bin whose animation is
	 * running, and a slot appears at most once.
	 */
	private ArrayList<Integer> m_changingTrushTask = new ArrayList<Integer>();

	AutoResizeTextView m_gomiNameText;
	TextView m_scoreText;

	SoundControll m_sControll;

	//コンストラクタ-----------------------------------------------------------------------------------------
	GameManager(Context context){
		// コンストラクタではContextを保存
		m_context = context;
		// The display width has to be read before setGomiMoveSpeed, which derives all move amounts
		// from it, and the context must be a GameActivity for the casts below.
		m_gameState = gameState.GAME_STARTANIMATION;
		
		getDisplaySize(context);
		setGomiMoveSpeed();
		m_selectedMovePoint = m_movePoint[0];

		m_sControll = new SoundControll(m_context);

		//テキスト初期化
		GameActivity gActive = (GameActivity)m_context;
		m_gomiNameText = (AutoResizeTextView)gActive.findViewById(R.id.game_gomiName);
		m_gomiNameText.setMinTextSize(10);
		m_scoreText = (TextView)gActive.findViewById(R.id.game_score);
        
		//得点ラベルのセット
		SetCommonLanguage commonLanguage = new SetCommonLanguage(m_context);
		int Num = commonLanguage.getUserSettingLanguageNum();
		MultilingualData mgData = new MultilingualData(m_context);
		String scoreLabel = mgData.gameTextLabel();
		
		//アラビア用
		if(Num != SetCommonLanguage.LANGUAGE_ENGLISH){//アラビア以外
			// When the language number equals LANGUAGE_ENGLISH the label is placed before the
			// score, otherwise after it.
			int score = 0;
			m_scoreText.setText(score+scoreLabel);
		}else{//アラビア
			int score = 0;
			m_scoreText.setText(scoreLabel+score);
		}

	}

	//Task用-------------------------------------------------------------------------
	public boolean onUpdate(){

		// Items are spawned only during play, but all tasks, including animations, keep updating
		// in every state.
		if(m_gameState == gameState.GAME_PLAY){
			/*GOMIの更新*/
			gomiMakeUpdate();//ゴミ
		}

		/*すべてのタスクを更新*/
		synchronized(_taskList){
			// A task that returns false is removed and cnt is decremented so the element shifted
			// into its index is not skipped.
			for (int cnt = 0; cnt < _taskList.size(); cnt++) {
				if(_taskList.get(cnt).onUpdate() == false){
					_taskList.remove(cnt);
					cnt--;
				}
			}
		}
		
		return true;

	}

	public void onDraw(Canvas canvas){

		// Tasks are drawn in list order, so later additions such as answer marks and comments are
		// painted over earlier ones.
		for (int cnt = 0; cnt < _taskList.size(); cnt++) {
			_taskList.get(cnt).onDraw(canvas);
		}

	}

	/*
	 * ゲームデータのクリア
	 */
	public void clearGameData(){
		// Resets the round to the state the constructor leaves, except that m_trush keeps its old
		// TrushView objects until initTrushImage replaces them.
		m_gameState = gameState.GAME_STARTANIMATION;

		_taskList.clear();
		m_sControll = null;
		m_sControll = new SoundControll(m_context);
		m_score = 0;
		m_totalRandWeight = 0;
		for(int i = 0; i < 4; i++){
			m_trushTypes[i] = 0;
			m_frequencyWeight[i] = 0;
		}
		m_timeUpdateCount = 0;
		m_pauseTime = 0;
		// Speed 60 restores the 2400 interval and the slowest move amount.
		changeGomiSpeed(60);
		m_wrongCounter = 0;
		m_rightCounter = 0;
		m_changingTrushTask.clear();
		m_changing = false;
		
		// Text views are changed on the main looper, as this method may be called from another
		// thread.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable(){
			public void run(){
				//得点ラベルのセット
				SetCommonLanguage commonLanguage = new SetCommonLanguage(m_context);
				int Num = commonLanguage.getUserSettingLanguageNum();
				MultilingualData mgData = new MultilingualData(m_context);
				String scoreLabel = mgData.gameTextLabel();
		        
				//アラビア用
				if(Num != SetCommonLanguage.LANGUAGE_ENGLISH){//アラビア以外
					int score = 0;
					m_scoreText.setText(score+scoreLabel);
				}else{//アラビア
					int score = 0;
					m_scoreText.setText(scoreLabel+score);
				}
				m_gomiNameText.setText("");
				m_gomiNameText.setVisibility(TextView.INVISIBLE);
			}
		});
		
		// The task list was cleared above, so these two removals only find something if a task is
		// added in between.
		removeAllTrush();
		m_wrongDataArray.clear();
		
	}

	/*サーフェイスのサイズ取得*/
	public void getSurfaceSize(int width, int height){
		m_surfaceWidth = width;
		m_surfaceHeight = height;
	}

	// ゴミ作成の更新
	private void gomiMakeUpdate(){

		long nowTime = System.currentTimeMillis();
		/*タスクの作成*/
		if(nowTime - m_timeUpdateCount >= m_gomiMakeCountMax){
			GomiView gomi = new GomiView(m_context);
			boolean trueOrfalse = gomi.initGomiView(m_trushTypes, m_frequencyWeight, m_totalRandWeight, m_surfaceWidth, m_surfaceHeight, m_selectedMovePoint);
			if(trueOrfalse == true){
				_taskList.add(gomi);
			}
			/*生成後の時刻を前回の呼び出し時間とする*/
			m_timeUpdateCount = System.currentTimeMillis();
		}

	}

	// スピード切り替え
	public void changeGomiSpeed(int speedNum){
		/*GOMIMAKECOUNT*/
		switch(speedNum){
		case 5:
			m_gomiMakeCountMax = 960;
			m_selectedMovePoint = m_movePoint[3];
			break;
		case 20:
			m_gomiMakeCountMax = 1200;
			m_selectedMovePoint = m_movePoint[2];
			break;
		case 40:
			m_gomiMakeCountMax = 1600;
			m_selectedMovePoint = m_movePoint[1];
			break;
		case 60:
			m_gomiMakeCountMax = 2400;
			m_selectedMovePoint = m_movePoint[0];
			break;
		default:
			return;
		}

		/*すべてのタスクを更新*/
		for (int cnt = 0; cnt < _taskList.size(); cnt++) {
			Task task = _taskList.get(cnt);
			if(task.getClass().getName().equals("jp.co.selratia.yokohamagomigame.GomiView")){
				GomiView gomi = (GomiView)task;
				gomi.m_movePoint = m_selectedMovePoint;
			}
		}

	}
	
	/*更新停止*/
	public void gomiMakePause(){
		// Records when play stopped; gomiMakePlay uses it to shift the spawn timer.
		m_pauseTime = System.currentTimeMillis();
	}
	
	/*更新再開*/
	public void gomiMakePlay(){
		/*時間更新を一時停止時間の分ずらす*/
		m_timeUpdateCount += System.currentTimeMillis() - m_pauseTime;
	}
	
	/**
	 * Builds four bins of distinct types and their weights; it must run before the start
	 * animation, whose time points add m_trush entries to the task list.
	 */
	public void initTrushImage(){
		/*４つのゴミの種類をランダムで決定*/
		ArrayList<Integer> allTrushType = new ArrayList<Integer>(randTrushTypes());

		/*ゴミ箱の設定*/
		for(int i = 0; i < 4; i++){

			/*ゴミ箱の設定*/
			m_trush[i] = new TrushView(m_context);
			m_trush[i].initTrushView(i, allTrushType.get(i), m_surfaceWidth, m_surfaceHeight);
			m_trush[i].nameDispSet(false);//ゲーム中はfalseにしておく
			/*配列に格納 ゴミ箱重複なし用*/
			m_trushTypes[i] = m_trush[i].m_typeNum;
		}

		// The totals can be computed only after all four bins exist, since each bin's m_randWeight
		// is read.
		setTotalRandWeight();

	}
	/*開始アニメーションをタスクに追加*/
	public void setStartAnimationTask(){
		MainAnimationView mAnimationView = new MainAnimationView(m_context, eAnimationType.ANIM_IODASH, m_surfaceWidth, m_surfaceHeight);
		mAnimationView.setonAnimationListener(this);
		// Passing all four points makes pointMainAnimation add the four bins at 800, 1400, 2100
		// and 2700.
		mAnimationView.setonAnimationTime(kStartAnimationPoint[0], kStartAnimationPoint[1], kStartAnimationPoint[2], kStartAnimationPoint[3]);
		//start処理は呼ばない
		_taskList.add(mAnimationView);
	}

	/*ゴミ箱の種類を変化させるためのアニメーションを追加*/
	public void setTrushChangeAnimationTask(int trushAnimationNum){
		// Out-of-range slots are ignored before they can reach the queue or the m_trush array.
		if(trushAnimationNum < 0 || trushAnimationNum >= m_trush.length) return;

		// Each slot is queued once; its name image is switched to the changing image at once, even
		// if another bin's animation is still running.
		if(-1 == m_changingTrushTask.indexOf(trushAnimationNum)){
			m_changingTrushTask.add(Integer.valueOf(trushAnimationNum));
			//ゴミ箱の名称画像を「　名称更新中　」に更新
			MultilingualData mgData = new MultilingualData(m_context);
			String trushNameStr = mgData.setChangeimgID();
			m_trush[trushAnimationNum].m_trushNameImage = m_trush[trushAnimationNum].setBitmapImage(trushNameStr);
		}

		// Another change animation is active; this slot waits in the queue until endMainAnimation
		// starts it.
		if(m_changing == true) return;

		Log.d("Cycle", "GameManager AnimationTask");

		//アニメーションの開始
		MainAnimationView mAnimationView = new MainAnimationView(m_context, eAnimationType.ANIM_IODASH, m_surfaceWidth, m_surfaceHeight);
		mAnimationView.setonAnimationListener(this);
		// One point only: for slot 1 it is kStartAnimationPoint[2], 2100, and pointMainAnimation
		// maps that point back to m_trush[1] to empty its image.
		mAnimationView.setonAnimationTime(kStartAnimationPoint[kStartAnimationPoint.length -1 - trushAnimationNum]);
		//start処理は呼ばない
		_taskList.add(mAnimationView);

		m_changing = true;
	}

	/*ランダムで4種類のゴミ種を決定*/
	private ArrayList<Integer> randTrushTypes(){
		ArrayList<Integer> tempTypes = new ArrayList<Integer>();//9種類
		ArrayList<Integer> types = new ArrayList<Integer>();//4種類
		int r;

		/*9種類のタイプを格納*/
		for(int i = 0; i < 9; i++){
			tempTypes.add(i);
		}

		/*4種類のタイプをランダムで決定*/
		for(int i = 0; i < 4; i++){
			// Draws without replacement: removing the picked entry keeps the four types distinct,
			// out of the nine types 0 to 8.
			r = (int)Math.floor(Math.random()*tempTypes.size());
			types.add(tempTypes.get(r));
			tempTypes.remove(r);
		}

		return types;
	}

	/*今の4種類以外からタイプを1つランダムで決定*/
	private void randTrushType(TrushView t){
		ArrayList<Integer> tempTypes = new ArrayList<Integer>();
		int r;

		//今4つに格納されているタイプ以外を格納
		for(int i = 0; i < 9; i++){
			// Excludes the four current types, the changing bin's own type included, leaving five
			// candidates, so the new type never repeats one on screen.
			if(i != m_trush[0].m_typeNum && i != m_trush[1].m_typeNum && i != m_trush[2].m_typeNum && i != m_trush[3].m_typeNum){
				tempTypes.add(i);
			}
		}

		r = (int)Math.floor(Math.random()*tempTypes.size());
		t.m_typeNum = tempTypes.get(r);
		/*配列に格納 ゴミ箱重複なし用*/
		m_trushTypes[t.m_trushNo] = t.m_typeNum;
	}

	//重み付け乱数の合計値を更新し、ゴミタスクの更新頻度用の重み付け乱数の値をセット
	private void setTotalRandWeight(){
		/*合計値設定*/
		m_totalRandWeight = 0;//初期化しないと代入して加算され続ける
		for(int i = 0; i < 4; i++){
			m_totalRandWeight += m_trush[i].m_randWeight; //ゴミの重み付け乱数の合計値
		}

		/*全体の重み付け乱数の合計値に2％を足す*/
		m_totalRandWeight += m_totalRandWeight * 0.02;

		/*それぞれのゴミの重み付け乱数の合計値*/
		m_frequencyWeight[0] = m_trush[0].m_randWeight;
		m_frequencyWeight[1] = m_frequencyWeight[0] + m_trush[1].m_randWeight;
		m_frequencyWeight[2] = m_frequencyWeight[1] + m_trush[2].m_randWeight;
		m_frequencyWeight[3] = m_frequencyWeight[2] + m_trush[3].m_randWeight;
	}

	// コメントの作成処理
	public void commentMakeUpdate(CommentView.eCommentFlag commentFlag){
		/*すべてのタスクをループ*/
		for(int cnt = 0; cnt < _taskList.size(); cnt++){
			Class<?> taskClass = _taskList.get(cnt).getClass();
			/*コメントタスクが存在すれば*/
			if(CommentView.class == taskClass){
				if(eCommentFlag.COMMENT_END == commentFlag){
					_taskList.remove(cnt);
					/*コメントを画面上に生成*/
					CommentView comment = new CommentView(m_context, commentFlag);
					_taskList.add(comment);

				}
				return;//ループ終わり
			}
		}

		/*コメントを画面上に生成*/
		CommentView comment = new CommentView(m_context, commentFlag);
		_taskList.add(comment);

	}

	public void checkTouchEvent(MotionEvent event, PointF touchPoint){

		for (int cnt = 0; cnt < _taskList.size(); cnt++) {
			/*タスクのクラスを取得*/
			Task task = _taskList.get(cnt);
			/*ゴミタスクの時だけ処理*/
			if(task instanceof GomiView){
				GomiView gomiTask = (GomiView)task;

				// Every item is tested against the same event, so on ACTION_DOWN all items whose
				// images overlap the touch point are grabbed together.
				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN: /*クリックした瞬間*/	
					RectF imageRect = new RectF(gomiTask.m_originPoint.x, gomiTask.m_originPoint.y,
							gomiTask.m_originPoint.x + gomiTask.m_gomiImage.getWidth(), gomiTask.m_originPoint.y + gomiTask.m_gomiImage.getHeight());

					//ゴミをクリックしているかどうかの判定
					if(imageRect.contains(touchPoint.x, touchPoint.y)){
						gomiTask.setTouchState(eTouchState.TOUCH_START);
						gomiTask.setTouchPoint(touchPoint);
						//ゴミの名称を表示&音を再生
						chgGomiNameVisibility(true,gomiTask.m_gomiName);
						m_sControll.soundPlay(5);
					}

					break;

				case MotionEvent.ACTION_MOVE: /*ピクセルだけ座標移動したとき*/
					// Only items grabbed on ACTION_DOWN follow the finger; others ignore moves.
					if(gomiTask.m_touchState == eTouchState.TOUCH_START){
						gomiTask.setTouchState(eTouchState.TOUCH_MOVE);
						gomiTask.setTouchPoint(touchPoint);
					}
					else if(gomiTask.m_touchState == eTouchState.TOUCH_MOVE){
						gomiTask.setTouchPoint(touchPoint);
					}
					break;

				case MotionEvent.ACTION_POINTER_UP: /*2本目以降の指が離れた*/
				case MotionEvent.ACTION_CANCEL: /*タッチ処理中止*/
				case MotionEvent.ACTION_UP: /*指が離れた*/
					//ゴミの正誤判定
					if(gomiTask.m_touchState == eTouchState.TOUCH_START || gomiTask.m_touchState == eTouchState.TOUCH_MOVE){
						//ゴミの名称非表示
						chgGomiNameVisibility(false,"");
						checkTrushOverlap(gomiTask, touchPoint);

					}

					break;
				}
			}
		}

	}

	private void checkTrushOverlap(GomiView gomi, PointF touchPoint){
		//ごみ箱との被りを判定
		for(int i = 0; i < m_trush.length; i++){
			// Bins waiting in the change queue cannot accept drops, and the loop goes on to the
			// next bin instead.
			boolean changing = false;
			for(int trushNo = 0; trushNo < m_changingTrushTask.size(); trushNo++){
				if(i == m_changingTrushTask.get(trushNo)){
					changing = true;
					break;
				}
			}

			// The drop area extends the bin rectangle downward by the height of its name image.
			RectF trushRect = new RectF(m_trush[i].m_trushRect.left, m_trush[i].m_trushRect.top, m_trush[i].m_trushRect.right, m_trush[i].m_trushRect.bottom + m_trush[i].m_trushNameImage.getHeight());

			if(trushRect.contains(touchPoint.x, touchPoint.y) && changing == false){//ただし、ゴミ箱が種類変更中でない場合

				//正解・不正解の場合分け
				boolean answerFlag = checkAnswer(gomi.m_typeNum, m_trush[i].m_typeNum);
				showAnswerImage(answerFlag, m_trush[i].m_trushNo);
				if(answerFlag == true){//正解
					m_sControll.soundPlay(0);
					m_score++;
					m_rightCounter++;
					m_wrongCounter = 0;
					//ゴミ箱の様子変化
					gomiCountUpdate(m_trush[i], i);
					//ラベルを書き換え
					scoreLabelUpdate();
					//コメントのアップデート呼び出し
					checkAnswerComment();

				}else{//不正解
					m_sControll.soundPlay(1);
					m_wrongCounter++;
					m_rightCounter = 0;
					//コメントのアップデート呼び出し
					checkAnswerComment();
					
					//ミオからの出題画像と必要なデータ以外を排除するif文
					if(gomi.m_typeNum == 98){//ミオの処理を除外するIF文
						
					}else{
						int imageID;
						imageID = m_context.getResources().getIdentifier(gomi.m_fileName, "drawable", "jp.co.selratia.yokohamagomigame");
						//間違ったゴミのデータを保存しておく
						wrongDataArrayUpdate(gomi.m_gomiName, imageID, gomi.m_typeNum, m_trush[i].m_typeNum);//gomiのIDと画像のIDを渡す
					}

				}

				// After a hit the item is ended and the other bins are not tested; with no hit it
				// is only released.
				gomi.setTouchState(eTouchState.TOUCH_END);
				return;
			}
		}

		//被りがなかったので、ゴミの保持状態を解除
		gomi.setTouchState(eTouchState.TOUCH_NONE);

	}
	
	public void chgGomiNameVisibility(boolean frag,String gomiName){

		m_gomiNameText.setText(gomiName);
		// The name is shown only when the flag is true and the name is not empty; otherwise the
		// text is set and hidden.
		if(frag == true && gomiName.equals("") != true){
			m_gomiNameText.setVisibility(TextView.VISIBLE);
		}
		else{
			m_gomiNameText.setVisibility(TextView.INVISIBLE);
		}
	}
	

	private void checkAnswerComment(){
		// Exact equality: a streak of 4 or 6 gives no comment, and right streaks win over wrong
		// ones only in order, since just one counter can be nonzero.
		if(m_rightCounter == 3){
			commentMakeUpdate(CommentView.eCommentFlag.COMMENT_RIGHT3);
		}
		else if(m_rightCounter == 5){
			commentMakeUpdate(CommentView.eCommentFlag.COMMENT_RIGHT5);
		}
		else if(m_rightCounter == 10){
			commentMakeUpdate(CommentView.eCommentFlag.COMMENT_RIGHT10);
		}
		else if(m_wrongCounter == 1){
			commentMakeUpdate(CommentView.eCommentFlag.COMMENT_WRONG1);
		}
		else if(m_wrongCounter == 5){
			commentMakeUpdate(CommentView.eCommentFlag.COMMENT_WRONG5);
		}
	}

	//正解か不正解かの表示をごみ箱の上に上書きする(TrushNoを参照してmarubatu表示位置を決定)
	private void showAnswerImage(boolean result, int trushNo){
		Resources maruBatsuR = m_context.getResources();
		MaruBatsu maruBatsu = new MaruBatsu(m_context);
		if(result == true){//正解
			maruBatsu.m_maruBatsuImage = ImageUtil.resizeImageToDisplaySize((Activity) m_context,maruBatsuR, R.drawable.maru);
		}
		else{//不正解
			maruBatsu.m_maruBatsuImage = ImageUtil.resizeImageToDisplaySize((Activity) m_context,maruBatsuR, R.drawable.batsu);
		}
		// The mark is placed on a copy of the bin's rectangle, so later changes to the bin's
		// rectangle do not move it.
		maruBatsu.m_imageRect = new RectF(m_trush[trushNo].m_trushRect);
		_taskList.add(maruBatsu);
	}

	// ごみ箱の様子変化 何回で満杯になるかはここの処理で変更可能
	private void gomiCountUpdate(TrushView trush, int trushAnimeNum){
		// The image changes at 2, 4 and 6 drops; at 6 the change animation starts, and the bin
		// then refuses drops until changeTrush resets the count to 0.
		trush.m_storeCount++;
		switch(trush.m_storeCount){
		case 2:
			trush.m_trushImage = trush.setBitmapImage("gomibako02brown");
			break;
		case 4:
			trush.m_trushImage = trush.setBitmapImage("gomibako03brown");
			break;
		case 6:
			trush.m_trushImage = trush.setBitmapImage("gomibako04brown");
			//ごみ箱の種類を変化させるアニメーションを開始
			setTrushChangeAnimationTask(trushAnimeNum);
			break;
		default:
			break;
		}
	}

	//ごみ箱の種類を変更(ランダムで再度同じ種類のごみ箱を生成しないようになっている)
	private void changeTrush(TrushView t){
		// The new type is set first, then the bin's weight, then the totals, so m_frequencyWeight
		// and m_trushTypes match the new bin.
		randTrushType(t);
		t.setWeight();
		//ごみ種類変化による重み付け乱数更新
		setTotalRandWeight();
		t.m_storeCount = 0;
		t.m_trushImage = t.setBitmapImage("gomibako01brown");

		MultilingualData mgData = new MultilingualData(m_context);
		String trushNameStr = mgData.getGabareBoxName(t.m_typeNum);
		t.m_trushNameImage = t.setBitmapImage(trushNameStr);
	}

	private void scoreLabelUpdate(){
		Handler mHandler = new Handler(Looper.getMainLooper());
		mHandler.post(new Runnable(){
			public void run() {
				//得点ラベルのセット
				String score = String.format("%1$2d", m_score);
				SetCommonLanguage commonLanguage = new SetCommonLanguage(m_context);
				int Num = commonLanguage.getUserSettingLanguageNum();
				MultilingualData mgData = new MultilingualData(m_context);
				String scoreLabel = mgData.gameTextLabel();
				/*スコアラベルの書き込み（アラビアアリ、なし）*/
				if(Num != SetCommonLanguage.LANGUAGE_ENGLISH){//アラビア以外
					m_scoreText.setText(score+scoreLabel);
				}else{//アラビア
					m_scoreText.setText(scoreLabel+score);
				}
			}
		});
	}
	
	/**
	 * Each wrong drop is kept with its name, drawable id, item type and the type of the bin it
	 * went into, for the result screen.
	 */
	private void wrongDataArrayUpdate(String wrongGomiName, int wrongGomiImageID, int wrongGomiType, int changeTrushType){
		WrongData w =new WrongData(wrongGomiName, wrongGomiImageID, wrongGomiType, changeTrushType);//これに画像IDも格納
		m_wrongDataArray.add(w);
	}

	//ディスプレイのサイズを取得（ゴミの速度調整に使用）
	public void getDisplaySize(Context context) {
	    //ディスプレイサイズの取得
		DisplayMetrics metrics = new DisplayMetrics();
		// Requires an Activity context; the full display width, not the surface width, is used for
		// the speeds.
		Display disp = ((Activity) context).getWindowManager().getDefaultDisplay();
		disp.getMetrics(metrics);
		m_displayWidth = metrics.widthPixels;
		m_displayHeight = metrics.heightPixels;
	}
	
	/*ゴミの移動速度をセット*/
	//スピードを変えるならここの数値を変える
	private void setGomiMoveSpeed(){
		float moveSpeed [] = new float[4];
		moveSpeed[0] = (float) 6.5;
		moveSpeed[1] = (float) 4.8;
		moveSpeed[2] = (float) 3.5;
		moveSpeed[3] = (float) 2.6;
		
		float temp;
		for(int i = 0; i < 4; i++){
			// Example for a width of 1080: 1080 / 6.5 / 1000 = 0.166 gives 0.17, and 1080 / 2.6 /
			// 1000 = 0.415 gives 0.42.
			temp = m_displayWidth/moveSpeed[i]/1000;
			// The float goes through its decimal string so rounding acts on the printed value, not
			// on the float's binary expansion.
			BigDecimal bi = new BigDecimal(String.valueOf(temp));
			m_movePoint[i] = bi.setScale(2, RoundingMode.HALF_UP).floatValue();
			Log.v("Decimal", "Decimal:"+String.valueOf(m_movePoint[i]));
		}
		
	}

	/*==interface処理==*/////////////////////////////////////////////////////////////////
	/*　アニメーションに関する処理　*/
	public void startMainAnimation(eAnimationType type){
	}

	public void endMainAnimation(eAnimationType type){
		// The same animation type serves the intro and bin changes; the game state tells the two
		// apart.
		if ( type == eAnimationType.ANIM_IODASH ){
			if(m_gameState == gameState.GAME_STARTANIMATION){
				MainAnimationView mAnimationView = new MainAnimationView(m_context, eAnimationType.ANIM_MIOJUMP, m_surfaceWidth, m_surfaceHeight);
				// mAnimationViewのコールバックinterfaceを設定する
				mAnimationView.setonAnimationListener(this);
				_taskList.add(mAnimationView);
			}
			else if(m_gameState == gameState.GAME_PLAY){
				//アニメーションが終了したときにゴミ箱種類を変化させる
				changeTrush(m_trush[m_changingTrushTask.get(0).intValue()]);
				m_changing = false;
				m_changingTrushTask.remove(0);
				//次のアニメーションを開始
				if(m_changingTrushTask.size() > 0 ){
					// The slot is already in the queue, so this call starts its animation without
					// adding it again.
					setTrushChangeAnimationTask(m_changingTrushTask.get(0).intValue());
				}
			}
		}
		else if(type == eAnimationType.ANIM_MIOJUMP){
			/*アニメーションをセットする*/
			MainAnimationView mAnimationView = new MainAnimationView(m_context, eAnimationType.ANIM_MIOREADY, m_surfaceWidth, m_surfaceHeight);
			mAnimationView.setonAnimationListener(this);
			//start処理は呼ばない
			_taskList.add(mAnimationView);
			//効果音再生
			m_sControll.soundPlay(3);
		}
		else if(type == eAnimationType.ANIM_MIOREADY){
			/*アニメーションをセットする*/
			MainAnimationView mAnimationView = new MainAnimationView(m_context, eAnimationType.ANIM_MIOGO, m_surfaceWidth, m_surfaceHeight);
			// mAnimationViewのコールバックinterfaceを設定する
			mAnimationView.setonAnimationListener(this);
			_taskList.add(mAnimationView);
			//効果音再生
			m_sControll.soundPlay(4);
		}
		else if(type == eAnimationType.ANIM_MIOGO){
			/*立て看板の文字表示*/
			for(int i = 0; i < m_trush.length; i++){
				// The bin names appear and the state switches to GAME_PLAY, which starts spawning
				// items at the next update.
				m_trush[i].nameDispSet(true);
			}
			//ここでゲームStart
			m_gameState = gameState.GAME_PLAY;
			
		}
		else if(type == eAnimationType.ANIM_GAMEEND){
			/*Result画面へ*/
			m_sControll.soundRelease();
			// The sound control is released before leaving for the result screen.
			startResultActivity();
		}
	}

	public void pointMainAnimation(eAnimationType type, long count){
		//ゴミ箱からゴミ箱の種類変更画像に変更
		if ( type == eAnimationType.ANIM_IODASH ){
			for(int i = 0; i < kStartAnimationPoint.length; i++){
				// During the intro the point adds bin 3 - i to the task list; during play the same
				// point resets that bin's image to empty.
				if(count == kStartAnimationPoint[i]){
					if(m_gameState == gameState.GAME_STARTANIMATION){
						//立て看板画像をタスクに追加
						_taskList.add(m_trush[m_trush.length -1 - i]);
					}else if(m_gameState == gameState.GAME_PLAY){
						//ゴミ箱の画像を空の状態に戻す
						m_trush[m_trush.length-1-i].m_trushImage = m_trush[m_trush.length-1-i].setBitmapImage("gomibako01brown");
					}
				}
			}
		}

	}


	/*アニメーション一時停止処理*/
	public void pauseAnimationTask(){

		/*すべてのタスクを検索*/
		for(int cnt = 0; cnt < _taskList.size(); cnt++){
			Class<?> taskClass = _taskList.get(cnt).getClass();
			/*メインアニメクラスを発見すれば一時停止*/
			if(MainAnimationView.class == taskClass){
				MainAnimationView mAnimTask = (MainAnimationView) _taskList.get(cnt);
				mAnimTask.animationPause();
			}
			if(GomiView.class == taskClass){
				GomiView mGomiTask = (GomiView) _taskList.get(cnt);
				mGomiTask.gomiMovePause();
			}
		}
		
		/* ゴミの生成更新を一時停止 */
		gomiMakePause();
		
	}

	/*アニメーション再生処理*/
	public void playAnimationTask(){

		/*すべてのタスクを検索*/
		for(int cnt = 0; cnt < _taskList.size(); cnt++){
			Class<?> taskClass = _taskList.get(cnt).getClass();
			/*メインアニメクラスを発見すれば再生*/
			if(MainAnimationView.class == taskClass){
				MainAnimationView mAnimTask = (MainAnimationView) _taskList.get(cnt);
				mAnimTask.animationPlay();
			}
			if(GomiView.class == taskClass){
				GomiView mGomiTask = (GomiView) _taskList.get(cnt);
				mGomiTask.gomiMovePlay();
			}
		}
		
		/* ゴミの生成更新を再生 */
		gomiMakePlay();
		
	}

	/*ゲームタイムアップ時の処理*/
	public void timeupDataSet(){

		// Leaving GAME_PLAY stops spawning and makes later bin-animation callbacks do nothing.
		m_gameState = gameState.GAME_END;

		/*ゲーム終了後、ゴミはすべて削除する*/
		removeAllGomi();

		/*ゲーム終了コメント作成*/
		commentMakeUpdate(eCommentFlag.COMMENT_END);

		/*すべてのタスクを検索*/
		for(int cnt = 0; cnt < _taskList.size(); cnt++){
			Class<?> taskClass = _taskList.get(cnt).getClass();
			/*メインアニメクラスを発見したら終了*/
			if(MainAnimationView.class == taskClass){
				MainAnimationView mAnimTask = (MainAnimationView) _taskList.get(cnt);
				mAnimTask.animationStop();
			}
		}

		/*ゲーム終了アニメーション*/
		MainAnimationView mAnimationView = new MainAnimationView(m_context, eAnimationType.ANIM_GAMEEND, m_surfaceWidth, m_surfaceHeight);
		// mAnimationViewのコールバックinterfaceを設定する
		mAnimationView.setonAnimationListener(this);
		_taskList.add(mAnimationView);

		// The end animation's callback later releases the sounds and opens the result screen.
		m_sControll.soundPlay(2);

	}

	/*タスクリスト内のゴミをclearするメソッド*/
	public void removeAllGomi(){
		/*タスクリストを検索*/
		for(int cnt = 0; cnt < _taskList.size(); cnt++){
			String taskClass = _taskList.get(cnt).getClass().getName();
			/*ゴミのタスククラスを発見したらclear*/
			if(taskClass.equals("jp.co.selratia.yokohamagomigame.GomiView")){
				// The index is decremented after a removal so the element that shifts into this
				// position is still checked.
				_taskList.remove(cnt);
				cnt--;
			}
		}
	}
	
	/*タスクリスト内のゴミ箱を全て消す*/
	public void removeAllTrush(){
		/*タスクリストを検索*/
		for(int cnt = 0; cnt < _taskList.size(); cnt++){
			String taskClass = _taskList.get(cnt).getClass().getName();
			/*ゴミ箱のタスククラスを発見したらclear*/
			if(taskClass.equals("jp.co.selratia.yokohamagomigame.TrushView")){
				_taskList.remove(cnt);
				cnt--;
			}
		}
	}

	private void startResultActivity(){
		/*リザルトActivityのintentをさせる*/
		Intent intent = new Intent(m_context, ResultActivity.class);
		intent.putExtra("KEY_SCORE", m_score);
		// The score and the list of wrong drops are the extras the result screen receives.
		intent.putExtra("KEY_WRONGDATALIST", m_wrongDataArray);
		((GameActivity) m_context).startActivityForResult (intent, 0);
	}

	/**
	 * A drop is correct only when the item type equals the bin type.
	 */
	private boolean checkAnswer(int type1, int type2){
		boolean flag;
		if(type1 == type2){
			flag = true;
		}else{
			flag = false;
		}

		return flag;
	}
}
