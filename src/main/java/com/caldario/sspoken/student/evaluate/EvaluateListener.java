package com.caldario.sspoken.student.evaluate;

import com.caldario.sspoken.student.bean.WorkAnswer;

/**
 * 评测监听器
 */
public interface EvaluateListener {
	/**
	 * 全部播放 (play-all) 结束时调用
	 */
	void onPlayAllComplete();

	/**
	 * 录音时调用
	 * 
	 * @param percent
	 *            音量大小百分比
	 * @param db
	 *            音量大小分贝
	 */
	void onRecordVolume(float percent,int db);

	/**
	 * 评测进度
	 * 
	 * @param percent
	 *            进度百分比
	 */
	void onProgress(int percent);

	/**
	 * 评测返回结果时调用
	 * 
	 * @param answer
	 *            处理结果
	 */
	void onResult(WorkAnswer answer);
}
