/*
 * Abstract frame that an app subclasses to lay out a native ad. It records which of its child
 * views play the title, description, call-to-action, cover image and icon roles, and which
 * MediationNativeAd it shows. It only stores these references; nothing here adds the views as
 * children or fills them with content.
 */
package com.ucweb.union.ads.mediation;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
*<p/>
*This class is an abstract view which wires Mediation Native component into View. This abstraction allows
*Mediation to access the underlying View.
*                                         FrameLayout
* <p/>
*                                             |
* <p/>
 *                                         |
* <p/>
*          ---------------------------------|----------------------------------
* <p/>
*         |                |               |               |                  |
* <p/>
*         |                |               |               |                  |
* <p/>
*         |                |               |               |                  |
* <p/>
*         |                |               |               |                  |
* <p/>
*imageView  TextView1       TextView2      ... ...         ... ....         ImageView2
* <p/>
*                                       relationship
**/
public abstract class MediationNativeAdView extends FrameLayout {
    private View titleView;
    private View descriptionView;
    private View ctaTitleView;
    private View coverImageView;
    private View iconView;
    /**
     * Set through setMediationNativeAd, with no getter here. MediationNativeAd.setRelateView holds
     * the reverse link, and neither setter updates the other, so the two must be wired separately.
     */
    private MediationNativeAd nativeAd;

    public MediationNativeAdView(Context context) {
        super(context);
    }

    public View getCTATitleView() {
        return this.ctaTitleView;
    }

    public View getCoverImageView() {
        return this.coverImageView;
    }

    public View getDescriptionView() {
        return this.descriptionView;
    }

    public View getIconView() {
        return this.iconView;
    }

    public View getTitleView() {
        return this.titleView;
    }

    /**
     * Each setter only replaces the stored reference; passing null clears that role, and the view
     * tree is not changed.
     */
    public void setCTATitleView(View ctaView) {
        this.ctaTitleView = ctaView;
    }

    public void setCoverImageView(View imageView) {
        this.coverImageView = imageView;
    }

    public void setDescriptionView(View description) {
        this.descriptionView = description;
    }

    public void setIconView(View icon) {
        this.iconView = icon;
    }

    public void setMediationNativeAd(MediationNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setTitleView(View title) {
        this.titleView = title;
    }
}
