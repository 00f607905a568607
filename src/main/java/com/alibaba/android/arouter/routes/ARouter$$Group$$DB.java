/*
 * Adds the single route of group DB to ARouter's atlas: key /DB/db maps to a provider RouteMeta
 * whose destination class is DbRouteProvider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import db.DbRouteProvider;

public class ARouter$$Group$$DB implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/DB/db", RouteMeta.build(RouteType.PROVIDER, DbRouteProvider.class, "/db/db", "db", null, -1, -2147483648));
  }
}
