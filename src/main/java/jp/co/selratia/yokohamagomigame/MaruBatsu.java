/*
 * Shows a bitmap with its top-left at m_imageRect for roughly 300 ms after its first update, then
 * asks to be removed.
 */
package jp.co.selratia.yokohamagomigame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

//正解か不正解を表すクラス
public class MaruBatsu extends Task {
    
    //メンバー変数
    Bitmap m_maruBatsuImage;//○*画像(正解or不正解)
    /**
     * Set once on the first update and never refreshed, so the 300 ms limit counts from that
     * update rather than from the previous frame.
     */
    long m_timeUpdateCount = 0;//タイムカウント
    RectF m_imageRect;
    
    //コンストラクタ
    MaruBatsu(Context context) {
    }
    
    //更新処理。0.3秒後にタスクを消す
    //返り値：OKオブジェクトを表示、NGオブジェクトを削除
    public boolean onUpdate() {
        
        //前回更新からの時間差を計測
        long timeUpdateDiff = System.currentTimeMillis() - this.m_timeUpdateCount;
        
        //最初の更新フラグ：生成後の一回目は必ず更新
        if(m_timeUpdateCount == 0){
            m_timeUpdateCount = System.currentTimeMillis();//初回フラグ変更
            return true;
        }
        
        //前回の更新からの時間で更新するか削除するかを判断
        if(timeUpdateDiff < 300){
            //更新
            return true;
        }else{
            //タスクの削除のためNGオブジェクト
            return false;
        }
    }
    
    /**
     * m_maruBatsuImage and m_imageRect are not set in this class and must be assigned before the
     * first draw.
     */
    public void onDraw(Canvas canvas){
        //イメージチェックエリアに正解か不正解の画像を描画する
        canvas.drawBitmap(m_maruBatsuImage, m_imageRect.left, m_imageRect.top, null);
    }
}
