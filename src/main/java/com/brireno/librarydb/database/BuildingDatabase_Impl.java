/*
 * Implements the Room database declared by BuildingDatabase: it creates and drops the SQLite
 * schema, registers its tables for change notification, and hands out one shared DAO object per
 * accessor. Every accessor builds its implementation on the first call, using double-checked
 * locking on this instance, caches it in a volatile field and passes this database to its
 * constructor. createOpenHelper runs CREATE_TABLES at schema version 32 and stores IDENTITY_HASH,
 * while dropAllTables and clearAllTables take their table names from the same array through
 * tableOf. createInvalidationTracker and getRequiredTypeConverters repeat the table list and the
 * interface-to-class pairings, so a change to either must be made there as well.
 */
package com.brireno.librarydb.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.alone.dao.AloneBatchDaoImpl;
import app.alone.dao.AloneBatchesDao;
import app.alone.dao.AloneBuilderDao;
import app.alone.dao.AloneBuilderDaoImpl;
import app.alone.dao.AloneBuildingDao;
import app.alone.dao.AloneBuildingDaoImpl;
import app.alone.dao.AloneCheckOneDao;
import app.alone.dao.AloneCheckOneDaoImpl;
import app.alone.dao.AloneCollectionDao;
import app.alone.dao.AloneCollectionDaoImpl;
import app.alone.dao.AloneEmployeeMsgDao;
import app.alone.dao.AloneEmployeeMsgDaoImpl;
import app.alone.dao.AloneEmployeeShowDao;
import app.alone.dao.AloneEmployeeShowDaoImpl;
import app.alone.dao.AloneInputQstDao;
import app.alone.dao.AloneInputQstDaoImpl;
import app.alone.dao.AlonePlaceDao;
import app.alone.dao.AlonePlaceDaoImpl;
import app.alone.dao.AlonePlaceShowDao;
import app.alone.dao.AlonePlaceShowDaoImpl;
import app.alone.dao.AloneProviderDao;
import app.alone.dao.AloneProviderDaoImpl;
import app.alone.dao.AloneQuestionDao;
import app.alone.dao.AloneQuestionDaoImpl;
import app.alone.dao.AloneRoomDao;
import app.alone.dao.AloneRoomDaoImpl;
import app.alone.dao.AloneRoomLoadDao;
import app.alone.dao.AloneRoomLoadDaoImpl;
import app.alone.dao.AloneSyncQstDao;
import app.alone.dao.AloneSyncQstDaoImpl;
import app.alone.dao.AloneUnitDao;
import app.alone.dao.AloneUnitDaoImpl;
import app.alone.dao.AloneUserDao;
import app.alone.dao.AloneUserDaoImpl;
import app.alone.dao.HousePartDao;
import app.alone.dao.HousePartDaoImpl;

import app.dao.BatchesAndRoomApi;
import app.dao.BatchesAndRoomDaoImpl;
import app.dao.BatchesApi;
import app.dao.BatchesDaoImpl;
import app.dao.BatchesFormApi;
import app.dao.BatchesFormDaoImpl;
import app.dao.ProviderApi;
import app.dao.ProviderDaoImpl;
import app.dao.TestItemApi;
import app.dao.TestItemsDaoImpl;
import app.dao.TestPeopleApi;
import app.dao.TestPeopleDao;

import app.dao2.BasicsDao;
import app.dao2.BuildingDao;
import app.dao2.BuildingDaoImpl;
import app.dao2.HouseDao;
import app.dao2.HouseDaoImpl;
import app.dao2.ProjectStageDao;
import app.dao2.RoomDao;
import app.dao2.RoomDaoImpl;
import app.dao2.UnitDao;
import app.dao2.UnitDaoImpl;
import app.dao2.UrlDao;
import app.dao2.UrlDaoImpl;

import app.db.dao.DraftQuestionDao;
import app.db.dao.DraftQuestionDaoImpl;
import app.db.dao.ModifyDao;
import app.db.dao.ModifyDaoImpl;
import app.db.dao.QuestionDao;
import app.db.dao.QuestionDaoImpl;
import app.db.dao.QuestionDetailDao;
import app.db.dao.QuestionDetailDaoImpl;

import design.DesignDao;
import app.design.dao.DesignBaseDao;
import design.DesignFormDao;
import app.design.dao.DesignConfigDao;
import app.design.dao.DesignQstAddDao;
import app.design.dao.DesignQstAddDaoImpl;
import design.DesignCheckDao;
import app.design.dao.DesignQstAlterDao;
import app.design.dao.DesignQstDao;
import app.design.dao.DesignQstDaoImpl;
import app.design.dao.DesignUserDao;
import app.design.dao.DesignUserDaoImpl;

import app.patrol.dao.CheckItemDao;
import app.patrol.dao.MeasureApi;
import app.patrol.dao.PatrolBatchDao;
import app.patrol.dao.PatrolCheckItemDao;
import app.patrol.dao.PatrolCheckItemVersionDao;
import app.patrol.dao.PatrolCheckTypeDao;
import app.patrol.dao.PatrolMeasureDataDao;
import app.patrol.dao.PatrolModifyDaoImpl;
import app.patrol.dao.PatrolBatchDaoImpl;
import app.patrol.dao.PatrolSectionDaoImpl;
import app.patrol.dao.PatrolSectionVersionDaoImpl;
import app.patrol.dao.PatrolTemplateDaoImpl;
import app.patrol.dao.ProblemDetailDaoImpl;
import patrol.PatrolCheckDao;
import patrol.PatrolCheckItemDaoImpl;
import patrol.PatrolInspectionDao;
import app.patrol.dao.PatrolProblemDetailDao;
import app.patrol.dao.PatrolSectionDao;
import app.patrol.dao.PatrolSectionVersionDao;
import app.patrol.dao.PatrolTemplateDao;

import app.template.dao.ApiService;
import app.template.dao.CheckDetailRepository;
import app.template.dao.TemplateCheckDetailDaoImpl;
import app.template.dao.RecordRepository;
import app.template.dao.TemplateCheckItemDaoImpl;
import app.template.dao.TemplateDraftDao;
import app.template.dao.TemplateModifyDao;
import app.template.dao.TemplateModifyDaoImpl;
import app.template.dao.TemplateOperationDraftDaoImpl;
import app.template.dao.TemplateOperationDraftStore;
import app.template.dao.TemplatePermissionDaoImpl;
import app.template.dao.TemplateProblemDetailDao;
import app.template.dao.TemplateProblemDetailDaoImpl;
import app.template.dao.TemplateRecordDraftDaoImpl;

import app.undertake.CheckItemListRepository;
import app.undertake.CheckItemRepository;
import app.undertake.CheckProblemApi;
import undertake.CheckRepository;
import app.undertake.UndertakeCheckItemDaoImpl;
import app.undertake.UndertakeCheckItemStatusDaoImpl;
import undertake.TaskRepository;
import app.undertake.UndertakeCheckItemVersionDaoImpl;
import app.undertake.UndertakeProblemDaoImpl;
import app.undertake.UndertakeSubmitDaoImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import offline.OfflineDao;
import offline.OfflineDaoImpl;

import pile.dao.PileCheckNoteDao;
import pile.dao.PileCheckNoteDaoImpl;
import pile.dao.PileCheckUserDao;
import pile.dao.PileCheckUserDaoImpl;
import pile.dao.PileFinishRecorderDao;
import pile.dao.PileFinishRecorderDaoImpl;
import pile.dao.PileScanRecorderDao;
import pile.dao.PileScanRecorderDaoImpl;
import pile.dao.PileSectionDao;
import pile.dao.PileSectionDaoImpl;
import pile.dao.PileSectionUserDao;
import pile.dao.PileSectionUserDaoImpl;
import pile.dao.PileTypeDao;
import pile.dao.PileTypeDaoImpl;
import pile.dao.PileTypePointDao;
import pile.dao.PileTypePointDaoImpl;

import process.dao.ProcessCheckDao;
import process.dao.ProcessCheckDaoImpl;
import process.dao.ProcessCheckFlowDao;
import process.dao.ProcessCheckFlowDaoImpl;
import process.dao.ProcessCheckItemDao;
import process.dao.ProcessCheckItemDaoImpl;
import process.dao.ProcessCheckUserDao;
import process.dao.ProcessCheckUserDaoImpl;
import process.dao.ProcessCustomizeBatchDao;
import process.dao.ProcessCustomizeBatchDaoImpl;
import process.dao.ProcessModifyBeanDaoImpl;
import process.dao.ProcessModifyDao;
import process.dao.ProcessOperationDraftDao;
import process.dao.ProcessOperationDraftDaoImpl;
import process.dao.ProcessProblemDao;
import process.dao.ProcessProblemDetailDaoImpl;
import process.dao.ProcessRecordDraftDao;
import process.dao.ProcessRecordDraftDaoImpl;
import process.dao.ProcessSectionDao;
import process.dao.ProcessSectionDaoImpl;
import process.dao.ProcessVersionDao;
import process.dao.ProcessVersionDaoImpl;

/**
 * Room's databaseBuilder finds the implementation of BuildingDatabase by appending _Impl to its
 * name in the same package, so renaming or moving this class stops the database from being built.
 * The class is final, so the DAO pairings and the schema below cannot be replaced by a further
 * subclass.
 */
public final class BuildingDatabase_Impl extends BuildingDatabase {
  /**
   * Every field in this block starts null and is assigned only while it is still null, inside
   * synchronized(this), by the accessor of the same name. volatile lets the unlocked null check in
   * that accessor see a fully constructed object once another thread has stored it.
   */
  private volatile BasicsDao basicsDao;

  private volatile BuildingDao buildingDao;

  private volatile UnitDao unitDao;

  private volatile HouseDao houseDao;

  private volatile RoomDao roomDao;

  private volatile UrlDao urlDao;

  private volatile PileTypeDao pileTypeDao;

  private volatile PileTypePointDao pileTypePointDao;

  private volatile PileSectionDao pileSectionDao;

  private volatile PileSectionUserDao pileSectionUserDao;

  private volatile PileCheckNoteDao pileCheckNoteDao;

  private volatile PileCheckUserDao pileCheckUserDao;

  private volatile PileScanRecorderDao pileScanRecorderDao;

  private volatile PileFinishRecorderDao pileFinishRecorderDao;

  private volatile ProcessVersionDao processVersionDao;

  private volatile ProcessCheckItemDao processCheckItemDao;

  private volatile ProcessSectionDao processSectionDao;

  private volatile ProcessCustomizeBatchDao processCustomizeBatchDao;

  private volatile ProcessCheckDao processCheckDao;

  private volatile ProcessCheckFlowDao processCheckFlowDao;

  private volatile ProcessRecordDraftDao processRecordDraftDao;

  private volatile ProcessProblemDao processProblemDao;

  private volatile ProcessOperationDraftDao processOperationDraftDao;

  private volatile ProcessModifyDao processModifyDao;

  private volatile ProcessCheckUserDao processCheckUserDao;

  private volatile OfflineDao offlineDao;

  /**
   * Filled by checkRepository() with an UndertakeCheckItemDaoImpl, which callers reach only
   * through the CheckRepository type.
   */
  private volatile CheckRepository checkRepository;

  /**
   * Filled by checkItemListRepository() with an UndertakeCheckItemStatusDaoImpl.
   */
  private volatile CheckItemListRepository checkItemListRepository;

  /**
   * Filled by taskRepository() with an UndertakeCheckItemVersionDaoImpl.
   */
  private volatile TaskRepository taskRepository;

  private volatile CheckProblemApi checkProblemApi;

  /**
   * Filled by checkItemRepository() with an UndertakeSubmitDaoImpl, whose converter entry in the
   * map is taken from emptyClassList().
   */
  private volatile CheckItemRepository checkItemRepository;

  /**
   * Filled by recordRepository() with a TemplateCheckItemDaoImpl.
   */
  private volatile RecordRepository recordRepository;

  /**
   * Filled by templateDraftDao() with a TemplateRecordDraftDaoImpl.
   */
  private volatile TemplateDraftDao templateDraftDao;

  /**
   * Filled by checkDetailRepository() with a TemplateCheckDetailDaoImpl.
   */
  private volatile CheckDetailRepository checkDetailRepository;

  private volatile TemplateProblemDetailDao templateProblemDetailDao;

  private volatile TemplateModifyDao templateModifyDao;

  /**
   * Filled by templateOperationDraftStore() with a TemplateOperationDraftDaoImpl.
   */
  private volatile TemplateOperationDraftStore templateOperationDraftStore;

  private volatile ApiService apiService;

  private volatile PatrolSectionVersionDao patrolSectionVersionDao;

