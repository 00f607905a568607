package com.brireno.librarydb.database;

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
import app.db.dao.ModifyDaoImpl;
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

import offline.OfflineDao;
import offline.OfflineDaoImpl;

import app.patrol.dao.CheckItemDao;
import app.patrol.dao.MeasureApi;
import app.patrol.dao.PatrolBatchDao;
import app.patrol.dao.PatrolBatchDaoImpl;
import app.patrol.dao.PatrolCheckItemDao;
import patrol.PatrolCheckItemDaoImpl;
import patrol.PatrolCheckItemSetDao;
import app.patrol.dao.PatrolCheckItemVersionDao;
import patrol.PatrolCheckTypeBaseDao;
import app.patrol.dao.PatrolCheckTypeDao;
import app.patrol.dao.PatrolMeasureDataDao;
import app.patrol.dao.PatrolModifyDaoImpl;
import app.patrol.dao.PatrolProblemDetailDao;
import app.patrol.dao.PatrolSectionDao;
import app.patrol.dao.PatrolSectionDaoImpl;
import app.patrol.dao.PatrolSectionVersionDao;
import app.patrol.dao.PatrolSectionVersionDaoImpl;
import app.patrol.dao.PatrolTemplateDao;
import app.patrol.dao.PatrolTemplateDaoImpl;
import app.patrol.dao.ProblemDetailDaoImpl;

import app.template.dao.ApiService;
import app.template.dao.CheckDetailRepository;
import app.template.dao.RecordRepository;
import app.template.dao.TemplateCheckDetailDaoImpl;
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
import java.util.List;
import java.util.Map;

import pile.dao.FenriRixNoteDao;
import pile.dao.FenriRixNoteDaoImpl;
import pile.dao.FenriRixUserDao;
import pile.dao.FenriRixUserDaoImpl;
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
 * Holds one instance of each DAO for the life of this database. Each getter builds its DAO on
 * first use and hands the same object back after that, so callers on any thread share it. Every
 * DAO is given this database as its constructor argument.
 */
public final class BuildingDatabase_Impl extends BuildingDatabase {

    /**
     * Every DAO field is volatile because the getters read it without holding a lock. Without
     * volatile, a thread could see a non-null reference before the DAO's constructor has finished.
     * It could then use a half-built object. These fields start null and are set at most once,
     * inside the lock.
     */
    private volatile ModifyDao modifyDao;

    private volatile OfflineDao offlineDao;

    private volatile PatrolSectionVersionDao patrolSectionVersionDao;

    private volatile PatrolSectionDao patrolSectionDao;

    private volatile PatrolBatchDao patrolBatchDao;

    private volatile PatrolTemplateDao patrolTemplateDao;

    private volatile PatrolCheckItemSetDao patrolCheckItemSetDao;

    private volatile PatrolCheckItemDao patrolCheckItemDao;

    private volatile MeasureApi measureApi;

    private volatile PatrolProblemDetailDao patrolProblemDetailDao;

    private volatile CheckItemDao checkItemDao;

    private volatile PatrolCheckTypeBaseDao patrolCheckTypeBaseDao;

    private volatile PileTypeDao pileTypeDao;

    private volatile PileTypePointDao pileTypePointDao;

    private volatile BasicsDao basicsDao;

    private volatile PileSectionDao pileSectionDao;

    private volatile PileSectionUserDao pileSectionUserDao;

    private volatile FenriRixNoteDao fenriRixNoteDao;

    private volatile FenriRixUserDao fenriRixUserDao;

    private volatile PileScanRecorderDao pileScanRecorderDao;

    private volatile PileFinishRecorderDao pileFinishRecorderDao;

    private volatile ProcessCheckItemDao processCheckItemDao;

    private volatile ProcessSectionDao processSectionDao;

    private volatile ProcessCustomizeBatchDao processCustomizeBatchDao;

    private volatile ProcessCheckDao processCheckDao;

    private volatile ProcessCheckFlowDao processCheckFlowDao;

    private volatile ProcessRecordDraftDao processRecordDraftDao;

    /**
     * The same double-checked pattern repeats in every getter below. There is a lock-free read
     * first, then a locked re-check that creates the DAO only if the field is still null.
     */
    @Override
    public ModifyDao getModifyDao() {
        // Fast path: once the DAO exists, callers return here without taking the lock.
        if (modifyDao != null) {
            return modifyDao;
        } else {
            // All getters lock on this database object. Building two different DAOs therefore
            // never runs at the same time. Any other code that synchronizes on this instance also
            // waits on these getters.
            synchronized (this) {
                // Two threads can both see null at the first check and queue here. The re-check
                // makes the second thread reuse the first thread's instance instead of replacing
                // it. Dropping this check would let callers hold different DAO objects.
                if(modifyDao == null) {
                    modifyDao = new ModifyDaoImpl(this);
                }
                // Returning from inside the lock gives the caller whichever instance is now
                // stored, even if another thread created it.
                return modifyDao;
            }
        }
    }

