/*
 * Builds and caches one Room database file named QC_2, so every caller of getDatabase or
 * getInstance shares the same AppDatabase. The version 1 to 2 migration adds the BuriedPoint
 * table. When no registered migration covers an upgrade, Room drops and recreates the database
 * instead, losing its data. The lock is taken only while no instance exists yet.
 */
package app.dao3

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import cn.brireno.qc.db.AppDatabase

class AppDatabaseHolder {
    companion object {
        /**
         * Volatile so an instance written inside the lock is visible to threads that read it
         * outside the lock.
         */
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * IF NOT EXISTS keeps the migration from failing if the BuriedPoint table is already
         * there.
         */
        private val migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS 'BuriedPoint' (" +
                            "'pointId' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "'handleType' TEXT NOT NULL, " +
                            "'handleTime' TEXT NOT NULL, " +
                            "'source' TEXT NOT NULL, " +
                            "'creator' TEXT NOT NULL, " +
                            "'creatorId' TEXT NOT NULL, " +
                            "'phone' TEXT, " +
                            "'createUser' TEXT" +
                            ")"
                )
            }
        }

        /**
         * Uses the application context so the cached database never keeps an Activity alive.
         */
        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                "QC_2"
            )
                .fallbackToDestructiveMigration()
                .addMigrations(migration)
                .build()
        }

        fun getDatabase(context: Context): AppDatabase {
            //使用了两次检查,我们只有在创建一个新的数据库ᕙ⁽˵ළ ͜ʖ ළ˵⁾ᕗ时才加锁
            return instance ?: synchronized(this) {
                // Checks again under the lock, so two threads that both saw null cannot build two
                // databases.
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        fun getInstance(context: Context): AppDatabase = getDatabase(context)
    }

}
