/*
 * Shows a video link inside a WebView by placing it in a full-size iframe of a generated HTML
 * page. newInstance stores the link in the arguments under VIDEO_LINK, onCreate reads it into
 * videoUrl, and onCreateView binds the WebView, then configures it and loads the page, so the link
 * is read before the page is built.
 */
package com.syrerio.view.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.syrerio.view.R

class VideoPlayerFragment : Fragment() {
    /**
     * Assigned in init and used by setWebview and onDestroyView, so touching it before
     * onCreateView throws.
     */
    private lateinit var playerView: WebView

    private var videoUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key must match the one newInstance writes; a missing argument leaves videoUrl
            // null.
            videoUrl = it.getString("VIDEO_LINK")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_video_player, container, false)
        // init must run first because setWebview reads playerView.
        init(view)
        setWebview()
        return view
    }

    private fun init(view: View) {
        playerView = view.findViewById(R.id.player_view)
    }

    private fun setWebview() {

        playerView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            // Lets the iframe's video start without a tap.
            mediaPlaybackRequiresUserGesture = false
            loadsImagesAutomatically = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        playerView.webChromeClient = WebChromeClient()
        playerView.webViewClient = WebViewClient()

        // htmlEncode escapes quotes, ampersands and angle brackets so the link stays inside the
        // src attribute; a null videoUrl becomes the text "null" through toString.
        val html = """
            <html>
            <body style="margin:0;padding:0;">
                <iframe width="100%" height="100%" 
                    src="${TextUtils.htmlEncode(videoUrl.toString())}" 
                    frameborder="0" allowfullscreen></iframe>
            </body>
            </html>
        """

        // The page is passed inline, and the iframe then fetches the video on its own.
        playerView.loadData(html, "text/html", "utf-8")

    }

    override fun onDestroyView() {
        playerView.destroy() // release the WebView to prevent memory leaks
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(videoUrl: String): VideoPlayerFragment {
            return VideoPlayerFragment().apply {
                arguments = Bundle().apply {
                    putString("VIDEO_LINK", videoUrl) // pass video url as argument
                }
            }
        }
    }
}
