/*
 * Shows a tree of OccupationInfo entries as nested ListViews, with one adapter per level. An
 * expanded entry that has children builds a child SelectListAdapter at level+1 for its embedded
 * ListView. It passes down the path of row positions from the top list. Tapping the title of an
 * expanded row collapses it. Inside a child list, tapping an entry that has children toggles it
 * open or shut. Tapping an entry without children reports the parent path and the tapped position
 * to the SelectListener, which is the Context given to the constructor. This adapter sets item
 * listeners only on child lists.
 */
package com.privetec.carinsurance.teamInsure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.teamInsure.SelectListener;
import com.privetec.carinsurance.teamInsure.model.OccupationInfo;

import java.util.List;

public class SelectListAdapter extends BaseAdapter{
    private SelectListener mListener;
    /**
     * Row positions from the top list down to the row that owns this list. It is null for the top
     * list.
     */
    private int [] mParentPosition;
    private List<OccupationInfo> mList;
    private Context mContext;
    private int mLevel;


    public SelectListAdapter(Context context , List<OccupationInfo>  list){
        this(context,list,0);
    }
    public SelectListAdapter(Context context , List<OccupationInfo>  list,int level){
        mContext=context;
        // The Context must implement SelectListener, or this cast throws ClassCastException.
        mListener= (SelectListener) mContext;
        mList=list;
        mLevel=level;

    }
    /**
     * Stores the given array itself as the path. It is used for first-level child lists with one
     * position.
     */
    public void setSuperPosition(int... position){
        mParentPosition=position;
    }
    /**
     * Copies the existing path and appends pos. For example, position [1,4] with pos 2 gives
     * [1,4,2].
     */
    public void setParentPosition(int pos,int... position){
        mParentPosition=new int[position.length+1];
        for (int i=0;i<position.length;i++){
            mParentPosition[i]=position[i];
        }
        mParentPosition[position.length]=pos;
    }
    public void setmList(List<OccupationInfo> list){
        mList=list;
    }
    public  List<OccupationInfo> getmList(){
        return mList;
    }
    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList==null?0:mList.size();
    }

    @Override
    public OccupationInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A reused row keeps its Holder in the view tag, so views are looked up only once per
        // inflated row.
        if (convertView==null){
            convertView=LayoutInflater.from(mContext).inflate(R.layout.item_tgl_layout,null);
            holder=new Holder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (Holder) convertView.getTag();
        }
        final OccupationInfo data=getItem(position);
        if (data.isSelected){
            holder.nameTv.setTextColor(mContext.getResources().getColor(R.color.base_red));
        }else{
            holder.nameTv.setTextColor(mContext.getResources().getColor(R.color.text_grey));
        }
        holder.nameTv.setText(data.text);
        // Setting any click listener, even null, makes the view clickable. So clickable is turned
        // off afterwards, and a reused row drops the previous row's listener.
        holder.nameTv.setOnClickListener(null);
        holder.nameTv.setClickable(false);
        // A leaf shows no arrow and no child list.
        if (data.child==null||data.child.size()==0){
            holder.childLv.setVisibility(View.GONE);
            holder.nameTv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }else{
            if (data.isExpand){
                holder.nameTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_category_title_up_pressed),null,null,null);
                holder.childLv.setVisibility(View.VISIBLE);
                // A new child adapter is built on every bind of an expanded row. Expand and select
                // state therefore lives in the OccupationInfo entries, not in adapters.
                final SelectListAdapter adapter=new SelectListAdapter(mContext,data.child,mLevel+1);
                // Path example: top row 3 gives a child path of [3]. In that child list, row 1
                // gives its own child a path of [3,1].
                if (mParentPosition==null){
                    adapter.setSuperPosition(position);
                }else{
                    adapter.setParentPosition(position,mParentPosition);
                }
                holder.childLv.setAdapter(adapter);
                holder.childLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // This position is the row inside the child list. For example, with path
                        // [3,1], tapping leaf 0 calls onSelect([3,1], 0).
                        OccupationInfo childData=adapter.getItem(position);
                        if (childData.child==null||childData.child.size()==0){
                            mListener.onSelect(adapter.mParentPosition,position);
                        }else{
                            // A non-leaf child is toggled in its data, and only the child list is
                            // redrawn.
                            childData.isExpand=!childData.isExpand;
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                adapter.notifyDataSetChanged();
                // The row position is kept in the tag so the listener reads it from the view
                // rather than from the closure.
                holder.nameTv.setTag(position);
                // The title listener is set only while the row is expanded, so here it can only
                // collapse the row.
                holder.nameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        OccupationInfo data=getItem(position);
                        data.isExpand=!data.isExpand;
                        notifyDataSetChanged();
                    }
                });
            }else{
                // A collapsed row hides its child list and keeps the title unclickable.
                holder.childLv.setVisibility(View.GONE);
                holder.nameTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_category_title_down_pressed),null,null,null);
            }

        }
        return convertView;
    }
    class Holder{
        TextView nameTv;
        ListView childLv;
        public Holder(View view){
            // Both lookups come from the item_tgl_layout row.
            nameTv=view.findViewById(R.id.name_tv);
            childLv=view.findViewById(R.id.child_lv);

        }
    }
}
