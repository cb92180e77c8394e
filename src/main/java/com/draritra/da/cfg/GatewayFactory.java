/*
 * Turns a GatewayConfig into a live IGateway by finding the implementation class registered under
 * the config's type and calling that class's public (GatewayConfig, EventBus) constructor through
 * reflection. The name-to-class map is supplied by the caller and is only read here.
 */
package com.draritra.da.cfg;

import com.google.common.eventbus.EventBus;
import com.draritra.da.DaException;
import com.draritra.da.IGateway;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Factory that's used to create gateways from configurations.
 *
 *
 */
public class GatewayFactory {

  private static final Logger LOG = Logger.getLogger(GatewayFactory.class.getName());

  private final Map<String, Class<? extends IGateway>> fGatewayTypes;

  public GatewayFactory(Map<String, Class<? extends IGateway>> gatewayTypes) {
    fGatewayTypes = gatewayTypes;
  }

  public IGateway create(GatewayConfig config, EventBus eventBus) {
    try {
      // getConstructor finds only public constructors, so an implementation without a public
      // two-argument one fails with NoSuchMethodException.
      Constructor<? extends IGateway> constructor = getGatewayClass(config.getType()).getConstructor(GatewayConfig.class, EventBus.class);
      return constructor.newInstance(config, eventBus);
    } catch (IllegalArgumentException e) {
      // Each reflection failure is rethrown as DaException, with the config's toString in the
      // message.
      throw new DaException(String.format("Error initializing gateway %s: ", config), e);
    } catch (InstantiationException e) {
      throw new DaException(String.format("Error initializing gateway %s: ", config), e);
    } catch (IllegalAccessException e) {
      throw new DaException(String.format("Error initializing gateway %s: ", config), e);
    } catch (InvocationTargetException e) {
      // Carries any exception thrown inside the gateway's own constructor.
      throw new DaException(String.format("Error initializing gateway %s: ", config), e);
    } catch (SecurityException e) {
      throw new DaException(String.format("Error initializing gateway %s: ", config), e);
    } catch (NoSuchMethodException e) {
      throw new DaException(String.format("Error initializing gateway %s: ", config), e);
    }
  }

  /**
   * Matches names ignoring case, so type "abc" finds a class registered as "ABC"; if two keys
   * differ only in case, map iteration order picks the one returned. An unknown type throws
   * DaException directly, outside create's catch clauses.
   */
  private Class<? extends IGateway> getGatewayClass(String requestedName) {
    for (Map.Entry<String, Class<? extends IGateway>> gatewayEntry : fGatewayTypes.entrySet()) {
      String gatewayName = gatewayEntry.getKey();
      if (requestedName.equalsIgnoreCase(gatewayName)) {
        return gatewayEntry.getValue();
      }
    }
    throw new DaException("Gateway class not found: " + requestedName);
  }

}
