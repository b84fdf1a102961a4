/*
 * Supplies language-specific UI text, drawable IDs and drawable names for the game screens, chosen
 * by the language number stored through SetCommonLanguage. Every public getter first calls
 * initUserSet to re-read the stored setting, then switches on it over the three language constants
 * (Japanese, easy Japanese, English). Because the setting is read on each call, a language change
 * takes effect on the next call without creating a new instance. A stored value outside the three
 * constants matches no case, so each getter returns its initial value: 0 for IDs, the Japanese
 * text for most strings, and an empty string for built names.
 */
package jp.co.selratia.yokohamagomigame;

import android.content.Context;

public class MultilingualData {

    private Context mContext;
    /**
     * Last language number read from preferences; it starts at 0 (LANGUAGE_JP) and initUserSet
     * overwrites it before every switch.
     */
    private int userSettingNum = 0;

    public MultilingualData(Context context){
        mContext = context;
    }

    /**
     * Refreshes userSettingNum from the default shared preferences via SetCommonLanguage; when
     * nothing is stored, that yields LANGUAGE_JP.
     */
    private void initUserSet(){
        SetCommonLanguage setLang = new SetCommonLanguage(mContext);
        userSettingNum = setLang.getUserSettingLanguageNum();
    }

    /**
     * Returns the title drawable for the current language, or 0 if the stored number matches no
     * case.
     */
    public int getTitleimgID(){
        int img_id = 0;
        initUserSet();
        switch (userSettingNum){
            case SetCommonLanguage.LANGUAGE_JP:img_id = R.drawable.game_shokigamen_title; break;
            case SetCommonLanguage.LANGUAGE_EASY_JP:img_id = R.drawable.game_shokigamen_tltle_jp2; break;
            case SetCommonLanguage.LANGUAGE_ENGLISH:img_id = R.drawable.game_shokigamen_title_en; break;
        }

        return img_id;
    }

    /**
     * Returns a new four-element array of tutorial page drawables in page order, where index i is
     * page i+1; an unknown language gives four zeros.
     */
    public int[] getTutorialimgID(){

        int[] img_id = {0,0,0,0};

        initUserSet();

        switch (userSettingNum){
            case SetCommonLanguage.LANGUAGE_JP:img_id[0] = R.drawable.tutorial01;
                   img_id[1] = R.drawable.tutorial02;
                   img_id[2] = R.drawable.tutorial03;
                   img_id[3] = R.drawable.tutorial04;
                   break;
            case SetCommonLanguage.LANGUAGE_EASY_JP:img_id[0] = R.drawable.tutorial01_jp2;
                   img_id[1] = R.drawable.tutorial02_jp2;
                   img_id[2] = R.drawable.tutorial03_jp2;
                   img_id[3] = R.drawable.tutorial04_jp2;
                   break;
            case SetCommonLanguage.LANGUAGE_ENGLISH:img_id[0] = R.drawable.tutorial01_en;
                   img_id[1] = R.drawable.tutorial02_en;
                   img_id[2] = R.drawable.tutorial03_en;
                   img_id[3] = R.drawable.tutorial04_en;
                   break;
        }
        return img_id;

    }

    /**
     * The plain Japanese heading is both the default and the LANGUAGE_JP value.
     */
    public String getTutorialTitleName(){

        String name = "遊び方";
        initUserSet();

        switch (userSettingNum){
            case SetCommonLanguage.LANGUAGE_JP:name = "遊び方"; break;
            case SetCommonLanguage.LANGUAGE_EASY_JP:name = "あそびかた"; break;
            case SetCommonLanguage.LANGUAGE_ENGLISH:name = "How to play"; break;
        }

        return name;
    }

