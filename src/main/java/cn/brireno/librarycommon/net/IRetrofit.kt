/*
 * Contract for building service implementations from interface classes and releasing them.
 */
package cn.brireno.librarycommon.net

interface IRetrofit {
    fun <T> createService(service: Class<T>): T
    fun destroyService()
}
