package publishing

import android.content.Context
import fenrelia.icongenerator.config.IconPackConfig
import fenrelia.iconpackstudio.UserRepository

/**
 * Tells whether a saved icon pack may go to the community. A pack first made by another user
 * (firstAuthorUid set and not the signed-in user) is a repost, which the callers allow only while
 * the remote "isRepostingAllowed" flag is on. A logo taken from a local file (logo source 4) can't
 * travel with the pack, so the pack can't be posted at all.
 */
object PublishChecker {

    class Result(
        val isRepost: Boolean,
        val hasInvalidLogoSource: Boolean,
        val isLinkShareable: Boolean,
    )

    /** Logo source code of a picture taken from a file (see LogoSourcePanel). */
    private const val SOURCE_FILE = 4

    fun check(context: Context, config: IconPackConfig): Result {
        val firstAuthorUid = config.firstAuthorUid
        val isRepost = firstAuthorUid != null && firstAuthorUid != UserRepository.currentUser.value?.uid
        val hasInvalidLogoSource = config.logo.getDesign().source == SOURCE_FILE
        // A pack of one's own is shared by link through the upload screen; a repost goes to the
        // direct share.
        return Result(isRepost, hasInvalidLogoSource, isLinkShareable = !isRepost)
    }
}
