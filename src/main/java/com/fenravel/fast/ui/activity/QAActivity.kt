/*
 * Shows a fixed question-and-answer help text about VPNs and closes when the back icon is tapped.
 * It logs no analytics event, unlike the other screens here.
 */
package com.fenravel.fast.ui.activity

import com.fenravel.fast.base.BaseActivity
import app.ui.binding.QaBinding

class QAActivity : BaseActivity<QaBinding>() {
    override fun setupViews() {
        // Joined from literals at setup, and "\n\n" puts a blank line between the four numbered
        // answers.
        getBinding().tvQa.text =
            "1.What is a Virtual Private Network?\n " +
                    " A Virtual Private Network, or VPN" +
                    "is a\n" +
                    "technique for extending or creating a secure private network over a public network" +
                    "(like the internet).\n" +
                    "\n" +
                    "2.How does VPN work?\n" +
                    " A Virtual Private Network works by " +
                    " establishing a connection" +
                    "(called a tunnel) between two or more computers and then encrypting all data that goes through the tunnel." +
                    "Both side of the connection know the encryption algorithm and encryption keys. " +
                    "But because the encryption algorithm and encryption keys are kept secret" +
                    "no one else can interpret the data that passes between the computers.\n\n" +
                    "3.Why is my connection slow?\n  " +
                    "The slower speed may be due to the wrong server location selection." +
                    "lt is also possible that the current node has a large number of users" +
                    "and it is recommended to change the node and reconnect." +
                    "\n\n" +
                    "4.Other problems?\n " +
                    " Please feel free to let us know through feedback if you have any other problems."
        getBinding().ivBack.setOnClickListener {
            // Back only finishes the activity, with no ad shown.
            finish()
        }
    }

}
