/*
 * Fills ARouter's route map for group APP with one provider entry keyed /APP/WEB; ARouter calls
 * loadInto the first time a path in group APP is resolved.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import app.web.WebRouteProvider;

public class ARouter$$Group$$APP implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/APP/WEB", RouteMeta.build(RouteType.PROVIDER, WebRouteProvider.class, "/app/web", "app", null, -1, -2147483648));
  }
}
