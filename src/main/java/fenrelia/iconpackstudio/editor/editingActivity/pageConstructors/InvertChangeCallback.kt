/*
 * Stores the invert switch's value on the texture config before calling the change listener, so
 * the listener sees the new flag.
 */
package fenrelia.iconpackstudio.editor.editingActivity.pageConstructors

import fenrelia.icongenerator.config.EffectConfig
import app.iconpack.editorglue.ConfigChangeListener

class InvertChangeCallback(
    private val textureConfig: EffectConfig.TextureConfig,
    private val changeListener: ConfigChangeListener
) : (Boolean) -> Unit {
    override fun invoke(invert: Boolean) {
        textureConfig.inverted.value = invert
        changeListener.onConfigChanged()
    }
}
