/*
 * Stores and reads the player's language choice as an int in the default shared preferences, under
 * the key given by the user_language string resource. Only the three constants are ever written,
 * and reads fall back to LANGUAGE_JP when nothing is stored.
 */
package jp.co.selratia.yokohamagomigame;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class SetCommonLanguage {

    public static final int LANGUAGE_JP = 0;
    public static final int LANGUAGE_EASY_JP = 1;
    public static final int LANGUAGE_ENGLISH = 2;

    private Context mcontext;
    private SharedPreferences common_language;

    public SetCommonLanguage(Context context){
        mcontext = context;
    }

    /**
     * True once any value has been stored under the key, whatever that value is.
     */
    public boolean getPrefUserSet() {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mcontext);

        boolean isExist =  sp.contains(mcontext.getString(R.string.user_language));

       return isExist;
    }

    public void setCommon_language(int num) {

        SharedPreferences.Editor editor;

        int tmp = 0;
        // Numbers outside 0 to 2 are stored as LANGUAGE_JP.
        switch (num){
            case 0:tmp = LANGUAGE_JP;break;
            case 1:tmp = LANGUAGE_EASY_JP;break;
            case 2:tmp = LANGUAGE_ENGLISH;break;
        }

        common_language = PreferenceManager.getDefaultSharedPreferences(mcontext);
        editor = common_language.edit();
        editor.putInt(mcontext.getString(R.string.user_language),tmp);
        // commit writes synchronously, so a following getUserSettingLanguageNum sees the new
        // value.
        editor.commit();
    }

    public int getUserSettingLanguageNum() {

        common_language = PreferenceManager.getDefaultSharedPreferences(mcontext);
        int num = common_language.getInt(mcontext.getString(R.string.user_language),LANGUAGE_JP);

        return num;
    }



}
