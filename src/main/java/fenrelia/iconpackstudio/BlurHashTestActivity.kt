/*
 * Downloads a picture, lets buttons push it through several compact encodings and back, and shows
 * the decoded result with a text summary of the encoded string. Each pipeline reads the downloaded
 * bitmap from originalBitmap and works in a GlobalScope coroutine. It then hands its output to the
 * main thread, where processedBitmap and infoText drive the preview image and the text view
 * through observers. The shared previewWidth and previewHeight pair sets the size each encoder
 * works at, and cycleResolution steps that pair through a fixed list. Until a download succeeds,
 * every pipeline returns without doing anything.
 */
package fenrelia.iconpackstudio

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.renderscript.RenderScript
import android.util.Base64
import android.util.Log
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import app.databinding.PublishDialogBinding
import encoding.BitmapCodec
import encoding.BlurDecoder
import encoding.BlurEncoder
import fenrelia.iconpackstudio.revanced.R
import app.iconpack.WallpaperBitmaps
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.URL

class BlurHashTestActivity : AppCompatActivity() {

    lateinit var binding: PublishDialogBinding
    /**
     * Input of every pipeline; null until the first successful download.
     */
    val originalBitmap = MutableLiveData<Bitmap>()
    /**
     * What the preview shows: either the original picture or a decoded, resized result.
     */
    val processedBitmap = MutableLiveData<Bitmap>()
    val infoText = MutableLiveData<String>()
    /**
     * Starts at 5x4 and only cycleResolution changes it; each pipeline reads the pair when it
     * starts, so a change affects only later runs.
     */
    var previewWidth = 5
        private set
    var previewHeight = 4
        private set
    private val bmapProcessed = Bitmap.createBitmap(
        280,
        240,
        Bitmap.Config.ARGB_8888
    )
    /**
     * Walked in order by cycleResolution, wrapping back to 2x2 after 24x20.
     */
    private val resolutionPairs = listOf(
        Pair(2,2),
        Pair(3,2),
        Pair(4,2),
        Pair(4,3),
        Pair(5,4),
        Pair(5,3),
        Pair(6,5),
        Pair(7,6),
        Pair(8,6),
        Pair(10,8),
        Pair(24,20)
    )
    /**
     * Only its remainder modulo the list size is used, so it can keep growing.
     */
    private var sampleIndex = 0

