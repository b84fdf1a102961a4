/*
 * Shows one comment image in the top-right corner of the screen, chosen from an eCommentFlag. The
 * constructor stores the flag and context first, then loads the matching image through
 * MultilingualData and ImageUtil, which also starts the display clock. onUpdate keeps the comment
 * alive for 2000 ms from that moment, except for COMMENT_END, which stays up indefinitely. onDraw
 * right-aligns the bitmap to the display width.
 */
package jp.co.selratia.yokohamagomigame;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

/**
 * 画面上に表示するコメントコンポーネント
 */
public class CommentView extends Task {
    public enum eCommentFlag {
        COMMENT_NONE,
        COMMENT_TIME10,
        COMMENT_TIME30,
        COMMENT_WRONG1,
        COMMENT_WRONG5,
        COMMENT_RIGHT3,
        COMMENT_RIGHT5,
        COMMENT_RIGHT10,
        COMMENT_END
    }

    /**
     * Stays null when no resource id is found, as for COMMENT_NONE; onDraw avoids it only through
     * the flag check.
     */
    Bitmap m_commentImage;
    Context m_context;
    Resources m_res;
    long m_dispTimer = 0;
    private final int kDispTime = 2000; //表示時間
    eCommentFlag m_commentFlag;

    /**
     * コンストラクタ
     */
    CommentView(Context context, eCommentFlag flag) {
        // 各処理データの設定
        m_commentFlag = flag;
        // The flag and context must be set before setCommentImage, because it switches on
        // m_commentFlag and builds MultilingualData from m_context.
        m_context = context;
        m_res = context.getResources();

        setCommentImage(flag);
    }

    /**
     * コメント画像を設定する
     */
    public void setCommentImage(eCommentFlag flag) {
        // Zero means no image; COMMENT_NONE falls to default and keeps it, so nothing is loaded
        // and the timer stays 0.
        int resCommentId = 0;

        //多言語データの作成
        MultilingualData mltg = new MultilingualData(m_context);

        //フラグにより画像のIDを取得
        switch (m_commentFlag) {
            case COMMENT_TIME10:
                resCommentId = mltg.setSerifuID(0);
                break;
            case COMMENT_TIME30:
                resCommentId = mltg.setSerifuID(1);
                break;
            case COMMENT_WRONG5:
                resCommentId = mltg.setSerifuID(2);
                break;
            case COMMENT_WRONG1:
                resCommentId = mltg.setSerifuID(4);
                break;
            case COMMENT_RIGHT3:
                resCommentId = mltg.setSerifuID(7);
                break;
            case COMMENT_RIGHT5:
                resCommentId = mltg.setSerifuID(3);
                break;
            case COMMENT_RIGHT10:
                resCommentId = mltg.setSerifuID(6);
                break;
            case COMMENT_END:
                resCommentId = mltg.setSerifuID(5);
                break;
            default:
                break;
        }
        if (0 != resCommentId) {
            // The cast requires the context passed to the constructor to be an Activity.
            m_commentImage = ImageUtil.resizeImageToDisplaySize((Activity) m_context, m_res, resCommentId);
            m_dispTimer = System.currentTimeMillis();
        }
    }

    @Override
    public boolean onUpdate() {
        long nowTime = System.currentTimeMillis();
        // With m_dispTimer still 0 the difference is the whole epoch time, so a comment with no
        // image expires on its first update.
        long timeProgress = nowTime - m_dispTimer;
        //ゲーム終了時は永遠に表示させ続ける
        if (timeProgress >= this.kDispTime && m_commentFlag != eCommentFlag.COMMENT_END) {
            return false;
        }
        return true;
    }

    @Override
    public void onDraw(Canvas _canvas) {
        //コメント無しの場合は表示しない
        if (m_commentFlag != eCommentFlag.COMMENT_NONE) {
            //コメント画像を右上に表示させる
            DisplayMetrics disp = m_context.getResources().getDisplayMetrics();
            //変換された画像のサイズにより表示位置を決める
            int viewPositionW = disp.widthPixels - this.m_commentImage.getWidth();
            int viewPositionH = 0;

            _canvas.drawBitmap(m_commentImage, viewPositionW, viewPositionH, null);
        }
    }
}
