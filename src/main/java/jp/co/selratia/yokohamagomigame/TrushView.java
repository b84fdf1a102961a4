/*
 * Draws one garbage bin, and optionally its name image, in one of four evenly spaced slots along
 * the bottom of the game surface, and animates it into place with a short arc. initTrushView must
 * run before the first onUpdate or onDraw, because it loads both bitmaps and computes the
 * rectangles they use. onUpdate advances the animation once per frame, and onDraw paints at the
 * current rectangle. Bitmaps are scaled through ImageUtil with the context cast to GameActivity.
 */
package jp.co.selratia.yokohamagomigame;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * ごみ箱を表示するクラス
 */
public class TrushView extends Task {

	//実際に表示するゴミ箱のイメージ
	Bitmap m_trushImage;
	//ゴミ箱名を表示するイメージ
	Bitmap m_trushNameImage; 
	Bitmap m_trushTabImage; 

	//描画領域設定
	RectF m_trushRect;
	RectF m_trushNameRect;

	//元となるコンテキストとリソース
	Context		m_context = null;
	Resources	m_res;	

	//ごみ箱の位置番号と種類番号を保存する。
	int m_trushNo = -1;
	/**
	 * Bin type set by initTrushView and -1 before that. setWeight gives types 0 to 9 a weight of
	 * 25 and any other type 0.
	 */
	int m_typeNum = -1;
	int m_storeCount = 0; // 格納個数
	int m_randWeight = 0; //typeから求めた重み係数
	
	int m_surfaceWidth = 0; //描画領域の幅
	int m_surfaceHeight = 0; //描画領域の高さ
 
	boolean m_nameDispFlag;	//ごみ箱の下にゴミ箱名を表示するフラグ
	
	//アニメーション用
	long m_startTime; // 開始時刻
	/**
	 * Animation length in ms, which at the assumed 60 fps comes to 48 frames.
	 */
	float m_duration = 800;	//アニメーション期間
	/**
	 * Zero means the animation has not started. trushAnimationUpdate sets it on its first call and
	 * never resets it to zero, so the arc plays once per object.
	 */
	long m_animationTime = 0; //アニメーション動作時間
	RectF m_tempRect; //途中計算用	
	/**
	 * Per-frame velocity in pixels; m_dy grows by a gravity step each frame.
	 */
	float m_dx, m_dy;

	TrushView(Context c){
		m_context = c;
		m_res = c.getResources();		
	}
	
	@Override
	public boolean onUpdate() {
		
		//アニメーションを更新
		trushAnimationUpdate();

		return true;
	}
	
	@Override
	public void onDraw( Canvas c ) {		

		c.drawBitmap(m_trushImage, m_trushRect.left, m_trushRect.top, null); //ごみ箱のイメージのみ
		
		if(m_nameDispFlag) {
			c.drawBitmap(m_trushNameImage, m_trushNameRect.left, m_trushNameRect.top, null);//ゴミ箱の下にゴミ箱名のイメージを表示
		}
		
	}

	/* 初期化処理
	 * @param position ごみ箱の並び位置
	 */
	public void initTrushView( int position, int typenum, int surfaceWidth, int surfaceHeight) {

		m_surfaceWidth = surfaceWidth;
		m_surfaceHeight = surfaceHeight;
		
		m_trushNo = position;
		m_typeNum = typenum;
		m_storeCount = 0;

		//pictgram、ゴミ種類名表示
		m_nameDispFlag = true;

		//typeから重み係数を設定
		setWeight();

		//ごみ箱イメージのセット
		m_trushImage = setBitmapImage("gomibako01brown");
		//ピクトグラム・種類設定
		MultilingualData multilingualData = new MultilingualData(m_context);
		m_trushNameImage = setBitmapImage(multilingualData.getGabareBoxName(m_typeNum));

		// ごみ箱の設定
		setTrushRect(position);//ゴミ箱本体の表示設定
		// Both rects use four slots with five equal gaps, where margin = (surfaceWidth -
		// 4*width)/5 in int arithmetic. For example, width 1080 and image 200 give a margin of 56,
		// slot 0 at left 56 and slot 1 at 312. The name image sits flush with the bottom. With
		// name height 90, the bin top is surfaceHeight - binHeight - 37.5, so the bin overlaps the
		// upper part of the name image.
		setTrushNameRect(position);//ゴミ箱名の表示設定
	}

	/**
	 * ピクトグラム、種類名が表示されているかどうか設定するメソッド
	 * @param flag
	 */
	public void nameDispSet(boolean flag){
		m_nameDispFlag = flag;
	}

