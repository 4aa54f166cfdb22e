package org.calvoto.hycalive.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Scales the page in as it comes to the centre and out as it leaves, pivoting on the edge that
 * faces the next page.
 */
public class ScaleInOutTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(0f, 1f - Math.abs(position));
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        page.setPivotY(page.getHeight() / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
