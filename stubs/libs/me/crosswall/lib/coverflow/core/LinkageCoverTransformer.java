// Stand-in for the cover-flow library's LinkageCoverTransformer: a page transformer for a
// LinkagePager that shrinks pages as they move away from the centre (by scale per page), shifts
// them by pagerMargin and spaceValue, and turns them by rotationY degrees, like covers in a row.
package me.crosswall.lib.coverflow.core;

import android.view.View;

import androidx.viewpager.widget.LinkagePager;

public class LinkageCoverTransformer implements LinkagePager.PageTransformer {

    private final float scale;
    private final float pagerMargin;
    private final float spaceValue;
    private final float rotationY;

    public LinkageCoverTransformer(float scale, float pagerMargin, float spaceValue, float rotationY) {
        this.scale = scale;
        this.pagerMargin = pagerMargin;
        this.spaceValue = spaceValue;
        this.rotationY = rotationY;
    }

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(Math.abs(position), 1f);
        if (scale != 0f) {
            float realScale = Math.max(0f, 1f - scale * offset);
            page.setScaleX(realScale);
            page.setScaleY(realScale);
        }
        if (pagerMargin != 0f) {
            float translation = pagerMargin * position;
            if (spaceValue != 0f) {
                translation += spaceValue * (position > 0 ? offset : -offset);
            }
            page.setTranslationX(translation);
        }
        if (rotationY != 0f) {
            page.setRotationY(-rotationY * Math.max(-1f, Math.min(position, 1f)));
        }
    }
}
