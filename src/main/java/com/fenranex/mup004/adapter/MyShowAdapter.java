/*
 * Displays a short list of image paths as thumbnails, where the literal string "add" in items
 * stands for a plus button rather than a picture. addItems and the delete button move the
 * placeholder to the end of the list; addItems keeps it only while fewer than four entries remain,
 * and deleting always puts it back. Tapping the placeholder opens the album picker and passes how
 * many more pictures may be picked. Tapping a thumbnail opens the large viewer with the real paths
 * and the tapped position. Each change to items is followed by notifyDataSetChanged, so every row
 * rebinds and its click handlers capture fresh positions.
 */
package com.fenranex.mup004.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenranex.mup004.customview.GlideRoundImage;
import com.fenranex.mup004.view.impl.home.show.ShowAlbumActivity;
import com.fenranex.mup004.view.impl.welfare.MyshowBigActivity;
import com.wubaimakeup.caizhuang.R;

import java.util.ArrayList;

public class MyShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Backing list shared with the click handlers created in onBindViewHolder; the positions they
     * capture index straight into it, so a position is only valid until the next change and
     * rebind.
     */
    public ArrayList<String> items = new ArrayList<>();

    public MyShowAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later edits made here also change the
     * caller's list. Unlike addItems, this adds no placeholder.
     */
    public void setItems(ArrayList<String> Items) {
        this.items = Items;
        notifyDataSetChanged();
    }

    /**
     * The first "add" is removed before appending so the placeholder can end up last. It is added
     * back only if the total is still under four. Example: [a, add] plus [b, c] gives [a, b, c,
     * add], while [a, add] plus [b, c, d] gives [a, b, c, d] with no plus button.
     */
    public void addItems(ArrayList<String> Items) {
        items.remove("add");
        items.addAll(Items);
        if (items.size() < 4) {
            items.add("add");
        }
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_myshow, parent, false);
        return new MyShowViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyShowViewHolder myViewholder = (MyShowViewHolder) holder;

        // Only the last row hides its spacer, whether that row is a picture or the placeholder.
        if (position == items.size() - 1) {
            //最后一个隐藏分割线
            myViewholder.space.setVisibility(View.GONE);
        } else {
            myViewholder.space.setVisibility(View.VISIBLE);
        }
        if (items.get(position).equals("add")) {
            //"add" 项展示加号
            myViewholder.image.setImageResource(R.drawable.add_myshow);
            myViewholder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转到相册
                    Intent i = new Intent(context, ShowAlbumActivity.class);
                    i.putExtra("type", "myshow");
                    // Allowed picks are four minus the real pictures, with the placeholder taken
                    // out of the size. Example: [a, b, add] has size 3, so canCount is 4 - 2 = 2.
                    i.putExtra("canCount", 4 - (items.size() - 1));

                    context.startActivity(i);
                }
            });
            // The placeholder has nothing to delete, so its delete icon is hidden. It is made
            // visible again when a recycled holder shows a picture.
            myViewholder.deleteButton.setVisibility(View.GONE);

        } else {
            // A placeholder drawable shows until the load finishes, and the source image is kept
            // in Glide's disk cache.
            Glide.with(context).load(items.get(position)).placeholder(R.drawable.default_loading).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop()
                    .transform(new GlideRoundImage(context, 5))
                    .into(myViewholder.image);
            myViewholder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MyshowBigActivity.class);
                    // position is the one captured when this row was bound.
                    intent.putExtra("pos", position);
                    // The viewer gets a copy without the placeholder. Because the placeholder sits
                    // at the end after addItems or a delete, removing it leaves the tapped
                    // position pointing at the same picture.
                    if (items.contains("add")) {
                        ArrayList<String> data = new ArrayList<>(items);
                        data.remove("add");
                        intent.putStringArrayListExtra("url", data);
                    } else {
                        intent.putStringArrayListExtra("url", items);
                    }
                    context.startActivity(intent);
                }
            });
            myViewholder.deleteButton.setVisibility(View.VISIBLE);
            myViewholder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by the position captured at bind time, then moves the placeholder to
                    // the end or adds one. Example: deleting index 1 from [a, b, c, d] gives [a,
                    // c, d, add]; tapping plus then offers 4 - 3 = 1 more pick.
                    items.remove(position);
                    if (items.contains("add")) {
                        items.remove("add");
                        items.add("add");
                    } else {
                        items.add("add");
                    }
                    notifyDataSetChanged();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return items != null ? items.size() : 0;
    }

    /**
     * Caches the three views of one row so binding does no lookups.
     */
    static class MyShowViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView deleteButton;
        View space;


        public MyShowViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_item_myshow);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete_item_myshow);
            space = itemView.findViewById(R.id.space_item_myshow);

        }
    }


}
