/*
 * Reloads the current user through UserRepository, suspending until it finishes.
 */
package fenrelia.iconpackstudio

suspend fun refreshCurrentUser() {

    UserRepository.retrieveCurrentIPSUser()
}
