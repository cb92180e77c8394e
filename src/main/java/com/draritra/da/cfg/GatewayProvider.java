/*
 * Defers gateway creation to Guice: each get() call builds a new GatewayFactory and a new gateway
 * from the stored type map, config and event bus, so how often a gateway is created depends on the
 * binding's scope.
 */
package com.draritra.da.cfg;

import com.google.common.eventbus.EventBus;
import com.google.inject.Provider;
import com.draritra.da.IGateway;

import java.util.Map;

public class GatewayProvider implements Provider<IGateway> {

  private Map<String, Class<? extends IGateway>> fGatewayTypes;
  private GatewayConfig fConfig;
  private EventBus fEventBus;

  public GatewayProvider(Map<String, Class<? extends IGateway>> gatewayTypes,
      GatewayConfig config, EventBus eventBus) {
    fGatewayTypes = gatewayTypes;
    fConfig = config;
    fEventBus = eventBus;
  }

  @Override
  public IGateway get() {
    return new GatewayFactory(fGatewayTypes).create(fConfig, fEventBus);
  }

}
