/*
 * Serializable holder for one sentence's evaluation: its title, whether it is complete, its score,
 * and its words as WordItem entries. It also takes an audio URL and a count, which are set but
 * have no getters here. No validation is done, and a list passed to setWords is stored and
 * returned as the same reference.
 */
package com.caldario.sspoken.student.speech.result;

import java.io.Serializable;
import java.util.List;

public class SentenceResult implements Serializable
{
    private String title;

    private boolean complete;

    private float score;

    private List<WordItem> words;

    private String audioUrl;
    
    private int count;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public boolean isComplete()
    {
        return complete;
    }

    public void setComplete(boolean complete)
    {
        this.complete = complete;
    }

    public float getScore()
    {
        return score;
    }

    public void setScore(float score)
    {
        this.score = score;
    }

    public List<WordItem> getWords()
    {
        return words;
    }

    public void setWords(List<WordItem> words)
    {
        this.words = words;
    }

    public void setAudioUrl(String audioUrl)
    {
        this.audioUrl = audioUrl;
    }

    public void setCount(int count)
    {
        this.count = count;
    }
}