  private volatile PatrolSectionDao patrolSectionDao;

  private volatile PatrolBatchDao patrolBatchDao;

  private volatile PatrolTemplateDao patrolTemplateDao;

  private volatile PatrolInspectionDao patrolInspectionDao;

  private volatile PatrolCheckItemDao patrolCheckItemDao;

  /**
   * Filled by measureApi() with a PatrolMeasureDataDao, a class rather than an interface despite
   * its Dao name.
   */
  private volatile MeasureApi measureApi;

  private volatile PatrolProblemDetailDao patrolProblemDetailDao;

  /**
   * Filled by checkItemDao() with a PatrolModifyDaoImpl.
   */
  private volatile CheckItemDao checkItemDao;

  private volatile PatrolCheckDao patrolCheckDao;

  private volatile DesignQstAddDao designQstAddDao;

  private volatile DesignQstDao designQstDao;

  /**
   * Filled by designCheckDao() with a DesignQstAlterDao.
   */
  private volatile DesignCheckDao designCheckDao;

  private volatile DesignUserDao designUserDao;

  /**
   * Filled by designFormDao() with a DesignConfigDao.
   */
  private volatile DesignFormDao designFormDao;

  private volatile DesignDao designDao;

  private volatile AlonePlaceDao alonePlaceDao;

  private volatile AlonePlaceShowDao alonePlaceShowDao;

  private volatile AloneRoomDao aloneRoomDao;

  private volatile AloneRoomLoadDao aloneRoomLoadDao;

  private volatile AloneUnitDao aloneUnitDao;

  private volatile AloneBuilderDao aloneBuilderDao;

  private volatile AloneBuildingDao aloneBuildingDao;

  private volatile AloneEmployeeShowDao aloneEmployeeShowDao;

  private volatile AloneEmployeeMsgDao aloneEmployeeMsgDao;

  private volatile AloneBatchesDao aloneBatchesDao;

  private volatile AloneUserDao aloneUserDao;

  private volatile AloneCheckOneDao aloneCheckOneDao;

  private volatile AloneQuestionDao aloneQuestionDao;

  private volatile AloneSyncQstDao aloneSyncQstDao;

  private volatile AloneProviderDao aloneProviderDao;

  private volatile AloneInputQstDao aloneInputQstDao;

  private volatile AloneCollectionDao aloneCollectionDao;

  private volatile HousePartDao housePartDao;

  /**
   * Filled by testPeopleApi() with a TestPeopleDao.
   */
  private volatile TestPeopleApi testPeopleApi;

  private volatile TestItemApi testItemApi;

  private volatile ProviderApi providerApi;

  private volatile DraftQuestionDao draftQuestionDao;

  private volatile QuestionDao questionDao;

  private volatile QuestionDetailDao questionDetailDao;

  private volatile ModifyDao modifyDao;

  private volatile BatchesApi batchesApi;

  private volatile BatchesAndRoomApi batchesAndRoomApi;

  private volatile BatchesFormApi batchesFormApi;

  @Override
  public PileTypePointDao pileTypePointDao() {
    // Fast path: once the field is set, later calls return it without taking the lock, and the
    // volatile read is what makes that lock-free return see the finished object.
    if (pileTypePointDao != null) {
      return pileTypePointDao;
    } else {
      // The lock is this database object, which every accessor in the class shares, so while one
      // DAO is being constructed, first-time creation of any other DAO waits; calls that find
      // their field already set do not.
      synchronized(this) {
        // Re-checked under the lock because two threads can both see null at the fast path;
        // without this test the second thread would build another instance and replace the one the
        // first thread already returned.
        if(pileTypePointDao == null) {
          // The field is typed as PileTypePointDao but filled with a PileTypePointDaoImpl. Callers
          // only ever see the declared type, so the implementation can be swapped here without
          // touching them.
          pileTypePointDao = new PileTypePointDaoImpl(this);
        }
        // Returned inside the block, so the value is the one this thread either created or found
        // under the lock. If the constructor throws, the field stays null and the next call tries
        // again.
        return pileTypePointDao;
      }
    }
  }

  /**
   * Backed by ProcessCheckDaoImpl. getRequiredTypeConverters registers that same class's converter
   * list under ProcessCheckDao, so both places must name the same class.
   */
  @Override
  public ProcessCheckDao processCheckDao() {
    if (processCheckDao != null) {
      return processCheckDao;
    } else {
      synchronized(this) {
        if(processCheckDao == null) {
          processCheckDao = new ProcessCheckDaoImpl(this);
        }
        return processCheckDao;
      }
    }
  }

  /**
   * The interface is AloneBatchesDao but the implementation is AloneBatchDaoImpl (singular). The
   * converter map uses the same key and class.
   */
  @Override
  public AloneBatchesDao aloneBatchesDao() {
    if (aloneBatchesDao != null) {
      return aloneBatchesDao;
    } else {
      synchronized(this) {
        if(aloneBatchesDao == null) {
          aloneBatchesDao = new AloneBatchDaoImpl(this);
        }
        return aloneBatchesDao;
      }
    }
  }

  /**
   * The cache lives in instance fields, so each BuildingDatabase_Impl object gets its own
   * ProcessCheckFlowDaoImpl, and two database objects never share DAO instances.
   */
  @Override
  public ProcessCheckFlowDao processCheckFlowDao() {
    if (processCheckFlowDao != null) {
      return processCheckFlowDao;
    } else {
      synchronized(this) {
        if(processCheckFlowDao == null) {
          processCheckFlowDao = new ProcessCheckFlowDaoImpl(this);
        }
        return processCheckFlowDao;
      }
    }
  }

  /**
   * Returns one AloneBuilderDaoImpl per database. Its converter list is registered under
   * AloneBuilderDao in getRequiredTypeConverters.
   */
  @Override
  public AloneBuilderDao aloneBuilderDao() {
    if (aloneBuilderDao != null) {
      return aloneBuilderDao;
    } else {
      synchronized(this) {
        if(aloneBuilderDao == null) {
          aloneBuilderDao = new AloneBuilderDaoImpl(this);
        }
        return aloneBuilderDao;
      }
    }
  }

  /**
   * Backed by ProcessCheckItemDaoImpl, which is constructed with this database and paired with
   * ProcessCheckItemDao in the converter map.
   */
  @Override
  public ProcessCheckItemDao processCheckItemDao() {
    if (processCheckItemDao != null) {
      return processCheckItemDao;
    } else {
      synchronized(this) {
        if(processCheckItemDao == null) {
          processCheckItemDao = new ProcessCheckItemDaoImpl(this);
        }
        return processCheckItemDao;
      }
    }
  }

  /**
   * Backed by AloneBuildingDaoImpl. The result is never null: construction either assigns the
   * field or throws out of this method.
   */
  @Override
  public AloneBuildingDao aloneBuildingDao() {
    if (aloneBuildingDao != null) {
      return aloneBuildingDao;
    } else {
      synchronized(this) {
        if(aloneBuildingDao == null) {
          aloneBuildingDao = new AloneBuildingDaoImpl(this);
        }
        return aloneBuildingDao;
      }
    }
  }

  /**
   * Backed by ProcessCustomizeBatchDaoImpl, registered under ProcessCustomizeBatchDao in the
   * converter map.
   */
  @Override
  public ProcessCustomizeBatchDao processCustomizeBatchDao() {
    if (processCustomizeBatchDao != null) {
      return processCustomizeBatchDao;
    } else {
      synchronized(this) {
        if(processCustomizeBatchDao == null) {
          processCustomizeBatchDao = new ProcessCustomizeBatchDaoImpl(this);
        }
        return processCustomizeBatchDao;
      }
    }
  }

  /**
   * Backed by AloneCheckOneDaoImpl. Repeated calls return the same object for the life of this
   * database instance.
   */
  @Override
  public AloneCheckOneDao aloneCheckOneDao() {
    if (aloneCheckOneDao != null) {
      return aloneCheckOneDao;
    } else {
      synchronized(this) {
        if(aloneCheckOneDao == null) {
          aloneCheckOneDao = new AloneCheckOneDaoImpl(this);
        }
        return aloneCheckOneDao;
      }
    }
  }

  /**
   * The interface is ProcessModifyDao but the object is a ProcessModifyBeanDaoImpl. The converter
   * map pairs the same two names.
   */
  @Override
  public ProcessModifyDao processModifyDao() {
    if (processModifyDao != null) {
      return processModifyDao;
    } else {
      synchronized(this) {
        if(processModifyDao == null) {
          processModifyDao = new ProcessModifyBeanDaoImpl(this);
        }
        return processModifyDao;
      }
    }
  }

  /**
   * Backed by AloneCollectionDaoImpl, whose converters are registered under AloneCollectionDao.
   */
  @Override
  public AloneCollectionDao aloneCollectionDao() {
    if (aloneCollectionDao != null) {
      return aloneCollectionDao;
    } else {
      synchronized(this) {
        if(aloneCollectionDao == null) {
          aloneCollectionDao = new AloneCollectionDaoImpl(this);
        }
        return aloneCollectionDao;
      }
    }
  }

  /**
   * Backed by ProcessOperationDraftDaoImpl. Its converter-map entry comes from emptyClassList()
   * rather than getRequiredConverters().
   */
  @Override
  public ProcessOperationDraftDao processOperationDraftDao() {
    if (processOperationDraftDao != null) {
      return processOperationDraftDao;
    } else {
      synchronized(this) {
        if(processOperationDraftDao == null) {
          processOperationDraftDao = new ProcessOperationDraftDaoImpl(this);
        }
        return processOperationDraftDao;
      }
    }
  }

  /**
   * Backed by AloneEmployeeMsgDaoImpl, created on the first call and shared afterwards.
   */
  @Override
  public AloneEmployeeMsgDao aloneEmployeeMsgDao() {
    if (aloneEmployeeMsgDao != null) {
      return aloneEmployeeMsgDao;
    } else {
      synchronized(this) {
        if(aloneEmployeeMsgDao == null) {
          aloneEmployeeMsgDao = new AloneEmployeeMsgDaoImpl(this);
        }
        return aloneEmployeeMsgDao;
      }
    }
  }

  /**
   * The interface is ProcessProblemDao but the object is a ProcessProblemDetailDaoImpl. The
   * converter map fills that key from requiredTables() on the same class.
   */
  @Override
  public ProcessProblemDao processProblemDao() {
    if (processProblemDao != null) {
      return processProblemDao;
    } else {
      synchronized(this) {
        if(processProblemDao == null) {
          processProblemDao = new ProcessProblemDetailDaoImpl(this);
        }
        return processProblemDao;
      }
    }
  }

  /**
   * Backed by AloneEmployeeShowDaoImpl, registered under AloneEmployeeShowDao in the converter
   * map.
   */
  @Override
  public AloneEmployeeShowDao aloneEmployeeShowDao() {
    if (aloneEmployeeShowDao != null) {
      return aloneEmployeeShowDao;
    } else {
      synchronized(this) {
        if(aloneEmployeeShowDao == null) {
          aloneEmployeeShowDao = new AloneEmployeeShowDaoImpl(this);
        }
        return aloneEmployeeShowDao;
      }
    }
  }

  /**
   * Backed by ProcessRecordDraftDaoImpl. The first caller pays the construction cost, and later
   * callers get the cached instance.
   */
  @Override
  public ProcessRecordDraftDao processRecordDraftDao() {
    if (processRecordDraftDao != null) {
      return processRecordDraftDao;
    } else {
      synchronized(this) {
        if(processRecordDraftDao == null) {
          processRecordDraftDao = new ProcessRecordDraftDaoImpl(this);
        }
        return processRecordDraftDao;
      }
    }
  }

  /**
   * Backed by HousePartDaoImpl from the app.alone.dao package, despite the interface name lacking
   * the Alone prefix.
   */
  @Override
  public HousePartDao housePartDao() {
    if (housePartDao != null) {
      return housePartDao;
    } else {
      synchronized(this) {
        if(housePartDao == null) {
          housePartDao = new HousePartDaoImpl(this);
        }
        return housePartDao;
      }
    }
  }

  @Override
  public ProcessCheckUserDao processCheckUserDao() {
    if (processCheckUserDao != null) {
      return processCheckUserDao;
    } else {
      synchronized(this) {
        if(processCheckUserDao == null) {
          // processCheckUserDao() returns a ProcessCheckUserDaoImpl. Like the other *DaoImpl
          // classes in this file, it stands behind its DAO interface and is shared by all callers.
          processCheckUserDao = new ProcessCheckUserDaoImpl(this);
        }
        return processCheckUserDao;
      }
    }
  }

