/*
 * Adds one provider route, /home/home in group home, to ARouter's atlas, with HomeRouteProvider as
 * the destination class ARouter instantiates when that path is navigated.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import app.home.HomeRouteProvider;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/home/home", RouteMeta.build(RouteType.PROVIDER, HomeRouteProvider.class, "/home/home", "home", null, -1, -2147483648));
  }
}
