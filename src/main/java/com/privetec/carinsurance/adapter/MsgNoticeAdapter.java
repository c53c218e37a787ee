/*
 * Binds Msg items to message rows: onCreateViewHolder inflates a row and caches its views in
 * ViewHolderImpl, and onBindViewHolder writes the title, date, summary text and unread marker.
 */
package com.privetec.carinsurance.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.model.Msg;

public class MsgNoticeAdapter extends AbsMutipleAdapter<Msg, MsgNoticeAdapter.ViewHolderImpl> {

    public MsgNoticeAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public ViewHolderImpl onCreateViewHolder(int position, int type, ViewGroup parent) {
        // The parent is passed but the row is not attached, so the row layout's own size settings
        // take effect.
        return new ViewHolderImpl(mInflater.inflate(R.layout.item_msg_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(int position, ViewHolderImpl holder) {
        Msg msg = getItem(position);
        holder.title.setText(msg.title);
        holder.date.setText(msg.date);
        holder.content.setText(msg.abstractStr);
        // Only the value 1 shows the unread marker; 0 or any other value hides it.
        holder.unread.setVisibility(msg.unread == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Static, so the holder keeps no reference to the adapter.
     */
    public static class ViewHolderImpl extends ViewHolder {
        TextView title;
        TextView date;
        TextView content;
        View unread;

        public ViewHolderImpl(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.item_msg_title_tv);
            date = (TextView) view.findViewById(R.id.item_msg_date_tv);
            content = (TextView) view.findViewById(R.id.item_msg_content_tv);
            unread = view.findViewById(R.id.item_msg_unread_iv);
        }
    }
}