  /**
   * Backed by AloneInputQstDaoImpl, paired with AloneInputQstDao in the converter map.
   */
  @Override
  public AloneInputQstDao aloneInputQstDao() {
    if (aloneInputQstDao != null) {
      return aloneInputQstDao;
    } else {
      synchronized(this) {
        if(aloneInputQstDao == null) {
          aloneInputQstDao = new AloneInputQstDaoImpl(this);
        }
        return aloneInputQstDao;
      }
    }
  }

  /**
   * Backed by ProcessSectionDaoImpl. Construction happens at most once while the field is null,
   * under the shared lock.
   */
  @Override
  public ProcessSectionDao processSectionDao() {
    if (processSectionDao != null) {
      return processSectionDao;
    } else {
      synchronized(this) {
        if(processSectionDao == null) {
          processSectionDao = new ProcessSectionDaoImpl(this);
        }
        return processSectionDao;
      }
    }
  }

  /**
   * Backed by AlonePlaceDaoImpl, registered under AlonePlaceDao for converters.
   */
  @Override
  public AlonePlaceDao alonePlaceDao() {
    if (alonePlaceDao != null) {
      return alonePlaceDao;
    } else {
      synchronized(this) {
        if(alonePlaceDao == null) {
          alonePlaceDao = new AlonePlaceDaoImpl(this);
        }
        return alonePlaceDao;
      }
    }
  }

  /**
   * Backed by ProcessVersionDaoImpl, created lazily and then reused by every caller of this
   * database.
   */
  @Override
  public ProcessVersionDao processVersionDao() {
    if (processVersionDao != null) {
      return processVersionDao;
    } else {
      synchronized(this) {
        if(processVersionDao == null) {
          processVersionDao = new ProcessVersionDaoImpl(this);
        }
        return processVersionDao;
      }
    }
  }

  /**
   * Backed by AlonePlaceShowDaoImpl, paired with AlonePlaceShowDao in getRequiredTypeConverters.
   */
  @Override
  public AlonePlaceShowDao alonePlaceShowDao() {
    if (alonePlaceShowDao != null) {
      return alonePlaceShowDao;
    } else {
      synchronized(this) {
        if(alonePlaceShowDao == null) {
          alonePlaceShowDao = new AlonePlaceShowDaoImpl(this);
        }
        return alonePlaceShowDao;
      }
    }
  }

  /**
   * The type callers see is ProviderApi, and the object is a ProviderDaoImpl. The converter map
   * keys ProviderApi to that class.
   */
  @Override
  public ProviderApi providerApi() {
    if (providerApi != null) {
      return providerApi;
    } else {
      synchronized(this) {
        if(providerApi == null) {
          providerApi = new ProviderDaoImpl(this);
        }
        return providerApi;
      }
    }
  }

  /**
   * Backed by AloneProviderDaoImpl. This is a separate object from the one providerApi() returns,
   * even though both names refer to providers.
   */
  @Override
  public AloneProviderDao aloneProviderDao() {
    if (aloneProviderDao != null) {
      return aloneProviderDao;
    } else {
      synchronized(this) {
        if(aloneProviderDao == null) {
          aloneProviderDao = new AloneProviderDaoImpl(this);
        }
        return aloneProviderDao;
      }
    }
  }

  /**
   * Backed by QuestionDaoImpl from app.db.dao, separate from the AloneQuestionDao returned by
   * aloneQuestionDao().
   */
  @Override
  public QuestionDao questionDao() {
    if (questionDao != null) {
      return questionDao;
    } else {
      synchronized(this) {
        if(questionDao == null) {
          questionDao = new QuestionDaoImpl(this);
        }
        return questionDao;
      }
    }
  }

  /**
   * Backed by AloneQuestionDaoImpl, registered under AloneQuestionDao.
   */
  @Override
  public AloneQuestionDao aloneQuestionDao() {
    if (aloneQuestionDao != null) {
      return aloneQuestionDao;
    } else {
      synchronized(this) {
        if(aloneQuestionDao == null) {
          aloneQuestionDao = new AloneQuestionDaoImpl(this);
        }
        return aloneQuestionDao;
      }
    }
  }

  /**
   * Backed by QuestionDetailDaoImpl. Its converter list is read through requiredConverters(), not
   * getRequiredConverters().
   */
  @Override
  public QuestionDetailDao questionDetailDao() {
    if (questionDetailDao != null) {
      return questionDetailDao;
    } else {
      synchronized(this) {
        if(questionDetailDao == null) {
          questionDetailDao = new QuestionDetailDaoImpl(this);
        }
        return questionDetailDao;
      }
    }
  }

  /**
   * Backed by AloneRoomDaoImpl, which is distinct from the object returned by roomDao() and from
   * aloneRoomLoadDao().
   */
  @Override
  public AloneRoomDao aloneRoomDao() {
    if (aloneRoomDao != null) {
      return aloneRoomDao;
    } else {
      synchronized(this) {
        if(aloneRoomDao == null) {
          aloneRoomDao = new AloneRoomDaoImpl(this);
        }
        return aloneRoomDao;
      }
    }
  }

  /**
   * RoomDao here is app.dao2.RoomDao, a DAO interface of this app, not part of the androidx.room
   * library. It is backed by RoomDaoImpl.
   */
  @Override
  public RoomDao roomDao() {
    if (roomDao != null) {
      return roomDao;
    } else {
      synchronized(this) {
        if(roomDao == null) {
          roomDao = new RoomDaoImpl(this);
        }
        return roomDao;
      }
    }
  }

  /**
   * Backed by AloneRoomLoadDaoImpl, paired with AloneRoomLoadDao in the converter map.
   */
  @Override
  public AloneRoomLoadDao aloneRoomLoadDao() {
    if (aloneRoomLoadDao != null) {
      return aloneRoomLoadDao;
    } else {
      synchronized(this) {
        if(aloneRoomLoadDao == null) {
          aloneRoomLoadDao = new AloneRoomLoadDaoImpl(this);
        }
        return aloneRoomLoadDao;
      }
    }
  }

  /**
   * The interface is CheckDetailRepository and the object is a TemplateCheckDetailDaoImpl. The
   * converter map uses the same pairing.
   */
  @Override
  public CheckDetailRepository checkDetailRepository() {
    if (checkDetailRepository != null) {
      return checkDetailRepository;
    } else {
      synchronized(this) {
        if(checkDetailRepository == null) {
          checkDetailRepository = new TemplateCheckDetailDaoImpl(this);
        }
        return checkDetailRepository;
      }
    }
  }

  /**
   * Backed by AloneSyncQstDaoImpl, created once and shared.
   */
  @Override
  public AloneSyncQstDao aloneSyncQstDao() {
    if (aloneSyncQstDao != null) {
      return aloneSyncQstDao;
    } else {
      synchronized(this) {
        if(aloneSyncQstDao == null) {
          aloneSyncQstDao = new AloneSyncQstDaoImpl(this);
        }
        return aloneSyncQstDao;
      }
    }
  }

  /**
   * The interface is RecordRepository and the object is a TemplateCheckItemDaoImpl, the same class
   * whose converters are registered under RecordRepository.
   */
  @Override
  public RecordRepository recordRepository() {
    if (recordRepository != null) {
      return recordRepository;
    } else {
      synchronized(this) {
        if(recordRepository == null) {
          recordRepository = new TemplateCheckItemDaoImpl(this);
        }
        return recordRepository;
      }
    }
  }

  /**
   * Backed by AloneUnitDaoImpl, separate from the UnitDaoImpl returned by unitDao().
   */
  @Override
  public AloneUnitDao aloneUnitDao() {
    if (aloneUnitDao != null) {
      return aloneUnitDao;
    } else {
      synchronized(this) {
        if(aloneUnitDao == null) {
          aloneUnitDao = new AloneUnitDaoImpl(this);
        }
        return aloneUnitDao;
      }
    }
  }

  /**
   * Backed by TemplateModifyDaoImpl, paired with TemplateModifyDao in the converter map.
   */
  @Override
  public TemplateModifyDao templateModifyDao() {
    if (templateModifyDao != null) {
      return templateModifyDao;
    } else {
      synchronized(this) {
        if(templateModifyDao == null) {
          templateModifyDao = new TemplateModifyDaoImpl(this);
        }
        return templateModifyDao;
      }
    }
  }

  /**
   * Backed by AloneUserDaoImpl, registered under AloneUserDao.
   */
  @Override
  public AloneUserDao aloneUserDao() {
    if (aloneUserDao != null) {
      return aloneUserDao;
    } else {
      synchronized(this) {
        if(aloneUserDao == null) {
          aloneUserDao = new AloneUserDaoImpl(this);
        }
        return aloneUserDao;
      }
    }
  }

  /**
   * The interface is TemplateOperationDraftStore and the object is a
   * TemplateOperationDraftDaoImpl. That key's converter-map value comes from emptyClassList().
   */
  @Override
  public TemplateOperationDraftStore templateOperationDraftStore() {
    if (templateOperationDraftStore != null) {
      return templateOperationDraftStore;
    } else {
      synchronized(this) {
        if(templateOperationDraftStore == null) {
          templateOperationDraftStore = new TemplateOperationDraftDaoImpl(this);
        }
        return templateOperationDraftStore;
      }
    }
  }

  /**
   * The interface is BasicsDao and the object is a ProjectStageDao. In this pairing the
   * Dao-suffixed name is the implementation, and the converter map uses the same pair.
   */
  @Override
  public BasicsDao basicsDao() {
    if (basicsDao != null) {
      return basicsDao;
    } else {
      synchronized(this) {
        if(basicsDao == null) {
          basicsDao = new ProjectStageDao(this);
        }
        return basicsDao;
      }
    }
  }

  @Override
  public ApiService apiService() {
    if (apiService != null) {
      return apiService;
    } else {
      synchronized(this) {
        if(apiService == null) {
          // The field and accessor are named apiService, but their type is ApiService
          // and the object is a TemplatePermissionDaoImpl. Callers depend only on ApiService.
          apiService = new TemplatePermissionDaoImpl(this);
        }
        return apiService;
      }
    }
  }

  /**
   * The interface is BatchesAndRoomApi and the object is a BatchesAndRoomDaoImpl.
   */
  @Override
  public BatchesAndRoomApi batchesAndRoomApi() {
    if (batchesAndRoomApi != null) {
      return batchesAndRoomApi;
    } else {
      synchronized(this) {
        if(batchesAndRoomApi == null) {
          batchesAndRoomApi = new BatchesAndRoomDaoImpl(this);
        }
        return batchesAndRoomApi;
      }
    }
  }

  /**
   * Backed by TemplateProblemDetailDaoImpl. Its converter-map value comes from emptyClassList().
   */
  @Override
  public TemplateProblemDetailDao templateProblemDetailDao() {
    if (templateProblemDetailDao != null) {
      return templateProblemDetailDao;
    } else {
      synchronized(this) {
        if(templateProblemDetailDao == null) {
          templateProblemDetailDao = new TemplateProblemDetailDaoImpl(this);
        }
        return templateProblemDetailDao;
      }
    }
  }

  /**
   * The interface is BatchesApi and the object is a BatchesDaoImpl, separate from the
   * AloneBatchDaoImpl behind aloneBatchesDao().
   */
  @Override
  public BatchesApi batchesApi() {
    if (batchesApi != null) {
      return batchesApi;
    } else {
      synchronized(this) {
        if(batchesApi == null) {
          batchesApi = new BatchesDaoImpl(this);
        }
        return batchesApi;
      }
    }
  }

  /**
   * The interface is TemplateDraftDao and the object is a TemplateRecordDraftDaoImpl. The
   * converter map keys TemplateDraftDao to the same class.
   */
  @Override
  public TemplateDraftDao templateDraftDao() {
    if (templateDraftDao != null) {
      return templateDraftDao;
    } else {
      synchronized(this) {
        if(templateDraftDao == null) {
          templateDraftDao = new TemplateRecordDraftDaoImpl(this);
        }
        return templateDraftDao;
      }
    }
  }

  /**
   * The interface is BatchesFormApi and the object is a BatchesFormDaoImpl.
   */
  @Override
  public BatchesFormApi batchesFormApi() {
    if (batchesFormApi != null) {
      return batchesFormApi;
    } else {
      synchronized(this) {
        if(batchesFormApi == null) {
          batchesFormApi = new BatchesFormDaoImpl(this);
        }
        return batchesFormApi;
      }
    }
  }

  /**
   * The interface is TestItemApi and the object is a TestItemsDaoImpl (plural Items).
   */
  @Override
  public TestItemApi testItemApi() {
    if (testItemApi != null) {
      return testItemApi;
    } else {
      synchronized(this) {
        if(testItemApi == null) {
          testItemApi = new TestItemsDaoImpl(this);
        }
        return testItemApi;
      }
    }
  }

