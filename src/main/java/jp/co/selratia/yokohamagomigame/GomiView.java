/*
 * Represents one piece of garbage that moves along x at a set speed and can be dragged by touch.
 * initGomiView must succeed first: it picks a type by weighted random draw, reads that type's CSV,
 * loads and scales the image of one random row, stores a name for the device language and places
 * the piece on one of three rows. Each frame onUpdate advances a theoretical x by speed times
 * elapsed milliseconds, moves the drawn origin to it or to the touch point, and returns false when
 * the piece should be removed. onDraw paints the image at that origin.
 */
package jp.co.selratia.yokohamagomigame;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

import java.util.ArrayList;

//ゴミビュークラス
public class GomiView extends Task {
    
    //タッチ関連の領域
    public enum eTouchState{
        TOUCH_NONE, //非タッチ状態
        TOUCH_START,//タッチ開始時
        TOUCH_MOVE, //タッチ中
        TOUCH_END   //タッチ終了時
    }
    
    //メンバ変数
    Context m_context;
    Resources m_res;
    int m_typeNum;
    String m_fileName = "";
    String m_gomiName = "";
    int m_surfaceWidth = 0;//画面幅
    int m_surfaceHeight = 0;//画面高さ
    Bitmap m_gomiImage;
    PointF m_touchPoint = new PointF(0,0);
    PointF m_expectationPoint = new PointF(0,0);//理論上の現在座標
    PointF m_originPoint = new PointF(0,0);//描画座標(ゴミ画像の左上)
    PointF m_diffPoint = new PointF(0,0);//タッチ座標とのズレ
    /**
     * Speed in pixels per millisecond: onUpdate adds it times the elapsed milliseconds, so 0.2
     * over a 16 ms frame moves the theoretical x by 3.2.
     */
    float m_movePoint = 0;//ゴミ進行ｘ速度
    /**
     * Timestamp of the last onUpdate; 0 means no update has run yet, so the first call only
     * records the time and moves nothing.
     */
    long m_timeUpdateCount = 0;//タイムカウント
    long m_pauseTime = 0;
    
    //共通(状態保持変数)
    eTouchState m_touchState = eTouchState.TOUCH_NONE; //タッチ状態
    
    //コンストラクタ
    GomiView(Context context) {
        //各メンバを初期化
        m_context = context;
        m_res = context.getResources();
    }
    
