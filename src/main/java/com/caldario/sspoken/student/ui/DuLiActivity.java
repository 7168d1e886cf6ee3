/*
 * A reading screen that reuses the shared listening-work flow with read mode 11.
 */
package com.caldario.sspoken.student.ui;

/**
 * 单词朗读界面
 * 
 */
public class DuLiActivity extends BaseListenerWorkActivity
{

    @Override
    public int getReadMode()
    {
        return 11;
    }

}
