/*
 * Builds the first welcome screen: a start frame wired to an ActionClickListener, an icon image
 * that fades in after a short delay, and a terms line whose HTML links can be tapped.
 */
package fenrelia.iconpackstudio.editor.welcomeActivity

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import anim.Interpolators
import fenrelia.iconpackstudio.revanced.R
import app.listeners.ActionAnimatorListener
import app.listeners.ActionClickListener

class SplashScreenFragment : Fragment(R.layout.splash_screen_fragment) {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup

        val image = view.findViewById<ImageView>(R.id.iconsImage)!!

        val button = view.findViewById<View>(R.id.startFrame)!!

        button.setOnClickListener(ActionClickListener(7, this, view))

        // Show The image after 300 ms
        val va = ValueAnimator.ofFloat(0f, 1f)
        // The animator goes from 0 to 1 over 400 ms; FadeInAnimatorListener sets the image to
        // alpha 0 and visible when it starts, and ActionAnimatorListener receives each frame's
        // value.
        va.addUpdateListener(ActionAnimatorListener(image, 2))
        va.addListener(FadeInAnimatorListener(image))
        va.startDelay = 300
        va.duration = 400
        va.interpolator = Interpolators.DEFAULT
        va.start()

        // The anchors in the string become URL spans, which respond to taps only once a link
        // movement method is set.
        val textView = view.findViewById<TextView>(R.id.termsAndConditions)

        // Set the text with clickable links
        val text = """
            By continuing, you agree to our <a href="http://www.vendor.example/terms">Terms of Service</a> and <a href="http://www.vendor.example/privacy">Privacy Policy</a>.
        """.trimIndent()

        // Set the text with HTML formatting
        textView.text = Html.fromHtml(text)

        // Set the movement method to enable clicking
        textView.movementMethod = LinkMovementMethod.getInstance()

        return view
    }
}
