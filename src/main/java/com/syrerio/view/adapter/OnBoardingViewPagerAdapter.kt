/*
 * Supplies the pages of an onboarding pager: five titles paired by index with five images, each
 * page inflated on demand. The pager calls instantiateItem to build a page, uses the returned view
 * itself as the page key in isViewFromObject, and hands that same view back to destroyItem for
 * removal.
 */
package com.syrerio.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.syrerio.view.R

class OnBoardingViewPagerAdapter(private val context: Context): PagerAdapter() {
    /**
     * Must stay the same length as imageList, since the page count comes from this list but each
     * page also indexes imageList by position.
     */
    private var titleList: List<String> = emptyList()
    private var imageList: List<Int> = emptyList()

    init {
        titleList = listOf(
            context.getString(R.string.welcome_to),
            context.getString(R.string.track_your_nutrition),
            context.getString(R.string.setup_reminders_and_access_healthy_recipes),
            context.getString(R.string.stay_on_track),
            context.getString(R.string.connect_to_our_clinic)
        )

        imageList = listOf(
            R.drawable.onboarding_0,
            R.drawable.onboarding_1,
            R.drawable.onboarding_2,
            R.drawable.onboarding_3,
            R.drawable.onboarding_4
        )
    }

    override fun getCount(): Int {
        return titleList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.onboarding_sliding_item, null)
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val imageView: ImageView = view.findViewById(R.id.IvImage)
        val IvLogoOnBoarding: ImageView = view.findViewById(R.id.iv_logo_onboarding)
        tvTitle.text = titleList[position]
        imageView.setImageResource(imageList[position])
        // Pages are inflated fresh each time, so only the later pages need the logo hidden; page 0
        // keeps it as laid out.
        if (position != 0) {
            IvLogoOnBoarding.visibility = View.GONE
        }

        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