	/**
	 * ごみ箱の重み設定
	 * typeから重み係数を設定
	 */
	public void setWeight(){
		switch (m_typeNum){
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				m_randWeight = 25;
			break;
			default:
			m_randWeight = 0;//デフォルト
		}
	}
	
	/**
	 * 文字列のリソースからBitmapImageを設定
	 * @param keyname 画像の名前
	 * @return 表示サイズに合わせた画像
	 */
	public Bitmap setBitmapImage( String keyname ) {

		//各フォルダの画像をBitmapImageに変更
		int id = m_res.getIdentifier( keyname, "drawable", "jp.co.selratia.yokohamagomigame" );
		// Requires m_context to be a GameActivity. getIdentifier returns 0 for an unknown key.
		return ImageUtil.resizeImageToDisplaySize((GameActivity)m_context, m_res, id);

	}

	/**
	 * ゴミ箱の場所を設定するメソッド
	 * @param m_trushPosition
	 */
	private void setTrushRect(int m_trushPosition) {

		//同左右の余白
		float margin = (m_surfaceWidth - (m_trushImage.getWidth()*4))/5;
		//左座標
		float left = margin * (m_trushPosition + 1) + m_trushImage.getWidth() * m_trushPosition;
		//上座標
		float top = m_surfaceHeight - m_trushImage.getHeight()
				- ((m_trushNameImage.getHeight() / 3 - m_trushNameImage.getHeight() / 2)/2.f
				+ m_trushNameImage.getHeight() / 2);//.fは小数点を表す
		//右座標
		float rigth = left + m_trushImage.getWidth();
		//下座標
		float bottom = top + m_trushImage.getHeight();

		//ごみ箱表示領域設定
		m_trushRect = new RectF(left, top, rigth, bottom);

	}

	/**
	 * ゴミ箱名の場所を設定するメソッド
	 * @param m_trushPosition
	 */
	private void setTrushNameRect(int m_trushPosition) {

		//同左右の余白
		float margin = (m_surfaceWidth - (m_trushNameImage.getWidth()*4))/5;
		//左座標
		float left = margin * (m_trushPosition + 1) + m_trushNameImage.getWidth() * m_trushPosition;
		//上座標
		float top =  m_surfaceHeight - m_trushNameImage.getHeight();
		//右座標
		float rigth = left + m_trushNameImage.getWidth();
		//下座標
		float bottom = top + m_trushNameImage.getHeight();

		//ゴミ箱名表示領域設定
		m_trushNameRect = new RectF(left, top, rigth, bottom);

	}
	
	//ゴミ箱の移動アニメーション
	private void trushAnimationUpdate() {

		long time = System.currentTimeMillis(); // 現在の時刻
		float w = m_trushImage.getWidth(); // 画像の幅
		
		if (m_animationTime == 0) {

			m_tempRect = new RectF( m_trushRect.left, m_trushRect.top, 0, 0 ); // 現在の表示位置を保存
			m_animationTime = m_startTime = System.currentTimeMillis();


			// The bin starts half a width left of its resting spot. dx = (w/2)/48 per frame brings
			// it back in 48 frames; for example, w 200 gives about 2.08 px.
			m_trushRect.left -= m_trushImage.getWidth()/2;
			// 60fps固定として状態遷移にかかるフレーム数を算出		
			double f = m_duration * 60.f / 1000.f; 

			 // dxはフレーム時間あたりの移動量を計算
			m_dx = (float)(( m_tempRect.left - m_trushRect.left ) / f );
			// dyは初速Yから放物線を描くように速度を計算
			m_dy = (float)( m_tempRect.top - m_trushRect.top - 0.5f * f * f * 9.8f * 0.02f / f );


		} else if ( m_trushRect.left < m_tempRect.left ) {

			// 重力分の速度を加算
			m_dy += 0.196f;
			// 設定した速度で移動する
			m_trushRect.left += m_dx;
			// m_dy starts at -0.5*48*0.196 = -4.704 and gains 0.196 each frame, reaching +4.704
			// after 48 frames. The top therefore rises and falls back close to where it started.
			m_trushRect.top += m_dy;
			
		} else {

			//行き過ぎた場合は補正する
			if ( m_trushRect.left != m_tempRect.left ) {
				// Once left reaches or passes the resting left, both coordinates snap to the saved
				// position, which absorbs overshoot and leftover drift from the float steps.
				m_trushRect.left = m_tempRect.left;
			}
			if ( m_trushRect.top != m_tempRect.top ) {
				m_trushRect.top = m_tempRect.top;
			}

		}
		
		// 現在のフレーム時間を再設定
		m_animationTime = System.currentTimeMillis();

	}

	
}
