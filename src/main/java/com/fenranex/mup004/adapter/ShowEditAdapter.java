/*
 * Renders the entries of a post being edited, or previewed when isPreview is set, as one of four
 * row kinds chosen from each Show_Bean's type: a top add row, editable text, an image and a
 * matched product. Each row stores its position, and for add areas its EditText, in view tags. The
 * shared AddClickListener and ItemClickListener read those tags and pass the work to the
 * OnAddShowListener and OnImageClickListener set by the caller. Text typed into a row is written
 * straight back into shows, and emptying a text row removes its entry and rebinds the list. shows
 * is the caller's own list, so changes go both ways and the caller must notify after editing it.
 */
package com.fenranex.mup004.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.fenranex.mup004.bean.home.Show_Bean;
import com.fenranex.mup004.customview.DividerRatingBar;
import com.fenranex.mup004.customview.RoundImageView;
import com.wubaimakeup.caizhuang.R;

import java.util.List;

/**
 * show编辑页面数据适配器
 */
public class ShowEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<Show_Bean> shows;
    /**
     * Scratch value written by getItemViewType; a bean type outside 0 to 3 leaves the value from
     * the previous call, which starts as 0.
     */
    private int itemViewType;
    /**
     * Starts true and is set true again before every text change. It is cleared when an emptied
     * text row removes itself, which limits removal to one per edit.
     */
    private boolean focusPending;
    /**
     * Takes focus when an emptied text row is removed, so focus does not stay on a row that is
     * going away.
     */
    private final RecyclerView recyclerView;
    /**
     * Fixed at construction; binding reads it to hide the add, edit, delete and cover controls in
     * preview.
     */
    private final boolean isPreview;
    /**
     * The four row kinds use the same numbers as the bean's getType values.
     */
    private final int typeTop = 0;//top add
    private final int typeText = 1;//文字
    private final int typeImage = 2;//图片
    private final int typeProduct = 3;//匹配单品

    /**
     * 构造函数
     *
     * @param context      上下文
     * @param shows        数据源
     * @param recyclerview recyclerview
     * @param isPreview    是否展示预览页面数据
     */
    public ShowEditAdapter(Context context, List<Show_Bean> shows, RecyclerView recyclerview, boolean isPreview) {
        this.context = context;
        this.shows = shows;
        this.recyclerView = recyclerview;
        this.focusPending = true;
        this.isPreview = isPreview;
    }

    @Override
    public int getItemViewType(int position) {

        // Maps the bean type to a view type. Example: a bean of type 2 gives typeImage; a bean of
        // type 7 matches no case and returns whatever the previous call stored.
        switch (shows.get(position).getType()) {
            case 0:
                itemViewType = typeTop;
                break;
            case 1:
                itemViewType = typeText;
                break;
            case 2:
                itemViewType = typeImage;
                break;
            case 3:
                itemViewType = typeProduct;
                break;
        }
        return itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        ViewDataBinding binding;
        // Data binding is used only to inflate each layout; the holders then look up their views
        // by id on the root.
        switch (viewType) {
            case typeTop:
                binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.show_add_item, parent, false);
                viewHolder = new TopViewHolder(binding.getRoot());
                break;
            case typeText:
                binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.show_text_item, parent, false);
                viewHolder = new TextViewHolder(binding.getRoot());
                break;
            case typeImage:
                binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.show_image_item, parent, false);
                viewHolder = new ImageViewHolder(binding.getRoot());
                break;
            case typeProduct:
                binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.show_product_item, parent, false);
                viewHolder = new ProductViewHolder(binding.getRoot());
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String url;
        // Picks the branch from the bean at this position, the same way onCreateViewHolder picked
        // the layout, so each cast matches the holder type.
        switch (getItemViewType(position)) {
            case typeTop://top viewholder
                TopViewHolder topHolder = (TopViewHolder) holder;
                // AddClickListener reads the EditText from R.id.edit_top_show and the row index
                // from R.id.position, so both tags are set again on every bind.
                topHolder.addLayout.setTag(R.id.edit_top_show, topHolder.addEditText);
                topHolder.addLayout.setTag(R.id.position, position);
                topHolder.addLayout.setOnClickListener(new AddClickListener());
                break;
            case typeText://text viewholder
                TextViewHolder textHolder = (TextViewHolder) holder;
                // Preview hides the frame around the text row's add area; the text itself still
                // shows.
                if (isPreview) {
                    textHolder.textFrame.setVisibility(View.GONE);
                } else {
                    textHolder.textFrame.setVisibility(View.VISIBLE);
                }
                textHolder.textLayout.setTag(R.id.edit_top_show, textHolder.addEditText);
                textHolder.textLayout.setTag(R.id.position, position);
                textHolder.textLayout.setOnClickListener(new AddClickListener());

                // Text is reloaded from the bean on each bind because holders are reused. The
                // watcher of the row this holder showed before goes first, so it writes nowhere.
                textHolder.textEdit.removeTextChangedListener(textHolder.textWatcher);
                textHolder.textEdit.setText(shows.get(position).getShow_text());

                // A new watcher is made on each bind so it captures this bind's position; the
                // holder keeps it so the next bind can detach it.
                textHolder.textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        focusPending = true;
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // When position is past the end of the list, the text goes to the
                        // previous entry instead. With 3 items and position 3 it lands on index 2,
                        // and never below index 0.
                        if (shows.size() > position) {
                            shows.get(position).setShow_text(s.toString());
                        } else {
                            shows.get(Math.max(0, position - 1)).setShow_text(s.toString());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Emptying the text removes this entry from shows and its row from the
                        // list, whose focus it takes; this watcher stops writing. focusPending is
                        // cleared here, so this happens once until the next edit re-arms it.
                        if (s.length() == 0 && focusPending) {
                            focusPending = false;
                            recyclerView.requestFocus();
                            textHolder.textEdit.removeTextChangedListener(this);
                            shows.remove(position);
                            notifyDataSetChanged();
                        }
                    }
                };
                textHolder.textEdit.addTextChangedListener(textHolder.textWatcher);
                break;
            case typeImage://image viewholder
                ImageViewHolder imageHolder = (ImageViewHolder) holder;
                // The edited image is preferred. TextUtils.isEmpty treats null as empty, so a null
                // or empty edit path falls back to image_path.
                if (TextUtils.isEmpty(shows.get(position).getEditPath())) {
                    url = shows.get(position).getImage_path();

                } else {
                    url = shows.get(position).getEditPath();

                }
                // The cover entry hides its set-as-cover button. In preview the button is hidden
                // again below regardless.
                if (shows.get(position).isCover()) {
                    imageHolder.coverSetting.setVisibility(View.GONE);
                } else {
                    imageHolder.coverSetting.setVisibility(View.VISIBLE);
                }
                // Preview swaps the editable image for previewImage and hides every edit and
                // delete control; edit mode shows them all and loads into image instead.
                if (isPreview) {
                    imageHolder.previewImage.setVisibility(View.VISIBLE);
                    imageHolder.image.setVisibility(View.GONE);
                    imageHolder.addImageFrame.setVisibility(View.GONE);
                    imageHolder.editImage.setVisibility(View.GONE);
                    imageHolder.previewImage.setCorners(14, 14, 14, 14);
                    loadImage(url, imageHolder.previewImage);
                    imageHolder.deleteImage.setVisibility(View.GONE);
                    imageHolder.deleteView.setVisibility(View.GONE);
                    imageHolder.coverSetting.setVisibility(View.GONE);

                } else {
                    imageHolder.previewImage.setVisibility(View.GONE);
                    imageHolder.image.setVisibility(View.VISIBLE);
                    imageHolder.addImageFrame.setVisibility(View.VISIBLE);
                    imageHolder.editImage.setVisibility(View.VISIBLE);
                    imageHolder.deleteImage.setVisibility(View.VISIBLE);
                    imageHolder.deleteView.setVisibility(View.VISIBLE);
                    imageHolder.image.setCorners(14, 14, 14, 14);
                    loadImage(url, imageHolder.image);
                }
                // The cover badge shows only in edit mode and only on the cover entry.
                if (isPreview || (!shows.get(position).isCover())) {
                    imageHolder.coverImage.setVisibility(View.GONE);
                } else {
                    imageHolder.coverImage.setVisibility(View.VISIBLE);
                }
                // Four image controls share ItemClickListener, which passes the clicked view
                // along, so the callback tells them apart by v and finds the row through the
                // position tag.
                imageHolder.coverSetting.setTag(R.id.position, position);
                imageHolder.deleteView.setTag(R.id.position, position);
                imageHolder.deleteView.setOnClickListener(new ItemClickListener());
                imageHolder.coverSetting.setOnClickListener(new ItemClickListener());
                imageHolder.editImage.setTag(R.id.position, position);
                imageHolder.editImage.setOnClickListener(new ItemClickListener());
                imageHolder.coverImage.setTag(R.id.position, position);
                imageHolder.coverImage.setOnClickListener(new ItemClickListener());
                // Uses the same tags as the top row, so AddClickListener handles image rows the
                // same way.
                imageHolder.addImageLayout.setTag(R.id.edit_top_show, imageHolder.imageEditText);
                imageHolder.addImageLayout.setTag(R.id.position, position);
                imageHolder.addImageLayout.setOnClickListener(new AddClickListener());

                break;
            case typeProduct://product viewholder
                ProductViewHolder productHolder = (ProductViewHolder) holder;
                // Preview hides the product row's add area, edit button and delete controls.
                if (isPreview) {
                    productHolder.frameLayout.setVisibility(View.GONE);
                    productHolder.editImage.setVisibility(View.GONE);
                    productHolder.deleteImage.setVisibility(View.GONE);
                    productHolder.deleteView.setVisibility(View.GONE);
                } else {
                    productHolder.frameLayout.setVisibility(View.VISIBLE);
                    productHolder.editImage.setVisibility(View.VISIBLE);
                    productHolder.deleteImage.setVisibility(View.VISIBLE);
                    productHolder.deleteView.setVisibility(View.VISIBLE);
                    productHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }


                // Brand text comes from getpName and the product title from getProductCName.
                loadImage(shows.get(position).getImg(), productHolder.productImage);
                productHolder.brandName.setText(shows.get(position).getpName());
                productHolder.productName.setText(shows.get(position).getProductCName());
                // Like and unlike counts arrive as strings. The first three branches compare them
                // as text, and only the last one parses them.
                String like = shows.get(position).getLikeCount();
                String unlike = shows.get(position).getUnLikeCount();
                // Equal counts, both zero included, show 50 on both labels and a half bar instead
                // of the real numbers. Example: 7 and 7 display as 50 and 50.
                if (like.equals(unlike)) {
                    productHolder.likeCount.setText("50");
                    productHolder.unlikeCount.setText("50");
                    productHolder.progressBar.setProgress(50);
                } else if (unlike.equals("0") && !like.equals("0")) {
                    productHolder.likeCount.setText(like);
                    productHolder.unlikeCount.setText(unlike);
                    productHolder.progressBar.setProgress(100);
                } else if (like.equals("0") && !unlike.equals("0")) {
                    productHolder.likeCount.setText(like);
                    productHolder.unlikeCount.setText(unlike);
                    productHolder.progressBar.setProgress(0);

                } else {
                    // Both strings are parsed here, so counts that are not whole numbers throw
                    // NumberFormatException.
                    productHolder.likeCount.setText(like);
                    productHolder.unlikeCount.setText(unlike);
                    // 总数为 0 时按 1 计，避免除以 0
                    int total = Math.max(1, Integer.parseInt(like) + Integer.parseInt(unlike));
                    // Progress is the likes' share of the total in percent. 30 likes and 70
                    // unlikes give 30; 3 likes and 5 unlikes give 37.
                    int progress = Integer.parseInt(like) * 100 / total;
                    productHolder.progressBar.setProgress(progress);

                }

                // Product rows use the same tag keys as the other rows, so the shared listeners
                // work here without changes.
                productHolder.addProductLayout.setTag(R.id.edit_top_show, productHolder.productEditText);
                productHolder.addProductLayout.setTag(R.id.position, position);
                productHolder.addProductLayout.setOnClickListener(new AddClickListener());

                productHolder.editImage.setTag(R.id.position, position);
                productHolder.editImage.setOnClickListener(new ItemClickListener());
                productHolder.deleteView.setTag(R.id.position, position);
                productHolder.deleteView.setOnClickListener(new ItemClickListener());
                break;
            default:
                break;
        }
    }

    /**
     * 设置评分条显示
     *
     * @param rank 评分
     * @param rb   评分条view
     */
    private void setRating(float rank, DividerRatingBar rb) {
        // Doubles rank and rounds it to whole half steps. match2 halves that with integer division
        // and is used only to decide the clamp, while ratingMatch rounds the half-step value, with
        // .5 going up. Rank 3.3 gives match 7, match2 3 and 4 selected; rank 0.2 gives match2 0
        // and is raised to 1; rank 6 gives match2 6 and is capped at 5.
        int match = Math.round(rank * 2);
        float match2 = Math.round(match / 2);
        int ratingMatch = Math.round(Math.round(rank * 2) / 2.0f);
        if (match2 == 0) {
            ratingMatch = 1;
        } else if (match2 > 5) {
            ratingMatch = 5;
        }
        rb.setCountSelected(ratingMatch);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return shows != null ? shows.size() : 0;
    }

    /**
     * 加载图片
     *
     * @param imageUrl 地址
     * @param image    图片显示view
     */
    private void loadImage(String imageUrl, ImageView image) {
        // Shows a placeholder while loading, keeps the source image in Glide's disk cache and
        // crops to fill the view. The anonymous target only defers to its parent.
        Glide.with(context).load(imageUrl).placeholder(R.drawable.default_loading).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(new GlideDrawableImageViewTarget(image) {
            @Override
            public void onResourceReady(GlideDrawable resource,
                    GlideAnimation<? super GlideDrawable> animation) {
                super.onResourceReady(resource, animation);
            }
        });
    }

    /**
     * top添加适配器
     */
    private class TopViewHolder extends RecyclerView.ViewHolder {

        /**
         * Tapping addLayout hides it and passes addEditText to the add callback through the tag.
         */
        private final LinearLayout addLayout;
        private final EditText addEditText;

        public TopViewHolder(View root) {
            super(root);
            addLayout = (LinearLayout) root.findViewById(R.id.layout_add_show_item);
            addEditText = (EditText) root.findViewById(R.id.edit_add_show_item);
        }

    }

    /**
     * 文字输入适配器
     */
    private class TextViewHolder extends RecyclerView.ViewHolder {

        private final EditText textEdit;
        private final LinearLayout textLayout;
        private final FrameLayout textFrame;
        private final EditText addEditText;
        /**
         * The watcher currently attached to textEdit, kept so onBindViewHolder can detach it
         * before binding the holder to another row.
         */
        private TextWatcher textWatcher;

        public TextViewHolder(View root) {
            super(root);
            textEdit = (EditText) root.findViewById(R.id.edit_text_show_item);
            textLayout = (LinearLayout) root.findViewById(R.id.layout_add_text_show_item);
            textFrame = (FrameLayout) root.findViewById(R.id.fragmelayout_add_text_show_item);
            addEditText = (EditText) root.findViewById(R.id.edit_add_show_item);
        }
    }

    /**
     * 图片添加适配器
     */
    private class ImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * image is used in edit mode and previewImage in preview; each bind shows one and hides
         * the other.
         */
        RoundImageView image;
        RoundImageView previewImage;
        private final ImageView coverImage;
        private final LinearLayout addImageLayout;
        private final FrameLayout addImageFrame;
        private final EditText imageEditText;
        private final ImageView editImage;
        private final TextView shadowView;
        private final ImageView deleteImage;
        private final View deleteView;
        private final ImageView coverSetting;

        public ImageViewHolder(View root) {
            super(root);
            image = (RoundImageView) root.findViewById(R.id.image_show_item);
            previewImage = (RoundImageView) root.findViewById(R.id.image_preview_show_item);
            coverImage = (ImageView) root.findViewById(R.id.cover_image_show_item);
            addImageLayout = (LinearLayout) root.findViewById(R.id.layout_add_image_show_item);
            addImageFrame = (FrameLayout) root.findViewById(R.id.fragmelayout_add_image_show_item);
            imageEditText = (EditText) root.findViewById(R.id.edit_add_show_item);
            editImage = (ImageView) root.findViewById(R.id.img_edit_image_show_item);
            shadowView = (TextView) root.findViewById(R.id.shadow_image_show_item);
            deleteImage = (ImageView) root.findViewById(R.id.img_delete_image);
            // deleteView takes the delete click, while deleteImage is only shown or hidden with
            // it.
            deleteView = root.findViewById(R.id.img_delete_imageV);
            coverSetting = (ImageView) root.findViewById(R.id.img_setting_fengmian);
        }
    }

    /**
     * 匹配单品添加适配器
     */
    private class ProductViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout addProductLayout;
        private final EditText productEditText;
        private final ImageView editImage;
        private final ImageView deleteImage;
        /**
         * Takes the product row's delete click; deleteImage is only shown or hidden with it.
         */
        View deleteView;

        private final ImageView productImage;
        private final TextView productName;
        private final TextView brandName;
        private final TextView likeCount;
        private final TextView unlikeCount;
        private final FrameLayout frameLayout;
        ProgressBar progressBar;

        public ProductViewHolder(View root) {

            super(root);

            frameLayout = (FrameLayout) root.findViewById(R.id.fragmelayout_add_product_show_item);
            addProductLayout = (LinearLayout) root.findViewById(R.id.layout_add_product_show_item);
            productEditText = (EditText) root.findViewById(R.id.edit_add_show_item);
            editImage = (ImageView) root.findViewById(R.id.img_edit_product_show_item);

            deleteImage = (ImageView) root.findViewById(R.id.product_delete);
            deleteView = root.findViewById(R.id.product_deleteV);
            productImage = (ImageView) root.findViewById(R.id.image_product);
            productName = (TextView) root.findViewById(R.id.productName);
            brandName = (TextView) root.findViewById(R.id.pinpaiName);
            likeCount = (TextView) root.findViewById(R.id.likeCount);
            unlikeCount = (TextView) root.findViewById(R.id.unlikeCount);
            progressBar = (ProgressBar) root.findViewById(R.id.progesss);
        }
    }

    /**
     * 显示item相关监听器
     */
    private class ItemClickListener implements View.OnClickListener {

        /**
         * Reads the row index from the R.id.position tag that every view using this listener is
         * given when bound. Clicks are dropped when no callback is set.
         */
        @Override
        public void onClick(View v) {
            if (imgCallBack != null) {
                imgCallBack.onImageClick(v, (int) v.getTag(R.id.position));
            }
        }
    }

    /**
     * 数据添加监听器
     */
    private class AddClickListener implements View.OnClickListener {

        /**
         * The tapped add area is hidden even when no callback is set. The callback gets that
         * layout and its EditText so it can fill the field or show the layout again.
         */
        @Override
        public void onClick(View v) {
            //添加show 按钮点击监听
            EditText editText = (EditText) v.getTag(R.id.edit_top_show);
            v.setVisibility(View.GONE);
            if (addShowCallBack != null) {
                addShowCallBack.onAddShow((int) v.getTag(R.id.position), editText, (LinearLayout) v);
            }
        }
    }

    /**
     * Receives add-area taps from the top, text, image and product rows.
     */
    private OnAddShowListener addShowCallBack;

    public void setAddShowCallBack(OnAddShowListener addShow) {
        addShowCallBack = addShow;
    }

    /**
     * 编辑数据添加回调
     */
    public interface OnAddShowListener {
        /**
         * position is the index in shows of the row whose add area was tapped.
         */
        void onAddShow(int position, EditText edit, LinearLayout layout);
    }

    /**
     * Receives clicks on the edit, delete, cover-setting and cover-badge views of image and
     * product rows.
     */
    private OnImageClickListener imgCallBack;

    public void setImgCallBack(OnImageClickListener imgItemClick) {
        imgCallBack = imgItemClick;
    }

    /**
     * 图片编辑相关操作监听
     */
    public interface OnImageClickListener {
        /**
         * v is the clicked control itself, which is how edit, delete and cover clicks are told
         * apart.
         */
        void onImageClick(View v, int position);
    }
}
