/*
 * Loads six sound effects into a SoundPool at construction and plays them by index 0 to 5.
 * Playback is skipped until a load has completed and whenever the ringer is silent or on vibrate.
 * soundRelease frees the pool, and no playback call may follow it.
 */
package jp.co.selratia.yokohamagomigame;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundControll implements SoundPool.OnLoadCompleteListener {

    //リソースIDの格納
    private final int[] kResourceId = { R.raw.sound01, R.raw.sound02,
            R.raw.sound03, R.raw.sound04, R.raw.sound05, R.raw.sound06 };
    //サウンド数
    private static final int kSoundNum = 6;

    //サウンドIDの格納
    private int[] m_soundId = new int[kSoundNum];

    //サウンド管理
    SoundPool m_soundPool;
    //読み込み完了フラグ
    boolean m_loaded;

    Context m_context;

    //コンストラクタ
    SoundControll(Context context) {

        //サウンドプールの読み込み
        m_soundPool = new SoundPool.Builder().build();

        m_loaded = false;
        m_soundPool.setOnLoadCompleteListener(this);

        m_context = context;

        for (int i=0; i < kResourceId.length; i++){
            // load returns sample IDs at once while decoding continues asynchronously; m_soundId
            // keeps them in the same order as kResourceId.
            m_soundId[i] = m_soundPool.load(context,kResourceId[i],1);
        }
    }
    //サウンドの再生
        public void soundPlay(int n) {

            if (n > -1 && n < kSoundNum && m_loaded) {

                AudioManager am = (AudioManager)m_context.getSystemService(Context.AUDIO_SERVICE);
                int ringerMode = am.getRingerMode();
                switch (ringerMode) {
                    case AudioManager.RINGER_MODE_SILENT:
                    case AudioManager.RINGER_MODE_VIBRATE:
                        break;
                    default:
                        // Plays at full left and right volume, with priority 1, no loop (0) and
                        // normal rate.
                        m_soundPool.play(m_soundId[n], 1.0f, 1.0f,
                                1, 0, 1.0f);
                }

            }
        }

    //サウンドの解放
    public void soundRelease(){
        m_soundPool.release();
        m_soundPool = null;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Becomes true after the first completed load of any sample, regardless of sampleId or
        // status.
        m_loaded = true;
    }
}
