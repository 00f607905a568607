/*
 * Creates the app's Room database file "ProFessional1.db" once per process and hands out that
 * single BuildingDatabase instance. The companion object holds the cached instance and a set of
 * Migration objects, each carrying the SQL for one schema version step. buildDatabase registers
 * the chain of steps from 14 to 32 with Room's builder. getDatabase uses double-checked locking,
 * so concurrent first callers still end up sharing one instance. getInstance is only another entry
 * point to getDatabase. Room runs the registered steps in version order when it opens a database
 * file that has an older schema.
 */
package analysis

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.brireno.librarydb.database.BuildingDatabase

class DatabaseProvider {
    companion object {
        @Volatile
        private var instance: BuildingDatabase? = null

        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE  design_qst_add (id INTEGER PRIMARY KEY autoincrement, " +
                            "productImgs TEXT , designImgs TEXT , professionalId TEXT , professional TEXT , stageId TEXT " +
                            ",stage TEXT , ifStop NUMERIC , stopPointsId TEXT" +
                            ",stopPoints TEXT,issueId TEXT,issue TEXT,issueReasonId TEXT,issueReason TEXT" +
                            ",importance TEXT,reviewUserId TEXT,reviewUser TEXT,extensions TEXT,orgCode TEXT" +
                            ",orgName TEXT,projectCode TEXT,projectName TEXT,stageCode TEXT,stageName TEXT" +
                            ", proImgs TEXT , desImgs TEXT , createUserId TEXT , reviewUserCode TEXT" +
                            ",isUpdate NUMERIC)"
                )
                database.execSQL(
                    "CREATE TABLE  design_qst (qstId INTEGER PRIMARY KEY autoincrement, " +
                            "id TEXT , productImgs TEXT , ifExpire NUMERIC , expireTime TEXT , status NUMERIC " +
                            ",orgCode TEXT , orgName TEXT , projectCode TEXT,projectName TEXT,stageCode TEXT" +
                            ",stageName TEXT,professionalId TEXT,professional TEXT,issueId TEXT" +
                            ",issue TEXT,issueReasonId TEXT,issueReason TEXT,sn TEXT" +
                            ",stageId TEXT,stage TEXT,ifStop NUMERIC,stopPointsId TEXT" +
                            ",stopPoints TEXT,importance TEXT,designImgs TEXT,projectManager TEXT," +
                            "projectManagerId TEXT,reviewUser TEXT,reviewUserId TEXT,logs TEXT,rectifyUser TEXT," +
                            "rectifyUserId TEXT,completeDate TEXT,updateDateTime TEXT,createUser TEXT,createUserId" +
                            " TEXT)"
                )
                database.execSQL(
                    "CREATE TABLE  design_qst_alter (id INTEGER PRIMARY KEY autoincrement," +
                            " type INTEGER , workId TEXT , imgs TEXT , content TEXT , completeDate TEXT ," +
                            "dutyUserId TEXT , dutyUsername TEXT , dutyUserPosition TEXT,stageCode TEXT )"
                )
                database.execSQL(
                    "CREATE TABLE  design_user (id INTEGER PRIMARY KEY autoincrement, " +
                            "userId TEXT , userCode TEXT , username TEXT , position TEXT ,type INTEGER, stageCode TEXT )"
                )
                database.execSQL(
                    "CREATE TABLE  design_config (configId INTEGER PRIMARY KEY autoincrement," +
                            " id TEXT , name TEXT , type TEXT , parentId TEXT , sort TEXT )"
                )
                database.execSQL(
                    "CREATE TABLE  design_base (id INTEGER PRIMARY KEY autoincrement, " +
                            "stageCode TEXT , url TEXT , version TEXT )"
                )
            }

        }
        /**
         * Versions 14 through 20 change nothing in the schema, so these steps run no SQL.
         * Registering them still gives Room a continuous path over those versions. Without that
         * path, opening an older file would hit the destructive fallback and wipe its data.
         */
        private val MIGRATION_14_15: Migration = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }
        private val MIGRATION_15_16: Migration = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {   }
        }

        private val MIGRATION_16_17: Migration = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }

        private val MIGRATION_17_18: Migration = object : Migration(17, 18) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }
        private val MIGRATION_18_19: Migration = object : Migration(18, 19) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }
        private val MIGRATION_19_20: Migration = object : Migration(19, 20) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }
        private val MIGRATION_20_21: Migration = object : Migration(20, 21) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // The column types and NOT NULL flags must match what Room expects for the entity.
                // If they don't, Room rejects the migrated schema with an exception when it opens
                // the database.
                database.execSQL("CREATE TABLE  AloneCollectionBean (id TEXT PRIMARY KEY NOT NULL, " +
                        "checkId TEXT NOT NULL , checkName TEXT NOT NULL, stageCode TEXT NOT NULL" +
                        ", userId TEXT NOT NULL)")
                // ADD COLUMN with no default leaves delFlag NULL in every row that already exists.
                // Reading code must accept a null flag on old records.
                database.execSQL("ALTER TABLE PatrolProblemDetail ADD COLUMN delFlag INTEGER")

            }
        }
        private val MIGRATION_21_22: Migration = object : Migration(21, 22) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // INTEGER PRIMARY KEY AUTOINCREMENT makes id the rowid. SQLite then never reuses
                // an id from a deleted row.
                database.execSQL("CREATE TABLE  PileScanRecorder (id INTEGER PRIMARY KEY autoincrement NOT NULL," +
                        " userId TEXT NOT NULL, sectionId TEXT NOT NULL" +
                        ", banCode TEXT NOT NULL)")
                database.execSQL("ALTER TABLE PileSection ADD COLUMN pilepictures TEXT")

                // SQLite's ALTER TABLE adds only one column per statement, so the four new
                // FenriRixNote columns each need their own call. Old rows get NULL in all of them.
                database.execSQL("ALTER TABLE FenriRixNote ADD COLUMN banName TEXT")
                database.execSQL("ALTER TABLE FenriRixNote ADD COLUMN banCode TEXT")
                database.execSQL("ALTER TABLE FenriRixNote ADD COLUMN drawing TEXT")
                database.execSQL("ALTER TABLE FenriRixNote ADD COLUMN delFlag INTEGER")


            }
        }
        private val MIGRATION_22_23: Migration = object : Migration(22, 23) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE alone_input_qst ADD COLUMN checkSign TEXT")
            }
        }
        private val MIGRATION_23_24: Migration = object : Migration(23, 24) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // users is the only nullable column here. Inserts must supply ownerId, sectionId
                // and roleType.
                database.execSQL("CREATE TABLE  ProcessCheckUser (id INTEGER PRIMARY KEY autoincrement NOT NULL, " +
                        "ownerId TEXT NOT NULL, sectionId TEXT NOT NULL" +
                        ", roleType INTEGER NOT NULL,users TEXT)")
            }
        }
        private val MIGRATION_24_25: Migration = object : Migration(24, 25) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both tables gain a nullable delFlag, matching the column that step 20→21 added
                // to PatrolProblemDetail.
                database.execSQL("ALTER TABLE ProcessCheckBean ADD COLUMN delFlag INTEGER")
                database.execSQL("ALTER TABLE ProcessProblemDetail ADD COLUMN delFlag INTEGER")
            }
        }
        private val MIGRATION_25_26: Migration = object : Migration(25, 26) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // commitType has no default, so notes created before this step read back a NULL
                // commitType.
                database.execSQL("ALTER TABLE FenriRixNote ADD COLUMN commitType INTEGER")
                //PileFinishRecorder
                database.execSQL("CREATE TABLE PileFinishRecorder (id TEXT PRIMARY KEY NOT NULL, ownerId TEXT NOT NULL, sectionId TEXT NOT NULL)")
            }
        }
        private val MIGRATION_26_27: Migration = object : Migration(26, 27) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Unlike the earlier ADD COLUMN steps, these use "default 0". Existing rows in all
                // six tables therefore read dataType as 0 instead of NULL. For example, a
                // FenriRixNote saved at version 26 reports dataType 0 after the upgrade.
                database.execSQL("ALTER TABLE FenriRixNote ADD COLUMN dataType INTEGER default 0")
                database.execSQL("ALTER TABLE ProcessCheckBean ADD COLUMN dataType INTEGER default 0")
                database.execSQL("ALTER TABLE ProcessProblemDetail ADD COLUMN dataType INTEGER default 0")
                database.execSQL("ALTER TABLE alone_question ADD COLUMN dataType INTEGER default 0")
                database.execSQL("ALTER TABLE TemplateCheckDetail ADD COLUMN dataType INTEGER default 0")
                database.execSQL("ALTER TABLE TemplateProblemDetail ADD COLUMN dataType INTEGER default 0")
            }
        }
        private val MIGRATION_27_28: Migration = object : Migration(27, 28) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // code is the primary key, so each code can appear only once in this table.
                database.execSQL("CREATE TABLE PatrolCheckType (code TEXT PRIMARY KEY NOT NULL, value TEXT NOT NULL, name TEXT NOT NULL)")
            }
        }
        private val MIGRATION_28_29: Migration = object : Migration(28, 29) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //添加PileTypePoint v2版本图片地址及图片更新时间
                database.execSQL("ALTER TABLE PileTypePoint ADD COLUMN pictureV2 TEXT")
                // Both new columns are nullable text, so points saved before version 29 have no v2
                // picture and no picture time.
                database.execSQL("ALTER TABLE PileTypePoint ADD COLUMN lastPictureTime TEXT")
            }
        }
        private val MIGRATION_29_30: Migration = object : Migration(29, 30) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE PatrolBatch ADD COLUMN typeName TEXT")
            }
        }

        private val MIGRATION_30_31: Migration = object : Migration(30, 31) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The backticked "IF NOT EXISTS" form makes each CREATE a no-op when the table is
                // already there, so this step does not fail on an existing table.
                database.execSQL("CREATE TABLE IF NOT EXISTS `UndertakeCheckItemVersion` (`batchId` TEXT NOT NULL, `version` TEXT NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`batchId`))")
                // The composite primary key (batchId, roomCode) allows only one row per room
                // within a batch. The status table below uses the same key.
                database.execSQL("CREATE TABLE IF NOT EXISTS `UndertakeCheckItem` (`banCode` TEXT NOT NULL, `batchId` TEXT NOT NULL, `checkItems` TEXT NOT NULL, `roomCode` TEXT NOT NULL, `roomStatus` INTEGER NOT NULL, `rooms` TEXT NOT NULL, `unit` TEXT NOT NULL, PRIMARY KEY(`batchId`, `roomCode`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `UndertakeCheckItemStatus` (`batchId` TEXT NOT NULL, `banCode` TEXT NOT NULL, `unit` TEXT NOT NULL, `roomCode` TEXT NOT NULL, `roomStatus` INTEGER NOT NULL, `rooms` TEXT NOT NULL, `checkItems` TEXT NOT NULL, PRIMARY KEY(`batchId`, `roomCode`))")
                // localId is generated locally with AUTOINCREMENT and is separate from the text id
                // column. Only the columns marked NOT NULL must be supplied on insert.
                database.execSQL("CREATE TABLE IF NOT EXISTS `UndertakeProblemResponse` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localType` INTEGER, `banCode` TEXT NOT NULL, `batchId` TEXT NOT NULL, `batchName` TEXT NOT NULL, `bearingType` TEXT NOT NULL, `checkSign` TEXT NOT NULL, `checkType` TEXT NOT NULL, `ckDescName` TEXT NOT NULL, `ckItemId` TEXT NOT NULL, `ckItemName` TEXT, `ckOneId` TEXT, `ckOneName` TEXT, `ckTwoId` TEXT, `ckTwoName` TEXT, `complateDate` TEXT, `content` TEXT NOT NULL, `createDate` TEXT NOT NULL, `creator` TEXT NOT NULL, `creatorId` TEXT NOT NULL, `creatorName` TEXT NOT NULL, `dutyUserId` TEXT NOT NULL, `dutyUserName` TEXT NOT NULL, `id` TEXT NOT NULL, `ifExpire` INTEGER NOT NULL, `img` TEXT, `importance` TEXT NOT NULL, `importanceName` TEXT NOT NULL, `isInform` INTEGER NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `offDate` TEXT NOT NULL, `orderLogs` TEXT NOT NULL, `processorCode` TEXT, `processorId` TEXT, `processorName` TEXT, `providerGuid` TEXT, `providerName` TEXT, `roomCode` TEXT NOT NULL, `roomName` TEXT NOT NULL, `sn` TEXT NOT NULL, `stageCode` TEXT NOT NULL, `status` TEXT NOT NULL, `statusName` TEXT NOT NULL, `orderImg` TEXT NOT NULL, `title` TEXT NOT NULL, `unit` TEXT NOT NULL, `updateDate` TEXT NOT NULL, `writeOffDays` INTEGER NOT NULL, `returnNum` INTEGER NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `UndertakeSubmitData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT NOT NULL, `companyId` TEXT NOT NULL, `batchId` TEXT NOT NULL, `buildCode` TEXT NOT NULL, `unitCode` TEXT NOT NULL, `roomCode` TEXT NOT NULL, `submitType` INTEGER NOT NULL, `problemId` TEXT, `problemPictures` TEXT, `problemRequest` TEXT, `problemCopy` TEXT)")
            }
        }
        private val MIGRATION_31_32: Migration = object : Migration(31, 32) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The new column is nullable, so submissions stored before version 32 have a NULL
                // problemRequestError.
                database.execSQL("ALTER TABLE UndertakeSubmitData ADD COLUMN problemRequestError TEXT")
            }
        }

        /**
         * Uses the application context rather than the caller's context, so the long-lived
         * instance does not keep a shorter-lived context alive.
         */
        private fun buildDatabase(context: Context): BuildingDatabase {
            return Room
                .databaseBuilder(
                    context.applicationContext,
                    BuildingDatabase::class.java, "ProFessional1.db"
                )
                .fallbackToDestructiveMigration()
                .addMigrations(MIGRATION_14_15)
                .addMigrations(MIGRATION_15_16)
                .addMigrations(MIGRATION_16_17)
                .addMigrations(MIGRATION_17_18)
                .addMigrations(MIGRATION_18_19)
                .addMigrations(MIGRATION_19_20)
                .addMigrations(MIGRATION_20_21)
                .addMigrations(MIGRATION_21_22)
                .addMigrations(MIGRATION_22_23)
                .addMigrations(MIGRATION_23_24)
                .addMigrations(MIGRATION_24_25)
                .addMigrations(MIGRATION_25_26)
                .addMigrations(MIGRATION_26_27)
                .addMigrations(MIGRATION_27_28)
                .addMigrations(MIGRATION_28_29)
                .addMigrations(MIGRATION_29_30)
                .addMigrations(MIGRATION_30_31)
                .addMigrations(MIGRATION_31_32)
                .build()
        }

        /**
         * The first check skips locking once the database exists. The second check inside the lock
         * stops a thread that waited on the lock from building a second instance. The companion
         * object serves as the lock.
         */
        fun getDatabase(context: Context): BuildingDatabase {
            // Reading the volatile field into a local means the fast path does only one volatile
            // read. It also means the value returned is the same one that was checked.
            var database = instance
            if (database == null) {
                synchronized(this) {
                    // Re-read under the lock because another thread may have set instance while
                    // this one was waiting.
                    database = instance
                    if (database == null) {
                        database = buildDatabase(context)
                        instance = database
                    }
                }
            }
            // database cannot be null here: either the read found an instance or this call just
            // built one. Building only fails by throwing, which skips this line.
            return database!!
        }

        /**
         * Another name for getDatabase that returns the same shared instance.
         */
        fun getInstance(context: Context): BuildingDatabase = getDatabase(context)
    }
}
