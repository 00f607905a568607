package mainthread

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class)
internal class HandlerDispatcher private constructor(
    private val handler: Handler,
    private val name: String?,
    private val invokeImmediately: Boolean
) : AbstractDispatcher() {

    /**
     * Constructs new instance of [HandlerDispatcher] that uses the given [handler] as an event loop.
     * Optional [name] can be used for debugging and string representation.
     */
    public constructor(
        handler: Handler,
        name: String? = null
    ) : this(handler, name, false)

    @Volatile
    private var _immediate: HandlerDispatcher? = if (invokeImmediately) this else null

    /**
     * Built at construction; the immediate instance refers to itself, so creation stops after one
     * level.
     */
    override val immediate: HandlerDispatcher =
        _immediate ?: HandlerDispatcher(handler, name, true).also { _immediate = it }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        // The immediate variant runs the block inline when already on the handler's looper and
        // posts otherwise.
        return !invokeImmediately || Looper.myLooper() != handler.looper
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable {
            // Resumes without a second dispatch because the runnable already runs on the handler's
            // thread.
            with(continuation) { resumeUndispatched(Unit) }
        }
        // The delay is capped at Long.MAX_VALUE / 2 so that uptime plus delay inside postDelayed
        // cannot overflow.
        handler.postDelayed(block, timeMillis.coerceAtMost(Long.MAX_VALUE / 2))
        // Cancellation removes the pending runnable, so a cancelled delay never resumes.
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }

    /**
     * Equality depends on the handler and the immediate flag, so the plain and immediate variants on
     * one handler are not equal.
     */
    override fun equals(other: Any?): Boolean =
        other is HandlerDispatcher && other.handler === handler && other.invokeImmediately == invokeImmediately
    override fun hashCode(): Int = System.identityHashCode(handler)
    override fun toString(): String = toStringInternalImpl() ?: buildString {
        append(name ?: handler.toString())
        if (invokeImmediately) append(".immediate")
    }
}
