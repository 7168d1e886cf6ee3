/*
 * Answer record that adds a score and a time to AnswerEntity and renders itself as escaped
 * JSON-like text when a video file is set.
 */
package com.caldario.sspoken.student.bean;

public class LSAnswerEntity extends AnswerEntity
{
	private int score;
	private int sTime;

	public int getScore()
	{
		return score;
	}

	public void setScore(int score)
	{
		this.score = score;
	}

	public int getTime()
	{
		return sTime;
	}

	public void setTime(int time)
	{
		this.sTime = time;
	}

	@Override
	public String toString()
	{
		// With score 80, time 12 and video a.mp4 the result is
		// {\"Score\":\"80\",\"Stime\":\"12\",\"Videofile\":\"a.mp4\"}; a null or empty video gives
		// null instead.
		String videoFile = getVideoFile();
		if (videoFile == null || "".equals(videoFile))
		{
			return null;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\\\"Score\\\":\\\"" + score + "\\\",");
		sb.append("\\\"Stime\\\":\\\"" + sTime + "\\\",");
		sb.append("\\\"Videofile\\\":\\\"" + (getVideoFile() == null ? "" : getVideoFile()) + "\\\"");
		sb.append("}");
		return sb.toString();
	}
}