    /**
     * Four page captions that pair with the four tutorial images; both Japanese variants use the
     * same text, and English uses circled numerals.
     */
    public String[] getTutorialSubTitleName(){

        String[] title = {"その１","その２","その３","その４"};
        initUserSet();

        switch (userSettingNum){
            case SetCommonLanguage.LANGUAGE_JP:title[0] = "その１";
                   title[1] = "その２";
                   title[2] = "その３";
                   title[3] = "その４";
                   break;
            case SetCommonLanguage.LANGUAGE_EASY_JP:title[0] = "その１";
                title[1] = "その２";
                title[2] = "その３";
                title[3] = "その４";
                break;
            case SetCommonLanguage.LANGUAGE_ENGLISH:title[0] = "ー①ー";
                title[1] = "ー②ー";
                title[2] = "ー③ー";
                title[3] = "ー④ー";
                break;
        }

        return title;
    }

    /**
     * Two-element array: index 0 is the start label and index 1 is the back label.
     */
    public String[] getBtnName(){

        String[] btnname = {"スタート","もどる"};

        initUserSet();

        switch (userSettingNum){
            case SetCommonLanguage.LANGUAGE_JP:btnname[0] = "スタート";
                   btnname[1] = "もどる";
                    break;
            case SetCommonLanguage.LANGUAGE_EASY_JP:btnname[0] = "スタート";
                btnname[1] = "もどる";
                break;
            case SetCommonLanguage.LANGUAGE_ENGLISH:btnname[0] = "Start";
                btnname[1] = "Back";
                break;
        }

        return btnname;
    }

    /**
     * Single start label; both Japanese variants share the same text.
     */
    public String getStarBtnName(){

        String name = "スタート";
        initUserSet();

        switch (userSettingNum){
            case SetCommonLanguage.LANGUAGE_JP:name = "スタート"; break;
            case SetCommonLanguage.LANGUAGE_EASY_JP:name = "スタート"; break;
            case SetCommonLanguage.LANGUAGE_ENGLISH:name = "Start"; break;
        }

        return name;
    }

    /**
     * Differs from getTutorialTitleName only in its English text.
     */
    public String getTutorialBtnName(){

        String name = "遊び方";
        initUserSet();

        switch (userSettingNum){
            case SetCommonLanguage.LANGUAGE_JP:name = "遊び方"; break;
            case SetCommonLanguage.LANGUAGE_EASY_JP:name = "あそびかた"; break;
            case SetCommonLanguage.LANGUAGE_ENGLISH:name = "Instructions"; break;
        }

        return name;
    }

    public String getPrivacyPolicy(){

        String name = "プライバシーポリシー";
        initUserSet();

        switch (userSettingNum){
            case SetCommonLanguage.LANGUAGE_JP:name = "プライバシーポリシー"; break;
            case SetCommonLanguage.LANGUAGE_EASY_JP:name = "プライバシーポリシー"; break;
            case SetCommonLanguage.LANGUAGE_ENGLISH:name = "Privacy Policy"; break;
        }

        return name;
    }

    /**
     * Builds a resource name, not an ID: set_num is zero-based and is shown one-based with two
     * digits, then a language suffix is added. For example, set_num 2 in English gives
     * gomikind03_en, and set_num 9 in Japanese gives gomikind10. The caller must resolve the name
     * to a resource itself.
     */
    public String getGabareBoxName(int set_num){
        String name = "";
        initUserSet();
        switch (userSettingNum){
            case SetCommonLanguage.LANGUAGE_JP:name = "gomikind"+String.format("%1$02d",set_num+1); break;
            case SetCommonLanguage.LANGUAGE_EASY_JP:name = "gomikind"+String.format("%1$02d",set_num+1)+"_jp2"; break;
            case SetCommonLanguage.LANGUAGE_ENGLISH:name = "gomikind"+String.format("%1$02d",set_num+1)+"_en"; break;
        }

        return name;
    }

