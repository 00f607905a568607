/*
 * Indexes WebRouteProvider under the class-name key
 * cn.brireno.librarycommon.router.provider.WebProvider, letting type-based service lookup resolve
 * it; its meta carries path /APP/WEB in group APP.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import app.web.WebRouteProvider;

public class ARouter$$Providers$$libraryweb implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.brireno.librarycommon.router.provider.WebProvider", RouteMeta.build(RouteType.PROVIDER, WebRouteProvider.class, "/APP/WEB", "APP", null, -1, -2147483648));
  }
}
