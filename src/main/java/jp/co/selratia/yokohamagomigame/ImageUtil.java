package jp.co.selratia.yokohamagomigame;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

import androidx.core.content.res.ResourcesCompat;

public class ImageUtil {

	/**
	 * 表示サイズにあわせて画像をリサイズします。
	 * @param res 画像のリソース
	 * @param drawableId 画像のID
	 * @return 目的のサイズにリサイズして返します。
	 */
	public static Bitmap resizeImageToDisplaySize(Activity activity, Resources res, int drawableId) {

		// リサイズする画像を読み込む
		BitmapDrawable orgImage = (BitmapDrawable) ResourcesCompat.getDrawable(res, drawableId, null);

		//指定した画像の元サイズを取得する
		int originalWidth = orgImage.getIntrinsicWidth();
		int originalHeight = orgImage.getIntrinsicHeight();
		
		// Passing the image's own size means the scale depends only on the display ratio.
		return resizeImage(activity, orgImage, originalWidth, originalHeight);
	}
	
	/**
	 * 表示サイズにあわせて画像をリサイズします。
	 * @param res 画像のリソース
	 * @param drawableId 画像のID
	 * @param width 画像の幅
	 * @param height 画像の高さ
	 * @return 目的のサイズにリサイズして返します。
	 */
	public static Bitmap resizeImageToDisplaySize(Activity activity, Resources res, int drawableId, float width, float height) {

		// リサイズする画像を読み込む
		BitmapDrawable orgImage = (BitmapDrawable) ResourcesCompat.getDrawable(res, drawableId, null);
		
		return resizeImage(activity, orgImage, width, height);
	}

	/**
	 * 表示サイズにあわせて画像をリサイズします。
	 * @param orgImage 元の画像
	 * @param width 画像の幅
	 * @param height 画像の高さ
	 * @return 目的のサイズにリサイズして返します。
	 */
	private static Bitmap resizeImage(Activity activity, BitmapDrawable orgImage, float width, float height) {

		//指定した画像の元サイズを取得する
		float originalWidth = orgImage.getBitmap().getWidth();
		float originalHeight = orgImage.getBitmap().getHeight();

		// ディスプレイの解像度を取得する
		DisplayMetrics dm = new DisplayMetrics();
		// The image is scaled against the real display, not the view passed in.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 縦
		float displayHeight = dm.heightPixels;
		// 横
		float displayWidth = dm.widthPixels;

		int resizedH, resizedW;
		// 縦長の画像の場合
		if (originalWidth < originalHeight) {
			// 基準の高さ960に対する画面の比率
			float whratio = height / originalHeight;
			// Tall images are scaled against a reference screen height of 960. For example, on a
			// 1920-high display with a target height of 160, the height becomes 320 and the width
			// keeps the aspect ratio.
			float hratio = displayHeight / 960;
			resizedH = (int) (height  * hratio);
			resizedW = (int) (originalWidth * whratio * hratio);
		}// 横長の画像の場合
		else {
			// 基準の幅640に対する画面の比率
			float whratio = width / originalWidth;
			// Wide images are scaled against a reference width of 640, with the height following
			// the aspect ratio.
			float hratio = displayWidth / 640;
			resizedW = (int) (width * hratio);
			resizedH = (int) (originalHeight * whratio * hratio);
		}

		// リサイズ画像を作成する
		return Bitmap.createScaledBitmap(orgImage.getBitmap(), resizedW, resizedH, false);
	}
}
