/*
 * Sealed base for main-thread coroutine dispatchers that can also delay resumption.
 */
package mainthread

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
internal sealed class AbstractDispatcher : MainCoroutineDispatcher(), Delay
