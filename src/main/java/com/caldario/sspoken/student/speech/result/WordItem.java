/*
 * A word and a colour, compared by text alone with the listed punctuation removed. Colour never
 * affects equality or hashing, so "Hi," and "Hi" are equal and give the same hash.
 */
package com.caldario.sspoken.student.speech.result;

import java.io.Serializable;

public class WordItem implements Serializable
{
    // text 内容
    private String text;

    private int color;

    /**
     * @return the text
     */
    public String getText()
    {
        return text;
    }

    /**
     * @param text
     *            the text to set
     */
    public void setText(String text)
    {
        this.text = text;
    }

    /**
     * @return the color
     */
    public int getColor()
    {
        return color;
    }

    /**
     * @param color
     *            the color to set
     */
    public void setColor(int color)
    {
        this.color = color;
    }

    @Override
    public int hashCode()
    {
        // A null text hashes to 0; otherwise the hash is that of the stripped text, so it agrees
        // with equals.
        return text == null ? 0 : stripPunctuation(text).hashCode();
    }

    private String stripPunctuation(String word)
    {
        // Null and empty input are returned unchanged, so null stays null for the callers' null
        // checks.
        if (word == null || "".equals(word))
        {
            return word;
        }
        return word.replaceAll("[’,，!！。.?？]", "");
    }

    @Override
    public boolean equals(Object o)
    {
        WordItem wo = (WordItem) o;
        // A null text on the other item compares as "", and a null text on this item is never
        // equal to anything.
        String oText = wo.getText() == null ? "" : stripPunctuation(wo.getText());
        return text == null ? false : stripPunctuation(text).equals(oText);
    }
}