    //ゴミビューの初期化
    public boolean initGomiView(int[] typeArray,int[] randomRange,int rate,int width,int height,float move){
        
        //メンバの初期化
        m_surfaceWidth = width;
        m_surfaceHeight = height;
        m_movePoint = move;
        
        //ゴミタイプの決定
        m_typeNum = selectType(typeArray,randomRange,rate);
        
        //ＣＳＶコントロールインスタンスの生成
        CSVControll csv = new CSVControll();
        //ファイル名の生成
        String filename = "gomi_" + String.format("%1$02d",m_typeNum + 1) + ".csv";
        //ファイル読み込み
        ArrayList<String> fileData = csv.getLineCSVData(m_res, filename);
        // A null read aborts with false and leaves the view without an image, so the caller should
        // treat it as unusable. For example, this happens for gomi_03.csv when m_typeNum is 2.
        if(fileData == null){
            return false;
        }
        //データ分割
        ArrayList<String[]> gomiData = csv.makeLineSeparateCSVData(fileData);
        if(gomiData == null){
            return false;
        }
        //画像設定
        //ランダムの選択(０〜データ行数-1)
        int num = (int)Math.floor(Math.random()*gomiData.size());
        
        // Column 0 of the randomly chosen row supplies the suffix of the drawable name, while
        // columns 1 to 3 are read below as names.
        if(gomiData.get(num)[0] != ""){
            m_fileName = "gomi" + gomiData.get(num)[0];
        }else{
            return false;
        }
        
        //resourceからfileNameを使って画像を読み込む
        final int drawableid = m_res.getIdentifier(m_fileName, "drawable", "jp.co.selratia.yokohamagomigame");
        
        // getIdentifier returns 0 when no drawable of that name exists, which ends initialisation
        // with false. Otherwise the image is scaled through ImageUtil with a 160 by 160 target.
        if (drawableid != 0){
            //読み込んだ画像を見やすいサイズになおす
            m_gomiImage = ImageUtil.resizeImageToDisplaySize((GameActivity)m_context, m_res, drawableid, 160, 160);
        }else {
            return false;
        }
        
        //タイプ98以外の場合はゴミの名前を登録する
        if(m_typeNum != 98){
            //端末の設定言語にあわせて、csvから対応したゴミの名前を取得する
            //取得する列を初期化する(該当する言語がなければ取得しない)
            int colum = 0;
            // The language setting picks which CSV column holds the name: the three known
            // constants map to columns 1, 2 and 3. Any other value leaves colum at 0, so
            // m_gomiName stays empty.
            SetCommonLanguage commonLanguage = new SetCommonLanguage(m_context);
            //端末言語の設定値を取得する
            int choiseLanguage = commonLanguage.getUserSettingLanguageNum();
            //言語によって取得する列を変化させる
            switch (choiseLanguage){
                case SetCommonLanguage.LANGUAGE_JP:
                    colum = 1;//日本語
                    break;
                case SetCommonLanguage.LANGUAGE_EASY_JP:
                    colum = 2;//英語
                    break;
                case SetCommonLanguage.LANGUAGE_ENGLISH:
                    colum = 3;//韓国語
                    break;
                default:
            }
            
            //m_gomiNameには、この処理によって言語判定された各国語のゴミ名が入ります
            if(colum != 0){
                m_gomiName = gomiData.get(num)[colum];
            }
        }
        
        //初期座標の設定
        setOrigin();
        
        // setOrigin reads m_gomiImage, so it must stay after the image is loaded. Returning true
        // means the view is ready for onUpdate and onDraw.
        return true;
    }
    
    //更新処理：
    //返り値：OKオブジェクトを表示、NGオブジェクトを削除
    public boolean onUpdate() {
        
        //前回更新からの時間差を計測
        long timeUpdateDiff = System.currentTimeMillis() - this.m_timeUpdateCount;
        
        //まずタイミングをローカル変数に保持
        long timeUpdateLocal = this.m_timeUpdateCount;
        
        //最初の生成フラグ :ゲームスタートでもあるのでリターンは常にTrue
        if(timeUpdateLocal == 0){
            this.m_timeUpdateCount = System.currentTimeMillis();//初回フラグ変更
            return true;
        }
        
        //理論座標の置き換え
        m_expectationPoint.x += m_movePoint*timeUpdateDiff;
        
        //タッチ中の場合
        if(m_touchState == eTouchState.TOUCH_START ||
           m_touchState == eTouchState.TOUCH_MOVE){
            
            //当たり判定座標をタッチ座標に合わせる
            m_originPoint.x = m_touchPoint.x - m_diffPoint.x;
            // While dragged, the origin follows the finger minus the grab offset from
            // setTouchPoint, yet m_expectationPoint.x keeps advancing. If the state goes back to
            // TOUCH_NONE, the origin is reset to the theoretical point, not left where it was
            // dropped.
            m_originPoint.y = m_touchPoint.y - m_diffPoint.y;
            
            //タイムを更新
            this.m_timeUpdateCount = System.currentTimeMillis();//タイムカウント更新
            
            return true;
        //タッチ以外の処理
        }else if(m_touchState == eTouchState.TOUCH_NONE){
            
            //現在の位置が画面外に出た場合(削除)
            //現状は右端に出たら画面から出てるものとする
            if(m_expectationPoint.x > m_surfaceWidth){
                // Since x is the image's left edge, the piece is removed only after it has fully
                // passed the right side, e.g. at x 1081 on a 1080-wide surface.
                this.m_timeUpdateCount = System.currentTimeMillis();//タイムカウント更新
                return false;
            }
            
            //原点に理論座標をセット
            m_originPoint.x = m_expectationPoint.x;
            m_originPoint.y = m_expectationPoint.y;
            
            this.m_timeUpdateCount = System.currentTimeMillis();//タイムカウント更新
            return true;
        }else{
            //TOUCH_END:タッチ後の処理
            
            //タイムを更新して削除する
            this.m_timeUpdateCount = System.currentTimeMillis();//タイムカウント更新
            return false;
        }
        
    }
    
