/*
 * Plays a silent, looping video on a TextureView and ties the MediaPlayer to the hosting
 * Activity's lifecycle. The constructors make the view its own surface listener, send the player's
 * prepared event to startPlayback and subscribe to the Activity lifecycle. Playback begins once
 * the player is prepared and a surface exists, in whichever order these happen, and isPrepared
 * records the first so the other callbacks only drive a prepared player.
 */
package fenrelia.library.widgets

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.AttributeSet
import android.util.Log
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

/**
 * A TextureView that can play a video loop.
 * - The video size is recognized at runtime.
 * - The video automatically starts as soon as it's loaded.
 * - loop is built-in.
 */
class VideoTextureView : TextureView, MediaPlayer.OnErrorListener,
    MediaPlayer.OnCompletionListener, TextureView.SurfaceTextureListener,
    LifecycleObserver {

    private var player = MediaPlayer()
    private var scope: CompletableJob = Job()
    /**
     * Guards start, pause and the null setSurface call, since MediaPlayer throws
     * IllegalStateException for these before preparation.
     */
    private var isPrepared = false
    private lateinit var surface: Surface

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        surfaceTextureListener = this
        player.setOnCompletionListener(this)
        player.setOnPreparedListener { mediaPlayer ->
            startPlayback(this, mediaPlayer)
        }
        findLifecycle().addObserver(this)
    }

    /**
     * Works only when the context is the Activity itself or a ContextWrapper whose base context is
     * that Activity, and the Activity must be a LifecycleOwner; otherwise a cast throws.
     */
    private fun findLifecycle(): Lifecycle {
        return (
            (if (context is Activity) {
                context
            } else {
                (context as ContextWrapper).baseContext
            }) as Activity? as LifecycleOwner
        ).lifecycle
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        surfaceTextureListener = this
        player.setOnCompletionListener(this)
        player.setOnPreparedListener { mediaPlayer ->
            startPlayback(this, mediaPlayer)
        }
        findLifecycle().addObserver(this)
    }


    override fun onCompletion(player: MediaPlayer?) {
    }

    @OnLifecycleEvent(
        Lifecycle.Event.ON_DESTROY
    )
    fun onDestroy() {
        System.identityHashCode(this)
        // A released player cannot be reused, so isPrepared is cleared to keep later surface
        // callbacks from starting or pausing it.
        isPrepared = false
        player.release()
        scope.cancel(null)
    }

    override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
        Log.e(
            TAG,
            "onError(): mp = [" + player + "], what = [" + what + "], extra = [" + extra + "]"
        )
        return false
    }

    @OnLifecycleEvent(
        Lifecycle.Event.ON_PAUSE
    )
    fun onPause() {
        System.identityHashCode(this)
        if (isPrepared && player.isPlaying) {
            player.pause()
        }
    }

    @OnLifecycleEvent(
        Lifecycle.Event.ON_RESUME
    )
    fun onResume() {
        System.identityHashCode(this)
        if (isPrepared && !player.isPlaying) {
            player.start()
        }
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        logInstanceId()
        System.identityHashCode(this)
        surface = Surface(surfaceTexture)
        player.setSurface(surface)
        // If preparation has already finished, playback starts here; otherwise startPlayback
        // starts it once the player is prepared.
        if (isPrepared) {
            player.start()
        }
    }

    override fun onSurfaceTextureDestroyed(destroyedSurfaceTexture: SurfaceTexture): Boolean {
        logInstanceId()
        System.identityHashCode(this)
        if (isPrepared && player.isPlaying) {
            player.pause()
            logInstanceId()
        }

        // setSurface can throw IllegalStateException in some player states, so the exception is
        // caught and only logged.
        try {
            if (isPrepared) {
                player.setSurface(null)
            }
        } catch (e: IllegalStateException) {
            Log.e(TAG, "Cannot set surface to null", e)
        }

        if (::surface.isInitialized) {
            surface.release()
        }
        destroyedSurfaceTexture.release()
        surfaceTexture?.release()
        // Returning true tells TextureView that no rendering will happen on this texture after
        // this call.
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        centerVideo()
        System.identityHashCode(this)
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    /**
     * Keeps the video's aspect ratio by filling the view width, scaling the height to match and
     * centring vertically; a 1920x1080 video in a 1080x1920 view gives h = 607, y scale 607/1920
     * and y offset 656, while x is always 0.
     */
    private fun centerVideo() {
        val xs = player.videoWidth
        val ys = player.videoHeight

        val pWidth = width
        val pHeight = height

        val w = pWidth
        val h = (pWidth * (ys.toDouble() / xs)).toInt()

        val x = (pWidth - w) / 2
        val y = (pHeight - h) / 2


        val matrix = Matrix()
        getTransform(matrix)
        matrix.setScale(w.toFloat() / pWidth.toFloat(), h.toFloat() / pHeight.toFloat())
        matrix.postTranslate(x.toFloat(), y.toFloat())
        setTransform(matrix)
    }

    private fun logInstanceId() {
        "${this.hashCode().toString().subSequence(0, 2)}"
    }

    companion object {
        private const val TAG = "VideoTextureView"
        private fun startPlayback(
            player: VideoTextureView,
            mediaPlayer: MediaPlayer
        ) {
            player.logInstanceId()
            player.centerVideo()
            // Set before starting so the surface and lifecycle callbacks can drive the player;
            // volume 0 mutes both channels and isLooping restarts the video on its own.
            player.isPrepared = true
            mediaPlayer.isLooping = true
            mediaPlayer.setVolume(0f, 0f)
            player.visibility = View.VISIBLE
            mediaPlayer.start()
        }
    }
}
