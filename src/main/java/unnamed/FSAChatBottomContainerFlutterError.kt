/*
 * Throwable carrying an error code, an optional message and an untyped details payload.
 */
package unnamed

class FSAChatBottomContainerFlutterError(
    val code: String,
    override val message: String? = null,
    val details: Any? = null
) : Throwable()
