/*
 * RecyclerView adapter that lists payment channels read from shared preferences under the key
 * ky_paylist, one text item per channel. Each list entry is a map; its channelName value is shown
 * with any PP_ removed, and its payTypeId value is passed on. A tap on an item reports the full
 * channel name and pay type id to the listener given at construction.
 */
package com.app.pay_ky.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.ResourceUtils;

import java.util.List;
import java.util.Map;

public class PayWayAdapter extends RecyclerView.Adapter<PayWayAdapter.ViewHolder> {

    private List<Map<Object, String>> paylist;
    private String CHANNEL_NAME = "channelName";
    private String PAY_TYPE_ID = "payTypeId";
    private OnPayWayClickListener onPayWayClickListener;

    public PayWayAdapter(OnPayWayClickListener onPayWayClickListener) {
        this.onPayWayClickListener = onPayWayClickListener;
        //获取渠道支付
        paylist = (List<Map<Object, String>>) AppSharedPreferences.getObject("ky_paylist");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(ResourceUtils.getLayoutId("ky_item_selectpay_rv"), null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final String payAllName = paylist.get(position).get(CHANNEL_NAME);
        String displayName = payAllName;
        // replace removes every occurrence of PP_, so PP_Card is shown as Card while the click
        // still reports PP_Card.
        if(displayName.contains("PP_")){
            displayName = displayName.replace("PP_","");
        }
        holder.mPayWayIcon.setText(displayName);
        holder.mPayWayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // String.valueOf turns a missing payTypeId into the text "null" instead of passing
                // a null argument.
                onPayWayClickListener.onPayWayItemClicked(payAllName, String.valueOf(paylist.get(position).get(PAY_TYPE_ID)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return paylist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mPayWayIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            // The view id is looked up by name at runtime through ResourceUtils instead of a
            // generated R constant.
            mPayWayIcon = (TextView) itemView.findViewById(ResourceUtils.getViewId("pay_way_img_icon"));

        }
    }

    public interface OnPayWayClickListener {
        void onPayWayItemClicked(String payTypeName, String payTypeId);
    }
}