    companion object {
        private val encodedSamples = listOf(
            "AQYFzXpE2oNI2otQ2pdisHtUWjcickg9hVE8iFc7jmVLflpIPyceNSY4TjI8Vjg4X0NCWT5ALBscJRopPSgzSC41TDI5QSswIxQWEwwRIRUYKRodKhseIxYXFAsK",
            "AQYFlomHkYWDkIOBjYB8kIF+m4qKrqOfrqOgsKWgsqaitaimuaurvrOuvrSwwLaxxbq1yr27zL++p56buK+twLWywbayy8C+0sjGfXd5sKeow7i2v7SyzsbG2tPW",
            "AQYFbW1tn5+fvb29yMjIsrKydHR0mJiYrKyssbGxrq6upqamlpaWhoaGhISEdnZ2ZmZmZmZmcnJyRUVFQkJCODg4KysrJCQkJycnIiIiIyMjJycnJSUlFhYWCgoK",
            "AQYFCQsLDA0PDxASEhMVExUWEhQUHBkVHBoZGBgZFRYXExQUDhAPPTUsOTMsLComHh4cFBUUDw8PW1RITkg+Pzw0NjMsKCQgGhgXaWVbUk9FR0U8UUk/RjsyKCMf",
            "AQYFN1SQM0yMN0mIPkd/OjtqMy1STGurTmipV2ioVV2aQ0N5NCxaVHS8aoHBgo3Je3y3XVeQSz90S2izcYTDlpvSmJLJiXqzg3CoRF+mbHq5k5LMo5jRr5zVuqLZ"
        )
        private val pngSamples = listOf(
            "iVBORw0KGgoAAAANSUhEUgAAAAUAAAAECAYAAABGM/VAAAAAAXNSR0IArs4c6QAAAARzQklUCAgICHwIZIgAAABKSURBVAiZBcExCgAhDEXBt5guYOf9Ow/kFVII8m2sLITszNd7T4D3HpKYc2JjDCSRmdRaKaVgEYEk7r24O+6OAbTWOOew92atxQ+M9CUHU5JofAAAAABJRU5ErkJggg==",
            "iVBORw0KGgoAAAANSUhEUgAAAAYAAAAFCAYAAABmWJ3mAAAAAXNSR0IArs4c6QAAAARzQklUCAgICHwIZIgAAABqSURBVAiZBcExDsIwDEDR79hpxMyGxGW5BNdh64KExIi4RaO0MknMe3K7ryH5BKngPmi1srcNIyq9bYwpuA98d9wd+37e+HEw+4AQesBvJuz1fBDdUWDJRtJMiCLnyzVUhZKVsmTMDJHMH/EgMKVltK3MAAAAAElFTkSuQmCC",
            "iVBORw0KGgoAAAANSUhEUgAAAAYAAAAFCAYAAABmWJ3mAAAAAXNSR0IArs4c6QAAAARzQklUCAgICHwIZIgAAAB+SURBVAiZBcFNC4IwAIDhV91iaa5BYElgEP3/P9Cpa4eudUjwUJdKYn1gLnM9T7DdrH3v3vRdQ+darH1yvd0R9emIax5EMkTFI7z/0dgaUR12fF1LrMdk8wVSKnQyRJTlnsBHmMkUlRiyWUpeLBHV+ULoA+zrgxwoUm3IixV/uzsvEnExQt8AAAAASUVORK5CYII=",
            "iVBORw0KGgoAAAANSUhEUgAAAAYAAAAFCAYAAABmWJ3mAAAAAXNSR0IArs4c6QAAAARzQklUCAgICHwIZIgAAABfSURBVAiZBcHBDQIxDEXBZzsQrpxpgKJpii7Q3hBa0Cb+MTP2uN3rGZ0tOkctDk0+Kdo7LgwMq0V3KIIz4C8/sZcxM5kSAsydNljMJb4SQzA8kEO7lthW8pPYMdILAv45nDIPKetVigAAAABJRU5ErkJggg==",
            "iVBORw0KGgoAAAANSUhEUgAAAAYAAAAFCAYAAABmWJ3mAAAAAXNSR0IArs4c6QAAAARzQklUCAgICHwIZIgAAABxSURBVAiZBcHBDoIgAIDhP2PMIDm0tt6/a5ceqJMnXaZLEBIG9H2H5+NeL9cbShtqBe8s33lC9P2LlCK6M5RSCdayfibEexyQQhKCI+dC+u1Ev9Es84pzG3GPlFI5CsFJn2mGccFaT80ghaRtFaoz/AGyyjuGDbqz/AAAAABJRU5ErkJggg==",
            null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.test_activity)
        // FIT_XY stretches whatever bitmap is shown to the view's bounds, ignoring its aspect
        // ratio.
        binding.preview.scaleType = ImageView.ScaleType.FIT_XY;
        // Starting the download before the observers exist is harmless, because LiveData hands its
        // latest value to an observer when it is registered.
        downloadNewPicture()
        processedBitmap.observe(this, {
            binding.preview.setImageBitmap(it);
        })
        infoText.observe(this, {
            binding.iconNameEdit.text = it
        })
        binding.publishButton.setOnClickListener {
            downloadNewPicture()
        }

        binding.preview.setOnClickListener {
            showOriginal()
        }
        // This one RenderScript context does the final resize in the 12-, 16-, 24-bit and PNG
        // pipelines.
        val script = RenderScript.create(this)
        binding.btn12bit.setOnClickListener {
            processRgb444(script)
        }

        // Returning true consumes the long press, so the plain click handler does not also fire.
        binding.btn12bit.setOnLongClickListener {
            processBlurHash()
            true
        }

        binding.btn16bit.setOnClickListener {
            processRgb565(script)
        }

        binding.btn24bit.setOnClickListener {
            processRgb888(script)
        }

        binding.btn24bit.setOnLongClickListener {
            processPng(script)
            true
        }

        // This button changes the resolution and re-renders; tapping the preview itself shows the
        // original.
        binding.btnOriginal.setOnClickListener {
            cycleResolution()
        }
    }

    fun downloadNewPicture() {
        // Runs off the main thread, so the network read does not block the UI, and results must go
        // out through postValue.
        GlobalScope.launch {
            // The picture source is a setting, by default a sample image served on this machine.
            val targetUrl = PreferenceManager.getDefaultSharedPreferences(this@BlurHashTestActivity)
                .getString("blurTestImageUrl", getString(R.string.blur_test_image_url))!!

            val url = URL(targetUrl)
            val newPicture = try {
                url.openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: IOException) {
                // An IOException, or decodeStream returning null for data that is not an image,
                // ends the coroutine and leaves the current picture in place.
                null
            } ?: return@launch
            originalBitmap.postValue(newPicture)
            // Both values are set so the preview switches to the new picture immediately.
            processedBitmap.postValue(newPicture)
            infoText.postValue("Immagine originale")
        }
    }

    /**
     * Blurs the original down to previewWidth x previewHeight, round-trips it through BitmapCodec,
     * then resizes to 1000x800. With the default 5x4 that is a 200x scale on each axis.
     */
    fun processRgb444(script : RenderScript) {
        GlobalScope.launch {
            // Reading value needs a finished download; before the first picture arrives nothing
            // is done.
            val result = originalBitmap.value ?: return@launch
            val encodingResult = BitmapCodec.encode(
                WallpaperBitmaps.blurBitmap(this@BlurHashTestActivity, result, previewWidth, previewHeight),
                0
            )
            val decoded = BitmapCodec.decode(encodingResult);
            val btmp = WallpaperBitmaps.resizeBitmap(this@BlurHashTestActivity, script, decoded, 1000, 800 )!!
            // LiveData.setValue has to run on the main thread, hence the switch before publishing.
            withContext(Dispatchers.Main) {
                infoText.value = formatInfo(this@BlurHashTestActivity, "12bit, RBG444", encodingResult)
                processedBitmap.value = btmp
            }
        }
    }

