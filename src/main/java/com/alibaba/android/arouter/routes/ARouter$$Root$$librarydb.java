/*
 * Maps group name DB to ARouter$$Group$$DB so ARouter can load that group's routes lazily on first
 * use.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$librarydb implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("DB", ARouter$$Group$$DB.class);
  }
}
