/*
 * Shows candidate cover images in a grid of cells, each with a check icon, and keeps the chosen
 * paths in selectedPaths, which starts with the first path already chosen. Tapping a cell toggles
 * its path in selectedPaths, updates that cell's icon in place and reports the new count through
 * OnSelectCoverListener. Binding picks the icon by looking the path up in selectedPaths, so
 * recycled cells show the right state. getSelectedPaths hands out the live list, so the caller
 * sees every later toggle. Selection is keyed by the path string, so equal paths in the list share
 * one checked state.
 */
package com.fenranex.mup004.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.wubaimakeup.caizhuang.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCoverAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<String> paths;
    /**
     * Holds chosen paths in the order they were tapped; the first path of paths is added by the
     * constructor.
     */
    List<String> selectedPaths;


    /**
     * paths must not be empty, since index 0 is read to preselect it; an empty list throws
     * IndexOutOfBoundsException here.
     */
    public SelectCoverAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
        //设置已选择区
        selectedPaths = new ArrayList<String>();
        selectedPaths.add(paths.get(0));

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to createHolder so the typed holder is built in one place.
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SelectCoverViewHolder) holder, position);

    }


    public SelectCoverViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pop_selectcover, parent, false);
        return new SelectCoverViewHolder(view);
    }


    /**
     * Captures path and holder as final so the click listener below can toggle this cell without
     * another lookup.
     */
    public void bindHolder(final SelectCoverViewHolder holder, int position) {
        final String path = paths.get(position);
        // Checked state comes from selectedPaths on every bind, not from the holder, because
        // holders are reused for other paths.
        if (selectedPaths.contains(path)) {
            holder.selectIcon.setImageResource(R.drawable.chose_pic_show);
        } else {
            holder.selectIcon.setImageResource(R.drawable.unselect);
        }
        // A placeholder drawable shows until the image is ready; the target subclass only passes
        // the result on to its parent.
        Glide.with(context).load(path).placeholder(R.drawable.default_loading).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(new GlideDrawableImageViewTarget(holder.image) {
            @Override
            public void onResourceReady(GlideDrawable resource,
                    GlideAnimation<? super GlideDrawable> animation) {
                super.onResourceReady(resource, animation);
            }
        });

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedPaths.contains(path)) {
                    //已选中，取消勾选
                    holder.selectIcon.setImageResource(R.drawable.unselect);
                    // Each match calls remove(path), which drops the first equal entry in the
                    // list.
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        if (path.equals(selectedPaths.get(i))) {
                            selectedPaths.remove(path);
                        }
                    }
                } else {
                    //未选中，勾选
                    selectedPaths.add(path);
                    holder.selectIcon.setImageResource(R.drawable.chose_pic_show);
                }
                // Fires on every tap with the count after the change. Example: the preselected
                // first cell plus one more tap gives 2; tapping the first cell again gives 1. Set
                // the listener before any tap, as it is called without a null check.
                selectCoverListener.onSelectCountChanged(selectedPaths.size());
            }
        });
    }

    /**
     * Returns the live list, not a copy, so taps made later change what the caller holds.
     */
    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }


    static class SelectCoverViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        ImageView image;
        ImageView selectIcon;

        public SelectCoverViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.pop_item);
            image = (ImageView) itemView.findViewById(R.id.pop_itemImg);
            selectIcon = (ImageView) itemView.findViewById(R.id.pop_itemIsSelect);
        }
    }


    public OnSelectCoverListener selectCoverListener;

    /**
     * Replaces any earlier listener; only one receives count changes.
     */
    public void setSelectCoverListener(OnSelectCoverListener selectCover) {
        selectCoverListener = selectCover;
    }

    public interface OnSelectCoverListener {
        void onSelectCountChanged(int count);
    }


}
