/*
 * Builds the concrete SQLite database behind AppDatabase: it creates, drops and checks four entity
 * tables, empties them on request and hands out DAO instances bound to itself. createOpenHelper
 * wraps a RoomOpenHelper delegate in the configured helper factory. When the database is opened,
 * the delegate stores the connection and starts the invalidation tracker, whose watched tables
 * come from createInvalidationTracker. The DAO getters share the volatile fields and lock on this
 * instance, and clearAllTables must run off the main thread.
 */
package cn.brireno.qc.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao3.BuriedPointDao;
import app.dao3.OfflineModeDao;
import app.dao3.ProjectDao;
import app.dao3.ProviderProjectDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile, like the three DAO fields below, so that a DAO assigned inside the synchronized
   * block is seen fully built by threads reading it on the unlocked fast path; it stays null until
   * its getter is first called.
   */
  private volatile OfflineModeDao offlineModeDao;

  private volatile ProjectDao projectDao;

  private volatile ProviderProjectDao providerProjectDao;

  private volatile BuriedPointDao buriedPointDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate argument 2 is the schema version, and the two hash strings after the delegate
    // are the identity hash and the legacy hash. RoomOpenHelper compares them with the row kept in
    // room_master_table to decide whether the file on disk matches this schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each NOT NULL here must match a true notNull flag in onValidateSchema, and each nullable
        // column a false one, or the next open fails validation; the autoincrement id gets its
        // value from SQLite when an insert leaves it unset.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineModeBean` (`userId` TEXT NOT NULL, `user` TEXT, `token` TEXT, `permissionData` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProjectBean` (`projname` TEXT NOT NULL, `projshortname` TEXT, `projcode` TEXT NOT NULL, `orgcode` TEXT, `orgname` TEXT NOT NULL, `projstatus` TEXT, `parentCode` TEXT, `parentName` TEXT, `proStageCode` TEXT, `city` TEXT, `address` TEXT, `status` TEXT, `level` TEXT, `lng` REAL, `lat` REAL, `disktype` TEXT, `data_date` TEXT, `yesterdaysignarea` REAL, `yesterdaysignamount` REAL, `yesterdaysignhouses` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProviderProject` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `providerGuid` TEXT NOT NULL)");
        // pointId is the primary key but not AUTOINCREMENT, so the value stored for pointId is the
        // one the insert supplies, and two rows cannot share one pointId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BuriedPoint` (`pointId` INTEGER NOT NULL, `handleType` TEXT NOT NULL, `handleTime` TEXT NOT NULL, `source` TEXT NOT NULL, `creator` TEXT NOT NULL, `creatorId` TEXT NOT NULL, `phone` TEXT, `createUser` TEXT, PRIMARY KEY(`pointId`))");
        // The master table keeps a single row with id 42; INSERT OR REPLACE overwrites that row,
        // so recreating the tables never leaves two identity hashes behind.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '68e48aef2dd9d61de5bec2e28eb1a813')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on a destructive migration: only the four entity tables are dropped,
        // room_master_table stays, and every registered callback then gets onDestructiveMigration
        // before the tables are rebuilt by createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `OfflineModeBean`");
        _db.execSQL("DROP TABLE IF EXISTS `ProjectBean`");
        _db.execSQL("DROP TABLE IF EXISTS `ProviderProject`");
        _db.execSQL("DROP TABLE IF EXISTS `BuriedPoint`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialised on this connection,
        // and user onOpen callbacks run last so they see a database whose tracking is already in
        // place.
        mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Migrations start by removing Room's FTS content-sync triggers; no FTS entity is declared
        // here, and onPostMigrate above has nothing to recreate.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table is checked the same way: expected columns are built from name, type affinity,
        // notNull, primary-key position (1 for the key, 0 otherwise), no default and entity origin
        // 1, then compared with TableInfo.read from the file. The map capacity equals the column
        // count, here 5.
        final HashMap<String, TableInfo.Column> _columnsOfflineModeBean = new HashMap<String, TableInfo.Column>(5);
        _columnsOfflineModeBean.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
        _columnsOfflineModeBean.put("user", new TableInfo.Column("user", "TEXT", false, 0, null, 1));
        _columnsOfflineModeBean.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
        _columnsOfflineModeBean.put("permissionData", new TableInfo.Column("permissionData", "TEXT", false, 0, null, 1));
        _columnsOfflineModeBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineModeBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineModeBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineModeBean = new TableInfo("OfflineModeBean", _columnsOfflineModeBean, _foreignKeysOfflineModeBean, _indicesOfflineModeBean);
        final TableInfo _existingOfflineModeBean = TableInfo.read(_db, "OfflineModeBean");
        // The first table that differs stops validation and returns false with the entity class
        // name plus both dumps, so a mismatch such as userId stored as nullable is reported as
        // Expected versus Found.
        if (!_infoOfflineModeBean.equals(_existingOfflineModeBean)) {
          return new RoomOpenHelper.ValidationResult(false, "OfflineModeBean(cn.brireno.qc.net.data.OfflineModeBean).\n"
                  + " Expected:\n" + _infoOfflineModeBean + "\n"
                  + " Found:\n" + _existingOfflineModeBean);
        }
        // ProjectBean declares 21 columns: projname, projcode and orgname are the only NOT NULL
        // text columns besides the id key, and lng, lat and the yesterday figures are nullable
        // numbers.
        final HashMap<String, TableInfo.Column> _columnsProjectBean = new HashMap<String, TableInfo.Column>(21);
        _columnsProjectBean.put("projname", new TableInfo.Column("projname", "TEXT", true, 0, null, 1));
        _columnsProjectBean.put("projshortname", new TableInfo.Column("projshortname", "TEXT", false, 0, null, 1));
        _columnsProjectBean.put("projcode", new TableInfo.Column("projcode", "TEXT", true, 0, null, 1));
        _columnsProjectBean.put("orgcode", new TableInfo.Column("orgcode", "TEXT", false, 0, null, 1));
        _columnsProjectBean.put("orgname", new TableInfo.Column("orgname", "TEXT", true, 0, null, 1));
        _columnsProjectBean.put("projstatus", new TableInfo.Column("projstatus", "TEXT", false, 0, null, 1));
        _columnsProjectBean.put("parentCode", new TableInfo.Column("parentCode", "TEXT", false, 0, null, 1));
        _columnsProjectBean.put("parentName", new TableInfo.Column("parentName", "TEXT", false, 0, null, 1));
        _columnsProjectBean.put("proStageCode", new TableInfo.Column("proStageCode", "TEXT", false, 0, null, 1));
        _columnsProjectBean.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
        _columnsProjectBean.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        _columnsProjectBean.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
        _columnsProjectBean.put("level", new TableInfo.Column("level", "TEXT", false, 0, null, 1));
        _columnsProjectBean.put("lng", new TableInfo.Column("lng", "REAL", false, 0, null, 1));
        _columnsProjectBean.put("lat", new TableInfo.Column("lat", "REAL", false, 0, null, 1));
        _columnsProjectBean.put("disktype", new TableInfo.Column("disktype", "TEXT", false, 0, null, 1));
        _columnsProjectBean.put("data_date", new TableInfo.Column("data_date", "TEXT", false, 0, null, 1));
        _columnsProjectBean.put("yesterdaysignarea", new TableInfo.Column("yesterdaysignarea", "REAL", false, 0, null, 1));
        _columnsProjectBean.put("yesterdaysignamount", new TableInfo.Column("yesterdaysignamount", "REAL", false, 0, null, 1));
        _columnsProjectBean.put("yesterdaysignhouses", new TableInfo.Column("yesterdaysignhouses", "INTEGER", false, 0, null, 1));
        _columnsProjectBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProjectBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProjectBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProjectBean = new TableInfo("ProjectBean", _columnsProjectBean, _foreignKeysProjectBean, _indicesProjectBean);
        final TableInfo _existingProjectBean = TableInfo.read(_db, "ProjectBean");
        if (!_infoProjectBean.equals(_existingProjectBean)) {
          return new RoomOpenHelper.ValidationResult(false, "ProjectBean(cn.brireno.qc.net.data.ProjectBean).\n"
                  + " Expected:\n" + _infoProjectBean + "\n"
                  + " Found:\n" + _existingProjectBean);
        }
        final HashMap<String, TableInfo.Column> _columnsProviderProject = new HashMap<String, TableInfo.Column>(4);
        // Here the autoincrement key is the column named key, while id is an ordinary NOT NULL
        // TEXT column with primary-key position 0.
        _columnsProviderProject.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
        _columnsProviderProject.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, 1));
        _columnsProviderProject.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsProviderProject.put("providerGuid", new TableInfo.Column("providerGuid", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProviderProject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProviderProject = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProviderProject = new TableInfo("ProviderProject", _columnsProviderProject, _foreignKeysProviderProject, _indicesProviderProject);
        final TableInfo _existingProviderProject = TableInfo.read(_db, "ProviderProject");
        if (!_infoProviderProject.equals(_existingProviderProject)) {
          return new RoomOpenHelper.ValidationResult(false, "ProviderProject(cn.brireno.qc.net.data.ProviderProject).\n"
                  + " Expected:\n" + _infoProviderProject + "\n"
                  + " Found:\n" + _existingProviderProject);
        }
        final HashMap<String, TableInfo.Column> _columnsBuriedPoint = new HashMap<String, TableInfo.Column>(8);
        // pointId is the only key column at position 1; its notNull true matches the INTEGER NOT
        // NULL in its CREATE statement.
        _columnsBuriedPoint.put("pointId", new TableInfo.Column("pointId", "INTEGER", true, 1, null, 1));
        _columnsBuriedPoint.put("handleType", new TableInfo.Column("handleType", "TEXT", true, 0, null, 1));
        _columnsBuriedPoint.put("handleTime", new TableInfo.Column("handleTime", "TEXT", true, 0, null, 1));
        _columnsBuriedPoint.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, 1));
        _columnsBuriedPoint.put("creator", new TableInfo.Column("creator", "TEXT", true, 0, null, 1));
        _columnsBuriedPoint.put("creatorId", new TableInfo.Column("creatorId", "TEXT", true, 0, null, 1));
        _columnsBuriedPoint.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsBuriedPoint.put("createUser", new TableInfo.Column("createUser", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBuriedPoint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBuriedPoint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBuriedPoint = new TableInfo("BuriedPoint", _columnsBuriedPoint, _foreignKeysBuriedPoint, _indicesBuriedPoint);
        final TableInfo _existingBuriedPoint = TableInfo.read(_db, "BuriedPoint");
        if (!_infoBuriedPoint.equals(_existingBuriedPoint)) {
          return new RoomOpenHelper.ValidationResult(false, "BuriedPoint(cn.brireno.qc.net.data.request.BuriedPoint).\n"
                  + " Expected:\n" + _infoBuriedPoint + "\n"
                  + " Found:\n" + _existingBuriedPoint);
        }
        // Reached only after all four tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "68e48aef2dd9d61de5bec2e28eb1a813", "4daa1d550dcd5a952d91bfae03192777");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory builds the helper but does not open the file; tables are created or validated
    // when a readable or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so an exception before setTransactionSuccessful
      // rolls every table back and none is left half cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `OfflineModeBean`");
      _db.execSQL("DELETE FROM `ProjectBean`");
      _db.execSQL("DELETE FROM `ProviderProject`");
      _db.execSQL("DELETE FROM `BuriedPoint`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failure: the full WAL checkpoint writes logged pages back into the main
      // file, and VACUUM is issued only when no outer transaction is still open, because SQLite
      // rejects VACUUM inside a transaction; a caller that wraps clearAllTables in its own
      // transaction therefore gets no VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist, so both maps are empty; writes to any of the four
    // named tables notify the observers registered for them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "OfflineModeBean","ProjectBean","ProviderProject","BuriedPoint");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation declares as required;
    // Room matches these against the converters supplied when the database was built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(OfflineModeDao.class, cn.brireno.qc.db.OfflineModeBeanDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ProjectDao.class, cn.brireno.qc.db.ProjectBeanDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ProviderProjectDao.class, cn.brireno.qc.db.ProviderProjectDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BuriedPointDao.class, cn.brireno.qc.db.BuriedPointDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Each getter lazily creates one DAO per database instance.
   */
  @Override
  public BuriedPointDao buriedPointDao() {
    // Fast path without locking; the second null check inside the lock stops two threads that both
    // saw null from creating two BuriedPointDaoImpl objects, and passing this makes the DAO run
    // its queries through this database.
    if (buriedPointDao != null) {
      return buriedPointDao;
    } else {
      synchronized(this) {
        if(buriedPointDao == null) {
          buriedPointDao = new cn.brireno.qc.db.BuriedPointDaoImpl(this);
        }
        return buriedPointDao;
      }
    }
  }

  @Override
  public OfflineModeDao offlineModeDao() {
    // Same double-checked pattern, creating OfflineModeBeanDaoImpl for the offlineModeDao field.
    if (offlineModeDao != null) {
      return offlineModeDao;
    } else {
      synchronized(this) {
        if(offlineModeDao == null) {
          offlineModeDao = new cn.brireno.qc.db.OfflineModeBeanDaoImpl(this);
        }
        return offlineModeDao;
      }
    }
  }

  @Override
  public ProjectDao projectDao() {
    // Same double-checked pattern, creating ProjectBeanDaoImpl for the projectDao field.
    if (projectDao != null) {
      return projectDao;
    } else {
      synchronized(this) {
        if(projectDao == null) {
          projectDao = new cn.brireno.qc.db.ProjectBeanDaoImpl(this);
        }
        return projectDao;
      }
    }
  }

  @Override
  public ProviderProjectDao providerProjectDao() {
    // Same double-checked pattern, creating ProviderProjectDao_Impl for the providerProjectDao
    // field.
    if (providerProjectDao != null) {
      return providerProjectDao;
    } else {
      synchronized(this) {
        if(providerProjectDao == null) {
          providerProjectDao = new cn.brireno.qc.db.ProviderProjectDao_Impl(this);
        }
        return providerProjectDao;
      }
    }
  }
}
