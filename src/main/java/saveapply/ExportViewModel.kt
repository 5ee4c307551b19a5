package saveapply

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Activity-scoped results of SaveApplyDialogFragment, read by the screen that opened it.
 */
class ExportViewModel : ViewModel() {
    val result = MutableLiveData<SaveApplyResult?>()
    private val savedName = MutableLiveData<String>()

    private var saved = false
    private var applied = false
    private var exported = false

    /**
     * The name the pack was last saved under.
     */
    fun saveState(): LiveData<String> = savedName

    fun markSavedAs(name: String) {
        saved = true
        savedName.value = name
        post()
    }

    fun markFinished() {
        saved = true
        post()
    }

    fun markApplied(drawer: Boolean, homescreen: Boolean, exporting: Boolean) {
        applied = drawer || homescreen
        exported = exporting
        post()
    }

    private fun post() {
        result.value = SaveApplyResult(saved, applied, exported)
    }
}
