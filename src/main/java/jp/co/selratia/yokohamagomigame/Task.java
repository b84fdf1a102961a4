package jp.co.selratia.yokohamagomigame;

import android.graphics.Canvas;

/**
 * 画面遷移 タスク
 */
public abstract class Task {

    /**
     * タスク状態更新
     * @return タスク終了
     */
    public boolean onUpdate(){
        // Returns true by default.
        return true;
    }

    /**
     * 描画
     * @param c キャンバス
     */
    public void onDraw(Canvas c){

    }
}
