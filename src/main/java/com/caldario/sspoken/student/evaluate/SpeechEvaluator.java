/*
 * Puts the SpeechEngine contract over a manager object. setText cleans the prompt and setKeywords
 * stores the sound file path; start hands both to the manager and marks a run in progress. When
 * the manager calls b, the in-progress mark is cleared and a deferred release is completed;
 * otherwise an uncancelled result is parsed from JSON into words and a total score and passed to
 * the listener. release and b both check the released flag and the manager inside synchronized
 * (this). After a completed release manager is null, so start and stop do nothing.
 */
package com.caldario.sspoken.student.evaluate;

import android.content.Context;

import com.google.gson.Gson;
import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.student.evaluate.ent.EvaluateResult;
import com.caldario.sspoken.student.evaluate.ent.Word;

import cn.yunzhisheng.speech.i;
import cn.yunzhisheng.speech.j;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * Wraps the manager object as a SpeechEngine and forwards its callbacks to a single
 * SpeechEngineListener.
 */
public class SpeechEvaluator extends BaseSpeechEvaluator implements
        i {
    private String resourcePath;
    private String keywords;
    private String rateText;
    private Context context;
    private j manager;
    /**
     * Set by cancel and cleared by start; while set, b drops the result.
     */
    private boolean isCancel;
    private SpeechEngineListener listener;
    private boolean released;
    /**
     * True from start until b runs; stop only calls the manager while it is set, and release
     * defers to b while it is set.
     */
    private boolean started;

    public SpeechEvaluator(File soundDir, Context context) {
        this(soundDir.getAbsolutePath(), context);
    }

    public SpeechEvaluator(String resourcePath, Context context) {
        this.resourcePath = resourcePath;
        this.context = context;
        initEngine();
    }

    private void initEngine() {
        Logger.info("YZSEngine", "mManager=" + manager);
        manager = new j(context);// 初始化语音组件
        manager.a(this);
        manager.a(false);
        manager.a(resourcePath);
        Logger.debug("YZSEngine", "init");
    }

    @Override
    public void start() {
        // Clears both flags so a cancel from an earlier run does not suppress this run's result.
        isCancel = false;
        released = false;
        if (manager != null) {
            Logger.debug("YZSEngine", "start");
            // setText and setKeywords must come first; otherwise null values are passed.
            manager.a(rateText, keywords);// 开始语音评测
            started = true;
        }
    }

    @Override
    public void cancel() {
        // isCancel is set before stopping, so the run's result still reaches b but is not
        // forwarded.
        isCancel = true;
        stop();
    }

    @Override
    public void stop() {
        if (manager != null && started) {
            Logger.debug("YZSEngine", "stop");
            manager.a();
        }
    }

    /**
     * With no run in progress the manager is freed at once and released is cleared; otherwise
     * released stays true and b() frees it later. Whichever frees it drops it, so it is freed once.
     */
    @Override
    public void release() {
        Logger.debug("YZSEngine", "release1");
        released = true;
        synchronized (this) {
            if (manager != null && !started) {
                manager.c();// 释放组件资源
                manager = null;
                released = false;
            }
        }
    }

    @Override
    public void setText(String text) {
        String target = EvaluateUtils.formatWords(text);
        // Chinese punctuation becomes spaces, other symbols and every "Mm" are removed, then the
        // part after the first colon is kept; e.g. "Tom:Hello。" gives "Hello ", and with several
        // colons only the text between the first two remains.
        target = target.replaceAll(
                "[【】；：。，、？！]", " ");
        target = target.replaceAll(
                "[`~!@#$%^&*()+=|{}\\[\\].<>/?~@#￥%……&*（）——+|（）{}‘”““\"\"…]", "");
        target = target.replace("Mm", "");

        String[] sections = target.split(":");
        rateText = sections.length > 1 ? sections[1] : sections[0];
        Logger.debug("debug", "rateText:" + rateText);
    }

    @Override
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    @Override
    public void setListener(SpeechEngineListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(int status, String msg) {
        if (listener != null) {
            listener.onInitStatus(status);
        }
    }

    @Override
    public void b(int status, String json) {
        Logger.debug("YZSEngine", "result:" + status + "onRateResult:" + json);
        started = false;
        synchronized (this) {
            // release was called during this run, so it finishes here and no result is delivered.
            if (released && manager != null) {
                Logger.debug("YZSEngine", "release2");
                manager.c();// 释放组件资源
                manager = null;
                return;
            }
        }
        if (!isCancel) {
            EvaluateResult value = null;
            // Only status 5000 is parsed; for any other status, or if parsing throws, the listener
            // gets a null result.
            if (status == 5000) {
                try {
                    JSONObject obj = new JSONObject(json);
                    String wordsStr = obj.getString("words");
                    int totalscore = obj.getInt("totalscore");
                    Gson jsonParser = new Gson();
                    WordListTypeToken token = new WordListTypeToken(this);
                    List<Word> wordList = jsonParser.fromJson(wordsStr, token.getType());
                    for (Word w : wordList) {
                        // Word scores are multiplied by 10, e.g. 7.5 becomes 75; the total score
                        // is passed on unchanged.
                        w.setScore(w.getScore() * 10.0F);
                    }
                    value = new EvaluateResult();
                    value.setTotalScore(totalscore);
                    value.setWords(wordList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Logger.debug("YZSEngine", "isCancel=" + isCancel + " mOnSpeechListener="
                    + listener);
            if (listener != null && !isCancel) {
                listener.onResult(status, value);
            }
        }
    }

    @Override
    public void a(double level) {
        if (listener != null) {
            listener.onInputLevel(level);
        }
    }

}
