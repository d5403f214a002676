/*
 * Binds a list of announcement buttons into a RecyclerView. Each row is inflated from a layout
 * looked up by name at run time and shows the button's name. A tap on that text is reported to the
 * listener given at construction. The list is held by reference, so the item count and binding
 * follow whatever it contains when the RecyclerView asks.
 */
package com.app.commom_ky.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.entity.config.AnnouncementBean;
import com.app.commom_ky.utils.ResourceUtils;

import java.util.List;

public class FsAnnounAdapter extends RecyclerView.Adapter<FsAnnounAdapter.ViewHolder> {

    private List<AnnouncementBean.ButtonWhatDTO> mLists;
    private OnFsAnnClickListener listener;

    public interface OnFsAnnClickListener {
        void OnFsAnnItemClick(AnnouncementBean.ButtonWhatDTO item);
    }

    public FsAnnounAdapter(List<AnnouncementBean.ButtonWhatDTO> mLists,OnFsAnnClickListener listener) {
        this.mLists = mLists;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout params declared in the row XML are
        // not applied. The layout id is resolved by name through ResourceUtils rather than from R.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_adapter_ann_item"), null);
        return new ViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AnnouncementBean.ButtonWhatDTO buttonWhatDTO = mLists.get(position);
        holder.mButtonName.setText(buttonWhatDTO.getName());
        // A new listener is set on every bind, replacing the one left from the row's previous
        // item, so a recycled row reports only the item it now shows.
        holder.mButtonName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnFsAnnItemClick(buttonWhatDTO);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mButtonName;



        public ViewHolder(View itemView) {
            super(itemView);
            // The text view is looked up by a resource name resolved at run time, once per holder,
            // so binding does not search the view tree again.
            mButtonName = (TextView) itemView.findViewById(ResourceUtils.getViewId("item_ann_img_icon"));

        }
    }


}
