/*
 * Shows the onboarding pages in a swipeable pager with tab indicators and offers two exits: a
 * sign-up button and a login link. Both exits record onboarding as done, start the next screen and
 * finish this activity, so Back does not return here.
 */
package com.syrerio.view.activity.auth

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.syrerio.view.R
import com.syrerio.view.adapter.OnBoardingViewPagerAdapter
import com.syrerio.view.preferences.PreferenceUtils
import com.syrerio.view.utils.kotlin.setSpannableText
import com.google.android.material.tabs.TabLayout

class OnBoardingActivity : AppCompatActivity() {

    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var tvLoginRedirect: TextView
    private lateinit var btnSignUp: Button
    private lateinit var viewPagerAdapter: OnBoardingViewPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding)

        // Views must be found before the listener, the pager and the link use them.
        initializeViews()
        setClickListener()
        setViewPager()
        val signUpText = getString(R.string.already_have_an_account_login)
        // Offsets 24 to 30 pick the clickable span inside the string resource, so they must follow
        // any change to its text.
        tvLoginRedirect.setSpannableText(signUpText,24,30,24,30,true) {
            PreferenceUtils.setOnBoardingDone(this, true)
            val signUpIntent = Intent(this, LoginActivity::class.java)
            startActivity(signUpIntent)
            finish()
        }
    }

    private fun initializeViews() {
        viewPager = findViewById(R.id.viewPager)
        tabLayout = findViewById(R.id.tabLayout)
        tvLoginRedirect = findViewById(R.id.tvLoginRedirect)
        btnSignUp = findViewById(R.id.btnSignUp)
    }

    private fun setViewPager() {
        viewPagerAdapter = OnBoardingViewPagerAdapter(this)
        viewPager.adapter = viewPagerAdapter
        // setupWithViewPager builds the tabs from the pager's adapter, which is why the adapter is
        // set first.
        tabLayout.setupWithViewPager(viewPager)
    }

    private fun setClickListener() {
        btnSignUp.setOnClickListener {
            PreferenceUtils.setOnBoardingDone(this, true)
            val signUpIntent = Intent(this, SignUpActivity::class.java)
            startActivity(signUpIntent)
            finish()
        }
    }
}
