/*
 * Reads an asset file as UTF-8 lines, then splits each line on commas. The split step takes the
 * read step's list and passes its null, returned on a read failure, straight through as null.
 */
package jp.co.selratia.yokohamagomigame;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * assetsフォルダのCSVファイルを読み込むクラス
 */
public class CSVControll {

	/**
	 * assetsのファイルを行ごとに読み込む(UTF-8)
	 * @return 行のリスト。読み込めない場合はnull
	 */
	public ArrayList<String> getLineCSVData(Resources res, String filename) {
		ArrayList<String> lines = new ArrayList<String>();
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(res.getAssets().open(filename), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
		} catch (IOException e) {
			return null;
		}
		return lines;
	}

	/**
	 * 各行をカンマで分割する
	 * @return 分割した行のリスト。分割できない場合はnull
	 */
	public ArrayList<String[]> makeLineSeparateCSVData(ArrayList<String> lines) {
		if (lines == null) {
			return null;
		}
		ArrayList<String[]> data = new ArrayList<String[]>();
		for (String line : lines) {
			// String.split drops trailing empty fields, so "a,b,," gives two elements. Quoted
			// commas are not treated specially.
			data.add(line.split(","));
		}
		return data;
	}
}