  /**
   * Backed by BuildingDaoImpl from app.dao2, separate from the AloneBuildingDaoImpl behind
   * aloneBuildingDao().
   */
  @Override
  public BuildingDao buildingDao() {
    if (buildingDao != null) {
      return buildingDao;
    } else {
      synchronized(this) {
        if(buildingDao == null) {
          buildingDao = new BuildingDaoImpl(this);
        }
        return buildingDao;
      }
    }
  }

  /**
   * The interface is TestPeopleApi and the object is a TestPeopleDao. The Dao name is the
   * implementing class here, and the converter map pairs them the same way.
   */
  @Override
  public TestPeopleApi testPeopleApi() {
    if (testPeopleApi != null) {
      return testPeopleApi;
    } else {
      synchronized(this) {
        if(testPeopleApi == null) {
          testPeopleApi = new TestPeopleDao(this);
        }
        return testPeopleApi;
      }
    }
  }

  @Override
  public DesignDao designDao() {
    if (designDao != null) {
      return designDao;
    } else {
      synchronized(this) {
        if(designDao == null) {
          // designDao() is filled with DesignBaseDao and designFormDao() with
          // DesignConfigDao. In this group the Api name is the type callers see and the Dao name
          // is the implementation, the reverse of the Dao/Impl naming used elsewhere.
          designDao = new DesignBaseDao(this);
        }
        return designDao;
      }
    }
  }

  /**
   * The interface is CheckRepository and the object is an UndertakeCheckItemDaoImpl.
   * CheckRepository is imported from the undertake package, while the implementation comes from
   * app.undertake.
   */
  @Override
  public CheckRepository checkRepository() {
    if (checkRepository != null) {
      return checkRepository;
    } else {
      synchronized(this) {
        if(checkRepository == null) {
          checkRepository = new UndertakeCheckItemDaoImpl(this);
        }
        return checkRepository;
      }
    }
  }

  /**
   * The interface is DesignFormDao and the object is a DesignConfigDao. getRequiredTypeConverters
   * uses this pairing.
   */
  @Override
  public DesignFormDao designFormDao() {
    if (designFormDao != null) {
      return designFormDao;
    } else {
      synchronized(this) {
        if(designFormDao == null) {
          designFormDao = new DesignConfigDao(this);
        }
        return designFormDao;
      }
    }
  }

  /**
   * The interface is CheckItemListRepository and the object is an UndertakeCheckItemStatusDaoImpl.
   */
  @Override
  public CheckItemListRepository checkItemListRepository() {
    if (checkItemListRepository != null) {
      return checkItemListRepository;
    } else {
      synchronized(this) {
        if(checkItemListRepository == null) {
          checkItemListRepository = new UndertakeCheckItemStatusDaoImpl(this);
        }
        return checkItemListRepository;
      }
    }
  }

  /**
   * Backed by DesignQstAddDaoImpl, paired with DesignQstAddDao in the converter map.
   */
  @Override
  public DesignQstAddDao designQstAddDao() {
    if (designQstAddDao != null) {
      return designQstAddDao;
    } else {
      synchronized(this) {
        if(designQstAddDao == null) {
          designQstAddDao = new DesignQstAddDaoImpl(this);
        }
        return designQstAddDao;
      }
    }
  }

  /**
   * The interface is TaskRepository and the object is an UndertakeCheckItemVersionDaoImpl. The
   * converter map keys TaskRepository to that class.
   */
  @Override
  public TaskRepository taskRepository() {
    if (taskRepository != null) {
      return taskRepository;
    } else {
      synchronized(this) {
        if(taskRepository == null) {
          taskRepository = new UndertakeCheckItemVersionDaoImpl(this);
        }
        return taskRepository;
      }
    }
  }

  @Override
  public DesignCheckDao designCheckDao() {
    if (designCheckDao != null) {
      return designCheckDao;
    } else {
      synchronized(this) {
        if(designCheckDao == null) {
          // designCheckDao() is backed by a DesignQstAlterDao bound to this database.
          designCheckDao = new DesignQstAlterDao(this);
        }
        return designCheckDao;
      }
    }
  }

  /**
   * The interface is CheckProblemApi and the object is an UndertakeProblemDaoImpl.
   */
  @Override
  public CheckProblemApi checkProblemApi() {
    if (checkProblemApi != null) {
      return checkProblemApi;
    } else {
      synchronized(this) {
        if(checkProblemApi == null) {
          checkProblemApi = new UndertakeProblemDaoImpl(this);
        }
        return checkProblemApi;
      }
    }
  }

  /**
   * Backed by DesignQstDaoImpl, registered under DesignQstDao.
   */
  @Override
  public DesignQstDao designQstDao() {
    if (designQstDao != null) {
      return designQstDao;
    } else {
      synchronized(this) {
        if(designQstDao == null) {
          designQstDao = new DesignQstDaoImpl(this);
        }
        return designQstDao;
      }
    }
  }

  /**
   * The interface is CheckItemRepository and the object is an UndertakeSubmitDaoImpl, which is
   * distinct from the CheckItemDao returned by checkItemDao().
   */
  @Override
  public CheckItemRepository checkItemRepository() {
    if (checkItemRepository != null) {
      return checkItemRepository;
    } else {
      synchronized(this) {
        if(checkItemRepository == null) {
          checkItemRepository = new UndertakeSubmitDaoImpl(this);
        }
        return checkItemRepository;
      }
    }
  }

  /**
   * Backed by DesignUserDaoImpl, paired with DesignUserDao in the converter map.
   */
  @Override
  public DesignUserDao designUserDao() {
    if (designUserDao != null) {
      return designUserDao;
    } else {
      synchronized(this) {
        if(designUserDao == null) {
          designUserDao = new DesignUserDaoImpl(this);
        }
        return designUserDao;
      }
    }
  }

  /**
   * Backed by UnitDaoImpl, created lazily under the shared lock.
   */
  @Override
  public UnitDao unitDao() {
    if (unitDao != null) {
      return unitDao;
    } else {
      synchronized(this) {
        if(unitDao == null) {
          unitDao = new UnitDaoImpl(this);
        }
        return unitDao;
      }
    }
  }

  /**
   * Backed by DraftQuestionDaoImpl, registered under DraftQuestionDao.
   */
  @Override
  public DraftQuestionDao draftQuestionDao() {
    if (draftQuestionDao != null) {
      return draftQuestionDao;
    } else {
      synchronized(this) {
        if(draftQuestionDao == null) {
          draftQuestionDao = new DraftQuestionDaoImpl(this);
        }
        return draftQuestionDao;
      }
    }
  }

  /**
   * Backed by UrlDaoImpl, created once per database instance.
   */
  @Override
  public UrlDao urlDao() {
    if (urlDao != null) {
      return urlDao;
    } else {
      synchronized(this) {
        if(urlDao == null) {
          urlDao = new UrlDaoImpl(this);
        }
        return urlDao;
      }
    }
  }

