package jp.co.selratia.yokohamagomigame;

import java.util.EventListener;

/**
 * メインアニメーションのイベントを受け取るリスナー
 */
public interface MainAnimationViewListener extends EventListener {
    /**
     * アニメーションの開始時点を通知
     * @param type は動作を起こしたアニメーションのタイプ
     */
    void startMainAnimation(MainAnimationView.eAnimationType type);
    
    /**
     * アニメーションの終了時点を通知
     * @param type はアニメーションのタイプ
     */
    void endMainAnimation(MainAnimationView.eAnimationType type);
    
    /**
     * アニメーションの中間時点を通知
     * @param type はアニメーションのタイプ
     */
    void pointMainAnimation(MainAnimationView.eAnimationType type,long time);
}
