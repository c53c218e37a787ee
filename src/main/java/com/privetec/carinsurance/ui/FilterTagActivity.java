/*
 * Shows the tag groups of an InsuranceFilterBean as a list and lets the user pick at most one
 * value per group, then returns the picks to the caller. mAdapter.mSelectData is the shared state:
 * one string per tag group, with "" meaning nothing chosen. Radio-group changes write into it,
 * reset replaces it, and OK joins its non-empty entries into the comma string returned as "sx".
 * The whole array is also returned under EXTRA_DATA, so the caller can restore the picks on the
 * next launch.
 */
package com.privetec.carinsurance.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.adapter.FilterTagAdapter;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.model.InsuranceFilterBean;

public class FilterTagActivity extends BaseActivity implements  RadioGroup.OnCheckedChangeListener{
    private ListView mListView;
    private FilterTagAdapter mAdapter;
    public static final String EXTRA_DATA="selectData";
    public static final int REQUEST_CODE=0x10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActiviyContextView(R.layout.activity_filter_tag);
        setTitleText("","筛选",0,true);
        mListView = (ListView) findViewById(R.id.filterTag_listview);

        InsuranceFilterBean dataBean= (InsuranceFilterBean) getIntent().getExtras().getSerializable("Bean");
        // With no earlier selection passed in, every group starts as "", and the array is sized to
        // the tag list so that each group index has a slot.
        String[] selectData=getIntent().getExtras().getStringArray(EXTRA_DATA)==null?initStringArr(dataBean.getTaglist().size()):getIntent().getExtras().getStringArray(EXTRA_DATA);
        mAdapter=new FilterTagAdapter(this,selectData);
        mAdapter.setList(dataBean.getTaglist());
        mListView.setAdapter(mAdapter);
         findViewById(R.id.filterTag_resetTv).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The new blank array is sized by the adapter's row count, and the adapter is
                 // then told to clear what it shows.
                 mAdapter.mSelectData=initStringArr(mAdapter.getCount());
                 mAdapter.onReset();
             }
         });
        findViewById(R.id.filterTag_okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder sb=new StringBuilder();
                // A comma is added after every non-empty entry except the one at the last index,
                // so if the last groups are empty, a separator is left at the end; for example
                // ["a","b",""] gives "a,b,".
                for(int i=0,len=mAdapter.mSelectData.length-1;i<=len;i++){
                    if (!TextUtils.isEmpty(mAdapter.mSelectData[i])) {
                        sb.append(mAdapter.mSelectData[i]);
                        if (i<len){
                            sb.append(",");
                        }
                    }
                }
                // When the final character is a comma, it is dropped, which turns
                // "a,b," into "a,b".
                if (sb.length()>0 && sb.charAt(sb.length()-1)==','){
                    int len=sb.length();
                    sb.replace(len-1,len,"");
                }

                Bundle bundle=new Bundle();
                bundle.putSerializable(EXTRA_DATA,mAdapter.mSelectData);
                Intent intent=new Intent();
                intent.putExtra("sx",sb.toString());
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    /**
     * Makes an array of count empty strings rather than nulls, so that each slot reads as "not
     * chosen"; a count of 0 gives an empty array.
     */
    private String[] initStringArr(int count){
        String[] arr=new String[count];
        for (int i=0,len=arr.length;i<len;i++){
            arr[i]="";
        }
        return arr;
    }

    /**
     * Starts the screen for a result with REQUEST_CODE, which the caller matches in
     * onActivityResult. selectData may be null, and then onCreate starts every group blank.
     */
    public static void invoke(Activity context, InsuranceFilterBean dataBean,String[] selectData){
        Intent intent=new Intent(context,FilterTagActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("Bean",dataBean);
        bundle.putSerializable(EXTRA_DATA,selectData);
        intent.putExtras(bundle);
        context.startActivityForResult(intent,REQUEST_CODE);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The group's tag is read as its index into mSelectData, and each radio button's tag holds
        // the value string stored for that group.
        int indexGroup= (int) radioGroup.getTag();
        // A checked id of -1 means the group was cleared, so that slot goes back to "".
        if (radioGroup.getCheckedRadioButtonId()==-1){
            mAdapter.mSelectData[indexGroup]="";
        }else{
            mAdapter.mSelectData[indexGroup]= (String) radioGroup.findViewById(checkedId).getTag();
        }
    }
}
