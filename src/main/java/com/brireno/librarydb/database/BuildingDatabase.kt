/*
 * Declares the Room database type that serves as one access point to all local data stores. Each
 * abstract, argument-free method returns a single DAO, API, repository or store type, and these
 * are grouped by business area: basics and housing, questions, pile measurement, design,
 * standalone ("alone") checks, templates, patrol, undertake checks and process checks. Callers
 * obtain one instance of this database and ask it for the accessor of the area they need. The
 * accessors share no state in this class and have no required call order.
 */
package com.brireno.librarydb.database

import androidx.room.RoomDatabase

import app.alone.dao.AloneBatchesDao
import app.alone.dao.AloneBuilderDao
import app.alone.dao.AloneBuildingDao
import app.alone.dao.AloneCheckOneDao
import app.alone.dao.AloneCollectionDao
import app.alone.dao.AloneEmployeeMsgDao
import app.alone.dao.AloneEmployeeShowDao
import app.alone.dao.AloneInputQstDao
import app.alone.dao.AlonePlaceDao
import app.alone.dao.AlonePlaceShowDao
import app.alone.dao.AloneProviderDao
import app.alone.dao.AloneQuestionDao
import app.alone.dao.AloneRoomDao
import app.alone.dao.AloneRoomLoadDao
import app.alone.dao.AloneSyncQstDao
import app.alone.dao.AloneUnitDao
import app.alone.dao.AloneUserDao
import app.alone.dao.HousePartDao

import app.dao.BatchesAndRoomApi
import app.dao.BatchesApi
import app.dao.BatchesFormApi
import app.dao.ProviderApi
import app.dao.TestItemApi
import app.dao.TestPeopleApi

import app.dao2.BasicsDao
import app.dao2.BuildingDao
import app.dao2.HouseDao
import app.dao2.RoomDao
import app.dao2.UnitDao
import app.dao2.UrlDao

import app.db.dao.DraftQuestionDao
import app.db.dao.ModifyDao
import app.db.dao.QuestionDao
import app.db.dao.QuestionDetailDao

import design.DesignCheckDao
import design.DesignDao
import design.DesignFormDao
import app.design.dao.DesignQstAddDao
import app.design.dao.DesignQstDao
import app.design.dao.DesignUserDao

import app.patrol.dao.CheckItemDao
import app.patrol.dao.MeasureApi
import app.patrol.dao.PatrolBatchDao
import patrol.PatrolCheckDao
import app.patrol.dao.PatrolCheckItemDao
import patrol.PatrolInspectionDao
import app.patrol.dao.PatrolProblemDetailDao
import app.patrol.dao.PatrolSectionDao
import app.patrol.dao.PatrolSectionVersionDao
import app.patrol.dao.PatrolTemplateDao

import app.template.dao.ApiService
import app.template.dao.CheckDetailRepository
import app.template.dao.RecordRepository
import app.template.dao.TemplateDraftDao
import app.template.dao.TemplateModifyDao
import app.template.dao.TemplateOperationDraftStore
import app.template.dao.TemplateProblemDetailDao

import app.undertake.CheckItemListRepository
import app.undertake.CheckItemRepository
import app.undertake.CheckProblemApi
import undertake.CheckRepository
import undertake.TaskRepository

import offline.OfflineDao

import pile.dao.PileCheckNoteDao
import pile.dao.PileCheckUserDao
import pile.dao.PileFinishRecorderDao
import pile.dao.PileScanRecorderDao
import pile.dao.PileSectionDao
import pile.dao.PileSectionUserDao
import pile.dao.PileTypeDao
import pile.dao.PileTypePointDao

import process.dao.ProcessCheckDao
import process.dao.ProcessCheckFlowDao
import process.dao.ProcessCheckItemDao
import process.dao.ProcessCheckUserDao
import process.dao.ProcessCustomizeBatchDao
import process.dao.ProcessModifyDao
import process.dao.ProcessOperationDraftDao
import process.dao.ProcessProblemDao
import process.dao.ProcessRecordDraftDao
import process.dao.ProcessSectionDao
import process.dao.ProcessVersionDao

/**
 * Abstract because, as a RoomDatabase subclass, the accessor bodies are not written here. Adding a
 * data area means adding another abstract getter in the same no-argument form.
 */
abstract class BuildingDatabase : RoomDatabase() {

    /**
     * The getters from basicsDao to urlDao all return types from the app.dao2 package.
     */
    abstract fun basicsDao(): BasicsDao

    abstract fun houseDao(): HouseDao

    abstract fun unitDao(): UnitDao

    abstract fun buildingDao(): BuildingDao

    abstract fun roomDao(): RoomDao

    abstract fun urlDao(): UrlDao

    /**
     * HousePartDao comes from app.alone.dao, not app.dao2 like the getters above it, so a getter's
     * position in this class does not tell you its package.
     */
    abstract fun housePartDao():HousePartDao

    /**
     * The question, question-detail, draft-question and modify getters all return types from
     * app.db.dao.
     */
    abstract fun questionDao():QuestionDao

    abstract fun questionDetailDao():QuestionDetailDao

    abstract fun draftQuestionDao():DraftQuestionDao

    abstract fun modifyDao():ModifyDao

    abstract fun offlineDao():OfflineDao

    /**
     * CheckItemDao is a patrol type (app.patrol.dao) and CheckProblemApi is an undertake type,
     * despite where they sit in this class.
     */
    abstract fun checkItemDao(): CheckItemDao

    abstract fun checkProblemApi():CheckProblemApi

