/*
 * Lists dates as RecyclerView cells and keeps one selection as a flag on the InterDate items. The
 * constructor checks whether any item arrives selected; if none does, updateSelect picks the item
 * whose day holds defaultTs, or else the last item. updateSelector moves the selection on a tap,
 * gainSelectInterDate and isSelectMore read it, and DateHolder draws it.
 */
package com.brisalor.user.activity.intercity.activity;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.bean.InterDate;
import com.brisalor.user.util.ILog;

import java.text.SimpleDateFormat;
import java.util.List;

public class InterDateAdapter extends BaseRecyclerAdapter<InterDate> {
    private long defaultTs;

    public InterDateAdapter(List<InterDate> list, Context context, long defaultTs) {
        super(list, context);
        this.defaultTs = defaultTs;
        boolean haveDefault = false;
        // Stops at the first selected item, so haveDefault ends true only if some item is
        // selected.
        for (int i=0;i<list.size();i++){
            haveDefault = list.get(i).isSelect();
            if(haveDefault){
                break;
            }
        }
        updateSelect(list,haveDefault,defaultTs,false);
    }

    /**
     * force clears every selection and ignores have. With nothing selected, this picks the first
     * dated item whose one-day window holds ts, or else the last item; the list must not be empty.
     * Example: infoTs 1,700,000,000,000 matches ts up to, but not including, 1,700,086,400,000.
     */
    public void updateSelect(List<InterDate> list, boolean have, long ts, boolean force){
        boolean isFind = false;
        if(force){
            for (int i=0;i<list.size();i++){
                list.get(i).setSelect(false);
            }
            have = false;
        }
        if(!have){
            for (int i=0;i<list.size();i++){
                long infoTs = list.get(i).getTs();
                // Items with a ts of 0 never match here, but the last one can still be chosen as
                // the fallback below.
                if(0==infoTs){
                    continue;
                }
                printTs(ts,"judgeTs");
                printTs(infoTs,"infoTs");
                // The day's start is inclusive and the next day's start is not, so a ts exactly
                // at a day's start matches that day's item.
                if(ts>=infoTs && ts<infoTs + 24*60*60*1000){
                    isFind = true;
                    list.get(i).setSelect(true);
                    notifyDataSetChanged();
                    break;
                }
            }
            if(!isFind){
                list.get(list.size()-1).setSelect(true);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public BaseHolder<InterDate> getHolder(View v, int viewType) {
        return new DateHolder(v,v.getContext());
    }
    public void printTs(long ts,String tag){
        // Formats in the device's default time zone, and only for the log line.
        SimpleDateFormat sdf =   new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
        String timeStr = sdf.format(ts);
        ILog.p(tag,"printTs "+tag+" "+timeStr+"\n", ILog.LogLevel.e);
    }

    /**
     * Returns the first selected item, or null when nothing is selected.
     */
    public InterDate gainSelectInterDate(){
        for(int i=0;i<mInfos.size();i++){
            InterDate date = mInfos.get(i);
            if(date.isSelect()){
                return date;
            }
        }
        return null;
    }

    /**
     * Selects only the given position and clears every other item; an out-of-range position leaves
     * nothing selected.
     */
    public void updateSelector(int position) {
        for(int i=0;i<mInfos.size();i++){
            if(i==position){
                mInfos.get(i).setSelect(true);
            }else{
                mInfos.get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    class DateHolder extends BaseHolder<InterDate> {

        @BindView(R.id.inter_day_week)
        AppCompatTextView inter_day_week;
        @BindView(R.id.inter_day)
        AppCompatTextView inter_day;
        @BindView(R.id.cl_container)
        View cl_container;
        public DateHolder(View v, Context context) {
            super(v, context);
        }

        @Override
        public void setData(InterDate data, int position) {
            inter_day.setText(data.getDay());
            inter_day_week.setText(data.getDayWeek());

            // setSelected lets state-based text colours in the layout switch along with the
            // background.
            inter_day_week.setSelected(data.isSelect());
            inter_day.setSelected(data.isSelect());
            if(data.isSelect()) {
                cl_container.setBackground(context.getDrawable(R.drawable.shape_btn_conner10_choice));
            }else {
                cl_container.setBackground(null);
            }
        }
    }

    /**
     * True when the last item, the fallback of updateSelect, is selected; the list must not be
     * empty.
     */
    public boolean isSelectMore() {
        return mInfos.get(mInfos.size()-1).isSelect();
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.inter_item_day;
    }

}