  /**
   * The schema at version 32: one CREATE statement per table named in createInvalidationTracker, with
   * the columns that the DAO classes write and read.
   */
  private static final String[] CREATE_TABLES = {
      "CREATE TABLE IF NOT EXISTS `ProjectStage` (`stageCode` TEXT, `orgName` TEXT, `orgCode` TEXT, `stageName` TEXT, `projectName` TEXT, `projectCode` TEXT, `version` TEXT, `url` TEXT)",
      "CREATE TABLE IF NOT EXISTS `Building` (`banCode` TEXT, `banName` TEXT, `aftBuildName` TEXT, `buildQname` TEXT, `layerNumber` TEXT, `haveUnit` INTEGER, `stageCode` TEXT)",
      "CREATE TABLE IF NOT EXISTS `House` (`houseTypeId` TEXT, `houseTypeName` TEXT, `projectImageUrl` TEXT, `checkImageUrl` TEXT, `stageCode` TEXT, `imageUrl` TEXT)",
      "CREATE TABLE IF NOT EXISTS `Room` (`roomCode` TEXT, `rooms` TEXT, `roomName` TEXT, `type` TEXT, `banCode` TEXT, `banName` TEXT, `unit` TEXT, `unitCode` TEXT, `floor` TEXT, `actualFloor` TEXT, `houseTypeId` TEXT, `stageCode` TEXT, `unitName` TEXT, `projectHouseTypeId` TEXT, `checkHouseTypeId` TEXT)",
      "CREATE TABLE IF NOT EXISTS `Unit` (`unitCode` TEXT, `unitName` TEXT, `banCode` TEXT, `banName` TEXT, `stageCode` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `Url` (`code` TEXT, `url` TEXT, `fileName` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `BatchesBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `batchId` TEXT, `name` TEXT, `stage_code` TEXT, `version` TEXT, `path` TEXT, `check_list_id` TEXT, `category` TEXT)",
      "CREATE TABLE IF NOT EXISTS `BatchesAndRoomBean` (`batch_id` TEXT, `room_code` TEXT)",
      "CREATE TABLE IF NOT EXISTS `BatchesFormBean` (`id` TEXT, `name` TEXT, `category` TEXT, `stage_code` TEXT, `mId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `ProviderBean` (`providerGuid` TEXT, `providerName` TEXT, `bitchId` TEXT, `category` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `TestItems` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `checkListId` TEXT, `parentId` TEXT, `name` TEXT, `level` INTEGER, `writeOffDays` INTEGER, `sort` INTEGER NOT NULL, `batch_id` TEXT NOT NULL, `category` TEXT NOT NULL, `mId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `ZentaLorBean` (`clientId` TEXT, `userName` TEXT, `projcode` TEXT, `category` TEXT, `createDate` TEXT, `images` TEXT, `room` TEXT, `imagePoint` TEXT, `roomLabel` TEXT, `testItems` TEXT, `testItemsLabel` TEXT, `checkDesc` TEXT, `level` TEXT, `modifyDay` TEXT, `modifyDesc` TEXT, `modifyPeople` TEXT, `provider` TEXT, `checkPeople` TEXT, `type` INTEGER, `questionId` INTEGER, `departmentId` TEXT, `departmentName` TEXT)",
      "CREATE TABLE IF NOT EXISTS `QuestionBean` (`lastUpdateTimeSync` INTEGER, `admin` TEXT, `creator` TEXT, `processorCode` TEXT, `reProcessorCode` TEXT, `projcode` TEXT, `category` TEXT, `updateTime` TEXT, `createTime` TEXT, `lastUpdateTime` INTEGER, `images` TEXT, `roomLabel` TEXT, `testItemsLabel` TEXT, `level` TEXT, `type` INTEGER, `status` INTEGER, `questionId` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `syncEnable` INTEGER, `departmentId` TEXT, `departmentName` TEXT)",
      "CREATE TABLE IF NOT EXISTS `QuestionDetail` (`stageCode` TEXT, `lastUpdateTime` INTEGER, `ticketImg` TEXT, `checkItemName` TEXT, `checkItemId` TEXT, `roomName` TEXT, `status` TEXT, `ifReactivate` INTEGER, `importance` TEXT, `writeOffDays` INTEGER, `rectifyDate` INTEGER, `ifExpire` TEXT, `expireDate` TEXT, `updateTime` INTEGER, `createTime` INTEGER, `ticketLogs` TEXT, `checkDetails` TEXT, `createUser` TEXT, `creator` TEXT, `notes` TEXT, `requirements` TEXT, `processorName` TEXT, `processorCode` TEXT, `reProcessorName` TEXT, `reProcessorCode` TEXT, `providerName` TEXT, `providerGuid` TEXT, `category` TEXT, `id` INTEGER, `departmentId` TEXT, `departmentName` TEXT)",
      "CREATE TABLE IF NOT EXISTS `ModifyBean` (`clientId` TEXT, `images` TEXT, `content` TEXT, `projcode` TEXT, `category` TEXT, `type` INTEGER, `peopleBean` TEXT, `questionId` INTEGER, `userName` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `TestPeopleBean` (`category` TEXT, `stageCode` TEXT, `checkBatchId` TEXT, `roleType` TEXT, `realName` TEXT, `userId` TEXT, `userCode` TEXT, `providerGuid` TEXT, `orgName` TEXT, `orgId` TEXT, `position` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `alone_batch` (`id` TEXT NOT NULL, `batchListName` TEXT NOT NULL, `version` TEXT NOT NULL, `url` TEXT NOT NULL, `providerVersion` TEXT NOT NULL, `providerUrl` TEXT NOT NULL, `alone_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `proShow` INTEGER NOT NULL, `syncType` INTEGER NOT NULL, `stageCode` TEXT NOT NULL, `category` TEXT NOT NULL, `isAddQst` INTEGER NOT NULL, `isDisposeQst` INTEGER NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `alone_building` (`build_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `buildProShow` INTEGER, `banCode` TEXT, `banName` TEXT, `aftBuildName` TEXT, `buildQname` TEXT, `layerNumber` TEXT, `haveUnit` INTEGER, `batchId` TEXT)",
      "CREATE TABLE IF NOT EXISTS `alone_check_one` (`id` TEXT NOT NULL, `name` TEXT, `code` TEXT, `level` INTEGER, `parentId` INTEGER, `ifSnftRisk` INTEGER, `providerGuid` INTEGER, `writeOffDays` INTEGER, `sort` INTEGER, `batchId` TEXT, `positionIds` TEXT, `checkeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isCollection` INTEGER NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `alone_provider` (`providerGuid` TEXT, `providerName` TEXT, `batchId` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `alone_room` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `roomType` TEXT, `roomStatus` TEXT, `roomCode` TEXT, `rooms` TEXT, `roomName` TEXT, `type` TEXT, `banCode` TEXT, `banName` TEXT, `unit` TEXT, `unitCode` TEXT, `floor` TEXT, `actualFloor` TEXT, `houseTypeId` TEXT, `batchId` TEXT, `unitName` TEXT)",
      "CREATE TABLE IF NOT EXISTS `alone_unit` (`unitCode` TEXT, `unitName` TEXT, `banCode` TEXT, `banName` TEXT, `batchId` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `alone_user` (`orgId` TEXT, `orgName` TEXT, `providerGuid` TEXT, `realName` TEXT, `userId` TEXT, `userCode` TEXT, `roleType` INTEGER, `batchId` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `alone_question` (`det_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` TEXT, `showTime` TEXT, `addTime` INTEGER, `lastShowTime` INTEGER, `processorId` TEXT, `processorName` TEXT, `processorCode` TEXT, `dataType` INTEGER, `type` INTEGER, `id` TEXT, `stageCode` TEXT, `roomCode` TEXT, `batchId` TEXT, `lastUpdateTime` INTEGER, `ticketImg` TEXT, `checkItemName` TEXT, `roomName` TEXT, `sn` TEXT, `status` TEXT, `writeOffDays` INTEGER, `rectifyDate` INTEGER, `ifExpire` INTEGER, `expireDate` INTEGER, `updateTime` INTEGER, `createTime` INTEGER, `ticketLogs` TEXT, `checkDetails` TEXT, `creatorId` TEXT, `creator` TEXT, `notes` TEXT, `providerName` TEXT, `providerGuid` TEXT, `banCode` TEXT, `dutyUserId` TEXT, `dutyUserName` TEXT, `bearingType` TEXT, `projectSiteId` TEXT, `projectSiteName` TEXT, `importance` TEXT)",
      "CREATE TABLE IF NOT EXISTS `alone_sync_qst` (`status` TEXT, `batchId` TEXT, `updateTime` INTEGER, `clientId` TEXT, `content` TEXT, `id` TEXT, `imageUrls` TEXT, `type` INTEGER, `sync_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `alone_input_qst` (`keyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `batchId` TEXT, `addTime` INTEGER, `urls` TEXT, `checkBatchId` TEXT, `clientId` TEXT, `checkSign` TEXT, `roomCode` TEXT, `checkPartId` TEXT, `checkPartName` TEXT, `checkItemId` TEXT, `checkItemName` TEXT, `checkDescId` TEXT, `checkDescName` TEXT, `importance` TEXT, `notes` TEXT, `imgs` TEXT, `category` TEXT, `pointX` REAL, `pointY` REAL, `houseTypeId` TEXT, `checkImageUrl` TEXT, `banCode` TEXT, `unit` TEXT, `providerGuid` TEXT, `providerName` TEXT, `dutyUserId` TEXT, `dutyUserName` TEXT, `bearingType` TEXT, `projectSiteId` TEXT, `projectSiteName` TEXT, `id` TEXT)",
      "CREATE TABLE IF NOT EXISTS `alone_room_load` (`roomCode` TEXT NOT NULL, `roomStatus` INTEGER NOT NULL, `category` TEXT NOT NULL, `batchId` TEXT NOT NULL, `clientId` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `alone_place` (`projectCode` TEXT NOT NULL, `orgCode` TEXT NOT NULL, `category` TEXT NOT NULL, `version` TEXT NOT NULL, `url` TEXT NOT NULL, `placeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `alone_place_show` (`category` TEXT NOT NULL, `orgCode` TEXT NOT NULL, `orgName` TEXT NOT NULL, `partName` TEXT NOT NULL, `projectCode` TEXT NOT NULL, `projectName` TEXT NOT NULL, `divisionPositionId` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`, `projectCode`, `category`))",
      "CREATE TABLE IF NOT EXISTS `alone_builder` (`showId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `batchId` TEXT, `banCode` TEXT, `checkItemId` TEXT, `providerGuid` TEXT, `providerName` TEXT, `unit` TEXT)",
      "CREATE TABLE IF NOT EXISTS `alone_employee_show` (`showId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `employeesResponsible` TEXT, `employeesTeam` TEXT, `id` TEXT, `providerGuid` TEXT, `providerName` TEXT, `stageCode` TEXT)",
      "CREATE TABLE IF NOT EXISTS `alone_employee_msg` (`version` TEXT, `stageCode` TEXT NOT NULL, `url` TEXT, PRIMARY KEY(`stageCode`))",
      "CREATE TABLE IF NOT EXISTS `HousePartBean` (`houseId` TEXT, `houseName` TEXT, `houseTypeImg` TEXT, `parts` TEXT, `stageCode` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `AloneCollectionBean` (`checkId` TEXT, `checkName` TEXT, `stageCode` TEXT, `userId` TEXT, `id` TEXT NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `design_qst_add` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isUpdate` INTEGER, `clientId` TEXT, `productImgs` TEXT, `designImgs` TEXT, `professionalId` TEXT, `professional` TEXT, `stageId` TEXT, `stage` TEXT, `ifStop` INTEGER, `stopPointsId` TEXT, `stopPoints` TEXT, `issueId` TEXT, `issue` TEXT, `issueReasonId` TEXT, `issueReason` TEXT, `importance` TEXT, `reviewUserId` TEXT, `reviewUser` TEXT, `extensions` TEXT, `orgCode` TEXT, `orgName` TEXT, `projectCode` TEXT, `projectName` TEXT, `stageCode` TEXT, `stageName` TEXT, `createUserId` TEXT, `reviewUserCode` TEXT, `proImgs` TEXT, `desImgs` TEXT)",
      "CREATE TABLE IF NOT EXISTS `design_qst` (`qstId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lastShowTime` TEXT, `id` TEXT, `productImgs` TEXT, `ifExpire` TEXT, `expireTime` TEXT, `status` TEXT, `orgCode` TEXT, `orgName` TEXT, `projectCode` TEXT, `projectName` TEXT, `stageCode` TEXT, `stageName` TEXT, `professionalId` TEXT, `professional` TEXT, `issueId` TEXT, `issue` TEXT, `issueReasonId` TEXT, `issueReason` TEXT, `sn` TEXT, `stageId` TEXT, `stage` TEXT, `ifStop` TEXT, `stopPointsId` TEXT, `stopPoints` TEXT, `importance` TEXT, `designImgs` TEXT, `projectManager` TEXT, `projectManagerId` TEXT, `reviewUser` TEXT, `reviewUserId` TEXT, `logs` TEXT, `rectifyUser` TEXT, `rectifyUserId` TEXT, `completeDate` TEXT, `updateDateTime` TEXT, `createUser` TEXT, `createUserId` TEXT)",
      "CREATE TABLE IF NOT EXISTS `design_qst_alter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clientId` TEXT, `type` TEXT, `workId` TEXT, `imgs` TEXT, `content` TEXT, `completeDate` TEXT, `dutyUserId` TEXT, `dutyUsername` TEXT, `dutyUserPosition` TEXT, `dutyUserCode` TEXT, `stageCode` TEXT)",
      "CREATE TABLE IF NOT EXISTS `design_user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `userCode` TEXT, `username` TEXT, `position` TEXT, `type` INTEGER, `stageCode` TEXT)",
      "CREATE TABLE IF NOT EXISTS `design_config` (`configId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `name` TEXT, `type` TEXT, `parentId` TEXT, `sort` TEXT)",
      "CREATE TABLE IF NOT EXISTS `design_base` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stageCode` TEXT, `url` TEXT, `version` TEXT)",
      "CREATE TABLE IF NOT EXISTS `PatrolSectionVersion` (`batchId` TEXT NOT NULL, `version` TEXT NOT NULL, `url` TEXT, PRIMARY KEY(`batchId`))",
      "CREATE TABLE IF NOT EXISTS `PatrolSection` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `supervisor` TEXT, `contractor` TEXT, `constructions` TEXT, `flyCheck` TEXT, `mgrUsers` TEXT, `scopes` TEXT, `stageCode` TEXT, `batchId` TEXT NOT NULL, `sectionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `PatrolBatch` (`id` TEXT NOT NULL, `name` TEXT, `method` TEXT, `type` TEXT, `typeName` TEXT, `sectionName` TEXT, `sectionId` TEXT, `templateId` TEXT, `templateName` TEXT, `score` REAL, `batchOfflineUrl` TEXT, `assessYear` TEXT, `assessMonth` TEXT, `stageCode` TEXT, `stageName` TEXT, `createUserName` TEXT, `createUser` TEXT, `createUserId` TEXT, `createDate` TEXT, `downloadStatus` INTEGER, `finish` INTEGER, `hasNewVersion` INTEGER, `copyUsers` TEXT, `checkUsers` TEXT, `checkItemOffline` TEXT, `sectionOffline` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `PatrolTemplate` (`id` TEXT, `name` TEXT, `type` TEXT, `enable` INTEGER, `arithmetic` TEXT, `singleTemplates` TEXT)",
      "CREATE TABLE IF NOT EXISTS `PatrolCheckItemVersion` (`batchId` TEXT NOT NULL, `version` TEXT NOT NULL, `url` TEXT, PRIMARY KEY(`batchId`))",
      "CREATE TABLE IF NOT EXISTS `PatrolCheckItem` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `level` INTEGER NOT NULL, `parentId` TEXT, `templateId` TEXT, `isOpen` INTEGER NOT NULL, `redLine` INTEGER NOT NULL, `extension` TEXT, `score` REAL, `problemNumber` INTEGER, `hasLocalData` INTEGER NOT NULL, `count` INTEGER NOT NULL, `itemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `PatrolMeasureData` (`batchId` TEXT NOT NULL, `templateId` TEXT NOT NULL, `checkItemId` TEXT NOT NULL, `userId` TEXT NOT NULL, `type` INTEGER NOT NULL, `options` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `PatrolProblemDetail` (`id` TEXT, `batchId` TEXT, `templateId` TEXT, `title` TEXT, `status` TEXT, `location` TEXT, `category` TEXT, `creator` TEXT, `createUser` TEXT, `dataOwner` TEXT, `stageCode` TEXT, `expireTime` TEXT, `lastUpdateTime` INTEGER, `updateDate` INTEGER, `orderLogs` TEXT, `ifExpire` INTEGER, `ifReactivate` INTEGER, `writeOffDays` TEXT, `ckItemName` TEXT, `ckItemId` TEXT, `importance` TEXT, `banCode` TEXT, `banName` TEXT, `unit` TEXT, `floor` TEXT, `checkImageUrl` TEXT, `pointX` REAL, `pointY` REAL, `roomCode` TEXT, `roomName` TEXT, `processor` TEXT, `reProcessor` TEXT, `copyProcessors` TEXT, `providerName` TEXT, `providerGuid` TEXT, `problemDraft` TEXT, `avatar` TEXT, `hasModifyData` INTEGER, `delFlag` INTEGER, `keyID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `PatrolModifyBean` (`images` TEXT, `content` TEXT, `stageCode` TEXT NOT NULL, `type` INTEGER NOT NULL, `peopleBean` TEXT, `problemId` TEXT NOT NULL, `userId` TEXT NOT NULL, `batchId` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `PatrolCheckType` (`name` TEXT NOT NULL, `value` TEXT NOT NULL, `code` TEXT NOT NULL, PRIMARY KEY(`code`))",
      "CREATE TABLE IF NOT EXISTS `PileType` (`id` TEXT, `createDate` INTEGER, `isLast` INTEGER, `name` TEXT, `parentId` TEXT, `guide` TEXT)",
      "CREATE TABLE IF NOT EXISTS `PileTypePoint` (`id` TEXT, `createDate` INTEGER, `pileTypeId` TEXT, `remark` TEXT, `title` TEXT, `picture` TEXT, `pictureV2` TEXT, `lastPictureTime` TEXT)",
      "CREATE TABLE IF NOT EXISTS `PileSection` (`id` TEXT, `name` TEXT, `supervisions` TEXT, `constructions` TEXT, `stageCode` TEXT, `ownerId` TEXT, `picture` TEXT, `pilepictures` TEXT, `updateTimeStamp` INTEGER, `sectionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `PileSectionUser` (`userId` TEXT, `realName` TEXT, `companyGuid` TEXT, `companyName` TEXT, `stageCode` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `FenriRixNote` (`id` TEXT, `sectionId` TEXT, `sectionName` TEXT, `typeId` TEXT, `typeName` TEXT, `typePath` TEXT, `pileSn` TEXT, `pointX` REAL, `pointY` REAL, `detailsPoint` TEXT, `acceptor` TEXT, `ccor` TEXT, `ownerId` TEXT, `type` INTEGER, `commitType` INTEGER, `createTimeStamp` INTEGER, `projectName` TEXT, `stageName` TEXT, `stageCode` TEXT, `banName` TEXT, `banCode` TEXT, `drawing` TEXT, `delFlag` INTEGER, `dataType` INTEGER, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `FenriRixUser` (`ownerId` TEXT, `sectionId` TEXT, `acceptor` TEXT, `ccor` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `PileScanRecorder` (`userId` TEXT, `sectionId` TEXT, `banCode` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `PileFinishRecorder` (`sectionId` TEXT, `ownerId` TEXT, `id` TEXT NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `ProcessVersion` (`version` TEXT NOT NULL, `url` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `ProcessCheckItem` (`ifLast` INTEGER, `name` TEXT, `parentId` TEXT, `checkInfo` TEXT, `id` TEXT)",
      "CREATE TABLE IF NOT EXISTS `ProcessSection` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `supervisor` TEXT, `supervisorGuid` TEXT, `contractor` TEXT, `contractorGuid` TEXT, `constructions` TEXT, `mgrUsers` TEXT, `supervisions` TEXT, `scopes` TEXT, `stageCode` TEXT, `sectionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `ProcessCustomizeBatch` (`id` TEXT, `sectionId` TEXT, `checkId` TEXT, `partCode` TEXT, `partName` TEXT, `createDate` TEXT, `status` INTEGER, `type` INTEGER, `creator` TEXT, `hasModifyIssue` INTEGER, `hasDraftData` INTEGER, `keyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `ProcessCheckBean` (`delFlag` INTEGER, `dataType` INTEGER, `id` TEXT, `banCode` TEXT, `banName` TEXT, `checkId` TEXT, `checkName` TEXT, `checkPart` INTEGER, `checkPathName` TEXT, `checkType` TEXT, `inspectionTime` TEXT, `nodeId` TEXT, `orgCode` TEXT, `orgName` TEXT, `stageCode` TEXT, `stageName` TEXT, `partCode` TEXT, `partName` TEXT, `projectCode` TEXT, `projectName` TEXT, `reportTime` TEXT, `sectionId` TEXT, `sectionName` TEXT, `status` INTEGER, `spotCheckTime` TEXT, `updateDate` TEXT, `updateTime` INTEGER, `owner` TEXT, `keyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `ProcessCheckFlow` (`roleType` INTEGER, `node` INTEGER, `nodeId` TEXT, `detailId` TEXT, `flowId` TEXT, `parentNodeId` TEXT, `status` INTEGER, `acceptor` TEXT, `commonAcceptor` TEXT, `carbonCopy` TEXT, `comment` TEXT, `detailsPoints` TEXT, `ifAppoint` INTEGER, `owner` TEXT, `checkBeanId` TEXT, `keyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `ProcessRecordDraftBean` (`owner` TEXT, `stageCode` TEXT, `checkItemId` TEXT, `sectionId` TEXT, `banCode` TEXT, `checkPartCode` TEXT, `part` INTEGER, `flowId` TEXT, `type` INTEGER, `draftJson` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `ProcessProblemDetail` (`dataType` INTEGER, `id` TEXT, `detailId` TEXT, `flowId` TEXT, `sectionId` TEXT, `checkId` TEXT, `checkName` TEXT, `checkPathName` TEXT, `partName` TEXT, `status` TEXT, `createUser` TEXT, `dataOwner` TEXT, `stageCode` TEXT, `expireTime` TEXT, `lastUpdateTime` INTEGER, `updateDate` TEXT, `updateTime` INTEGER, `ifExpire` INTEGER, `ifReactivate` INTEGER, `writeOffDays` TEXT, `severity` TEXT, `banCode` TEXT, `banName` TEXT, `unit` TEXT, `floor` TEXT, `checkImageUrl` TEXT, `pointX` REAL, `pointY` REAL, `roomCode` TEXT, `roomName` TEXT, `deadlineDay` TEXT, `deadline` TEXT, `rectifyUserId` TEXT, `rectifyRealName` TEXT, `toDoUserId` TEXT, `toDoRealName` TEXT, `rectifyCompanyName` TEXT, `rectifyCompanyGuid` TEXT, `reviewUserId` TEXT, `reviewRealName` TEXT, `problemDraft` TEXT, `draftJson` TEXT, `avatar` TEXT, `issueProgress` TEXT, `hasModifyData` INTEGER, `delFlag` INTEGER, `keyID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `ProcessOperationDraft` (`type` TEXT, `detailId` TEXT, `flowId` TEXT, `owner` TEXT, `json` TEXT, `stageCode` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `ProcessModifyBean` (`userId` TEXT, `stageCode` TEXT, `draftJson` TEXT, `id` TEXT)",
      "CREATE TABLE IF NOT EXISTS `ProcessCheckUser` (`ownerId` TEXT, `sectionId` TEXT, `roleType` INTEGER, `users` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `OfflineVersion` (`version` TEXT NOT NULL, `url` TEXT, `permissionUrl` TEXT, `category` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `TemplateCheckItem` (`level` INTEGER NOT NULL, `division` INTEGER NOT NULL, `name` TEXT NOT NULL, `pathName` TEXT, `ifLast` INTEGER NOT NULL, `delFlag` INTEGER NOT NULL, `parentId` TEXT, `checkInfo` TEXT, `types` TEXT, `id` TEXT NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `TemplateRecordDraftBean` (`owner` TEXT, `stageCode` TEXT, `checkItemId` TEXT, `sectionId` TEXT, `type` INTEGER, `level` INTEGER, `draftType` INTEGER, `draftJson` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `TemplateCheckDetail` (`dataType` INTEGER, `detailId` TEXT, `checkId` TEXT, `checkName` TEXT, `checkPathName` TEXT, `guide` TEXT, `sectionId` TEXT, `sectionName` TEXT, `checkType` INTEGER, `checkDivision` INTEGER, `projectCode` TEXT, `projectName` TEXT, `stageCode` TEXT, `stageName` TEXT, `updateDate` INTEGER, `status` TEXT, `statusName` TEXT, `tasks` TEXT, `flows` TEXT, `evaluators` TEXT, `owner` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `TemplateProblemDetail` (`dataType` INTEGER, `id` TEXT, `detailId` TEXT, `type` INTEGER, `sectionId` TEXT, `sectionName` TEXT, `checkId` TEXT, `checkName` TEXT, `checkPathName` TEXT, `partName` TEXT, `status` TEXT, `createUser` TEXT, `dataOwner` TEXT, `stageCode` TEXT, `stageName` TEXT, `projectName` TEXT, `expireTime` TEXT, `updateTime` TEXT, `updateDate` INTEGER, `ifExpire` INTEGER, `ifReactivate` INTEGER, `writeOffDays` TEXT, `severity` TEXT, `banCode` TEXT, `banName` TEXT, `unit` TEXT, `floor` TEXT, `checkImageUrl` TEXT, `pointX` REAL, `pointY` REAL, `roomCode` TEXT, `roomName` TEXT, `deadlineDay` TEXT, `deadline` TEXT, `rectifyUserId` TEXT, `rectifyRealName` TEXT, `toDoUserId` TEXT, `toDoRealName` TEXT, `rectifyCompanyName` TEXT, `rectifyCompanyGuid` TEXT, `reviewUserId` TEXT, `reviewRealName` TEXT, `problemDraft` TEXT, `draftJson` TEXT, `avatar` TEXT, `issueProgress` TEXT, `hasModifyData` INTEGER, `keyID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `TemplateModifyBean` (`userId` TEXT NOT NULL, `stageCode` TEXT NOT NULL, `draftJson` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `TemplateOperationDraft` (`owner` TEXT, `stageCode` TEXT, `detailId` TEXT, `comment` TEXT, `images` TEXT, `status` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `TemplatePermission` (`roleType` TEXT, `roleName` TEXT, `roleCode` TEXT, `infoList` TEXT, `roleId` TEXT)",
      "CREATE TABLE IF NOT EXISTS `UndertakeCheckItemVersion` (`batchId` TEXT NOT NULL, `version` TEXT NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`batchId`))",
      "CREATE TABLE IF NOT EXISTS `UndertakeCheckItem` (`banCode` TEXT NOT NULL, `batchId` TEXT NOT NULL, `checkItems` TEXT NOT NULL, `roomCode` TEXT NOT NULL, `roomStatus` INTEGER NOT NULL, `rooms` TEXT NOT NULL, `unit` TEXT NOT NULL, PRIMARY KEY(`batchId`, `roomCode`))",
      "CREATE TABLE IF NOT EXISTS `UndertakeCheckItemStatus` (`batchId` TEXT NOT NULL, `banCode` TEXT NOT NULL, `unit` TEXT NOT NULL, `roomCode` TEXT NOT NULL, `roomStatus` INTEGER NOT NULL, `rooms` TEXT NOT NULL, `checkItems` TEXT NOT NULL, PRIMARY KEY(`batchId`, `roomCode`))",
      "CREATE TABLE IF NOT EXISTS `UndertakeProblemResponse` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localType` INTEGER, `banCode` TEXT, `batchId` TEXT, `batchName` TEXT, `bearingType` TEXT, `checkSign` TEXT, `checkType` TEXT, `ckDescName` TEXT, `ckItemId` TEXT, `ckItemName` TEXT, `ckOneId` TEXT, `ckOneName` TEXT, `ckTwoId` TEXT, `ckTwoName` TEXT, `complateDate` TEXT, `content` TEXT, `createDate` TEXT, `creator` TEXT, `creatorId` TEXT, `creatorName` TEXT, `dutyUserId` TEXT, `dutyUserName` TEXT, `id` TEXT, `ifExpire` INTEGER, `img` TEXT, `importance` TEXT, `importanceName` TEXT, `isInform` INTEGER, `lastUpdateTime` INTEGER, `offDate` TEXT, `orderLogs` TEXT, `processorCode` TEXT, `processorId` TEXT, `processorName` TEXT, `providerGuid` TEXT, `providerName` TEXT, `roomCode` TEXT, `roomName` TEXT, `sn` TEXT, `stageCode` TEXT, `status` TEXT, `statusName` TEXT, `orderImg` TEXT, `title` TEXT, `unit` TEXT, `updateDate` TEXT, `writeOffDays` INTEGER, `returnNum` INTEGER)",
      "CREATE TABLE IF NOT EXISTS `UndertakeSubmitData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `problemRequestError` TEXT, `userId` TEXT, `companyId` TEXT, `batchId` TEXT, `buildCode` TEXT, `unitCode` TEXT, `roomCode` TEXT, `submitType` INTEGER, `problemId` TEXT, `problemPictures` TEXT, `problemRequest` TEXT, `problemCopy` TEXT)"
  };

