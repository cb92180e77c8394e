package com.draritra.da.cfg;

import com.google.common.collect.Sets;
import com.google.common.eventbus.EventBus;
import com.google.inject.AbstractModule;
import com.google.inject.Injector;
import com.google.inject.multibindings.MapBinder;
import com.draritra.da.IGateway;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This module is used to scan a classpath for {@link IGateway} implementations, as
 * well as a set of the configurations to validate.
 *
 *
 */
public class GatewayModule extends AbstractModule {

  private static final Logger LOG = Logger.getLogger(GatewayModule.class.getName());

  private final Collection<GatewayConfig> fConfigs;
  private final EventBus fEventBus;
  private final Injector fExistingInjector;

  /** Allow forcing replacement of all configuration objects at runtime */
  private final boolean fForceConfigReplacement;

  private Map<String, Class<? extends IGateway>> fGatewayTypes;

  public GatewayModule(Collection<GatewayConfig> configs,
      EventBus eventBus, Injector existingInjector, boolean forceConfigReplacement) {
    fConfigs = configs;
    fEventBus = eventBus;
    fExistingInjector = existingInjector;
    fForceConfigReplacement = forceConfigReplacement;
  }

  @Override
  protected void configure() {
    // With no previous injector the registry is empty, so every config gets a new binding and
    // nothing is closed.
    GatewayRegistry existingRegistry = getExistingGatewayRegistry(fExistingInjector);
    // start with the set of all currently existing gateways
    Collection<IGateway> removedGateways = Sets.newHashSet(existingRegistry.getGateways());
    MapBinder<String, IGateway> gatewayBinder = MapBinder.newMapBinder(binder(), String.class,
        IGateway.class);
    // Each id becomes a MapBinder key. Guice rejects duplicate keys, so config ids must be unique.
    for (GatewayConfig config : fConfigs) {
      String id = config.getId();
      IGateway existingGateway = existingRegistry.getGateway(id);
      // compare this against the existing gateway if it exists.
      if (existingGateway != null && existingGateway.getConfig().equals(config)
          && !fForceConfigReplacement) {
        // Reuses the running instance when its config is equal and replacement is not forced.
        // Taking it out of removedGateways keeps it from being closed below.
        gatewayBinder.addBinding(id).toInstance(existingGateway);
        removedGateways.remove(existingGateway);
      } else {
        // create a new bean that might replace the existing one when the injector is created
        addBinding(gatewayBinder, config, fEventBus);
      }
    }
    // all gateways that remain in this list were not included in the new bindings
    //  and, and consequently are no longer tracked by Guice
    // close all removed gateways
    for (IGateway removedGateway: removedGateways) {
      // Closes gateways during configure(), before the new injector exists. This includes any old
      // instance whose id now gets a newly created gateway.
      close(removedGateway);
    }
  }

  /**
   * Only Closeable gateways are closed. An IOException is logged and does not stop the rest from
   * closing.
   */
  private void close(IGateway gateway) {
    if (gateway instanceof Closeable) {
      try {
        ((Closeable)gateway).close();
      } catch (IOException e) {
        // TODO: consider bubbling this up
        LOG.log(Level.WARNING, "Failed to close gateway: " + gateway.getId(), e);
      }
    }
  }

  private GatewayRegistry getExistingGatewayRegistry(Injector existingInjector) {
    // create an empty registry if there is no existing injector
    if (existingInjector == null) {
      return new GatewayRegistry();
    }
    return existingInjector.getInstance(GatewayRegistry.class);
  }

  private void addBinding(MapBinder<String, IGateway> gatewayBinder, GatewayConfig config,
      EventBus eventBus) {
    // The type scan runs at most once per module, and its result is shared by every provider it
    // creates.
    Map<String, Class<? extends IGateway>> gatewayTypes = getGatewayTypes();
    GatewayProvider gatewayProvider = new GatewayProvider(gatewayTypes, config, eventBus);
    // The gateway is not built here. The provider creates it when Guice first asks for the
    // binding.
    gatewayBinder.addBinding(config.getId()).toProvider(gatewayProvider);
  }

  private Map<String, Class<? extends IGateway>> getGatewayTypes() {
    if (fGatewayTypes == null) {
      fGatewayTypes = new GatewayScanner().getTypesXmlResources();
    }
    return fGatewayTypes;
  }

}
