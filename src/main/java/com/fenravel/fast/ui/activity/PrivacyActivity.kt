/*
 * Shows the privacy notice text in a scrollable text view and logs a screen event on resume. The
 * agree button passes the click to a new ActivityActionListener built with this activity and 5,
 * and the close icon only finishes the activity.
 */
package com.fenravel.fast.ui.activity

import com.google.firebase.analytics.FirebaseAnalytics
import com.fenravel.fast.base.BaseActivity
import app.ui.binding.PrivacyBinding

class PrivacyActivity : BaseActivity<PrivacyBinding>() {

    override fun onResume() {
        super.onResume()
        FirebaseAnalytics.getInstance(this).logEvent("A_privacy", null)
    }

    override fun setupViews() {
        // The notice is built from string literals at setup, and "\n" starts each numbered item on
        // its own line.
        getBinding().tvContent.text =
            "     Please read this Policy and the Terms and Conditions carefully " +
                    "By choosing to use our Services,We may collect the data mentioned in the policy " +
                    "you confirm that you have read this Privacy Policy and agree to be bound by this Privacy Policy" +
                    "If you disagree with the rules of this Privacy Policy please don't use our Services. " +
                    "We will collect the following information when you use the app:" +
                    "\n1.We may collect location information to select the best server node for you by obtaining the actual location so that you can get a better web browsing" +
                    "experience.\n2.we may collect information such as your connections history connection duration " +
                    "So as to increase the connection speed and improve the product experience." +
                    "\n3.We may collect your interaction data" +
                    "to optimize our Ul interaction experience and product design." +
                    "\nFor more details please refer to our privacy policy.\n\n"

        getBinding().tvAgree.setOnClickListener {
            // A new listener is made on each click, so it keeps no state from one click to the
            // next.
            ActivityActionListener(this, 5).onClick(it)
        }
        getBinding().ivClose.setOnClickListener {
            // Closing only finishes the activity, with no agree action taken.
            finish()
        }
    }
}
