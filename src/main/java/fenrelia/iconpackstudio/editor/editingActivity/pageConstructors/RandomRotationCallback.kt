/*
 * Handles the random-rotation switch for a texture. It stores the flag, resets the fixed rotation
 * and its seek bar to 0, and disables the bar while random rotation is on. Only then does it
 * report the change.
 */
package fenrelia.iconpackstudio.editor.editingActivity.pageConstructors

import fenrelia.customviews.SeekBarWithIconAndSideButton
import fenrelia.icongenerator.config.EffectConfig
import app.iconpack.editorglue.ConfigChangeListener

class RandomRotationCallback(
    private val textureConfig: EffectConfig.TextureConfig,
    private val seekBar: SeekBarWithIconAndSideButton,
    private val changeListener: ConfigChangeListener
) : (Boolean) -> Unit {
    override fun invoke(randomRotation: Boolean) {
        textureConfig.randomRotation.value = randomRotation
        textureConfig.getRotation().value = 0f
        seekBar.setProgress(0)
        seekBar.isEnabled = !randomRotation
        changeListener.onConfigChanged()
    }
}