  /**
   * Written into room_master_table when the schema is created and passed to RoomOpenHelper as both
   * the identity and the legacy hash. If the value stored in a file differs from it,
   * RoomOpenHelper refuses to open that file. If CREATE_TABLES changes while this value stays the
   * same, an existing file is accepted as it is.
   */
  private static final String IDENTITY_HASH = "d698d5bfd3e92dd38d5e19a573195303";

  /**
   * Returns the text between the first two backticks of a CREATE statement, which is the table
   * name because every entry of CREATE_TABLES quotes the name before any column. For "CREATE TABLE
   * IF NOT EXISTS `Url` (...)" the first backtick is at index 27, so start is 28, the next
   * backtick is at 31, and substring(28, 31) gives "Url". A string with no backtick gives start 0
   * and an end of -1, so substring throws.
   */
  private static String tableOf(String createSql) {
    final int start = createSql.indexOf('`') + 1;
    return createSql.substring(start, createSql.indexOf('`', start));
  }

  /**
   * RoomDatabase calls this while initialising, to build the helper that opens the database file.
   * The Delegate below is what RoomOpenHelper calls back into for create, migrate, validate and
   * open events.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 32 is the schema version. RoomOpenHelper compares it with the version stored in the file: a
    // new file gets createAllTables and then onCreate, and an older one goes through the
    // migrations in the configuration or, when Room falls back destructively, dropAllTables and
    // then createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(32) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs every statement in array order. IF NOT EXISTS lets this pass over a file that
        // already holds some of the tables without failing.
        for (String _sql : CREATE_TABLES) {
          _db.execSQL(_sql);
        }
        // room_master_table is not in CREATE_TABLES, so it is created here separately. INSERT OR
        // REPLACE on the row with id 42 keeps a single hash row even when createAllTables runs
        // again after a destructive drop.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      // Builds each DROP from CREATE_TABLES through tableOf, so a table added to the array is
      // dropped without keeping a second list. room_master_table is left in place, and its row is
      // replaced by the next createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String _sql : CREATE_TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + tableOf(_sql) + "`");
        }
        // mCallbacks is null when no RoomDatabase.Callback was added to the builder. Callbacks are
        // told of the destructive migration only after every table is gone.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a new file and only forwards to the registered callbacks,
        // which therefore see the complete, empty schema.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened database in the RoomDatabase field before the tracker is set up and
        // before any callback runs, so later steps work on a database object that is already
        // recorded.
        mDatabase = _db;
        // Lets the invalidation tracker prepare its change bookkeeping on this connection, which
        // is what allows observers of the tables in createInvalidationTracker to be told of
        // writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text sync triggers before migrations touch the tables.
        // createInvalidationTracker registers no shadow tables for this schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: no step runs after the migrations complete.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The result does not depend on _db, so RoomOpenHelper accepts the schema after creation
        // or migration without comparing columns. Keeping migrated tables in line with
        // CREATE_TABLES therefore rests on the migrations themselves.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // Builds the SupportSQLite configuration from the context and file name in Room's
    // DatabaseConfiguration and attaches the callback above. In the SupportSQLite API, a null name
    // opens an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so the caller chooses the concrete
    // SQLite binding, not this class.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Empties every table listed in CREATE_TABLES but keeps the schema and the room_master_table
   * row, so the identity check still passes on the next open.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // deleting every table, checkpointing and vacuuming can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction. If any DELETE throws, setTransactionSuccessful is never
      // reached and endTransaction rolls back, so no table is left partly cleared.
      super.beginTransaction();
      for (String _sql : CREATE_TABLES) {
        // Table names come from tableOf, so this delete list always follows CREATE_TABLES.
        _db.execSQL("DELETE FROM `" + tableOf(_sql) + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is closed whether the deletes committed
      // or failed.
      super.endTransaction();
      // A full WAL checkpoint copies the logged changes back into the main file before VACUUM. The
      // returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. The check skips it when this call was made
      // while a caller's outer transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no table is declared as having full-text shadow tables, and no views
    // are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the same tables as CREATE_TABLES, in the same order. A table added to the array but
    // not here is unknown to the tracker, so observers cannot be registered on it and writes to it
    // trigger no notification.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ProjectStage","Building","House","Room","Unit","Url","BatchesBean","BatchesAndRoomBean","BatchesFormBean","ProviderBean","TestItems","ZentaLorBean","QuestionBean","QuestionDetail","ModifyBean","TestPeopleBean","alone_batch","alone_building","alone_check_one","alone_provider","alone_room","alone_unit","alone_user","alone_question","alone_sync_qst","alone_input_qst","alone_room_load","alone_place","alone_place_show","alone_builder","alone_employee_show","alone_employee_msg","HousePartBean","AloneCollectionBean","design_qst_add","design_qst","design_qst_alter","design_user","design_config","design_base","PatrolSectionVersion","PatrolSection","PatrolBatch","PatrolTemplate","PatrolCheckItemVersion","PatrolCheckItem","PatrolMeasureData","PatrolProblemDetail","PatrolModifyBean","PatrolCheckType","PileType","PileTypePoint","PileSection","PileSectionUser","FenriRixNote","FenriRixUser","PileScanRecorder","PileFinishRecorder","ProcessVersion","ProcessCheckItem","ProcessSection","ProcessCustomizeBatch","ProcessCheckBean","ProcessCheckFlow","ProcessRecordDraftBean","ProcessProblemDetail","ProcessOperationDraft","ProcessModifyBean","ProcessCheckUser","OfflineVersion","TemplateCheckItem","TemplateRecordDraftBean","TemplateCheckDetail","TemplateProblemDetail","TemplateModifyBean","TemplateOperationDraft","TemplatePermission","UndertakeCheckItemVersion","UndertakeCheckItem","UndertakeCheckItemStatus","UndertakeProblemResponse","UndertakeSubmitData");
  }

  @Override
  public HouseDao houseDao() {
    if (houseDao != null) {
      return houseDao;
    } else {
      synchronized(this) {
        if(houseDao == null) {
          // houseDao() returns a HouseDaoImpl typed as HouseDao, in the same way that
          // buildingDao() returns a BuildingDaoImpl. Both are created at most once and then shared
          // by all callers.
          houseDao = new HouseDaoImpl(this);
        }
        return houseDao;
      }
    }
  }

    /**
     * Backed by ModifyDaoImpl from app.db.dao, separate from the ProcessModifyDao,
     * TemplateModifyDao and PatrolModifyDaoImpl objects returned elsewhere.
     */
    @Override
    public ModifyDao modifyDao() {
        if (modifyDao != null) {
            return modifyDao;
        } else {
            synchronized (this) {
                if(modifyDao == null) {
                    modifyDao = new ModifyDaoImpl(this);
                }
                return modifyDao;
            }
        }
    }

