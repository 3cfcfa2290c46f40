/*
 * Speaks received payment amounts in Chinese through one engine shared by the whole app. play
 * builds the sentence and speaks it, or queues it in mPending until onInit reports the engine
 * ready; the queue is then spoken in order and cleared.
 */
package net.a856918.biz.play;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 语音播报收款金额
 */
public class SoundPlay implements TextToSpeech.OnInitListener {

    private static SoundPlay mSoundPlay;

    private final Context mContext;
    private final TextToSpeech mTextToSpeech;
    private boolean mReady;
    /**
     * 语音引擎就绪前要播报的内容
     */
    private final List<String> mPending = new ArrayList<>();

    private SoundPlay(Context context) {
        mContext = context;
        mTextToSpeech = new TextToSpeech(context, this);
    }

    /**
     * 整个应用共用一个语音引擎
     */
    public static synchronized SoundPlay with(Context context) {
        Context appContext = context.getApplicationContext();
        // A new engine is made when none exists yet or when the application context differs from
        // the one the engine was made with.
        if (mSoundPlay == null || mSoundPlay.mContext != appContext) {
            mSoundPlay = new SoundPlay(appContext);
        }
        return mSoundPlay;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            mTextToSpeech.setLanguage(Locale.CHINA);
            mReady = true;
            for (String text : mPending) {
                speak(text);
            }
            mPending.clear();
        }
    }

    /**
     * 播报收款金额
     *
     * @param money 金额
     */
    public void play(String money) {
        // For example, play("12.5") gives 收款12.5元.
        String text = "收款" + money + "元";
        if (mReady) {
            speak(text);
        } else {
            mPending.add(text);
        }
    }

    private void speak(String text) {
        // QUEUE_ADD plays amounts that arrive close together one after another instead of cutting
        // each other off; the text also serves as the utterance id.
        mTextToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, text);
    }
}
