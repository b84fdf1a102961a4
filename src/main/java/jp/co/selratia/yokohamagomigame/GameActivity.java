/*
 * Hosts the game screen: a transparent SurfaceView drawn on top of a randomly chosen, faded
 * background image, with a GameManager owning the game state. A separate thread loops update,
 * countdown and draw until m_halt is set. UI text changes are posted to the main thread through
 * m_handler. The thread is started when the window gains focus and stopped and joined in onPause.
 * m_backFlag makes the first focus after onCreate, or after a return with result code 2, read the
 * surface size and start the opening animation.
 */
package jp.co.selratia.yokohamagomigame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class GameActivity extends Activity implements View.OnTouchListener, SurfaceHolder.Callback, Runnable {
    private GameManager m_manager;
    SurfaceView m_surfaceView;
    Thread m_gameThread;
    final Handler m_handler = new Handler(Looper.getMainLooper());
    TextView m_timeText;
    /**
     * Seconds left, lowered by one per elapsed second while in GAME_PLAY.
     */
    int m_timeLimit = 60; //ゲーム制限時間
    /**
     * Time of the last countdown tick; 0 means the countdown has not begun.
     */
    long m_timeUpdateCount = 0; //update用
    /**
     * Volatile because the main thread writes it and the game thread reads it on each loop pass.
     */
    volatile boolean m_halt = false;
    boolean m_backFlag = false; //戻る用フラグ

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        m_surfaceView = (SurfaceView) findViewById(R.id.game_playBase);
        m_surfaceView.setOnTouchListener(this);
        // A transparent format with Z-order on top lets the background ImageView show through the
        // cleared game surface.
        m_surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        m_surfaceView.setZOrderOnTop(true);
        m_surfaceView.getHolder().addCallback(this);
        m_manager = new GameManager(this);
        m_timeText = (TextView) findViewById(R.id.game_time);

        m_backFlag = true;
        initGame();
    }

    /**
     * フォーカス更新時
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if(m_backFlag){
                //SurFaceViewサイズの取得
                m_manager.getSurfaceSize(m_surfaceView.getWidth(), m_surfaceView.getHeight());

                m_backFlag = false;
                m_manager.initTrushImage();
                m_manager.setStartAnimationTask();
            }

            // startThread does nothing if a thread already exists, so repeated focus changes never
            // start a second loop.
            startThread();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 2 resets the game and sets m_backFlag, so the next focus gain redoes the
        // setup and restarts play.
        if (resultCode == 2){
            m_backFlag = true;
            //ゲームデータのクリア
            clearGameData();
        }
        //戻るボタンが押されて戻ってきた場合
        else if (resultCode == Activity.RESULT_CANCELED){
            this.finish();
        }

    }
    /**
     * ポーズ時
     */
    @Override
    public void onPause() {
        super.onPause();
        stopThread();
    }

    /**
     * バックボタン無視
     * @param keyCode
     * @param event
     * @return
     */
    @Override
         public boolean onKeyDown (int keyCode, KeyEvent event){
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning false without calling super skips the default back handling, so the
                // back key does not leave this screen.
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * タッチ処理
     *
     * @param view
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        //タッチ位置を取得
        PointF touchPos = new PointF(event.getX(), event.getY());

        m_manager.checkTouchEvent(event, touchPos);

        return true;
    }

    /**
     * ゲームスレッド処理
     */
    public void run() {
        // No sleep between passes; each pass updates, runs the countdown, then draws.
        while (!m_halt) {
            m_manager.onUpdate();
            gameDataReload();

            // ここでキャンバスに描画する
            doDraw(m_surfaceView.getHolder());
        }
    }

    /**
     * スレッドの停止
     */
    private void stopThread() {
        if (m_gameThread != null) {
            // The loop checks m_halt on each pass, so the thread exits after its current frame,
            // which is awaited before the reference is cleared and startThread can create a new one.
            m_halt = true;  //スレッドを安全に停止させる
            m_gameThread.interrupt();  //スレッド停止
            try {
                m_gameThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt status that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
            m_gameThread = null;
        }
    }

    /**
     * スレッドを開始する
     */
    private void startThread() {
        if (m_gameThread == null) {
            m_halt = false;
            m_gameThread = new Thread(this);
            m_gameThread.start();
        }
    }

    /**
     * ゲームデータの更新
     */
    private void gameDataReload() {
        //ゲーム状態によって処理を変える
        switch (m_manager.m_gameState) {
            case GAME_PLAY: //プレイ中
                //Timer処理。などのゲーム処理
                timerUpdate();
                break;
            default:
                break;
        }
    }

    /**
     * ゲームデータの初期化
     */
    public void clearGameData() {
        m_manager.clearGameData();

        //ゲーム内時間の経過処理
        m_halt = false;
        m_timeLimit = 60; //ゲーム制限時間
        m_timeUpdateCount = 0; //update用
        // The TextView is changed on the main thread by posting to the main-looper handler.
        m_handler.post(new Runnable() {
            public void run() {
                m_timeText.setText(R.string.label_time);
            }
        });
    }

    /**
     * 初回起動時の初期化
     */
    private void initGame() {
        //背景画像割り当て
        setBackgroundImage();
    }

    /**
     * 背景画像設定
     */
    private void setBackgroundImage() {
        //背景画像種類
        final int BACK_IMG_NUM = 5;
        //背景画像の透過率
        final int BACK_IMG_ALPHA = 102;

        //背景画像を選ぶ
        int selectA = (int) Math.floor(Math.random() * BACK_IMG_NUM);
        ImageView back = (ImageView) findViewById(R.id.game_backImage);
        // 102 of 255 makes the background about 40% opaque.
        back.setImageAlpha(BACK_IMG_ALPHA);

        switch (selectA) {
            case 0:
                back.setImageResource(R.drawable.back_00);
                break;
            case 1:
                back.setImageResource(R.drawable.back_01);
                break;
            case 2:
                back.setImageResource(R.drawable.back_02);
                break;
            case 3:
                back.setImageResource(R.drawable.back_03);
                break;
            default:
                back.setImageResource(R.drawable.back_04);
                break;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * サーフェイス生成時
     *
     * @param holder
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Animation is resumed when the surface exists and paused in surfaceDestroyed.
        m_manager.playAnimationTask();
        //背景透過用
        this.setVisible(true);
    }

    /**
     * サーフェイス削除時
     *
     * @param holder
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        m_manager.pauseAnimationTask();
    }

    /**
     * ゲーム用描画処理
     *
     * @param holder
     */
    private void doDraw(SurfaceHolder holder) {
        Canvas canvas = holder.lockCanvas();
        // lockCanvas returns null while the surface is unavailable; that frame is skipped.
        if (canvas == null) {
            return;
        }
        // Clears the previous frame to full transparency; without it old drawings would stay on
        // the transparent surface.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        m_manager.onDraw(canvas);
        holder.unlockCanvasAndPost(canvas);
    }

    /**
     * タイマー関係の処理
     */
    private void timerUpdate() {
        timeLimitUpdate();
    }

    /**
     * 時間経過処理
     */
    private void timeLimitUpdate() {
        //1秒ごとに更新
        long nowTime = System.currentTimeMillis();
        long timeProgress = nowTime - m_timeUpdateCount;
        // The first call in GAME_PLAY only records a start time, so the first decrement comes
        // about one second later.
        if (m_timeUpdateCount == 0) {
            m_timeUpdateCount = System.currentTimeMillis();
        } else {
            // Example: last tick at 5000 ms and now 6020 ms gives 1020, so one second is taken
            // off; the reset below drops the extra 20 ms.
            if (timeProgress >= 1000) {
                m_timeLimit--;
                // The posted code reads m_timeLimit when it runs, not when posted.
                m_handler.post(new Runnable() {
                    public void run() {
                        // Pads to two digits, e.g. 7 becomes "07" and shows "0:07"; the first tick
                        // shows "0:59".
                        String label = String.format("%1$02d", m_timeLimit);
                        m_timeText.setText("0:" + label);
                    }
                });
                //タイムの目安で難易度を上げていく
                switch (m_timeLimit) {
                    case 0://時間切れ時の処理
                        m_manager.timeupDataSet();
                        // chgGomiNameVisibility is run through the handler on the main thread, not
                        // on this game thread.
                        m_handler.post(new Runnable() {
                            public void run() {
                                m_manager.chgGomiNameVisibility(false, "");
                            }
                        });
                        break;
                    case 5:
                        m_manager.changeGomiSpeed(5);
                        break;
                    case 10:
                        m_manager.commentMakeUpdate(CommentView.eCommentFlag.COMMENT_TIME10);
                        break;
                    case 20:
                        m_manager.changeGomiSpeed(20);
                        break;
                    case 30:
                        m_manager.commentMakeUpdate(CommentView.eCommentFlag.COMMENT_TIME30);
                        break;
                    case 40:
                        m_manager.changeGomiSpeed(40);
                        break;
                    default:
                        break;
                }
                // The timestamp is reset to now rather than advanced by 1000 ms, so the extra
                // milliseconds of each tick are lost.
                m_timeUpdateCount = System.currentTimeMillis();
            }
        }
    }
}
