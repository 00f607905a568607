/*
 * Indexes DbRouteProvider under the class-name key
 * cn.brireno.librarycommon.router.provider.DbProvider, so type-based service lookup resolves to
 * it; the stored meta carries path /DB/db and group DB.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import db.DbRouteProvider;

public class ARouter$$Providers$$librarydb implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.brireno.librarycommon.router.provider.DbProvider", RouteMeta.build(RouteType.PROVIDER, DbRouteProvider.class, "/DB/db", "DB", null, -1, -2147483648));
  }
}
