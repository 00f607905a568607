/*
 * Carries the full List<PatrolCondition> type to Gson despite erasure.
 */
package cn.brireno.qc.ui.work.patrol

import cn.brireno.qc.net.data.patrol.PatrolCondition

import com.google.gson.reflect.TypeToken

class ConditionListType : TypeToken<List<PatrolCondition>>()
