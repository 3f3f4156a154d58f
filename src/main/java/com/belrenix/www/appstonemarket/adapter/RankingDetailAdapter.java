/*
 * Binds each RankingDetailModel into item_ranking_detail through BaseQuickAdapter's convert
 * callback, showing name, phone, and a total whose label and unit are chosen by useVolume. Tapping
 * the row opens HuoZhuActivity with that record's id, user code and name. Tapping the logo opens a
 * zoomable image viewer when the record has logos, or the same HuoZhuActivity screen when it has
 * none. The call icon opens the dialer. The context must be an Activity, and a
 * StoneRankingDetailActivity when the no-phone toast is shown.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.activity.HuoZhuActivity;
import com.belrenix.www.appstonemarket.activity.StoneRankingDetailActivity;
import com.belrenix.www.appstonemarket.model.RankingDetailModel;

import androidx.core.app.ActivityOptionsCompat;

import java.io.Serializable;

public class RankingDetailAdapter extends BaseQuickAdapter<RankingDetailModel, BaseViewHolder> {

    Context context;

    /**
     * False by default, which labels the total as area in ㎡; true switches the label to volume in
     * m³.
     */
    boolean useVolume;

    public RankingDetailAdapter(Context context) {
        super(R.layout.item_ranking_detail);
        this.context = context;
    }

    /**
     * Read during convert, so rows already bound keep their old label until they are rebound, e.g.
     * after notifyDataSetChanged.
     */
    public void setUseVolume(boolean useVolume) {
        this.useVolume = useVolume;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RankingDetailModel model) {
        helper.setText(R.id.tv_company_name, model.getName())
                .setText(R.id.tv_comapny_phone, "联系电话 : " + model.getPhone())
                .setText(R.id.tv_stone_num, (useVolume ? "总  体  积 : " : "总  面  积 : ") +
                        model.getNum() +
                        (useVolume ? "m³" : "㎡"));

        // With no logos, the placeholder drawable is loaded; otherwise only the first logo is
        // shown, with the same drawable as the error fallback.
        if (model.getLogo().size() == 0) {
            Glide.with(context).load(Integer.valueOf(R.drawable.img_loading_homepage)).into((ImageView)helper.getView(R.id.img_company_logo));
        }
        else {
            Glide.with(context).load(model.getLogo().get(0)).apply(new RequestOptions().error(R.drawable.img_loading_homepage)).into((ImageView)helper.getView(R.id.img_company_logo));
        }

        helper.getView(R.id.main_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, HuoZhuActivity.class)
                        .putExtra("userId", model.getId())
                        .putExtra("erpCode", model.getUsercode())
                        .putExtra("isMyself", false)
                        .putExtra("companyName", model.getName()));
            }
        });

        helper.getView(R.id.img_company_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The logo list is checked again at click time; an empty list falls back to the
                // same screen the row click opens.
                if (model.getLogo().size() == 0) {
                    context.startActivity(new Intent(context, HuoZhuActivity.class)
                            .putExtra("userId", model.getId())
                            .putExtra("erpCode", model.getUsercode())
                            .putExtra("isMyself", false)
                            .putExtra("companyName", model.getName()));
                } else {
                    // The whole logo list goes to the viewer, starting at position 0, with the
                    // logo view as a shared element under the transition name "test"; the scene
                    // transition needs the context cast to Activity.
                    Intent intent = new Intent(RankingDetailAdapter.this.context, PinchImagesActivity.class);
                    intent.putExtra("newphotos", (Serializable) model.getLogo());
                    intent.putExtra("clickPosition", 0);
                    intent.putExtra("show_photos_is_thumbnail", false);
                    ActivityOptionsCompat options =
                            ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) RankingDetailAdapter.this.context, helper.getView(R.id.img_company_logo), "test");
                    RankingDetailAdapter.this.context.startActivity(intent, options.toBundle());
                }
            }
        });

        helper.getView(R.id.img_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty-string test cannot throw on null because equals is called on the
                // literal, and a null phone is then caught by the second test.
                if ("".equals(model.getPhone()) || model.getPhone() == null) {
                    ((StoneRankingDetailActivity) context).makeToast("该货主暂无联系方式");
                } else {
                    // ACTION_DIAL only fills the number into the dialer without placing the call,
                    // so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.getPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
    }
}
