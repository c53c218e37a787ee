/*
 * Shows the Area items of one picker column: onCreateViewHolder inflates a row and
 * onBindViewHolder fills it. setmSelectCity supplies the names on the current selection path and
 * redraws, and each row is coloured by whether its name is in that list. A tap passes the row's
 * Area to the ChangeAddressAdapterListener.
 */
package com.privetec.carinsurance.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.model.Area;

import java.util.List;

/**
 * One column of the city picker: the areas of one level; the areas on the current selection path
 * are shown in the main colour, and a tap is handed to the listener.
 */
public class ChangeAddressAdapter extends AbsMutipleAdapter<Area, ChangeAddressAdapter.ViewHolderImpl> {

    private ChangeAddressAdapterListener mListener;
    /**
     * Area names, not ids, mark the selection, so two areas with the same name in one column would
     * both be highlighted.
     */
    private List<String> mSelectCity;

    public ChangeAddressAdapter(Activity activity) {
        super(activity);
    }

    public void setListener(ChangeAddressAdapterListener listener) {
        mListener = listener;
    }

    public void setmSelectCity(List<String> selectCity) {
        mSelectCity = selectCity;
        // Redraws at once so the highlight follows the new path.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolderImpl onCreateViewHolder(int position, int type, ViewGroup parent) {
        return new ViewHolderImpl(mInflater.inflate(R.layout.item_change_address, null));
    }

    @Override
    public void onBindViewHolder(int position, ViewHolderImpl viewHolder) {
        final Area bean = getItem(position);
        viewHolder.nameTv.setText(bean.name);
        // A null selection list highlights nothing; with ["Guangdong", "Shenzhen"], only rows
        // whose name equals one of these two use main_color.
        boolean selected = mSelectCity != null && mSelectCity.contains(bean.name);
        viewHolder.nameTv.setTextColor(mContext.getResources().getColor(selected ? R.color.main_color : R.color.white_title_text));
        // A new click listener is set on every bind, so a recycled row reports the Area it
        // currently shows.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (mListener != null) {
                    mListener.onItemClick(bean);
                }
            }
        });
    }

    public interface ChangeAddressAdapterListener {
        void onItemClick(Area model);
    }

    public class ViewHolderImpl extends ViewHolder {
        TextView nameTv;

        public ViewHolderImpl(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.item_changeAddress_nameTv);
        }
    }
}
