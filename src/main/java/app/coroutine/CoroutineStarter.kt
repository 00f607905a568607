/*
 * Starts coroutines through their dispatcher in cancellable mode. Any exception thrown while
 * starting is turned into a failed result on the given continuation instead of reaching the code
 * that called the start function.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Resumes this continuation through its dispatcher; a failure while starting is reported to [caller].
 */
fun Continuation<Unit>.startCoroutineForCompletion(caller: Continuation<*>) {
    try {
        this.intercepted().resumeCancellableWith(Result.success(Unit))
    }catch (throwable: Throwable) {
        caller.resumeWith(Result.failure(throwable))
    }
}


/**
 * Creates the coroutine without interception, wraps it with its context's dispatcher and resumes
 * it with Unit in cancellable mode, passing onCancellation on to that resume.
 */
fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
   onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    try {
        this.createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    }catch (throwable: Throwable) {
        // A start failure is delivered to the same completion that would get the block's result.
        completion.resumeWith(Result.failure(throwable))
    }
}