    /**
     * Backed by OfflineDaoImpl, paired with OfflineDao in the converter map.
     */
    @Override
    public OfflineDao offlineDao() {
        if (offlineDao != null) {
            return offlineDao;
        } else {
            synchronized (this) {
                if(offlineDao == null) {
                    offlineDao = new OfflineDaoImpl(this);
                }
                return offlineDao;
            }
        }
    }

    /**
     * Backed by PatrolBatchDaoImpl, registered under PatrolBatchDao.
     */
    @Override
    public PatrolBatchDao patrolBatchDao() {
        if (patrolBatchDao != null) {
            return patrolBatchDao;
        } else {
            synchronized (this) {
                if(patrolBatchDao == null) {
                    patrolBatchDao = new PatrolBatchDaoImpl(this);
                }
                return patrolBatchDao;
            }
        }
    }

    /**
     * PatrolCheckItemDaoImpl is imported from the patrol package, while the interface
     * PatrolCheckItemDao comes from app.patrol.dao. The converter map uses the same class.
     */
    @Override
    public PatrolCheckItemDao patrolCheckItemDao() {
        if (patrolCheckItemDao != null) {
            return patrolCheckItemDao;
        } else {
            synchronized (this) {
                if(patrolCheckItemDao == null) {
                    patrolCheckItemDao = new PatrolCheckItemDaoImpl(this);
                }
                return patrolCheckItemDao;
            }
        }
    }

    /**
     * Lazily creates the single PatrolInspectionDao. Its backing class is PatrolCheckItemVersionDao.
     */
    @Override
    public PatrolInspectionDao patrolInspectionDao() {
        if (patrolInspectionDao != null) {
            return patrolInspectionDao;
        } else {
            synchronized (this) {
                if(patrolInspectionDao == null) {
                    // The field has interface type PatrolInspectionDao, but the object is a
                    // PatrolCheckItemVersionDao. The converter map uses the same pairing. If you change this class, change that entry too.
                    patrolInspectionDao = new PatrolCheckItemVersionDao(this);
                }
                return patrolInspectionDao;
            }
        }
    }

    /**
     * Lazily creates the single PatrolCheckDao. Its backing class is PatrolCheckTypeDao.
     */
    @Override
    public PatrolCheckDao patrolCheckDao() {
        if (patrolCheckDao != null) {
            return patrolCheckDao;
        } else {
            synchronized (this) {
                if(patrolCheckDao == null) {
                    // This field is typed as PatrolCheckDao but holds a
                    // PatrolCheckTypeDao. The converter map registers converters under the same pairing.
                    // Keep the two in step.
                    patrolCheckDao = new PatrolCheckTypeDao(this);
                }
                return patrolCheckDao;
            }
        }
    }

