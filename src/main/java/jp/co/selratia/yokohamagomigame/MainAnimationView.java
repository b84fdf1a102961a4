/*
 * Plays one of five timed screen animations chosen at construction, driven frame by frame through
 * onUpdate, which dispatches on the type and returns false once the animation is over. The
 * constructor loads the bitmap and default duration per type. Each update method treats a zero
 * m_animationTime as the first frame, where it records the start and notifies the listener; later
 * frames move or scale the image until the end is reached and the listener is notified again. A
 * continuing update lets the next onDraw paint once, and pause and play shift the stored
 * timestamps so paused time is not counted.
 */
package jp.co.selratia.yokohamagomigame;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.Log;

public class MainAnimationView extends Task {
	
	//アニメーション種類
	public enum eAnimationType{
	    ANIM_IODASH,	//イオ疾走
	    ANIM_MIOJUMP,	//ミオイルカジャンプ
	    ANIM_MIOREADY,	//Ready...
	    ANIM_MIOGO,		//Go！！
	    ANIM_GAMEEND	//GAME END
	}
	
	//アニメーションの長さ(ミリ秒)
	private double m_duration;
	
	//成分定義
	final float kG = 9.8f;	//重力加速度
	final int kFps = 60;	//想定FPS
	/**
	 * Time step per frame for the jump arc: each frame adds dt times kG, 0.196 pixels, to the
	 * vertical speed.
	 */
	float dt = (float) 0.02;
	
	
	public int m_viewWidth=0;//表示領域の幅
	public int m_viewHeight=0;//表示領域の縦
    
	private Bitmap m_animationImage;//アニメーションの画像
	private long m_animationTime=0;//前回更新時刻
	private long m_startTime=0;//開始時刻
	private eAnimationType m_animType;
	private PointF m_animationP=new PointF(0,0);//アニメーション描画座標
	PointF m_srcPoint;
	PointF m_dstPoint;
	float m_dx,m_dy; 
	private boolean m_stopFlag;
	private float m_nowScale=1;
	private MainAnimationViewListener m_animListener=null;
    private Context m_context;
    private Resources m_res;
    /**
     * Elapsed-millisecond marks copied by setonAnimationTime. A mark becomes -1 once reported, and
     * marks of 0 or below are never reported.
     */
    private long[]m_checkPointTime=null;
    private long m_pauseTime=0;
    
    
	MainAnimationView(Context context,eAnimationType animType,int w,int h) {
		m_context = context;
        m_res = context.getResources();
        m_viewWidth=w;
        m_viewHeight=h;
        m_animType=animType;
        m_stopFlag=false;
        m_animationImage=null;
        setAnimationImage(animType);
	}
	
	/**
     * アニメーションのイベントリスナーをセットする
     * @param l コールバックメソッドを持つリスナー
     */
    public void setonAnimationListener(MainAnimationViewListener l) {
        m_animListener = l;
    }
    
    public void setonAnimationTime(long ... x) {
    	m_checkPointTime=new long[x.length];
    	//コピー
    	for(int i=0;i<x.length;i++){
    		m_checkPointTime[i]=x[i];
    	}
    }
    
    private void checkedPointCallBack(long animationTime){
    	if(m_checkPointTime==null)return;
    	for(int i=0;i<m_checkPointTime.length;i++){
    		// At most one mark is reported per call, the first reached in array order. With marks
    		// {500, 1500} and 1600 ms elapsed, 500 fires on this call and 1500 on the next.
    		if(m_checkPointTime[i]<=animationTime && m_checkPointTime[i]>0){
    			if(m_animListener!=null){
    				m_animListener.pointMainAnimation(m_animType, m_checkPointTime[i]);
    			}
    			m_checkPointTime[i]=-1;//コールバックマーク
    			//一度の呼び出しで通知するのは一件のみ
    			return;
    		}
    	}
    }
	