    /**
     * Scales the original to 600x400 before encoding and passes the current resolution pair to the
     * encoder. The decoded bitmap is shown without the 1000x800 resize, so FIT_XY alone stretches
     * it.
     */
    fun processBlurHash() {
        GlobalScope.launch {
            val result = originalBitmap.value ?: return@launch
            val encodingResult = BlurEncoder.encode(
                Bitmap.createScaledBitmap(result, 600, 400, true),
                previewWidth,
                previewHeight
            )
            val decoded = BlurDecoder.decode(encodingResult)
            withContext(Dispatchers.Main) {
                infoText.value = formatInfo(this@BlurHashTestActivity, "BlurHash", encodingResult)
                processedBitmap.value = decoded
            }
        }
    }

    /**
     * Same steps as processRgb444, with mode 1.
     */
    fun processRgb565(script : RenderScript) {
        GlobalScope.launch {
            val result = originalBitmap.value ?: return@launch
            val encodingResult = BitmapCodec.encode(
                WallpaperBitmaps.blurBitmap(this@BlurHashTestActivity, result, previewWidth, previewHeight),
                1
            )
            val decoded = BitmapCodec.decode(encodingResult);
            val btmp = WallpaperBitmaps.resizeBitmap(this@BlurHashTestActivity, script, decoded, 1000, 800 )!!
            withContext(Dispatchers.Main) {
                infoText.value = formatInfo(this@BlurHashTestActivity, "16bit, RGB565", encodingResult)
                processedBitmap.value = btmp
            }
        }
    }

    /**
     * Same steps as processRgb444, with mode 2; cycleResolution also triggers this one.
     */
    fun processRgb888(script : RenderScript) {
        GlobalScope.launch {
            val result = originalBitmap.value ?: return@launch
            val encodingResult = BitmapCodec.encode(
                WallpaperBitmaps.blurBitmap(this@BlurHashTestActivity, result, previewWidth, previewHeight),
                2
            )
            val decoded = BitmapCodec.decode(encodingResult);
            val btmp = WallpaperBitmaps.resizeBitmap(this@BlurHashTestActivity, script, decoded, 1000, 800 )!!
            withContext(Dispatchers.Main) {
                infoText.value = formatInfo(this@BlurHashTestActivity, "24bit, RGB888", encodingResult)
                processedBitmap.value = btmp
            }
        }
    }

    /**
     * Stores the blurred bitmap as Base64-encoded PNG and decodes that string again, so the
     * preview shows exactly what the string holds.
     */
    fun processPng(script : RenderScript) {
        GlobalScope.launch {
            val result = originalBitmap.value ?: return@launch
            val scaled = WallpaperBitmaps.blurBitmap(this@BlurHashTestActivity, result, previewWidth, previewHeight)
            val baos = ByteArrayOutputStream()
            // PNG is lossless, so the quality value of 100 has no effect.
            scaled.compress(Bitmap.CompressFormat.PNG, 100, baos)
            val b = baos.toByteArray()
            // Base64.DEFAULT inserts line breaks, so the reported length includes newline
            // characters.
            val encodingResult = Base64.encodeToString(b, Base64.DEFAULT)
            // The whole encoded string is written to the log at error level under tag LOOK.
            Log.e("LOOK", encodingResult)
            // Round trip through Base64 to show what the stored string decodes to
            val decodedByte = Base64.decode(encodingResult, Base64.DEFAULT)
            val decoded = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.size)
            val btmp = WallpaperBitmaps.resizeBitmap(this@BlurHashTestActivity, script, decoded, 1000, 800 )!!
            withContext(Dispatchers.Main) {
                infoText.value = formatInfo(this@BlurHashTestActivity, "PNG", encodingResult)
                processedBitmap.value = btmp
            }
        }
    }

    /**
     * Reports the same string length as both characters and bytes. A 40-character result shows
     * "Caratteri 40 (40 bytes)", followed by the string itself.
     */
    private fun formatInfo(activity: BlurHashTestActivity, s: String, encodingResult: String): String {
        return "Compressione $s.\n" + "Risoluzione:${activity.previewWidth}x${activity.previewHeight}\n" +
                "Caratteri ${encodingResult.length} (${encodingResult.length} bytes)\n\n$encodingResult"
    }

    fun cycleResolution() {
        // The first call picks index 0, giving 2x2, even though the preview started at 5x4. The
        // twelfth call wraps back to 2x2.
        val currentSizes = resolutionPairs.get(sampleIndex % resolutionPairs.size)
        previewWidth = currentSizes.first
        previewHeight = currentSizes.second
        sampleIndex++
        binding.btn24bit.performClick();
    }

    fun showOriginal() {
        // Runs on the main thread from a click, so setValue is allowed here. Before any download,
        // this sets null and the preview is cleared.
        processedBitmap.value = originalBitmap.value
        infoText.value = "Immagine originale"
    }

}
