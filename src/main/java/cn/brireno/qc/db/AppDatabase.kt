/*
 * Room database base class with four DAO accessors; Room generates each DAO's implementation, and
 * callers get the DAOs through these methods.
 */
package cn.brireno.qc.db

import androidx.room.RoomDatabase
import app.dao3.BuriedPointDao
import app.dao3.OfflineModeDao
import app.dao3.ProjectDao
import app.dao3.ProviderProjectDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun buriedPointDao(): BuriedPointDao
    abstract fun offlineModeDao(): OfflineModeDao
    abstract fun projectDao(): ProjectDao
    abstract fun providerProjectDao(): ProviderProjectDao

}