    /**
     * check selects between the two start-image sets, gamestart1 when true and gamestart2 when
     * false, each in the current language.
     */
    public int setStarimg(boolean check){

        int img_id = 0;
        initUserSet();

        if (check){
            switch (userSettingNum){
                case SetCommonLanguage.LANGUAGE_JP: img_id = R.drawable.gamestart1; break;
                case SetCommonLanguage.LANGUAGE_EASY_JP: img_id = R.drawable.gamestart1_jp2; break;
                case SetCommonLanguage.LANGUAGE_ENGLISH: img_id = R.drawable.gamestart1_en; break;
            }
        }else {
            switch (userSettingNum){
                case SetCommonLanguage.LANGUAGE_JP: img_id = R.drawable.gamestart2; break;
                case SetCommonLanguage.LANGUAGE_EASY_JP: img_id = R.drawable.gamestart2_jp2; break;
                case SetCommonLanguage.LANGUAGE_ENGLISH: img_id = R.drawable.gamestart2_en; break;
            }
        }

        return img_id;
    }

    /**
     * Returns the name of the number-00 garbage-kind image, with the same language suffixes as
     * getGabareBoxName but no index offset.
     */
    public String setChangeimgID(){

        String name = "";
        initUserSet();

        switch (userSettingNum){
            case SetCommonLanguage.LANGUAGE_JP:name = "gomikind00"; break;
            case SetCommonLanguage.LANGUAGE_EASY_JP:name = "gomikind00_jp2"; break;
            case SetCommonLanguage.LANGUAGE_ENGLISH:name = "gomikind00_en"; break;
        }

        return name;
    }

    /**
     * Picks entry set_num from one of three parallel eight-entry tables; for a known language,
     * set_num must be 0 to 7 or the array access throws ArrayIndexOutOfBoundsException. For
     * example, set_num 0 in easy Japanese gives serifu01_jp2.
     */
    public int setSerifuID(int set_num){
        int[] serifu_id = {R.drawable.serifu01,R.drawable.serifu02,R.drawable.serifu03,R.drawable.serifu04,
                R.drawable.serifu05,R.drawable.serifu06,R.drawable.serifu07,R.drawable.serifu08};
        int[] serifu_jp2_id = {R.drawable.serifu01_jp2,R.drawable.serifu02_jp2,R.drawable.serifu03_jp2,R.drawable.serifu04_jp2,
                R.drawable.serifu05_jp2,R.drawable.serifu06_jp2,R.drawable.serifu07_jp2,R.drawable.serifu08_jp2};
        int[] serifu_en_id = {R.drawable.serifu01_en,R.drawable.serifu02_en,R.drawable.serifu03_en,R.drawable.serifu04_en,
                R.drawable.serifu05_en,R.drawable.serifu06_en,R.drawable.serifu07_en,R.drawable.serifu08_en};

        int img_id = 0;
        initUserSet();

        switch (userSettingNum){
            case SetCommonLanguage.LANGUAGE_JP: img_id = serifu_id[set_num]; break;
            case SetCommonLanguage.LANGUAGE_EASY_JP: img_id = serifu_jp2_id[set_num]; break;
            case SetCommonLanguage.LANGUAGE_ENGLISH: img_id = serifu_en_id[set_num]; break;
        }

        return img_id;
    }

    /**
     * Score label for the game screen; the English value ends with a full-width colon, while the
     * Japanese values are a unit word.
     */
    public String gameTextLabel(){
        String name = "点";
        initUserSet();
        switch (userSettingNum){
            case SetCommonLanguage.LANGUAGE_JP:name = "点"; break;
            case SetCommonLanguage.LANGUAGE_EASY_JP:name = "てん"; break;
            case SetCommonLanguage.LANGUAGE_ENGLISH:name = "Score："; break;
        }
        return name;
    }

