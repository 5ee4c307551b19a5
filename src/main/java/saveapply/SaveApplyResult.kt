package saveapply

/**
 * What the save/apply dialog did: saved the pack, applied it to the launcher, started an export.
 */
class SaveApplyResult(
    val saved: Boolean,
    val applied: Boolean,
    val exported: Boolean
)