	private void setAnimationImage(eAnimationType animType){
		int imageid	=0;
		MultilingualData Data;
		Data = new MultilingualData(m_context);
		
		switch(animType){
		case ANIM_IODASH:
			imageid=R.drawable.gomibakohakobi;
			m_duration=3000.0;
			break;
		case ANIM_MIOJUMP:
			imageid=R.drawable.gamestart0;
			// For this type the first update calls jumpAnimationSetting with one second, so 1500
			// is replaced by 1000 before the motion starts.
			m_duration=1500.0;
			break;
		case ANIM_MIOREADY:
			imageid=Data.setStarimg(true);
			m_duration=1500.0;
			break;
		case ANIM_MIOGO:
			imageid=Data.setStarimg(false);
			m_duration=1500.0;
			break;
		case ANIM_GAMEEND:
			imageid=Data.setTimeUPimg();
			m_duration=4000.0;
			break;
		default:
			break;
		}
	
		if(imageid!=0){
			m_animationImage = ImageUtil.resizeImageToDisplaySize((Activity)m_context, m_res, imageid);
		}
		
	}
	
	
	//イルカのジャンプ設定
	//sec:秒数
	//src:移動元
	//dst:移動先
	public void jumpAnimationSetting(float sec,PointF src,PointF dst) {
		// Values set here are replaced on the first MIOJUMP frame, which calls this method with
		// fixed points: from the right edge at mid-height to the horizontally centred position.
		m_duration=sec*1000;
		m_srcPoint=src;
		m_dstPoint=dst;
	}
	
	
	private boolean mioJumpAnimationUpdate(){
		boolean updateFlag=true;
		long time;
		float x=0;	//経過時間に応じた進み量
		
		//経過時間とイルカの進みの割合
		time=System.currentTimeMillis()-m_animationTime;
		// x is how far the jump should travel in the time since the previous frame, as a share of
		// the full horizontal distance; it stays 0 until the points are set.
		if(m_dstPoint!=null)x=(int)((time/m_duration)*(Math.abs(m_dstPoint.x-m_srcPoint.x)));
		
		//初回アニメーション処理
		if(m_animationTime==0){
			//アニメーションの設定
			m_startTime=System.currentTimeMillis();
			m_animationTime=System.currentTimeMillis();
			jumpAnimationSetting(1,new PointF(m_viewWidth,m_viewHeight/2),
					new PointF((m_viewWidth/2)-(m_animationImage.getWidth()/2),m_viewHeight/2));
			
			m_animationP=new PointF(m_srcPoint.x,m_srcPoint.y);
			
			//移動操作(放物線を描いて落下)
			double nfps=(m_duration*kFps)/1000;
			m_dx=(float)((m_dstPoint.x-m_srcPoint.x)/nfps);
			// With a 1000 ms jump, nfps is 60 frames. For a 1080-wide view and a 200-pixel image,
			// m_dx is (440 - 1080) / 60, about -10.7. Since both points share a height, the
			// vertical speed starts at -(0.5 * 60 * 9.8 * 0.02) = -5.88, so the image rises before
			// the added gravity brings it back down.
			m_dy=(float) (((m_dstPoint.y-m_srcPoint.y) - ( 0.5*nfps*nfps * kG * dt / nfps)));
			
			//Mioの動きスタートのコールバックを呼び出し
			if(m_animListener!=null){
		    	m_animListener.startMainAnimation(m_animType);
			}
			
		}else if(!(m_animationP.x-x>m_dstPoint.x) || m_stopFlag){
			//表示完了
			updateFlag = false;
			//mioの動き終了のコールバックを呼び出し
			if(m_animListener!=null){
				// The jump ends once subtracting this frame's share x from the current x would no
				// longer stay right of the destination, or when animationStop was called.
				m_animListener.endMainAnimation(m_animType);
			}	
			
		}else{
			//x方向は等速とする
			//移動操作(放物線を描いて落下)
			m_dy+=dt*kG;
			// Horizontal motion is a fixed m_dx per update regardless of frame time, so the arc's
			// real duration depends on the update rate.
			m_animationP.x=m_animationP.x+m_dx;
			m_animationP.y=m_animationP.y+m_dy;
			
		}
		m_animationTime=System.currentTimeMillis();
		
		if(updateFlag)mViewFlg=true;//画像描画を許可
		return updateFlag;
	}
	
	
	private boolean readyGoAnimationUpdate(){
		boolean updateFlag=true;
		// Because m_animationTime is set only on the first frame here, time is measured from the
		// start, and the image stays centred until m_duration has passed.
		long time=System.currentTimeMillis()-m_animationTime;
		
		//初回アニメーション処理
		if(m_animationTime==0){
			m_startTime=System.currentTimeMillis();
			m_animationTime=System.currentTimeMillis();
			m_animationP.x=(m_viewWidth/2)-(m_animationImage.getWidth()/2);//画像の幅の半分
			m_animationP.y=(m_viewHeight/2)-(m_animationImage.getHeight()/2);//画像の高さの半分
			//コールバックを呼び出し
			if(m_animListener!=null){
		    	m_animListener.startMainAnimation(m_animType);
			}
		}else if(time>=m_duration || m_stopFlag){
			//表示完了
			updateFlag=false;
			//コールバックを呼び出し
			if(m_animListener!=null){
				m_animListener.endMainAnimation(m_animType);
			}
		}
		
		if(updateFlag)mViewFlg=true;//画像描画を許可
		return updateFlag;
	}
	
