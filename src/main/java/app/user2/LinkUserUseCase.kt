/*
 * Links the current user by a code in a suspending call.
 */
package app.user2

interface LinkUserUseCase {
    suspend fun execute(code: String)
}