    // Type converters each DAO needs, keyed by the DAO type.
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // A raw HashMap is returned as Map<Class<?>, List<Class<?>>>, and each value is whatever
        // list the static method on the backing class returns. RoomDatabase reads this map during
        // initialisation to match each DAO's required converters with those added on the builder,
        // so every value must come from the class its accessor actually constructs.
        HashMap hashMap = new HashMap();
        hashMap.put(BasicsDao.class, ProjectStageDao.getRequiredConverters());
        hashMap.put(BuildingDao.class, BuildingDaoImpl.getRequiredConverters());
        hashMap.put(HouseDao.class, HouseDaoImpl.getRequiredConverters());
        hashMap.put(RoomDao.class, RoomDaoImpl.getRequiredConverters());
        hashMap.put(UnitDao.class, UnitDaoImpl.getRequiredConverters());
        hashMap.put(UrlDao.class, UrlDaoImpl.getRequiredConverters());
        hashMap.put(BatchesApi.class, BatchesDaoImpl.getRequiredConverters());
        hashMap.put(BatchesAndRoomApi.class, BatchesAndRoomDaoImpl.getRequiredConverters());
        hashMap.put(BatchesFormApi.class, BatchesFormDaoImpl.getRequiredConverters());
        hashMap.put(ProviderApi.class, ProviderDaoImpl.getRequiredConverters());
        hashMap.put(TestItemApi.class, TestItemsDaoImpl.getRequiredConverters());
        hashMap.put(TestPeopleApi.class, TestPeopleDao.getRequiredConverters());
        hashMap.put(DraftQuestionDao.class, DraftQuestionDaoImpl.getRequiredConverters());
        hashMap.put(QuestionDao.class, QuestionDaoImpl.getRequiredConverters());
        // QuestionDetailDaoImpl and ModifyDaoImpl supply their lists through requiredConverters()
        // rather than getRequiredConverters().
        hashMap.put(QuestionDetailDao.class, QuestionDetailDaoImpl.requiredConverters());
        hashMap.put(ModifyDao.class, ModifyDaoImpl.requiredConverters());
        hashMap.put(AloneBatchesDao.class, AloneBatchDaoImpl.getRequiredConverters());
        hashMap.put(AloneBuildingDao.class, AloneBuildingDaoImpl.getRequiredConverters());
        hashMap.put(AloneCheckOneDao.class, AloneCheckOneDaoImpl.getRequiredConverters());
        hashMap.put(AloneProviderDao.class, AloneProviderDaoImpl.getRequiredConverters());
        hashMap.put(AloneRoomDao.class, AloneRoomDaoImpl.getRequiredConverters());
        hashMap.put(AloneRoomLoadDao.class, AloneRoomLoadDaoImpl.getRequiredConverters());
        hashMap.put(AloneUnitDao.class, AloneUnitDaoImpl.getRequiredConverters());
        hashMap.put(AloneUserDao.class, AloneUserDaoImpl.getRequiredConverters());
        hashMap.put(AloneQuestionDao.class, AloneQuestionDaoImpl.getRequiredConverters());
        hashMap.put(AloneSyncQstDao.class, AloneSyncQstDaoImpl.getRequiredConverters());
        hashMap.put(AloneInputQstDao.class, AloneInputQstDaoImpl.getRequiredConverters());
        hashMap.put(AlonePlaceDao.class, AlonePlaceDaoImpl.getRequiredConverters());
        hashMap.put(AlonePlaceShowDao.class, AlonePlaceShowDaoImpl.getRequiredConverters());
        hashMap.put(AloneBuilderDao.class, AloneBuilderDaoImpl.getRequiredConverters());
        hashMap.put(AloneEmployeeMsgDao.class, AloneEmployeeMsgDaoImpl.getRequiredConverters());
        hashMap.put(AloneEmployeeShowDao.class, AloneEmployeeShowDaoImpl.getRequiredConverters());
        hashMap.put(HousePartDao.class, HousePartDaoImpl.getRequiredConverters());
        hashMap.put(AloneCollectionDao.class, AloneCollectionDaoImpl.getRequiredConverters());
        hashMap.put(DesignQstAddDao.class, DesignQstAddDaoImpl.getRequiredConverters());
        hashMap.put(DesignQstDao.class, DesignQstDaoImpl.getRequiredConverters());
        // DesignCheckDao maps to DesignQstAlterDao, the class designCheckDao() constructs.
        hashMap.put(DesignCheckDao.class, DesignQstAlterDao.getRequiredConverters());
        hashMap.put(DesignUserDao.class, DesignUserDaoImpl.getRequiredConverters());
        // DesignFormDao maps to DesignConfigDao and DesignDao maps to DesignBaseDao, matching
        // designFormDao() and designDao().
        hashMap.put(DesignFormDao.class, DesignConfigDao.getRequiredConverters());
        hashMap.put(DesignDao.class, DesignBaseDao.getRequiredConverters());
        hashMap.put(PatrolSectionVersionDao.class, PatrolSectionVersionDaoImpl.getRequiredConverters());
        hashMap.put(PatrolSectionDao.class, PatrolSectionDaoImpl.getRequiredConverters());
        hashMap.put(PatrolBatchDao.class, PatrolBatchDaoImpl.getRequiredConverters());
        hashMap.put(PatrolTemplateDao.class, PatrolTemplateDaoImpl.getRequiredConverters());
        // Pairs PatrolInspectionDao with PatrolCheckItemVersionDao, matching the object built in
        // getPatrolInspectionDao.
        hashMap.put(PatrolInspectionDao.class, PatrolCheckItemVersionDao.getRequiredConverters());
        hashMap.put(PatrolCheckItemDao.class, PatrolCheckItemDaoImpl.getRequiredConverters());
        // MeasureApi and CheckItemDao map to PatrolMeasureDataDao and PatrolModifyDaoImpl,
        // matching measureApi() and checkItemDao().
        hashMap.put(MeasureApi.class, PatrolMeasureDataDao.getRequiredConverters());
        hashMap.put(PatrolProblemDetailDao.class, ProblemDetailDaoImpl.getRequiredConverters());
        hashMap.put(CheckItemDao.class, PatrolModifyDaoImpl.getRequiredConverters());
        // Same pairing as in getPatrolCheckDao.
        hashMap.put(PatrolCheckDao.class, PatrolCheckTypeDao.getRequiredConverters());
        hashMap.put(PileTypeDao.class, PileTypeDaoImpl.getRequiredConverters());
        // The value for PileTypePointDao comes from emptyClassList() on PileTypePointDaoImpl, the
        // class pileTypePointDao() constructs.
        hashMap.put(PileTypePointDao.class, PileTypePointDaoImpl.emptyClassList());
        hashMap.put(PileSectionDao.class, PileSectionDaoImpl.getRequiredConverters());
        hashMap.put(PileSectionUserDao.class, PileSectionUserDaoImpl.getRequiredConverters());
        hashMap.put(PileCheckNoteDao.class, PileCheckNoteDaoImpl.getRequiredConverters());
        hashMap.put(PileCheckUserDao.class, PileCheckUserDaoImpl.getRequiredConverters());
        hashMap.put(PileScanRecorderDao.class, PileScanRecorderDaoImpl.getRequiredConverters());
        hashMap.put(PileFinishRecorderDao.class, PileFinishRecorderDaoImpl.getRequiredConverters());
        hashMap.put(ProcessVersionDao.class, ProcessVersionDaoImpl.getRequiredConverters());
        hashMap.put(ProcessCheckItemDao.class, ProcessCheckItemDaoImpl.getRequiredConverters());
        hashMap.put(ProcessSectionDao.class, ProcessSectionDaoImpl.getRequiredConverters());
        hashMap.put(ProcessCustomizeBatchDao.class, ProcessCustomizeBatchDaoImpl.getRequiredConverters());
        hashMap.put(ProcessCheckDao.class, ProcessCheckDaoImpl.getRequiredConverters());
        hashMap.put(ProcessCheckFlowDao.class, ProcessCheckFlowDaoImpl.getRequiredConverters());
        hashMap.put(ProcessRecordDraftDao.class, ProcessRecordDraftDaoImpl.getRequiredConverters());
        // The value for ProcessProblemDao comes from requiredTables() on
        // ProcessProblemDetailDaoImpl, the class processProblemDao() constructs.
        hashMap.put(ProcessProblemDao.class, ProcessProblemDetailDaoImpl.requiredTables());
        hashMap.put(ProcessOperationDraftDao.class, ProcessOperationDraftDaoImpl.emptyClassList());
        hashMap.put(ProcessModifyDao.class, ProcessModifyBeanDaoImpl.getRequiredConverters());
        hashMap.put(ProcessCheckUserDao.class, ProcessCheckUserDaoImpl.getRequiredConverters());
        hashMap.put(OfflineDao.class, OfflineDaoImpl.getRequiredConverters());
        // RecordRepository, TemplateDraftDao and CheckDetailRepository map to
        // TemplateCheckItemDaoImpl, TemplateRecordDraftDaoImpl and TemplateCheckDetailDaoImpl,
        // matching their accessors.
        hashMap.put(RecordRepository.class, TemplateCheckItemDaoImpl.getRequiredConverters());
        hashMap.put(TemplateDraftDao.class, TemplateRecordDraftDaoImpl.getRequiredConverters());
        hashMap.put(CheckDetailRepository.class, TemplateCheckDetailDaoImpl.getRequiredConverters());
        hashMap.put(TemplateProblemDetailDao.class, TemplateProblemDetailDaoImpl.emptyClassList());
        hashMap.put(TemplateModifyDao.class, TemplateModifyDaoImpl.getRequiredConverters());
        hashMap.put(TemplateOperationDraftStore.class, TemplateOperationDraftDaoImpl.emptyClassList());
        // ApiService maps to TemplatePermissionDaoImpl, the class apiService() constructs.
        hashMap.put(ApiService.class, TemplatePermissionDaoImpl.emptyClassList());
        // The undertake entries pair TaskRepository, CheckRepository, CheckItemListRepository,
        // CheckProblemApi and CheckItemRepository with the same Undertake classes their accessors
        // build.
        hashMap.put(TaskRepository.class, UndertakeCheckItemVersionDaoImpl.getRequiredConverters());
        hashMap.put(CheckRepository.class, UndertakeCheckItemDaoImpl.getRequiredConverters());
        hashMap.put(CheckItemListRepository.class, UndertakeCheckItemStatusDaoImpl.getRequiredConverters());
        hashMap.put(CheckProblemApi.class, UndertakeProblemDaoImpl.getRequiredConverters());
        hashMap.put(CheckItemRepository.class, UndertakeSubmitDaoImpl.emptyClassList());
        // The caller receives a new map on every call, so changes made to it do not reach the next
        // call.
        return hashMap;
    }

    @Override
    public MeasureApi measureApi() {
        if (measureApi != null) {
            return measureApi;
        } else {
            synchronized (this) {
                if(measureApi == null) {
                    // The stored object is a PatrolMeasureDataDao. Its converters are registered
                    // under MeasureApi.
                    measureApi = new PatrolMeasureDataDao(this);
                }
                return measureApi;
            }
        }
    }

    @Override
    public CheckItemDao checkItemDao() {
        if (checkItemDao != null) {
            return checkItemDao;
        } else {
            synchronized (this) {
                if(checkItemDao == null) {
                    // The stored object is a PatrolModifyDaoImpl. Its converters are registered
                    // under CheckItemDao.
                    checkItemDao = new PatrolModifyDaoImpl(this);
                }
                return checkItemDao;
            }
        }
    }

    @Override
    public PatrolProblemDetailDao patrolProblemDetailDao() {
        if (patrolProblemDetailDao != null) {
            return patrolProblemDetailDao;
        } else {
            synchronized (this) {
                if(patrolProblemDetailDao == null) {
                    // The stored object is a ProblemDetailDaoImpl, matching the map entry.
                    patrolProblemDetailDao = new ProblemDetailDaoImpl(this);
                }
                return patrolProblemDetailDao;
            }
        }
    }

    /**
     * Backed by PatrolSectionDaoImpl, registered under PatrolSectionDao.
     */
    @Override
    public PatrolSectionDao patrolSectionDao() {
        if (patrolSectionDao != null) {
            return patrolSectionDao;
        } else {
            synchronized (this) {
                if(patrolSectionDao == null) {
                    patrolSectionDao = new PatrolSectionDaoImpl(this);
                }
                return patrolSectionDao;
            }
        }
    }

    /**
     * Backed by PatrolSectionVersionDaoImpl. It is separate from the PatrolCheckItemVersionDao
     * behind patrolInspectionDao(), even though both names carry a version.
     */
    @Override
    public PatrolSectionVersionDao patrolSectionVersionDao() {
        if (patrolSectionVersionDao != null) {
            return patrolSectionVersionDao;
        } else {
            synchronized (this) {
                if(patrolSectionVersionDao == null) {
                    patrolSectionVersionDao = new PatrolSectionVersionDaoImpl(this);
                }
                return patrolSectionVersionDao;
            }
        }
    }

    /**
     * Backed by PatrolTemplateDaoImpl, paired with PatrolTemplateDao in the converter map.
     */
    @Override
    public PatrolTemplateDao patrolTemplateDao() {
        if (patrolTemplateDao != null) {
            return patrolTemplateDao;
        } else {
            synchronized (this) {
                if(patrolTemplateDao == null) {
                    patrolTemplateDao = new PatrolTemplateDaoImpl(this);
                }
                return patrolTemplateDao;
            }
        }
    }

    /**
     * Backed by PileCheckNoteDaoImpl, registered under PileCheckNoteDao.
     */
    @Override
    public PileCheckNoteDao pileCheckNoteDao() {
        if (pileCheckNoteDao != null) {
            return pileCheckNoteDao;
        } else {
            synchronized (this) {
                if(pileCheckNoteDao == null) {
                    pileCheckNoteDao = new PileCheckNoteDaoImpl(this);
                }
                return pileCheckNoteDao;
            }
        }
    }

    /**
     * Backed by PileFinishRecorderDaoImpl, created on first use and shared afterwards.
     */
    @Override
    public PileFinishRecorderDao pileFinishRecorderDao() {
        if (pileFinishRecorderDao != null) {
            return pileFinishRecorderDao;
        } else {
            synchronized (this) {
                if(pileFinishRecorderDao == null) {
                    pileFinishRecorderDao = new PileFinishRecorderDaoImpl(this);
                }
                return pileFinishRecorderDao;
            }
        }
    }

    /**
     * Backed by PileScanRecorderDaoImpl, paired with PileScanRecorderDao in the converter map.
     */
    @Override
    public PileScanRecorderDao pileScanRecorderDao() {
        if (pileScanRecorderDao != null) {
            return pileScanRecorderDao;
        } else {
            synchronized (this) {
                if(pileScanRecorderDao == null) {
                    pileScanRecorderDao = new PileScanRecorderDaoImpl(this);
                }
                return pileScanRecorderDao;
            }
        }
    }

    /**
     * Backed by PileCheckUserDaoImpl, registered under PileCheckUserDao.
     */
    @Override
    public PileCheckUserDao pileCheckUserDao() {
        if (pileCheckUserDao != null) {
            return pileCheckUserDao;
        } else {
            synchronized (this) {
                if(pileCheckUserDao == null) {
                    pileCheckUserDao = new PileCheckUserDaoImpl(this);
                }
                return pileCheckUserDao;
            }
        }
    }

    /**
     * Backed by PileSectionDaoImpl, separate from the PileSectionUserDaoImpl returned by
     * pileSectionUserDao().
     */
    @Override
    public PileSectionDao pileSectionDao() {
        if (pileSectionDao != null) {
            return pileSectionDao;
        } else {
            synchronized (this) {
                if(pileSectionDao == null) {
                    pileSectionDao = new PileSectionDaoImpl(this);
                }
                return pileSectionDao;
            }
        }
    }

    /**
     * Backed by PileSectionUserDaoImpl, registered under PileSectionUserDao.
     */
    @Override
    public PileSectionUserDao pileSectionUserDao() {
        if (pileSectionUserDao != null) {
            return pileSectionUserDao;
        } else {
            synchronized (this) {
                if(pileSectionUserDao == null) {
                    pileSectionUserDao = new PileSectionUserDaoImpl(this);
                }
                return pileSectionUserDao;
            }
        }
    }

    /**
     * Backed by PileTypeDaoImpl, separate from the PileTypePointDaoImpl returned by
     * pileTypePointDao(). Like every accessor here, it locks on this database only until the field
     * is set.
     */
    @Override
    public PileTypeDao pileTypeDao() {
        if (pileTypeDao != null) {
            return pileTypeDao;
        } else {
            synchronized (this) {
                if(pileTypeDao == null) {
                    pileTypeDao = new PileTypeDaoImpl(this);
                }
                return pileTypeDao;
            }
        }
    }
}
