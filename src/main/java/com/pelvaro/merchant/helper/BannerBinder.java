/*
 * Turns a list of Banner items into center-cropped image views for an AdBanner. Each view loads
 * its picture through the shared ImageLoader with a default image for loading, empty URL and
 * failure. Each view also shares one click listener.
 */
package com.pelvaro.merchant.helper;

import android.view.View;
import android.widget.ImageView;

import com.cydavio.library.utils.ListUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.Banner;
import com.pelvaro.merchant.widget.AdBanner;

import java.util.ArrayList;
import java.util.List;

public class BannerBinder {


    public final static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.default_banner_ic)
            .showImageForEmptyUri(R.mipmap.default_banner_ic).showImageOnFail(R.mipmap.default_banner_ic).build();

    public final static View.OnClickListener clickListener = new BannerClickListener();

    public static final void bindBanners(AdBanner banner, ArrayList<Banner> adList) {
        List<View> list = new ArrayList<View>();
        if (!ListUtil.isEmpty(adList)) {
            for (Banner ad : adList) {
                ImageView iv = new ImageView(banner.getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The Banner is stored as the tag so the shared click listener can read it back
                // from the clicked view.
                iv.setTag(ad);
                iv.setOnClickListener(clickListener);
                ImageLoader.getInstance().displayImage(ad.picUrl, iv, displayOptions);
                list.add(iv);
            }
        }
        // Called even for a null or empty adList, so the banner then receives an empty page list
        // rather than null.
        banner.setPages(list);
    }
}