    /**
     * Although these are named Api, they are exposed exactly like the Dao getters. All come from
     * app.dao except MeasureApi, which comes from app.patrol.dao.
     */
    abstract fun providerApi():ProviderApi
    abstract fun measureApi():MeasureApi
    abstract fun batchesApi():BatchesApi
    abstract fun batchesFormApi():BatchesFormApi
    abstract fun testPeopleApi():TestPeopleApi
    abstract fun batchesAndRoomApi():BatchesAndRoomApi
    abstract fun testItemApi():TestItemApi

    /*线桩测量层*/
    abstract fun pileSectionDao(): PileSectionDao
    /**
     * The pile accessors in this group all return types from pile.dao.
     */
    abstract fun pileCheckNoteDao(): PileCheckNoteDao
    abstract fun pileScanRecorderDao(): PileScanRecorderDao
    abstract fun pileFinishRecorderDao(): PileFinishRecorderDao
    abstract fun pileCheckUserDao(): PileCheckUserDao
    abstract fun pileSectionUserDao() : PileSectionUserDao
    abstract fun pileTypeDao():PileTypeDao
    abstract fun pileTypePointDao():PileTypePointDao
//    设计层
    abstract fun designDao():DesignDao
    /**
     * DesignCheckDao and DesignFormDao come from the top-level design package, while the three
     * DesignQst/DesignUser types come from app.design.dao.
     */
    abstract fun designCheckDao(): DesignCheckDao
    abstract fun designFormDao(): DesignFormDao
    abstract fun designQstDao(): DesignQstDao
    abstract fun designQstAddDao(): DesignQstAddDao
    abstract fun designUserDao(): DesignUserDao
    /**
     * The alone* accessors come from app.alone.dao and sit under the same group comment as design,
     * although they belong to a separate package.
     */
    abstract fun aloneBatchesDao():AloneBatchesDao
    abstract fun aloneBuilderDao():AloneBuilderDao
    abstract fun aloneBuildingDao():AloneBuildingDao
    abstract fun aloneCheckOneDao():AloneCheckOneDao
    abstract fun aloneCollectionDao():AloneCollectionDao
    abstract fun aloneEmployeeMsgDao():AloneEmployeeMsgDao
    abstract  fun aloneEmployeeShowDao():AloneEmployeeShowDao
    abstract fun aloneInputQstDao():AloneInputQstDao
    abstract fun alonePlaceDao():AlonePlaceDao
    abstract fun alonePlaceShowDao():AlonePlaceShowDao
    abstract fun aloneProviderDao():AloneProviderDao
    abstract fun aloneQuestionDao():AloneQuestionDao
    abstract fun aloneRoomDao():AloneRoomDao
    abstract fun aloneRoomLoadDao():AloneRoomLoadDao
    abstract fun aloneSyncQstDao():AloneSyncQstDao
    abstract fun aloneUnitDao():AloneUnitDao
    abstract fun aloneUserDao():AloneUserDao
//    模板检查
    abstract fun apiService():ApiService
    /**
     * ApiService and all the template draft, modify and problem types come from app.template.dao.
     */
    abstract fun templateDraftDao():TemplateDraftDao
    abstract fun templateModifyDao():TemplateModifyDao
    abstract fun templateOperationDraftStore():TemplateOperationDraftStore
    abstract fun templateProblemDetailDao():TemplateProblemDetailDao

    //    巡检
    abstract fun patrolBatchDao():PatrolBatchDao
    /**
     * PatrolCheckDao and PatrolInspectionDao come from the top-level patrol package. The other
     * patrol accessors come from app.patrol.dao.
     */
    abstract fun patrolCheckItemDao():PatrolCheckItemDao
    abstract fun patrolCheckDao():PatrolCheckDao
    abstract fun patrolInspectionDao():PatrolInspectionDao
    abstract fun patrolProblemDetailDao():PatrolProblemDetailDao
    abstract fun patrolSectionDao():PatrolSectionDao
    abstract fun patrolSectionVersionDao():PatrolSectionVersionDao
    abstract fun patrolTemplateDao():PatrolTemplateDao

    /**
     * RecordRepository is a template-package type, although it is placed after the patrol group.
     */
    abstract fun recordRepository():RecordRepository
    //    详情
    abstract fun checkDetailRepository():CheckDetailRepository
//    检查任务仓库
    abstract fun taskRepository():TaskRepository
    /**
     * TaskRepository and CheckRepository come from the top-level undertake package, whereas
     * CheckItemListRepository and CheckItemRepository come from app.undertake.
     */
    abstract fun checkItemListRepository():CheckItemListRepository
//    检查详情
    abstract fun checkRepository():CheckRepository
    abstract fun checkItemRepository():CheckItemRepository

//    工序
    abstract fun processCheckDao(): ProcessCheckDao
    /**
     * All of the process accessors return types from process.dao.
     */
    abstract fun processCheckFlowDao(): ProcessCheckFlowDao
    abstract fun processCheckItemDao(): ProcessCheckItemDao
    abstract fun processCheckUserDao(): ProcessCheckUserDao
    abstract fun processCustomizeBatchDao(): ProcessCustomizeBatchDao
    abstract fun processModifyDao(): ProcessModifyDao
    abstract fun processOperationDraftDao(): ProcessOperationDraftDao
    abstract fun processProblemDao(): ProcessProblemDao
    abstract fun processRecordDraftDao(): ProcessRecordDraftDao
    abstract fun processSectionDao(): ProcessSectionDao
    abstract fun processVersionDao(): ProcessVersionDao


}
