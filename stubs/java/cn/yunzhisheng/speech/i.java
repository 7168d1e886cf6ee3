/*
 * Stand-in for the listener of the speech-evaluation SDK (cn.yunzhisheng), which can't be had here;
 * written from its callers only (student/evaluate/SpeechEvaluator, student/speech/UnitSpeechView).
 */
package cn.yunzhisheng.speech;

/**
 * What the recogniser j reports, on the main thread.
 */
public interface i {

	/** The init status once j has its folder: 5000 ready, any other code failed. */
	void a(int status, String msg);

	/** The end of one evaluation, once per start: code 5000 and the result JSON. */
	void b(int status, String result);

	/** The input level while recording, 0.5 (silence) to 1.0 (full scale). */
	void a(double level);
}
