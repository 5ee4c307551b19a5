package fenrelia.iconpackstudio

/**
 * Refreshes the current IPS user through the UserRepository object.
 */
suspend fun listenerUpdate() {

    val userRepository = UserRepository
    userRepository.retrieveCurrentIPSUser()
}
