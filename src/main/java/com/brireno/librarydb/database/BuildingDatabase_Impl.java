package com.brireno.librarydb.database;

import androidx.room.InvalidationTracker;

import app.alone.dao.AloneBatchDaoImpl;
import app.alone.dao.AloneBatchesDao;
import app.alone.dao.AloneBuilderDao;
import app.alone.dao.AloneBuilderDaoImpl;
import app.alone.dao.AloneBuildingDao;
import app.alone.dao.AloneBuildingDaoImpl;
import app.alone.dao.ZaldeVelOneDao;
import app.alone.dao.ZaldeVelOneDaoImpl;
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
import app.dao2.BuildingDao2;
import app.dao2.HouseDao;
import app.dao2.HouseDao2;
import app.dao2.ProjectStageDao;
import app.dao2.RoomDao;
import app.dao2.RoomDaoImpl;
import app.dao2.UnitDao;
import app.dao2.UnitDaoImpl;
import app.dao2.UrlDao;
import app.dao2.UrlDaoImpl;

import app.db.dao.ZentaLorDao;
import app.db.dao.ZentaLorDaoImpl;
import app.db.dao.ModifyDao;
import question.QuestionDao;
import app.db.dao.QuestionDaoImpl;
import question.QuestionDetailDao;
import app.db.dao.QuestionDetailDaoImpl;

import design.DesignBaseApi;
import app.design.dao.DesignBaseDao;
import design.DesignConfigApi;
import app.design.dao.DesignConfigDao;
import app.design.dao.DesignQstAddDao;
import app.design.dao.DesignQstAddDaoImpl;
import design.DesignQstAlterApi;
import app.design.dao.DesignQstAlterDao;
import app.design.dao.DesignQstDao;
import app.design.dao.DesignQstDaoImpl;
import app.design.dao.DesignUserDao;
import app.design.dao.DesignUserDaoImpl;

import app.patrol.dao.CheckItemDao;
import app.patrol.dao.MeasureApi;
import app.patrol.dao.PatrolBatchDao;
import app.patrol.dao.PatrolCheckItemDao;
import patrol.PatrolMeasureDao;
import patrol.PatrolModifyDao;
import app.patrol.dao.PatrolProblemDetailDao;
import app.patrol.dao.PatrolSectionDao;
import app.patrol.dao.PatrolSectionVersionDao;
import app.patrol.dao.PatrolTemplateDao;

import app.template.dao.ApiService;
import template.TemplateCheckDetailDao;
import app.template.dao.TemplateCheckDetailDaoImpl;
import template.TemplateCheckItemDao;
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
import undertake.UndertakeCheckItemDao;
import app.undertake.UndertakeCheckItemDaoImpl;
import app.undertake.UndertakeCheckItemStatusDaoImpl;
import undertake.UndertakeCheckItemVersionDao;
import app.undertake.UndertakeCheckItemVersionDaoImpl;
import app.undertake.UndertakeProblemDaoImpl;
import app.undertake.UndertakeSubmitDaoImpl;

import java.util.HashMap;
import java.util.Set;

import offline.OfflineDao;

import pile.dao.FenriRixNoteDao;
import pile.dao.FenriRixUserDao;
import pile.dao.PileFinishRecorderDao;
import pile.dao.PileScanRecorderDao;
import pile.dao.PileSectionDao;
import pile.dao.PileSectionUserDao;
import pile.dao.PileTypeDao;
import pile.dao.PileTypePointDao;
import pile.dao.PileTypePointDao2;

import process.dao.ProcessCheckDao;
import process.dao.ProcessCheckDaoImpl;
import process.dao.ProcessCheckFlowDao;
import process.dao.ProcessCheckFlowDaoImpl;
import process.dao.ProcessCheckItemDao;
import process.dao.ProcessCheckItemDaoImpl;
import process.dao.ProcessCheckUserDao;
import process.dao.ProcessCheckUserDao2;
import process.dao.ProcessCustomizeBatchDao;
import process.dao.ProcessCustomizeBatchDaoImpl;
import process.dao.ProcessModifyBeanDaoImpl;
import process.dao.ProcessModifyDao;
import process.dao.ProcessOperationDraftDao;
import process.dao.ProcessOperationDraftDao2;
import process.dao.ProcessProblemDao;
import process.dao.ProcessProblemDetailDaoImpl;
import process.dao.ProcessRecordDraftDao;
import process.dao.ProcessRecordDraftDao2;
import process.dao.ProcessSectionDao;
import process.dao.ProcessSectionDaoImpl;
import process.dao.ProcessVersionDao;
import process.dao.ProcessVersionDaoImpl;