	private boolean ioDashAnimationUpdate(){
		boolean updateFlag=true;
		float x=0;	//経過時間に応じた移動量
		
		long time=System.currentTimeMillis()-m_animationTime;//経過時間
		int imgW=m_viewWidth;
		// x is the step for the time since the previous frame, scaled so that a full m_duration
		// covers the view width plus the image width. For example, with 1080 + 300 pixels over
		// 3000 ms, a 20 ms frame moves 9.2 pixels.
		x=(float) ((time/m_duration)*(imgW+m_animationImage.getWidth()));
		
		
		//初回アニメーション処理
		if(m_animationTime==0){
			//障害物ゴミの読み込み
			Bitmap gomiImage;
			// This image is loaded only so the runner can be lifted above its height from the
			// bottom edge.
			gomiImage = ImageUtil.resizeImageToDisplaySize((Activity)m_context, m_res, R.drawable.gomikind01);
			
			//アニメーションの設定
			m_startTime=System.currentTimeMillis();
			
			//画面右端から開始し、ゴミ画像の高さ分上に配置する
			m_animationP.x=m_viewWidth;
			m_animationP.y=m_viewHeight-(m_animationImage.getHeight())-(gomiImage.getHeight());
			//アニメーションスタートのコールバックを呼び出し
			if(m_animListener!=null){
		    	m_animListener.startMainAnimation(m_animType);
			}
		}else if(!(m_animationP.x-x>0-m_animationImage.getWidth()) || !(m_animationP.x-x<=imgW) || m_stopFlag){	
			//表示完了（イオダッシュ画像がViewに映っていない時）
			updateFlag=false;
			//アニメーションエンドのコールバックを呼び出し
			if(m_animListener!=null){
				m_animListener.endMainAnimation(m_animType);
			}	
		}else{
			//ｘ方向のみ左端に移動させる
			m_animationP.x=m_animationP.x-x;	//左端に向かう
			//イベントがあったらコールバックを呼び出し
			checkedPointCallBack(m_animationTime-m_startTime);
		}
		m_animationTime=System.currentTimeMillis();
		
		
		if(updateFlag)mViewFlg=true;//画像描画を許可
		return updateFlag;	
	}
	
