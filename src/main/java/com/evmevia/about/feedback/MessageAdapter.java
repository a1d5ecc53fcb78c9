/*
 * Feeds a ListView with the feedback conversation, one row per MessageInfo. Each row is inflated
 * from feedback_message_item once and then reused, so getView rewrites every attribute that varies
 * (text, time, background, weight and side) from the message's source and read flag.
 */
package com.evmevia.about.feedback;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmevia.about.R;
import com.evmevia.about.feedback.user.MessageInfo;

import java.util.List;

/**
 * The conversation list: the user's own feedback on the right, replies on the left, unread
 * replies in bold.
 */
public class MessageAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    /**
     * Kept as given, not copied, so the caller changes this list and then notifies the adapter.
     */
    private final List<MessageInfo> mInfos;

    public MessageAdapter(Context context, List<MessageInfo> infos) {
        mInflater = LayoutInflater.from(context);
        mInfos = infos;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public MessageInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.feedback_message_item, parent, false);
        }
        MessageInfo info = mInfos.get(position);
        // Only source 0 counts as the user's own; any other value is shown as a reply.
        boolean mine = info.getSource() == 0;
        TextView time = convertView.findViewById(R.id.feedback_item_time);
        TextView message = convertView.findViewById(R.id.feedback_item_message);
        time.setText(info.getTime());
        message.setText(info.getMessage());
        message.setBackgroundColor(mine ? 0xFFD6E4FF : 0xFFEEEEEE);
        // Only replies can be bold, and NORMAL is set explicitly so a reused row never keeps an
        // earlier bold.
        message.setTypeface(null, !mine && !info.isRead() ? Typeface.BOLD : Typeface.NORMAL);
        ((LinearLayout) convertView).setGravity(mine ? Gravity.END : Gravity.START);
        return convertView;
    }
}