    public void onDraw(Canvas canvas){
        //タッチが終了していたら表示しない
        if(m_touchState != eTouchState.TOUCH_END){
            canvas.drawBitmap(m_gomiImage, m_originPoint.x, m_originPoint.y, null);
        }
    }
    
    //ゴミタイプを乱数で選択する関数：
    private int selectType(final int[]typeId ,  final int[]randomValue , final int rate){
        
        // Example: rate 100 and randomValue {40, 70, 90, 100} draw a value in 0..100; 55 is above
        // 40 and at most 70, so typeId[1] is returned. The ranges assume randomValue ascends and
        // both arrays have at least four entries. Values above randomValue[3] give 98, for which
        // initGomiView skips the name lookup.
        int type = 0;
        
        //乱数の発生（０〜レートの値まで）
        int value = (int)Math.floor(Math.random()*(rate+1));
        
        //０，１，２，３のゴミタイプを条件分岐させる
        if(value >= 0 && value <= randomValue[0]){
            type = typeId[0];
        }else if(value > randomValue[0] && value <= randomValue[1]){
            type = typeId[1];
        }else if(value > randomValue[1] && value <= randomValue[2]){
            type = typeId[2];
        }else if(value > randomValue[2] && value <= randomValue[3]){
            type = typeId[3];
        }else{
            //どの範囲にも入らないとき
            type = 98;
        }
        
        //返り値
        return type;
    }
    
    private void setOrigin(){
        //3本の線上に配置する
        int rand = (int) Math.floor(Math.random()*3);
        // Rows sit at these fractions of the surface height, so on a 1000-pixel surface rand 1
        // puts the image's top at y 430.
        float[] surfaceHeight={0.24f,0.43f,0.62f};
        float randHeight;
        //初期の座標をセットする
        //x座標はゴミ画像の幅だけ画面左外
        m_expectationPoint.x = m_originPoint.x = -m_gomiImage.getWidth();
        //ゴミの縦軸３本での位置をランダムでセットする
        randHeight = surfaceHeight[rand];
        m_expectationPoint.y = m_originPoint.y = m_surfaceHeight * randHeight;
        
    }
    
    //タッチの状態を変更する
    public void setTouchState(eTouchState State){
        // Any value other than the first three, including null, becomes TOUCH_END.
        if(State == eTouchState.TOUCH_START){
            m_touchState = eTouchState.TOUCH_START;
        }else if(State == eTouchState.TOUCH_MOVE){
            m_touchState = eTouchState.TOUCH_MOVE;
        }else if(State == eTouchState.TOUCH_NONE){
            m_touchState = eTouchState.TOUCH_NONE;
        }else{
            m_touchState = eTouchState.TOUCH_END;
        }
    }
    
    //タッチ座標をセットする
    public void setTouchPoint(PointF touch){
        //タッチ開始時はズレを記録する
        if(m_touchState == eTouchState.TOUCH_START){
            // The grab offset is taken only in TOUCH_START, so setTouchState must come before
            // setTouchPoint. Touching (150, 420) with the origin at (100, 400) stores (50, 20),
            // and a later touch at (300, 500) puts the origin at (250, 480).
            m_diffPoint.x = touch.x - m_originPoint.x;
            m_diffPoint.y = touch.y - m_originPoint.y;
        }
        // The PointF passed in is stored itself, so later changes the caller makes to it also move
        // the piece.
        m_touchPoint = touch;
        
    }
    
    //ゴミオブジェクトの動きを止めるメソッド
    public void gomiMovePause(){
        m_pauseTime = System.currentTimeMillis();
    }
    //ゴミオブジェクトを動かすメソッド
    public void gomiMovePlay(){
        // Shifting the last-update stamp forward by the paused span keeps the next onUpdate from
        // counting the pause as travel time; gomiMovePause must be called first.
        m_timeUpdateCount += System.currentTimeMillis() - m_pauseTime;
    }
}