    /**
     * Time-up image for the current language, or 0 for an unknown setting.
     */
    public int setTimeUPimg(){
        int img_id = 0;
        initUserSet();
        switch (userSettingNum){
            case SetCommonLanguage.LANGUAGE_JP: img_id = R.drawable.timeup; break;
            case SetCommonLanguage.LANGUAGE_EASY_JP: img_id = R.drawable.timeup_jp2; break;
            case SetCommonLanguage.LANGUAGE_ENGLISH: img_id = R.drawable.timeup_en; break;
        }

        return img_id;
    }

    /**
     * Three entries read by ResultActivity: 0 is the score heading, 1 is the hint shown only when
     * mistakes exist, and 2 is the unit appended after the number (a space in English).
     */
    public String[] getResultLabel(){
        String[] label = {"正解数","間違いを下のリストで確認してね","個"};
        initUserSet();
        switch (userSettingNum){
            case SetCommonLanguage.LANGUAGE_JP:label[0] = "正解数";
                   label[1] = "間違いを下のリストで確認してね";
                   label[2] = "個";
                   break;
            case SetCommonLanguage.LANGUAGE_EASY_JP:label[0] = "せいかい";
                   label[1] = "リストのぶんべつをおぼえよう。";
                   label[2] = "こ";
                   break;
            case SetCommonLanguage.LANGUAGE_ENGLISH:label[0] = "Score";
                   label[1] = "Please check the list.";
                   label[2] = " ";
                   break;
        }

        return label;
    }

    /**
     * Prefixes a rank label to entry num of the language's string-array resource. All three arrays
     * are loaded before the switch, and only the selected one is indexed.
     * ResultActivity.setRankTxt passes 0 to 4, which must lie within the chosen array.
     */
    public String getResultTextName(int num){
        String[] tmp_jp = mContext.getResources().getStringArray(R.array.res_jp_list);
        String[] tmp_easyjp = mContext.getResources().getStringArray(R.array.res_easyjp_list);
        String[] tmp_eng =  mContext.getResources().getStringArray(R.array.res_english_list);
        String name = "";
        initUserSet();
        switch (userSettingNum){
            case SetCommonLanguage.LANGUAGE_JP:name = "ランク：" + tmp_jp[num]; break;
            case SetCommonLanguage.LANGUAGE_EASY_JP:name = "ランク：" + tmp_easyjp[num]; break;
            case SetCommonLanguage.LANGUAGE_ENGLISH:name = "Rank：" + tmp_eng[num]; break;
        }

        return name;
    }

    /**
     * Maps a garbage-type index to its display name from the language's string array;
     * ResultAdapter.getGomiItem passes 0 to 8, and an index beyond the array length throws.
     */
    public String getGarbageTypeName(int setid){
        String name = "";
        String[] tmp_jp = mContext.getResources().getStringArray(R.array.garbageName_jp);
        String[] tmp_easyjp = mContext.getResources().getStringArray(R.array.garbageName_easy_jp);
        String[] tmp_eng = mContext.getResources().getStringArray(R.array.garbageName_eng);

        initUserSet();
        switch (userSettingNum){
            case SetCommonLanguage.LANGUAGE_JP:name = tmp_jp[setid]; break;
            case SetCommonLanguage.LANGUAGE_EASY_JP:name = tmp_easyjp[setid]; break;
            case SetCommonLanguage.LANGUAGE_ENGLISH:name = tmp_eng[setid]; break;
        }

        return name;
    }

    /**
     * Index 0 labels the back button and index 1 the retry button, as ResultActivity assigns them.
     */
    public String[] getResultbtnName(){
        String[] name = {"もどる","再チャレンジ"};
        initUserSet();
        switch (userSettingNum){
            case SetCommonLanguage.LANGUAGE_JP:name[0] = "もどる";
                   name[1] = "再チャレンジ";
                   break;
            case SetCommonLanguage.LANGUAGE_EASY_JP:name[0] = "もどる";
                   name[1] = "もういちど";
                   break;
            case SetCommonLanguage.LANGUAGE_ENGLISH:name[0] = "Back";
                   name[1] = "try again";
                   break;
        }
        return name;
    }

}
