package cn.brireno.qc.db

import androidx.room.RoomDatabase
import app.dao3.BuriedPointDao
import app.dao3.OfflineModeDao
import app.dao3.ProjectDao
import app.dao3.ProviderProjectDao

/**
 * Room generates the implementation; each abstract getter returns one DAO from it.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun getPrimaryDao(): BuriedPointDao
    abstract fun getSecondaryDao(): OfflineModeDao
    abstract fun getTertiaryDao(): ProjectDao
    abstract fun getQuaternaryDao(): ProviderProjectDao

}
