/*
 * Turns a map from service code to callback lists into pending records tagged with this app's
 * package name. It hands them to RecordDispatcher as one batch and returns its result.
 */
package app.sync;

import android.content.Context;

import app.base.DatabaseCallback;
import app.base.PendingRecord;

import dispatch.RecordDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 服务记录提交助手
 */
public class RecordSubmitter {

    /**
     * 提交记录
     *
     * @param serviceRoutes 服务路由表
     *                      参数key（服务代码）为需要submit的服务code
     *                      value（参数表）为null表示无参数
     * @return 是否提交成功
     */
    public static boolean submitRecords(Context context, Map<String, List<DatabaseCallback>> serviceRoutes) {
        // A null map is rejected with false and nothing is dispatched.
        if(null == serviceRoutes) {
            return false;
        }
        String pkg = context.getPackageName();
        List<PendingRecord> recordList = new ArrayList<>();
        // For example, {A:[c1,c2], B:null} gives three records: one each from c1 and c2 for A, and
        // one bare record for B. An empty, non-null list adds none.
        for(String serviceCode : serviceRoutes.keySet()) {
            List<DatabaseCallback> sqlList = serviceRoutes.get(serviceCode);
            if(null != sqlList) {
                for (DatabaseCallback sql : sqlList) {
                    recordList.add(new PendingRecord(sql.getId(), pkg,
                            sql.getName(), sql.getValue(), serviceCode,
                            null, sql.getExtra(), sql.getTag()));
                }
            }else{
                recordList.add(new PendingRecord(pkg, serviceCode));
            }
        }
        return RecordDispatcher.dispatch(context, recordList);
    }
}
