/*
 * Turns a list of works into flat display items grouped by time. Each work's time is its add time,
 * or its begin time when that is zero. Consecutive works with equal time share one group: a time
 * title, a gossip item and one content item per work, with the group's last content item flagged.
 * Works with the same time that are not adjacent form separate groups.
 */
package com.caldario.sspoken.util;

import com.caldario.sspoken.bean.BaseListItem;
import com.caldario.sspoken.bean.BaseWork;
import com.caldario.sspoken.bean.ListItemGossip;
import com.caldario.sspoken.bean.ListItemSyncWorkContent;
import com.caldario.sspoken.bean.ListItemTime;

import java.util.ArrayList;
import java.util.List;

/** 
 * 将服务器的返回的作业转换成为界面显示用的ListItem
 */
public class WorkListBuilder
{

    /**
     * 判断两个时间及标记是否都相同
     */
    private static boolean isSameTime(long timeA, long timeB, int markA, int markB)
    {

        // buildListItems always passes 0 for both marks, so only the times decide.
        if (timeA != timeB) { return false; }

        if (markA != markB) { return false; }

        return true;
    }

    /**
     * 按时间分组生成界面显示用的列表项
     * 
     * @param work
     * @return List<BaseListItem>
     */
    public static List<BaseListItem> buildListItems(List<BaseWork> work)
    {
        List<BaseListItem> items = new ArrayList<BaseListItem>();
        // A null or empty list yields an empty result.
        int count = work == null ? 0 : work.size();
        BaseWork data = null;
        ListItemTime titleItem = null;
        int indexInGroup = 0;
        ListItemGossip gossipItem = null;
        ListItemSyncWorkContent workContent = null;
        for (int index = 0; index < count; index++)
        {
            data = work.get(index);
            long time = data.getAddTime();// 发布时间
            if (time == 0)
                time = data.getBeginTime();// 开始时间
            // When the time changes, the previous group's last content item is flagged before the
            // state resets; workContent is non-null here because every earlier iteration assigned
            // it.
            if (titleItem != null && !isSameTime(titleItem.getTime(), time, 0, 0))
            {
                workContent.setLast(true);
                indexInGroup = 0;
                gossipItem = null;
                titleItem = null;
                workContent = null;
            }
            indexInGroup++;
            // 日期二级标题
            if (titleItem == null)
            {
                titleItem = new ListItemTime();
                titleItem.setTime(time);
                // The title's end time comes from the group's first work only.
                titleItem.setEndTime(data.getEndTime());
                items.add(titleItem);
            }
            if (gossipItem == null)
            {
                gossipItem = new ListItemGossip();
                // The gossip item is added even when the work has no gossip, just left without
                // type, text or work.
                if (data.getGossip() != null)
                {
                    gossipItem.setType(data.getMsgType());
                    gossipItem.setText(data.getGossip());
                    gossipItem.setWork(data);
                }
                items.add(gossipItem);
            }
            if (workContent == null)
            {
                workContent = new ListItemSyncWorkContent();
                // Only a group's first content item gets an index, which is always 1 because
                // indexInGroup was just reset.
                workContent.setIndex(indexInGroup);
            }
            else
            {
                workContent = new ListItemSyncWorkContent();
            }
            workContent.setId(data.getId());
            workContent.setCountOrMinutes(data.getWorknum());
            workContent.setUnitTitle(data.getTitle());
            workContent.setDescript(data.getDescript());
            workContent.setCompleteCount(data.getCompleteCount());
            workContent.setPublishCount(data.getPublishCount());
            workContent.setWorkType(data.getType());
            workContent.setStatus(data.getStatus());
            workContent.setIspatch(data.getIspatch());
            workContent.setWork(data);
            // For times 5, 5, 9 the result is: title 5, gossip, content with index 1, content
            // flagged last, then title 9, gossip, and content with index 1 flagged last.
            items.add(workContent);
        }
        // The final group has no following group to mark its last content item.
        if (workContent != null)
        {
            workContent.setLast(true);
        }
        return items;
    }
}