	private boolean gameEndAnimationUpdate(){
		boolean updateFlag = true;
		long now = System.currentTimeMillis();
		long time = now-m_animationTime;
		long nowTime = now-m_startTime;
		float scale;
		//時間を処理
		if(time > 400) time -= 400;
		
		
		if(m_animationTime == 0){
			//アニメーションの設定
			m_startTime = System.currentTimeMillis();//★時間の設定
			m_animationTime = System.currentTimeMillis();//★時間の設定
			m_animationP.x=(m_viewWidth/2)-(m_animationImage.getWidth()/2);//画像の幅の半分
			m_animationP.y=(m_viewHeight/2)-(m_animationImage.getHeight()/2);//画像の高さの半分
			//GAME ENDを表示するコールバック
			if(m_animListener!=null){
		    	m_animListener.startMainAnimation(m_animType);
			}
		}else if(nowTime >= m_duration || m_stopFlag){
			//表示完了
			updateFlag = false;
			//SCOREを表示させるコールバック
			if(m_animListener!=null){
				m_animListener.endMainAnimation(m_animType);
			}
		}else{
			//拡大処理
			scale = time/500.0f*0.8f;
			// The scale changes by 0.8 per 500 ms of frame time, e.g. 0.032 for a 20 ms frame. It
			// shrinks during even half-second spans and grows during odd ones until 3000 ms, then
			// holds until m_duration ends the animation.
			if(nowTime < 3000) {
				if(((nowTime)/500)%2 == 0){
					//縮小
					m_nowScale -= scale;
					
				}
				else{
					//拡大
					m_nowScale += scale;
				}
			}
			
			int imgid = 0;
			MultilingualData Data;
			Data = new MultilingualData(m_context);
			imgid = Data.setTimeUPimg();
			
			// Each frame rescales a freshly loaded copy rather than the previous bitmap, then
			// re-centres the result.
			Bitmap img = ImageUtil.resizeImageToDisplaySize((Activity)m_context, m_res, imgid);
			int w = (int)(img.getWidth()*m_nowScale);
			int h = (int)(img.getHeight()*m_nowScale);
			//サイズ変更
			m_animationImage = null;
			m_animationImage = Bitmap.createScaledBitmap(img, w, h, false);
			
			//センターをセット
			m_animationP.x = (m_viewWidth/2) - (m_animationImage.getWidth()/2);//画像の幅の半分
			m_animationP.y = (m_viewHeight/2) - (m_animationImage.getHeight()/2);//画像の高さの半分
		
			m_animationTime = System.currentTimeMillis();
		}

		if(updateFlag)mViewFlg=true;//画像描画を許可
		return updateFlag;
	}
	
	
	//メインアニメーションを外部から止めるメソッド
	public void animationStop(){
		m_stopFlag=true;
	}
	//ここがストップするメソッド
	public void animationPause(){
		m_pauseTime = System.currentTimeMillis();
	}
	//ここが動き出すメソッド
	public void animationPlay(){
		 Log.d("animationPlay", Long.toString(m_animationTime));
		// Both stamps are shifted by the paused span so that elapsed time and checkpoints exclude
		// the pause. Before the first update they stay 0, which marks the first frame.
		if(m_animationTime!=0){
			m_animationTime +=  System.currentTimeMillis() - m_pauseTime;
			m_startTime +=  System.currentTimeMillis() - m_pauseTime;
		}
		// Scale resets to 1 on resume, so a paused GAME END continues from full size.
		m_nowScale = 1;
	}
	
	public boolean onUpdate() {
		//メイン画像の再生
		boolean ret=false;
		switch(m_animType){
		case ANIM_IODASH:
			ret=ioDashAnimationUpdate();
			break;
		case ANIM_MIOJUMP:
			ret=mioJumpAnimationUpdate();
			break;
		case ANIM_MIOREADY:
		case ANIM_MIOGO:
			ret=readyGoAnimationUpdate();
			break;
		case ANIM_GAMEEND:
			ret=gameEndAnimationUpdate();
			break;
		}
		// False means the animation finished or was stopped, and the end callback has already
		// fired during that same call.
		return ret;
	}
	
	/**
	 * Set by a continuing update and cleared after one draw, so onDraw paints only after an update
	 * that returned true.
	 */
	private boolean mViewFlg=false;
	
	public void onDraw(Canvas canvas){
		//画像を張り付ける
		if(mViewFlg){
			canvas.drawBitmap( m_animationImage, m_animationP.x , m_animationP.y , null);	
			mViewFlg=false;
		}
	}
	
	

}
