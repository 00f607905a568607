/*
 * Indexes HomeRouteProvider under the class-name key
 * cn.brireno.librarycommon.router.provider.HomeProvider, so ARouter finds it when a service is
 * requested by type rather than by path; the meta carries /home/home.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import app.home.HomeRouteProvider;

public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.brireno.librarycommon.router.provider.HomeProvider", RouteMeta.build(RouteType.PROVIDER, HomeRouteProvider.class, "/home/home", "home", null, -1, -2147483648));
  }
}
