/*
 * Starts a suspend block in the current thread without dispatching, either for a plain completion
 * or inside a ScopeCoroutine. Both functions call the block's compiled form directly, as a
 * two-argument function taking the receiver and a continuation, and then check the returned value.
 * COROUTINE_SUSPENDED means the block will finish later through that continuation. Any other value
 * is the finished result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverFromStackFrame
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs the block right away in the caller's thread, with the completion's thread context applied.
 */
@Suppress("UNCHECKED_CAST")
fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(
    receiver: R, completion: Continuation<T>
) {
    // The probe may return a different continuation, and that one is used both for the call and
    // for the result.
    val actualCompletion = probeCoroutineCreated(completion)

    val result = try {
        val oldContext = completion.context
        // Applies the completion context's thread-local elements only for the direct call; the
        // finally block restores them even if the block throws.
        val newState = updateThreadContext(oldContext, null)
        try {
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
        } finally {
            restoreThreadContext(oldContext, newState)
        }
    } catch (throwable: Throwable) {
        actualCompletion.resumeWith(Result.failure(throwable))
        return
    }
    // A value other than COROUTINE_SUSPENDED means the block finished in this call, so the result
    // is delivered here; otherwise the block resumes the completion itself later.
    if (result !== COROUTINE_SUSPENDED) actualCompletion.resumeWith(Result.success(result as T))
}

/**
 * Runs the block right away in the given scope coroutine and returns its result,
 * or [COROUTINE_SUSPENDED] when it has not finished yet.
 */
@Suppress("UNCHECKED_CAST")
fun <T, R> ScopeCoroutine<T>.runUndispatched(
    receiver: R, block: suspend R.() -> T
): Any? {
    // Links this coroutine to its parent job before the block runs.
    initParentJob()
    val result = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }

    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED

    // Moves the job toward completion with the result; if children are still active the state is
    // COMPLETING_WAITING_CHILDREN and the caller suspends instead.
    val finalState = makeCompletingOnce(result)

    return when {
        finalState === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        finalState is CompletedExceptionally -> {
            val continuation = uCont
            // When stack-trace recovery is on and uCont is a stack frame, the exception is rebuilt
            // with the caller's frames before it is rethrown.
            throw if (RECOVER_STACK_TRACES && continuation is CoroutineStackFrame) {
                recoverFromStackFrame(finalState.cause, continuation)
            } else finalState.cause
        }
        else -> finalState.unboxState()
    }

}