/**
 * Concrete database that hands out one lazily created DAO per accessor and names the tables whose
 * changes observers can be told about. Every DAO gets this database instance in its constructor,
 * so a DAO is bound to this object and must not be reused with another database instance. Each
 * accessor follows the same pattern, shown in detail on pileTypePointDao.
 */
public final class BuildingDatabase_Impl extends BuildingDatabase {
  /**
   * Every cached DAO field is volatile so the unlocked fast-path read in its accessor sees either
   * null or a fully constructed object. Without volatile, another thread could see the reference
   * before the constructor's writes. Nothing in this class clears these fields, so once set they
   * stay for the life of this instance.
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

  private volatile FenriRixNoteDao fenriRixNoteDao;

  private volatile FenriRixUserDao fenriRixUserDao;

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

  private volatile UndertakeCheckItemDao undertakeCheckItemDao;

  private volatile CheckItemListRepository checkItemListRepository;

  private volatile UndertakeCheckItemVersionDao undertakeCheckItemVersionDao;

  private volatile CheckProblemApi checkProblemApi;

  private volatile CheckItemRepository checkItemRepository;

  private volatile TemplateCheckItemDao templateCheckItemDao;

  private volatile TemplateDraftDao templateDraftDao;

  private volatile TemplateCheckDetailDao templateCheckDetailDao;

  private volatile TemplateProblemDetailDao templateProblemDetailDao;

  private volatile TemplateModifyDao templateModifyDao;

  private volatile TemplateOperationDraftStore templateOperationDraftStore;

  private volatile ApiService templatePermissionDao;

  private volatile PatrolSectionVersionDao patrolSectionVersionDao;

  private volatile PatrolSectionDao patrolSectionDao;

  private volatile PatrolBatchDao patrolBatchDao;

  private volatile PatrolTemplateDao patrolTemplateDao;

  private volatile PatrolMeasureDao patrolMeasureDao;

  private volatile PatrolCheckItemDao patrolCheckItemDao;

  private volatile MeasureApi measureApi;

  private volatile PatrolProblemDetailDao patrolProblemDetailDao;

  private volatile CheckItemDao checkItemDao;

  private volatile PatrolModifyDao patrolModifyDao;

  private volatile DesignQstAddDao designQstAddDao;

  private volatile DesignQstDao designQstDao;

  private volatile DesignQstAlterApi designQstAlterApi;

  private volatile DesignUserDao designUserDao;

  private volatile DesignConfigApi designConfigApi;

  private volatile DesignBaseApi designBaseApi;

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

  private volatile ZaldeVelOneDao zaldeVelOneDao;

  private volatile AloneQuestionDao aloneQuestionDao;

  private volatile AloneSyncQstDao aloneSyncQstDao;

  private volatile AloneProviderDao aloneProviderDao;

  private volatile AloneInputQstDao aloneInputQstDao;

  private volatile AloneCollectionDao aloneCollectionDao;

  private volatile HousePartDao housePartDao;

  private volatile TestPeopleApi testPeopleApi;

  private volatile TestItemApi testItemApi;

  private volatile ProviderApi providerApi;

  private volatile ZentaLorDao zentaLorDao;

  private volatile QuestionDao questionDao;

  private volatile QuestionDetailDao questionDetailDao;

  private volatile ModifyDao modifyDao;

  private volatile BatchesApi batchesApi;

  private volatile BatchesAndRoomApi batchesAndRoomApi;

  private volatile BatchesFormApi batchesFormApi;

  @Override
  public PileTypePointDao pileTypePointDao() {
    // Fast path with no lock: once the DAO exists, every later call returns the same instance
    // without contending for the monitor. Each accessor reads its field at most twice outside the
    // lock, so the cost after creation is one volatile read.
    if (pileTypePointDao != null) {
      return pileTypePointDao;
    } else {
      // All accessors lock on this same monitor, so building one DAO briefly blocks the first-time
      // creation of any other DAO. Reads that hit the fast path are not blocked. Code elsewhere
      // that locks this database object for a long time would also stall first-time DAO creation.
      synchronized(this) {
        // Second null check under the lock: two threads can both see null above, and this check
        // makes only the first one construct the DAO. Dropping it would create a second instance
        // and overwrite the first, so callers could end up holding different objects.
        if(pileTypePointDao == null) {
          // The field is typed as PileTypePointDao but filled with a PileTypePointDao2. Callers
          // only ever see the declared type, so the implementation can be swapped here without
          // touching them.
          pileTypePointDao = new PileTypePointDao2(this);
        }
        // Returns the field read under the lock rather than a local variable, so a caller that
        // lost the race gets the instance the winner stored.
        return pileTypePointDao;
      }
    }
  }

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

  @Override
  public ZaldeVelOneDao zaldeVelOneDao() {
    if (zaldeVelOneDao != null) {
      return zaldeVelOneDao;
    } else {
      synchronized(this) {
        if(zaldeVelOneDao == null) {
          zaldeVelOneDao = new ZaldeVelOneDaoImpl(this);
        }
        return zaldeVelOneDao;
      }
    }
  }

  @Override
  public ProcessModifyDao processModifyDao() {
    if (processModifyDao != null) {
      return processModifyDao;
    } else {
      synchronized(this) {
        if(processModifyDao == null) {
          // The field type is ProcessModifyDao while the object is a ProcessModifyBeanDaoImpl.
          // Whatever this constructor builds is what every caller of processModifyDao() shares.
          processModifyDao = new ProcessModifyBeanDaoImpl(this);
        }
        return processModifyDao;
      }
    }
  }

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

  @Override
  public ProcessOperationDraftDao processOperationDraftDao() {
    if (processOperationDraftDao != null) {
      return processOperationDraftDao;
    } else {
      synchronized(this) {
        if(processOperationDraftDao == null) {
          processOperationDraftDao = new ProcessOperationDraftDao2(this);
        }
        return processOperationDraftDao;
      }
    }
  }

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

  @Override
  public ProcessProblemDao processProblemDao() {
    if (processProblemDao != null) {
      return processProblemDao;
    } else {
      synchronized(this) {
        if(processProblemDao == null) {
          // processProblemDao() returns a ProcessProblemDetailDaoImpl. The accessor name and the
          // implementation name differ, so look for the query code under the implementation's
          // name.
          processProblemDao = new ProcessProblemDetailDaoImpl(this);
        }
        return processProblemDao;
      }
    }
  }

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

  @Override
  public ProcessRecordDraftDao processRecordDraftDao() {
    if (processRecordDraftDao != null) {
      return processRecordDraftDao;
    } else {
      synchronized(this) {
        if(processRecordDraftDao == null) {
          processRecordDraftDao = new ProcessRecordDraftDao2(this);
        }
        return processRecordDraftDao;
      }
    }
  }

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
          // processCheckUserDao() returns a ProcessCheckUserDao2. Like the other "2" classes in
          // this file, it stands behind the unsuffixed type and is shared by all callers.
          processCheckUserDao = new ProcessCheckUserDao2(this);
        }
        return processCheckUserDao;
      }
    }
  }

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

  @Override
  public TemplateCheckDetailDao templateCheckDetailDao() {
    if (templateCheckDetailDao != null) {
      return templateCheckDetailDao;
    } else {
      synchronized(this) {
        if(templateCheckDetailDao == null) {
          templateCheckDetailDao = new TemplateCheckDetailDaoImpl(this);
        }
        return templateCheckDetailDao;
      }
    }
  }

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

  @Override
  public TemplateCheckItemDao templateCheckItemDao() {
    if (templateCheckItemDao != null) {
      return templateCheckItemDao;
    } else {
      synchronized(this) {
        if(templateCheckItemDao == null) {
          templateCheckItemDao = new TemplateCheckItemDaoImpl(this);
        }
        return templateCheckItemDao;
      }
    }
  }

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

  @Override
  public BasicsDao basicsDao() {
    if (basicsDao != null) {
      return basicsDao;
    } else {
      synchronized(this) {
        if(basicsDao == null) {
          // basicsDao() hands out a ProjectStageDao typed as BasicsDao. This mapping is the only
          // link between the two names in this class, so keep it in step if either type is
          // renamed.
          basicsDao = new ProjectStageDao(this);
        }
        return basicsDao;
      }
    }
  }

  @Override
  public ApiService templatePermissionDao() {
    if (templatePermissionDao != null) {
      return templatePermissionDao;
    } else {
      synchronized(this) {
        if(templatePermissionDao == null) {
          // The field and accessor are named templatePermissionDao, but their type is ApiService
          // and the object is a TemplatePermissionDaoImpl. Callers depend only on ApiService.
          templatePermissionDao = new TemplatePermissionDaoImpl(this);
        }
        return templatePermissionDao;
      }
    }
  }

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

  @Override
  public TemplateDraftDao templateDraftDao() {
    if (templateDraftDao != null) {
      return templateDraftDao;
    } else {
      synchronized(this) {
        if(templateDraftDao == null) {
          // templateDraftDao() returns a TemplateRecordDraftDaoImpl as a TemplateDraftDao, the
          // same kind of name split as the other template accessors.
          templateDraftDao = new TemplateRecordDraftDaoImpl(this);
        }
        return templateDraftDao;
      }
    }
  }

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

  @Override
  public BuildingDao buildingDao() {
    if (buildingDao != null) {
      return buildingDao;
    } else {
      synchronized(this) {
        if(buildingDao == null) {
          buildingDao = new BuildingDao2(this);
        }
        return buildingDao;
      }
    }
  }

  @Override
  public TestPeopleApi testPeopleApi() {
    if (testPeopleApi != null) {
      return testPeopleApi;
    } else {
      synchronized(this) {
        if(testPeopleApi == null) {
          // testPeopleApi() returns a TestPeopleDao typed as TestPeopleApi. Other accessors in the
          // same package pair an Api type with a DaoImpl class, but this one uses a plain Dao
          // class.
          testPeopleApi = new TestPeopleDao(this);
        }
        return testPeopleApi;
      }
    }
  }

  @Override
  public DesignBaseApi designBaseApi() {
    if (designBaseApi != null) {
      return designBaseApi;
    } else {
      synchronized(this) {
        if(designBaseApi == null) {
          // designBaseApi() is filled with DesignBaseDao and designConfigApi() with
          // DesignConfigDao. In this group the Api name is the type callers see and the Dao name
          // is the implementation, the reverse of the Dao/Impl naming used elsewhere.
          designBaseApi = new DesignBaseDao(this);
        }
        return designBaseApi;
      }
    }
  }

  @Override
  public UndertakeCheckItemDao undertakeCheckItemDao() {
    if (undertakeCheckItemDao != null) {
      return undertakeCheckItemDao;
    } else {
      synchronized(this) {
        if(undertakeCheckItemDao == null) {
          undertakeCheckItemDao = new UndertakeCheckItemDaoImpl(this);
        }
        return undertakeCheckItemDao;
      }
    }
  }

  @Override
  public DesignConfigApi designConfigApi() {
    if (designConfigApi != null) {
      return designConfigApi;
    } else {
      synchronized(this) {
        if(designConfigApi == null) {
          designConfigApi = new DesignConfigDao(this);
        }
        return designConfigApi;
      }
    }
  }

  @Override
  public CheckItemListRepository checkItemListRepository() {
    if (checkItemListRepository != null) {
      return checkItemListRepository;
    } else {
      synchronized(this) {
        if(checkItemListRepository == null) {
          // checkItemListRepository() is backed by UndertakeCheckItemStatusDaoImpl.
          // Repository-typed accessors here still return objects built on this database, not on
          // another data source.
          checkItemListRepository = new UndertakeCheckItemStatusDaoImpl(this);
        }
        return checkItemListRepository;
      }
    }
  }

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

  @Override
  public UndertakeCheckItemVersionDao undertakeCheckItemVersionDao() {
    if (undertakeCheckItemVersionDao != null) {
      return undertakeCheckItemVersionDao;
    } else {
      synchronized(this) {
        if(undertakeCheckItemVersionDao == null) {
          undertakeCheckItemVersionDao = new UndertakeCheckItemVersionDaoImpl(this);
        }
        return undertakeCheckItemVersionDao;
      }
    }
  }

  @Override
  public DesignQstAlterApi designQstAlterApi() {
    if (designQstAlterApi != null) {
      return designQstAlterApi;
    } else {
      synchronized(this) {
        if(designQstAlterApi == null) {
          // designQstAlterApi() follows the same reversed naming: the Api type is exposed, and the
          // object is a DesignQstAlterDao bound to this database.
          designQstAlterApi = new DesignQstAlterDao(this);
        }
        return designQstAlterApi;
      }
    }
  }

  @Override
  public CheckProblemApi checkProblemApi() {
    if (checkProblemApi != null) {
      return checkProblemApi;
    } else {
      synchronized(this) {
        if(checkProblemApi == null) {
          // checkProblemApi() is backed by UndertakeProblemDaoImpl. The declared type is what
          // callers compile against, and the choice of implementation lives only in this line.
          checkProblemApi = new UndertakeProblemDaoImpl(this);
        }
        return checkProblemApi;
      }
    }
  }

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

  @Override
  public CheckItemRepository checkItemRepository() {
    if (checkItemRepository != null) {
      return checkItemRepository;
    } else {
      synchronized(this) {
        if(checkItemRepository == null) {
          // checkItemRepository() is backed by UndertakeSubmitDaoImpl, another place where the
          // accessor name and the implementation name differ.
          checkItemRepository = new UndertakeSubmitDaoImpl(this);
        }
        return checkItemRepository;
      }
    }
  }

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

  @Override
  public ZentaLorDao zentaLorDao() {
    if (zentaLorDao != null) {
      return zentaLorDao;
    } else {
      synchronized(this) {
        if(zentaLorDao == null) {
          zentaLorDao = new ZentaLorDaoImpl(this);
        }
        return zentaLorDao;
      }
    }
  }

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
   * Builds the tracker Room uses to tell observers which tables changed after a write. It is
   * created through this override, not by callers, so the table list below decides what observers
   * can ever be notified about.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables are mapped. An entry here would point a virtual table, such as a full-text
    // index, at the table whose changes it should report under. With an empty map, every name
    // below stands for itself.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No database views are declared. An entry here would map a view name to the tables it reads,
    // so that observers of the view fire when those tables change. Capacity 0 only sizes the empty
    // map.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Each name must match a table name in this database's schema exactly as spelled here. Mixed
    // naming styles such as "ProjectStage", "alone_batch" and "HousePartBean" come from the
    // entities' own table names and must not be normalised. A table left out of this list is never
    // reported to observers even when it is written. Adding an entity table without adding it here
    // leaves queries on it without change notifications. The list holds 85 names, one per table,
    // and a name listed twice would stand for the same table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ProjectStage","Building","House","Room","Unit","Url","BatchesBean","BatchesAndRoomBean","BatchesFormBean","ProviderBean","TestItems","ZentaLorBean","QuestionBean","QuestionDetail","ModifyBean","TestPeopleBean","alone_batch","alone_building","alone_check_one","alone_provider","alone_room","alone_unit","alone_user","alone_question","alone_sync_qst","alone_input_qst","alone_room_load","alone_place","alone_place_show","alone_builder","alone_employee_show","alone_employee_msg","HousePartBean","AloneCollectionBean","design_qst_add","design_qst","design_qst_alter","design_user","design_config","design_base","PatrolSectionVersion","PatrolSection","PatrolBatch","PatrolTemplate","PatrolCheckItemVersion","PatrolCheckItem","PatrolMeasureData","PatrolProblemDetail","PatrolModifyBean","PatrolCheckType","PileType","PileTypePoint","PileSection","PileSectionUser","FenriRixNote","FenriRixUser","PileScanRecorder","PileFinishRecorder","ProcessVersion","ProcessCheckItem","ProcessSection","ProcessCustomizeBatch","ProcessCheckBean","ProcessCheckFlow","ProcessRecordDraftBean","ProcessProblemDetail","ProcessOperationDraft","ProcessModifyBean","ProcessCheckUser","OfflineVersion","TemplateCheckItem","TemplateRecordDraftBean","TemplateCheckDetail","TemplateProblemDetail","TemplateModifyBean","TemplateOperationDraft","TemplatePermission","UndertakeCheckItemVersion","UndertakeCheckItem","UndertakeCheckItemStatus","UndertakeProblemResponse","UndertakeSubmitData");
  }

  @Override
  public HouseDao houseDao() {
    if (houseDao != null) {
      return houseDao;
    } else {
      synchronized(this) {
        if(houseDao == null) {
          // houseDao() returns a HouseDao2 typed as HouseDao, in the same way that buildingDao()
          // returns a BuildingDao2. Both are created at most once and then shared by all callers.
          houseDao = new HouseDao2(this);
        }
        return houseDao;
      }
    }
  }
}
