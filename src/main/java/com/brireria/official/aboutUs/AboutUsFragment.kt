/*
 * Fragment for the about screen: it inflates its layout, then fills one text view with the
 * installed version name and another with an HTML string resource whose links use
 * CustomLinkMovementMethod.
 */
package com.brireria.official.aboutUs

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.brireria.official.R
import com.brireria.official.utils.CustomLinkMovementMethod

class AboutUsFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_about_us, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // getPackageInfo throws if no package with this name is installed; the catch below
            // then logs the error and leaves all three view settings undone.
            val versionName =
                requireContext().packageManager
                    .getPackageInfo("com.brireria.official", 0).versionName

            (requireView().findViewById(R.id.appversion) as TextView).text =
                versionName
            (requireView().findViewById(R.id.aboutUsContent) as TextView).text =
                HtmlCompat.fromHtml(
                    getString(R.string.about_apps_text),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            (requireView().findViewById(R.id.aboutUsContent) as TextView).movementMethod =
                CustomLinkMovementMethod()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Error :", "${e.toString()}")
        }

    }
}
