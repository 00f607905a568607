/*
 * Supplies RandomBase with the calling thread's ThreadLocalRandom instance.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomBase() {
    override fun createRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