    @Override
    public OfflineDao getOfflineDao() {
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

    @Override
    public PatrolBatchDao getPatrolBatchDao() {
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

    @Override
    public PatrolCheckItemDao getPatrolCheckItemDao() {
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
     * Lazily creates the single PatrolCheckItemSetDao. See line 302 for its backing class.
     */
    @Override
    public PatrolCheckItemSetDao getPatrolCheckItemSetDao() {
        if (patrolCheckItemSetDao != null) {
            return patrolCheckItemSetDao;
        } else {
            synchronized (this) {
                if(patrolCheckItemSetDao == null) {
                    // The field has interface type PatrolCheckItemSetDao, but the object is a
                    // PatrolCheckItemVersionDao. The converter map uses the same pairing on line
                    // 371. If you change this class, change that entry too.
                    patrolCheckItemSetDao = new PatrolCheckItemVersionDao(this);
                }
                return patrolCheckItemSetDao;
            }
        }
    }

    /**
     * Lazily creates the single PatrolCheckTypeBaseDao. See line 316 for its backing class.
     */
    @Override
    public PatrolCheckTypeBaseDao getPatrolCheckTypeBaseDao() {
        if (patrolCheckTypeBaseDao != null) {
            return patrolCheckTypeBaseDao;
        } else {
            synchronized (this) {
                if(patrolCheckTypeBaseDao == null) {
                    // This field is typed as PatrolCheckTypeBaseDao but holds a
                    // PatrolCheckTypeDao. Line 376 registers converters under the same pairing.
                    // Keep the two in step.
                    patrolCheckTypeBaseDao = new PatrolCheckTypeDao(this);
                }
                return patrolCheckTypeBaseDao;
            }
        }
    }

    // Type converters each DAO needs, keyed by the DAO type.
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // A new map is built on every call and returned as the raw HashMap type. The generic types
        // in the signature are not checked at runtime, so each value must really be a List of
        // classes. put replaces an earlier value for the same key. If a DAO type were listed
        // twice, only its last list would remain.
        HashMap hashMap = new HashMap();
        // The key is the type a caller asks for. The value comes from the class that supplies that
        // type's converters. The two are often not named alike, so check both when adding or
        // moving a DAO. A DAO missing from this map has no entry to look up.
        hashMap.put(BasicsDao.class, ProjectStageDao.getRequiredConverters());
        hashMap.put(BuildingDao.class, BuildingDao2.getRequiredConverters());
        hashMap.put(HouseDao.class, HouseDao2.getRequiredConverters());
        hashMap.put(RoomDao.class, RoomDaoImpl.getRequiredConverters());
        hashMap.put(UnitDao.class, UnitDaoImpl.getRequiredConverters());
        hashMap.put(UrlDao.class, UrlDaoImpl.getRequiredConverters());
        hashMap.put(BatchesApi.class, BatchesDaoImpl.getRequiredConverters());
        hashMap.put(BatchesAndRoomApi.class, BatchesAndRoomDaoImpl.getRequiredConverters());
        hashMap.put(BatchesFormApi.class, BatchesFormDaoImpl.getRequiredConverters());
        hashMap.put(ProviderApi.class, ProviderDaoImpl.getRequiredConverters());
        hashMap.put(TestItemApi.class, TestItemsDaoImpl.getRequiredConverters());
        // A few entries take their list from emptyClasses or emptyClassList rather than
        // getRequiredConverters. The map only needs one list per DAO type, whichever method
        // supplies it.
        hashMap.put(TestPeopleApi.class, TestPeopleDao.emptyClasses());
        hashMap.put(ZentaLorDao.class, ZentaLorDaoImpl.getRequiredConverters());
        hashMap.put(QuestionDao.class, QuestionDaoImpl.getRequiredConverters());
        hashMap.put(QuestionDetailDao.class, QuestionDetailDaoImpl.requiredConverters());
        // ModifyDao is registered with ModifyDaoImpl, which is also the class getModifyDao builds.
        hashMap.put(ModifyDao.class, ModifyDaoImpl.requiredConverters());
        hashMap.put(AloneBatchesDao.class, AloneBatchDaoImpl.getRequiredConverters());
        hashMap.put(AloneBuildingDao.class, AloneBuildingDaoImpl.getRequiredConverters());
        hashMap.put(ZaldeVelOneDao.class, ZaldeVelOneDaoImpl.getRequiredConverters());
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
        hashMap.put(DesignQstAlterApi.class, DesignQstAlterDao.getRequiredConverters());
        hashMap.put(DesignUserDao.class, DesignUserDaoImpl.getRequiredConverters());
        hashMap.put(DesignConfigApi.class, DesignConfigDao.getRequiredConverters());
        hashMap.put(DesignBaseApi.class, DesignBaseDao.getRequiredConverters());
        hashMap.put(PatrolSectionVersionDao.class, PatrolSectionVersionDaoImpl.getRequiredConverters());
        hashMap.put(PatrolSectionDao.class, PatrolSectionDaoImpl.getRequiredConverters());
        hashMap.put(PatrolBatchDao.class, PatrolBatchDaoImpl.getRequiredConverters());
        hashMap.put(PatrolTemplateDao.class, PatrolTemplateDaoImpl.getRequiredConverters());
        // Pairs PatrolCheckItemSetDao with PatrolCheckItemVersionDao, matching the object built in
        // getPatrolCheckItemSetDao.
        hashMap.put(PatrolCheckItemSetDao.class, PatrolCheckItemVersionDao.getRequiredConverters());
        hashMap.put(PatrolCheckItemDao.class, PatrolCheckItemDaoImpl.getRequiredConverters());
        // MeasureApi maps to PatrolMeasureDataDao, the same class getMeasureApi instantiates.
        hashMap.put(MeasureApi.class, PatrolMeasureDataDao.getRequiredConverters());
        // PatrolProblemDetailDao maps to ProblemDetailDaoImpl, matching getPatrolProblemDetailDao.
        hashMap.put(PatrolProblemDetailDao.class, ProblemDetailDaoImpl.getRequiredConverters());
        // CheckItemDao maps to PatrolModifyDaoImpl, matching getCheckItemDao. The names differ, so
        // renaming either one needs both places updated.
        hashMap.put(CheckItemDao.class, PatrolModifyDaoImpl.getRequiredConverters());
        // Same pairing as in getPatrolCheckTypeBaseDao.
        hashMap.put(PatrolCheckTypeBaseDao.class, PatrolCheckTypeDao.getRequiredConverters());
        hashMap.put(PileTypeDao.class, PileTypeDaoImpl.getRequiredConverters());
        hashMap.put(PileTypePointDao.class, PileTypePointDao2.emptyClassList());
        hashMap.put(PileSectionDao.class, PileSectionDaoImpl.getRequiredConverters());
        hashMap.put(PileSectionUserDao.class, PileSectionUserDaoImpl.getRequiredConverters());
        hashMap.put(FenriRixNoteDao.class, FenriRixNoteDaoImpl.getRequiredConverters());
        hashMap.put(FenriRixUserDao.class, FenriRixUserDaoImpl.getRequiredConverters());
        hashMap.put(PileScanRecorderDao.class, PileScanRecorderDaoImpl.getRequiredConverters());
        hashMap.put(PileFinishRecorderDao.class, PileFinishRecorderDaoImpl.getRequiredConverters());
        hashMap.put(ProcessVersionDao.class, ProcessVersionDaoImpl.getRequiredConverters());
        hashMap.put(ProcessCheckItemDao.class, ProcessCheckItemDaoImpl.getRequiredConverters());
        hashMap.put(ProcessSectionDao.class, ProcessSectionDaoImpl.getRequiredConverters());
        hashMap.put(ProcessCustomizeBatchDao.class, ProcessCustomizeBatchDaoImpl.getRequiredConverters());
        hashMap.put(ProcessCheckDao.class, ProcessCheckDaoImpl.getRequiredConverters());
        hashMap.put(ProcessCheckFlowDao.class, ProcessCheckFlowDaoImpl.getRequiredConverters());
        hashMap.put(ProcessRecordDraftDao.class, ProcessRecordDraftDao2.getRequiredConverters());
        hashMap.put(ProcessProblemDao.class, ProcessProblemDetailDaoImpl.getRequiredConverters());
        hashMap.put(ProcessOperationDraftDao.class, ProcessOperationDraftDao2.emptyClassList());
        hashMap.put(ProcessModifyDao.class, ProcessModifyBeanDaoImpl.getRequiredConverters());
        hashMap.put(ProcessCheckUserDao.class, ProcessCheckUserDao2.getRequiredConverters());
        // OfflineDao uses OfflineDaoImpl's converters, the class that getOfflineDao creates.
        hashMap.put(OfflineDao.class, OfflineDaoImpl.getRequiredConverters());
        hashMap.put(RecordRepository.class, TemplateCheckItemDaoImpl.getRequiredConverters());
        hashMap.put(TemplateDraftDao.class, TemplateRecordDraftDaoImpl.getRequiredConverters());
        hashMap.put(CheckDetailRepository.class, TemplateCheckDetailDaoImpl.getRequiredConverters());
        hashMap.put(TemplateProblemDetailDao.class, TemplateProblemDetailDaoImpl.emptyClassList());
        hashMap.put(TemplateModifyDao.class, TemplateModifyDaoImpl.getRequiredConverters());
        hashMap.put(TemplateOperationDraftStore.class, TemplateOperationDraftDaoImpl.emptyClassList());
        hashMap.put(ApiService.class, TemplatePermissionDaoImpl.emptyClassList());
        hashMap.put(UndertakeCheckItemVersionDao.class, UndertakeCheckItemVersionDaoImpl.getRequiredConverters());
        hashMap.put(UndertakeCheckItemDao.class, UndertakeCheckItemDaoImpl.getRequiredConverters());
        hashMap.put(CheckItemListRepository.class, UndertakeCheckItemStatusDaoImpl.getRequiredConverters());
        hashMap.put(CheckProblemApi.class, UndertakeProblemDaoImpl.getRequiredConverters());
        hashMap.put(CheckItemRepository.class, UndertakeSubmitDaoImpl.emptyClassList());
        return hashMap;
    }

    /**
     * Returns the MeasureApi, which is backed by a PatrolMeasureDataDao created once and then
     * reused.
     */
    @Override
    public MeasureApi getMeasureApi() {
        if (measureApi != null) {
            return measureApi;
        } else {
            synchronized (this) {
                if(measureApi == null) {
                    // The stored object is a PatrolMeasureDataDao. Its converters are registered
                    // under MeasureApi on line 373.
                    measureApi = new PatrolMeasureDataDao(this);
                }
                return measureApi;
            }
        }
    }

    /**
     * Returns the CheckItemDao, backed by a PatrolModifyDaoImpl created once and then reused.
     */
    @Override
    public CheckItemDao getCheckItemDao() {
        if (checkItemDao != null) {
            return checkItemDao;
        } else {
            synchronized (this) {
                if(checkItemDao == null) {
                    // The stored object is a PatrolModifyDaoImpl. Its converters are registered
                    // under CheckItemDao on line 375.
                    checkItemDao = new PatrolModifyDaoImpl(this);
                }
                return checkItemDao;
            }
        }
    }

    @Override
    public PatrolProblemDetailDao getPatrolProblemDetailDao() {
        if (patrolProblemDetailDao != null) {
            return patrolProblemDetailDao;
        } else {
            synchronized (this) {
                if(patrolProblemDetailDao == null) {
                    // The stored object is a ProblemDetailDaoImpl, matching the map entry on line
                    // 374.
                    patrolProblemDetailDao = new ProblemDetailDaoImpl(this);
                }
                return patrolProblemDetailDao;
            }
        }
    }

    @Override
    public PatrolSectionDao getPatrolSectionDao() {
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

    @Override
    public PatrolSectionVersionDao getPatrolSectionVersionDao() {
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

    @Override
    public PatrolTemplateDao getPatrolTemplateDao() {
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
     * The pile DAO getters below follow the same once-only creation. Each returns the instance
     * stored in its own volatile field.
     */
    @Override
    public FenriRixNoteDao getFenriRixNoteDao() {
        if (fenriRixNoteDao != null) {
            return fenriRixNoteDao;
        } else {
            synchronized (this) {
                if(fenriRixNoteDao == null) {
                    fenriRixNoteDao = new FenriRixNoteDaoImpl(this);
                }
                return fenriRixNoteDao;
            }
        }
    }

    @Override
    public PileFinishRecorderDao getPileFinishRecorderDao() {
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

    @Override
    public PileScanRecorderDao getPileScanRecorderDao() {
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

    @Override
    public FenriRixUserDao getFenriRixUserDao() {
        if (fenriRixUserDao != null) {
            return fenriRixUserDao;
        } else {
            synchronized (this) {
                if(fenriRixUserDao == null) {
                    fenriRixUserDao = new FenriRixUserDaoImpl(this);
                }
                return fenriRixUserDao;
            }
        }
    }

    @Override
    public PileSectionDao getPileSectionDao() {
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

    @Override
    public PileSectionUserDao getPileSectionUserDao() {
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

    @Override
    public PileTypeDao getPileTypeDao() {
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
