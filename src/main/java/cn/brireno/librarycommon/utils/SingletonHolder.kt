package cn.brireno.librarycommon.utils

open class SingletonHolder<O, I>(creator: (I) -> O) {
    private var creator: ((I) -> O)? = creator

    /**
     * Volatile so a thread that skips the lock still sees a fully built instance.
     */
    @Volatile
    private var instance: O? = null

    fun getInstance(o: I): O {
        var result = instance
        if (result == null) {
            synchronized(this) {
                result = instance
                if (result == null) {
                    result = creator!!.invoke(o)
                    instance = result
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        return result as O
    }
}
